package org.videolan.vlc.listener;

/**
 * Playback events of vlcplayer.VlcVideoPlayer, delivered on the main thread.
 */
public interface MediaListenerEvent {

    void eventPlayInit(boolean openClose);

    void eventError(int error, boolean show);

    void eventStop(boolean isPlayError);

    void eventPlay(boolean isPlaying);

    void eventBuffing(float buffing, boolean show);
}

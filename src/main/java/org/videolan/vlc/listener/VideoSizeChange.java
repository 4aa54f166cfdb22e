package org.videolan.vlc.listener;

/**
 * Receiver of video size changes, held by vlcplayer.VlcVideoPlayer.
 */
public interface VideoSizeChange {
}

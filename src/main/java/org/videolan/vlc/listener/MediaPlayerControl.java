/*
 * Declares the controls a player offers to its hosts. Playback can start from a list of string
 * maps or from a RealmList of VideoList, and each source has both a start call and a playlist
 * call. The other methods read or change the playing state, timing, speed, mirroring, looping and
 * volume.
 */
package org.videolan.vlc.listener;

import android.app.Activity;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;

import org.calvoto.hycalive.realmDB.VideoList;

/**
 * The playback controls of vlcplayer.VlcVideoPlayer: a ball playlist (maps with "Videofile"), speed
 * and position.
 */
public interface MediaPlayerControl {

    void setLoop(boolean loop);

    boolean isLoop();

    void startPlay(List<HashMap<String, String>> loaction, int position, Activity activity);

    void playlistPlay(List<HashMap<String, String>> loaction, int position, Activity activity);

    boolean isPrepare();

    boolean canControl();

    void start();

    void setPosition(int position);

    void setList(RealmList<VideoList> location);

    void pause();

    String getVideoName();

    void play();

    long getDuration();

    long getCurrentPosition();

    /**
     * The argument is in milliseconds, as its name says.
     */
    void seekTo(long msec);

    int getBufferPercentage();

    boolean getMirror();

    boolean isPlaying();

    void setMirror(boolean mirror);

    boolean setPlaybackSpeedMedia(float rate);

    float getPlaybackSpeed();

    void closeDialog();

    /**
     * The RealmList forms of the two playlist calls take an extra int id that the map-based forms
     * don't.
     */
    void playlistPlay(RealmList<VideoList> loaction, int position, Activity activity, int id);

    void startPlay(RealmList<VideoList> loaction, int position, Activity activity, int id);

    int getVolume();
}

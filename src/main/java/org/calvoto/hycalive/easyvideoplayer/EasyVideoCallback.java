/*
 * Every method receives the player it concerns except onBuffering, which gets only a percentage;
 * onRetry and onSubmit also carry the source Uri.
 */
package org.calvoto.hycalive.easyvideoplayer;

import android.net.Uri;

/**
 * Events of an EasyVideoPlayer.
 */
public interface EasyVideoCallback {

    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onClickVideoFrame(EasyVideoPlayer player);

    void onCompletion(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onRetry(EasyVideoPlayer player, Uri source);

    void onStarted(EasyVideoPlayer player);

    void onSubmit(EasyVideoPlayer player, Uri source);

    void onPaused(EasyVideoPlayer player);
}

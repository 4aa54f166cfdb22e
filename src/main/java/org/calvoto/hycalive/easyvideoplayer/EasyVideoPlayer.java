/*
 * Holds at most one MediaPlayer at a time: setSource releases the previous one, builds a new one,
 * prepares it asynchronously and starts it once prepared. The surface callbacks attach this view's
 * holder to the current player when the surface is created and detach it when the surface is
 * destroyed. Leaving the window releases the player.
 */
package org.calvoto.hycalive.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays the clip given to setSource with Android's MediaPlayer on this view's own surface. It
 * starts as soon as the clip is prepared and is released with the view.
 */
public class EasyVideoPlayer extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer player;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSource(Uri source) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(getContext(), source);
            // prepareAsync returns at once; playback begins in the prepared listener above.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("EasyVideoPlayer", "cannot play " + source, e);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second release do nothing and tells the surface callbacks
            // there is no player.
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null)
            player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null)
            player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}

package org.videolan.libvlc;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for libVLC's video output of a MediaPlayer (libvlc-android 2.x API): the native player
 * cannot run here. It keeps whether views are attached and draws nothing.
 */
public interface IVLCVout {

    interface Callback {
        void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoSurface(SurfaceTexture surfaceTexture);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}

package org.videolan.vlc.util;

import android.content.Context;

import org.videolan.libvlc.LibVLC;

/**
 * The one LibVLC of the app, created on first use.
 */
public class VLCInstance {

    private static LibVLC sLibVLC;

    public static synchronized LibVLC get(Context context) {
        if (sLibVLC == null)
            sLibVLC = new LibVLC();
        return sLibVLC;
    }
}

package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for libVLC's native Media (libvlc-android 2.x API): the native player cannot run here.
 * It holds the location that MediaPlayer opens; parsing finds nothing and reports nothing.
 */
public class Media {

    public static class Event {
        public static final int ParsedChanged = 3;
        public int type;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Parse {
        public static final int FetchNetwork = 0x04;
    }

    final Uri uri;
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void setEventListener(EventListener listener) {
    }

    public boolean parseAsync(int flags, int timeout) {
        return true;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}

package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for libVLC's native MediaPlayer (libvlc-android 2.x API): the native player cannot run
 * here, and this one decodes nothing. play() reports Opening, then opens the media (an http URL
 * must answer, a file must exist) and reports SeekableChanged, PausableChanged and Playing, or
 * EncounteredError when it cannot be opened. A playing clip ends after getLength() ms at the set
 * rate with EndReached and Stopped. pause() reports Paused, stop() Stopped. Time and rate are kept
 * as set; the volume is full (100). Events arrive on the main thread.
 */
public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int SeekableChanged = 0x10d;
        public static final int PausableChanged = 0x10e;

        public final int type;

        Event(int type) {
            this.type = type;
        }

        public float getBuffering() {
            return 100f;
        }

        public boolean getSeekable() {
            return true;
        }

        public boolean getPausable() {
            return true;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    // Every clip this stand-in opens lasts ten seconds.
    private static final long LENGTH = 10000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile EventListener listener;
    private Media media;
    private boolean playing, released, attached;
    private float rate = 1f;
    private long time;
    // Counts opens, so the answer of an older play() or a stopped one is dropped.
    private volatile int opens;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playing = false;
            time = LENGTH;
            send(Event.EndReached);
            send(Event.Stopped);
        }
    };

    private final IVLCVout vout = new IVLCVout() {
        public void setVideoSurface(android.graphics.SurfaceTexture surfaceTexture) {
        }

        public void attachViews() {
            attached = true;
        }

        public void detachViews() {
            attached = false;
        }

        public boolean areViewsAttached() {
            return attached;
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    private void send(final int type) {
        final EventListener l = listener; // taken when the event is raised, as libVLC does
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null)
                    l.onEvent(new Event(type));
            }
        });
    }

    private static boolean canOpen(Uri uri) {
        try {
            if ("file".equals(uri.getScheme()))
                return new File(uri.getPath()).isFile();
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
        playing = false;
        main.removeCallbacks(end);
    }

    public Media getMedia() {
        return media;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void play() {
        final Media opening = media;
        final int open = ++opens;
        send(Event.Opening);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = opening != null && canOpen(opening.uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (open != opens)
                            return;
                        if (!ok) {
                            send(Event.EncounteredError);
                            return;
                        }
                        playing = true;
                        send(Event.SeekableChanged);
                        send(Event.PausableChanged);
                        send(Event.Playing);
                        main.postDelayed(end, (long) ((LENGTH - time) / rate));
                    }
                });
            }
        }).start();
    }

    public void pause() {
        opens++;
        main.removeCallbacks(end);
        if (playing) {
            playing = false;
            send(Event.Paused);
        }
    }

    public void stop() {
        opens++;
        main.removeCallbacks(end);
        playing = false;
        time = 0;
        send(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        opens++;
        main.removeCallbacks(end);
        listener = null;
        released = true;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public long getLength() {
        return LENGTH;
    }

    public float getPosition() {
        return (float) time / LENGTH;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getVolume() {
        return 100;
    }
}

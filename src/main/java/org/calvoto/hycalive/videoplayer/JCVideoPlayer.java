package org.calvoto.hycalive.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays one video url in place on Android's VideoView. The player that is playing is kept, so that
 * the screen's back press can stop it through backPress(); once it leaves the screen, videoBack/back
 * is reset to 0.
 */
public class JCVideoPlayer extends VideoView {
    private static JCVideoPlayer playing;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String url) {
        setVisibility(VISIBLE);
        setVideoURI(Uri.parse(url));
        start();
        playing = this;
    }

    /**
     * Stops and hides the playing player. Returns false when none was playing.
     */
    public static boolean backPress() {
        if (playing == null) {
            return false;
        }
        playing.stopPlayback();
        playing.setVisibility(GONE);
        playing = null;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing == this) {
            playing = null;
            // no top-stories video plays any more: the host's back press is its own again
            getContext().getSharedPreferences("videoBack", Context.MODE_PRIVATE).edit().putInt("back", 0).commit();
        }
    }
}

package vlcplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.HashMap;
import java.util.List;

/**
 * Video view for ball clips: owns a VlcVideoPlayer and hands it this view's surface.
 */
public class VlcVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private final VlcVideoPlayer videoMediaLogic;

    public VlcVideoView(Context context) {
        this(context, null);
    }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoMediaLogic = new VlcVideoPlayer(context);
        setSurfaceTextureListener(this);
    }

    // Plays the playlist (maps with "Videofile") from position and highlights it in activity.
    public void startPlay(List<HashMap<String, String>> list, int position, Activity activity) {
        videoMediaLogic.startPlay(list, position, activity);
    }

    // The music stream volume the clips play at (CommonDialogs keeps it to restore at 1.00x).
    public int getVolume() {
        return ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean setPlaybackSpeedMedia(float rate) {
        return videoMediaLogic.setPlaybackSpeedMedia(rate);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        videoMediaLogic.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        videoMediaLogic.onSurfaceTextureDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // The playback ends with the view.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoMediaLogic.onStop();
    }
}

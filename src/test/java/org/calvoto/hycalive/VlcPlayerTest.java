/*
 * Tests the VLC-based player classes inside a VideoPlayerActivityLive that is launched with three
 * clips and empty cards. setUp creates a VlcVideoView with a surface and sets the music stream to
 * volume 5, so the speed tests can see it muted away from 1x and restored. play() has Stub serve
 * clips a, b and c, then waits until the loading dialog closes. The tests check the playlist
 * moving on and wrapping, a stop followed at once by a start, and the release of the shared
 * player. They also check the error dialog for a clip that cannot be played, and how the speed
 * controls in CommonDialogs turn bar positions into rates and change the volume.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.calvoto.hycalive.SeekBar.VerticalSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.libvlc.MediaPlayer;

import vlcplayer.VlcVideoPlayer;
import vlcplayer.VlcVideoView;

@RunWith(RobolectricTestRunner.class)
public class VlcPlayerTest {
    private static final String VIDEOS = "videos.example/5001/";
    private VideoPlayerActivityLive a;
    private VlcVideoView vlc;
    private AudioManager am;

    @Before
    public void setUp() {
        Stub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getSharedPreferences("inngdata", Context.MODE_PRIVATE).edit().putString("URL", "http://www.scores.example/feeds/").putString("MATCHID", "5001").commit();
        // Three clips and empty cards are enough to build the player screen; a then serves as the
        // context and the index holder for the players.
        VideoPlayerActivityLive.start(host, clips("a", "b", "c"), "", false, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0, "P51");
        a = Robolectric.buildActivity(VideoPlayerActivityLive.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // what a screen hosting the player does: the view in its layout, the system hands it a surface
        vlc = new VlcVideoView(a);
        // The view gets a 320×180 surface, as it would once laid out on screen.
        vlc.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }

    private static ArrayList<HashMap<String, String>> clips(String... names) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String n : names) {
            HashMap<String, String> clip = new HashMap<>();
            // Each row sets only Videofile, BallName and Runs.
            clip.put("Videofile", "http://" + VIDEOS + n + ".mp4");
            clip.put("BallName", n);
            clip.put("Runs", "1");
            list.add(clip);
        }
        return list;
    }

    /** Plays a, b, c (all served) and waits until clip index plays. */
    private void play() {
        for (String n : new String[] {"a", "b", "c"})
            Stub.put(VIDEOS + n + ".mp4", "clip");
        vlc.startPlay(clips("a", "b", "c"), 0, a);
        assertTrue(Stub.idleUntil(this::playing));
    }

    /** The loading dialog is gone once the player reports Playing. */
    private boolean playing() {
        // ShadowDialog.getLatestDialog returns null when no dialog has been shown, so this may
        // only be polled after startPlay.
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void listPlaysAdvancesAndWraps() {
        play();
        assertEquals(0, a.savedIndexPosition);
        // After clip 2 the index must wrap to 0, not run past the end of the list.
        for (int next : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the clip ends
            assertTrue(Stub.idleUntil(() -> a.savedIndexPosition == next && playing()));
        }
        List<String> opened = Stub.server().requests().stream().filter(r -> r.contains(VIDEOS)).collect(Collectors.toList());
        // Keeps the file name between the last '/' and the 4-character ".mp4"; the first four
        // clips requested must be a, b, c, then a again.
        assertEquals(Arrays.asList("a", "b", "c", "a"), opened.subList(0, 4).stream().map(r -> r.substring(r.lastIndexOf('/') + 1, r.length() - 4)).collect(Collectors.toList()));
    }

    @Test
    public void startRightAfterStopPlaysAndDestroyFreesTheSharedPlayer() throws Exception {
        for (String n : new String[] {"a", "b", "c"})
            Stub.put(VIDEOS + n + ".mp4", "clip");
        // A VlcVideoPlayer is built directly and given its own surface, with no VlcVideoView
        // around it.
        VlcVideoPlayer p = new VlcVideoPlayer(a);
        p.setSurface(new SurfaceTexture(0));
        p.startPlay(clips("a"), 0, a);
        assertTrue(Stub.idleUntil(this::playing));
        synchronized (VlcVideoPlayer.class) { // the worker takes the stop only once the start is queued too
            p.onStop();
            p.startPlay(clips("b", "c"), 0, a);
        }
        // Both the closed dialog and isPlaying are required, so the wait does not end while b is
        // still loading.
        assertTrue(Stub.idleUntil(() -> playing() && p.isPlaying()));
        assertEquals(0, a.savedIndexPosition); // b plays: the stop of a moves the list on by none
        p.onDestory(); // the shared player is released: a later player gets a fresh one
        VlcVideoPlayer q = new VlcVideoPlayer(a);
        q.setSurface(new SurfaceTexture(0));
        q.startPlay(clips("c"), 0, a);
        assertTrue(Stub.idleUntil(this::playing));
        // Reads the private mMediaPlayer field by reflection to check that q's player was not
        // released.
        Field f = VlcVideoPlayer.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        assertFalse(((MediaPlayer) f.get(q)).isReleased());
    }

    @Test
    public void unplayableClipIsReported() {
        // "missing" is never put, so this clip cannot be opened.
        vlc.startPlay(clips("missing"), 0, a);
        // Waits until the latest dialog is the custom dialog with a title, not the loading dialog.
        assertTrue(Stub.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_custdlg_title) != null));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("WE'RE SORRY.", ((TextView) d.findViewById(R.id.txt_custdlg_title)).getText().toString());
        ((Button) d.findViewById(R.id.btn_custdlg_neg)).performClick(); // OK: the only clip, so the screen closes
        assertTrue(a.isFinishing());
    }

    @Test
    public void speedDialogMapsTheBarAndResets() {
        // The rate is kept and read through static CommonDialogs methods, so it is set first to
        // make the bar start at 100, the 1x position.
        CommonDialogs.setRate();
        play();
        CommonDialogs.advancedSpeedControl(a, vlc);
        Dialog d = ShadowDialog.getLatestDialog();
        SeekBar bar = d.findViewById(R.id.speed_seek_bar);
        Button reset = d.findViewById(R.id.reset);
        assertEquals(100, bar.getProgress());
        // The asserted points (0 → 0.25X, 50 → 0.50X, 100 → 1x, 200 → 4.00X) all fit rate =
        // 4^((progress − 100)/100); for example, 0 gives 4^-1 = 0.25.
        bar.setProgress(0);
        assertEquals("0.25X", reset.getText().toString());
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // muted off 1x: the player took the rate
        bar.setProgress(200);
        assertEquals("4.00X", reset.getText().toString());
        assertEquals(4f, CommonDialogs.getRate(), 0);
        reset.performClick();
        assertEquals("1.00X", reset.getText().toString());
        assertEquals(1f, CommonDialogs.getRate(), 0);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // the volume kept at 1x
    }

    @Test
    public void inlineBarRemembersTheVolume() {
        CommonDialogs.setRate();
        play();
        VerticalSeekBar bar = a.findViewById(R.id.seek_bar1);
        TextView text = a.findViewById(R.id.resettext);
        View slow = a.findViewById(R.id.slowlayout);
        slow.setVisibility(View.VISIBLE);
        // The inline variant takes the activity's own bar, reset button, label and slow layout,
        // which is made visible first.
        CommonDialogs.advancedSpeedControlData(a, vlc, bar, a.findViewById(R.id.reset), text, (android.widget.RelativeLayout) slow);
        bar.setProgress(50);
        assertEquals("0.50X", text.getText().toString());
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        a.findViewById(R.id.reset).performClick();
        assertEquals("1.00X", text.getText().toString());
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Four seconds later, the slow layout must have hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(slow.isShown());
    }
}

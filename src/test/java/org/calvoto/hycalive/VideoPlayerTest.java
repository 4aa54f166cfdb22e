/*
 * Drives VideoPlayerActivityLive with innings 1 of match 5001, read from a feed file, and checks
 * the playlist, score cards, labels, filters, controls and row formatting. setUp loads the innings
 * with Gson, builds a plain host Activity and writes the "inngdata" and "InningsScore" preferences
 * the player reads. open() launches the player from the host: it builds the rows for batsman P51
 * from balls, calls VideoPlayerActivityLive.start, then creates the activity from the intent the
 * host started. rows() lays out the RecyclerView so its child rows exist and can be read as "over
 * runs" strings, such as "0.1 4".
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calvoto.hycalive.api.APPCONFIG;
import org.calvoto.hycalive.model.scorecard.Innings;
import org.calvoto.hycalive.model.scorecard.OverHistory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * The clip the player is expected to load; it is also written under URLV and registered with
     * ShadowMediaPlayer in the first test.
     */
    private static final String CLIP = "http://videos.example/5001/1-0.1.mp4";
    private Activity host;
    private Innings inn;
    private List<OverHistory> balls;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        // The path is relative to the working directory the tests run in; the bytes are decoded as
        // UTF-8.
        String js = new String(Files.readAllBytes(Paths.get("stubs/data/www.scores.example/feeds/5001-Innings1.js")), "UTF-8");
        // Drops the first 10 characters and everything from the last ')', so that only the JSON
        // object passes to Gson; this object maps "Innings1" to the innings.
        Map<String, Innings> m = new Gson().fromJson(js.substring(10, js.lastIndexOf(')')), new TypeToken<Map<String, Innings>>() {}.getType());
        inn = m.get("Innings1");
        balls = inn.getOverHistory();
        // A plain Activity launches the player, so that shadowOf(host).getNextStartedActivity()
        // returns the player's intent.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the scorecard writes before it starts the player
        host.getSharedPreferences("inngdata", 0).edit().putString("URL", "http://www.scores.example/feeds/")
                .putString("MATCHID", "5001").putString("URLV", CLIP).commit();
        // These values appear in the labels; the first test expects "Inn 1 -" and "Hyderabad XI".
        host.getSharedPreferences("InningsScore", 0).edit().putString("innings", "1").putString("teamName", "Hyderabad XI").commit();
    }

    /** The scorecard's tap on batsman P51: his balls with a video. */
    private VideoPlayerActivityLive open() {
        List<HashMap<String, String>> list = new ArrayList<>();
        // Keeps only P51's balls whose video file is not empty; with this feed the tests expect
        // three rows: 0.1, 0.3 and 1.1.
        for (int i = 0; i < balls.size(); i++)
            if (balls.get(i).getStrikerID().equals("P51") && !balls.get(i).getVideoFile().isEmpty())
                list.add(VideoPlayerActivityLive.playListRow(balls, i));
        VideoPlayerActivityLive.start(host, list, "Ravi Teja", false, inn.getBattingCard(), balls, inn.getBowlingCard(), 0, "P51");
        // start only asks the host to start the activity, so the test builds it from that intent
        // and runs it through setup.
        return Robolectric.buildActivity(VideoPlayerActivityLive.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** "ball runs" of every playlist row. */
    private static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.listView_PlayList);
        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // two calls the list would be empty; only the rows that fit in this box are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 4000, 100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            texts.add(text(rv.getChildAt(i), R.id.tv_overNo) + " " + text(rv.getChildAt(i), R.id.tv_Runs));
        return texts;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsPlaylistCardsLabelsAndPlaysTheClip() {
        // Robolectric's media shadow needs info for a data source, here 5000 ms long, before it
        // can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A one-element array, because the lambda can only write to an effectively final local.
        ShadowMediaPlayer[] ez = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ez[0] = shadow);
        VideoPlayerActivityLive a = open();
        assertEquals(Arrays.asList("0.1 4", "0.3 6", "1.1 W"), rows(a));
        RecyclerView rv = a.findViewById(R.id.listView_PlayList);
        // The first row, the clip played first, must be drawn in red.
        assertEquals(Color.RED, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_overNo)).getCurrentTextColor());
        ListView bat = a.findViewById(R.id.lv_batting), bowl = a.findViewById(R.id.lv_bowling);
        assertEquals(2, bat.getAdapter().getCount());
        // The name passed to start must be shown with a trailing "*" in the first batting row.
        assertEquals("Ravi Teja*", text(bat.getAdapter().getView(0, null, bat), R.id.list_batsman_name));
        assertEquals("Ajay Singh", text(bowl.getAdapter().getView(0, null, bowl), R.id.list_bowler_name));
        assertEquals("Inn 1 -", text(a.getWindow().getDecorView(), R.id.vd_innings));
        assertEquals("Hyderabad XI", text(a.getWindow().getDecorView(), R.id.vd_team));
        // The data source and STARTED state are checked only after the pending work has run.
        Stub.idle();
        assertEquals(DataSource.toDataSource(CLIP), ez[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, ez[0].getState());
    }

    @Test
    public void bannerShowsTheSecondInningsSummary() {
        VideoPlayerActivityLive a = open();
        View v = a.getWindow().getDecorView();
        // The banner fills in later, so the test waits until the team label has text before
        // comparing the rest.
        assertTrue(Stub.idleUntil(() -> text(v, R.id.vd_team11).length() > 0));
        assertEquals("HYDERABAD XI 126 / 2  Ov 20", text(v, R.id.vd_team11) + " " + text(v, R.id.vd_score11) + " " + text(v, R.id.vd_wicket11));
        assertEquals("DECCAN XI 31 / 1  Ov 4.2", text(v, R.id.vd_team12) + " " + text(v, R.id.vd_score12) + " " + text(v, R.id.vd_wicket12));
        // The second team's score must be white and the first team's grey #b2b2b2.
        assertEquals(Color.WHITE, ((TextView) v.findViewById(R.id.vd_score12)).getCurrentTextColor());
        assertEquals(Color.parseColor("#b2b2b2"), ((TextView) v.findViewById(R.id.vd_score11)).getCurrentTextColor());
        assertEquals("Ajay Singh 15(12)*", text(v, R.id.batsman1) + " " + text(v, R.id.bat1run));
        assertEquals("Karthik Nair 1-14", text(v, R.id.bowler) + " " + text(v, R.id.bwdata));
    }

    @Test
    public void cardFiltersRebuildThePlaylist() {
        VideoPlayerActivityLive a = open();
        // Each filter replaces the playlist; the batsman filters keep only P51's balls of that
        // kind, so BATFOUR leaves just the four at 0.1.
        a.VideoPlayListBatting("P51", "BATFOUR");
        assertEquals(Arrays.asList("0.1 4"), rows(a));
        a.VideoPlayListBatting("P51", "BATSIX");
        assertEquals(Arrays.asList("0.3 6"), rows(a));
        a.VideoPlayListBatting("P51", "BATWICKET");
        assertEquals(Arrays.asList("1.1 W"), rows(a));
        a.VideoPlayListBatting("P51", "BATRUNS");
        // BATRUNS keeps the scoring balls 0.1 and 0.3 and drops the wicket at 1.1.
        assertEquals(Arrays.asList("0.1 4", "0.3 6"), rows(a));
        a.BowlerTotalVideoPlayList("P62", "TOTALOVER");
        assertEquals(Arrays.asList("0.1 4", "0.3 6"), rows(a));
        // Bowler P63's runs give only ball 1.2, shown as "1 W", because a run was scored on the
        // same ball as a wicket.
        a.BowlerTotalVideoPlayList("P63", "OVERRUNS");
        assertEquals(Arrays.asList("1.2 1 W"), rows(a));
        // the run out of ball 1.2 is not the bowler's wicket
        a.BowlerTotalVideoPlayList("P63", "OVERWICKETS");
        assertEquals(Arrays.asList("1.1 W"), rows(a));
        // The team wicket filter lists both wicket balls, including the run out that the bowler
        // filter leaves out.
        a.TeamVideoPlayList("WICKETS");
        assertEquals(Arrays.asList("1.1 W", "1.2 1 W"), rows(a));
        a.TeamVideoPlayList("EXTRAS"); // the one extra has no video: the list stays
        assertEquals(Arrays.asList("1.1 W", "1.2 1 W"), rows(a));
        // Calls the refresh with index 2 before TOTAL; savedIndexPosition must then read 0 after
        // the TOTAL rebuild.
        a.playListAdapterRefresh(2);
        a.TeamVideoPlayList("TOTAL");
        // TOTAL lists four rows: every ball in this feed that has a video.
        assertEquals(4, rows(a).size());
        assertEquals(0, a.savedIndexPosition);
    }

    @Test
    public void filtersWorkWithAnEmptyCard() {
        // The list passed in has only ball 0, yet BATSIX must still find 0.3, so each filter has
        // to draw from the balls and not from the starting list.
        List<HashMap<String, String>> list = new ArrayList<>(Arrays.asList(VideoPlayerActivityLive.playListRow(balls, 0)));
        // An empty bowling card here, and an empty batting card at the second start, checks that
        // each filter works when the other card is empty.
        VideoPlayerActivityLive.start(host, list, "Ravi Teja", false, inn.getBattingCard(), balls, new ArrayList<>(), 0, "P51");
        VideoPlayerActivityLive a = Robolectric.buildActivity(VideoPlayerActivityLive.class, shadowOf(host).getNextStartedActivity()).setup().get();
        a.VideoPlayListBatting("P51", "BATSIX");
        assertEquals(Arrays.asList("0.3 6"), rows(a));
        VideoPlayerActivityLive.start(host, list, "Ravi Teja", false, new ArrayList<>(), balls, inn.getBowlingCard(), 0, "P51");
        a = Robolectric.buildActivity(VideoPlayerActivityLive.class, shadowOf(host).getNextStartedActivity()).setup().get();
        a.BowlerTotalVideoPlayList("P63", "OVERRUNS");
        assertEquals(Arrays.asList("1.2 1 W"), rows(a));
    }

    @Test
    public void volumeKeyAndButtons() {
        VideoPlayerActivityLive a = open();
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // onKeyUp is called directly, so the stream volume stays at 6, and the saved "volume" must
        // match that stream value.
        a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, a.getSharedPreferences("volumeData", 0).getInt("volume", 0));
        View player = a.findViewById(R.id.player), add = a.findViewById(R.id.playlistadd);
        // The add button must show the player; close must then hide both the player and the add
        // button.
        add.performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        a.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        // The back button must finish the activity.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineStartShowsTheNoNetworkAlert() {
        // Goes offline before start, so start must open no activity and must show the dialog
        // titled APPCONFIG.WIFI.
        Stub.offline();
        List<HashMap<String, String>> list = new ArrayList<>(Arrays.asList(VideoPlayerActivityLive.playListRow(balls, 0)));
        VideoPlayerActivityLive.start(host, list, "Ravi Teja", false, inn.getBattingCard(), balls, inn.getBowlingCard(), 0, "P51");
        assertNull(shadowOf(host).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(APPCONFIG.WIFI, text(d.getWindow().getDecorView(), R.id.txt_custdlg_title));
    }

    @Test
    public void wicketRunsAndYesValues() {
        // Ball 3 is a wicket with no runs and gives " W "; ball 4 has one run and a wicket and
        // gives "1 W "; a plain four stays "4".
        assertEquals(" W ", VideoPlayerActivityLive.playListRow(balls, 3).get("Runs"));
        assertEquals("1 W ", VideoPlayerActivityLive.playListRow(balls, 4).get("Runs"));
        assertEquals("4", VideoPlayerActivityLive.playListRow(balls, 0).get("Runs"));
        // A single ball built from JSON: IsWicket "True" with 2 runs must format as "2 W ".
        List<OverHistory> b = Arrays.asList(new Gson().fromJson("{\"IsWicket\":\"True\",\"BallRuns\":\"2\",\"Runs\":\"2\"}", OverHistory.class));
        assertEquals("2 W ", VideoPlayerActivityLive.playListRow(b, 0).get("Runs"));
    }
}

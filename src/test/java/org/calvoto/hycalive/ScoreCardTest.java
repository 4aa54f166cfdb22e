/*
 * Robolectric tests of the live scorecard screen, ScoreCardBaseActivity, and of
 * HeadToHeadActivity, which it launches, with feeds supplied through Stub. open launches the card
 * for match 5001 and waits for both the summary score and the batting list; innings1 then switches
 * to innings 1 and waits for its first batsman. Tests tap or long-press batting and bowling rows
 * and inspect the started intent. The video intent carries a list of balls, and the head-to-head
 * intent carries per-opponent maps in a bundle. The head-to-head screen is then built from that
 * same intent.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

    @Before
    public void setUp() {
        Stub.start();
    }

    /** The scorecard of live match 5001 as a live row opens it, its summary shown. */
    private static Activity open() {
        // FLAG and MATCHID must be echoed into the inngdata preferences, as the summary test
        // checks; URL is the feed base.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreCardBaseActivity.class).putExtra("FLAG", Boolean.TRUE)
                .putExtra("URL", "http://www.scores.example/feeds/").putExtra("comments", "").putExtra("MATCHID", "5001").putExtra("TITLE", "HCA");
        Activity a = Robolectric.buildActivity(ScoreCardBaseActivity.class, intent).setup().get();
        // The summary and the batting list fill separately, so both must be present before the
        // card counts as open.
        Stub.idleUntil(() -> text(a, R.id.tv_sc_score1).length() > 0 && ((ListView) a.findViewById(R.id.lv_sc_batting)).getCount() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Name in the first batting row ("*" marks it), or "" while the card is empty. */
    private static String firstBatsman(Activity a) {
        ListView lv = a.findViewById(R.id.lv_sc_batting);
        // A null convertView makes the adapter inflate a fresh row, so no list layout pass is
        // needed; an empty list gives "" so idleUntil can poll before loading.
        return lv.getCount() == 0 ? "" : ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.list_batsman_name)).getText().toString();
    }

    /** The scorecard with innings 1 chosen. */
    private static Activity innings1() {
        Activity a = open();
        a.findViewById(R.id.btn_sc_inn1).performClick();
        // The click loads innings 1 asynchronously. Waiting for its own first batsman ensures the
        // innings-2 card has been replaced.
        assertTrue(Stub.idleUntil(() -> firstBatsman(a).equals("Ravi Teja*")));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<HashMap<String, String>> rows(Intent intent) {
        // Head-to-head rows travel as a Serializable list under ARRAYLIST inside the "BUNDLE"
        // extra; the cast is unchecked.
        return (List<HashMap<String, String>>) intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
    }

    @Test
    public void summaryShowsTeamsScoresAndPlayedInningsAlsoOffline() {
        Activity a = open();
        assertEquals("HYDERABAD XI", text(a, R.id.tv_sc_team1));
        // Scores read "runs / wickets Ov overs". Two played innings show the second button and
        // hide the third.
        assertEquals("126 / 2 Ov 20", text(a, R.id.tv_sc_score1));
        assertEquals("31 / 1 Ov 4.2", text(a, R.id.tv_sc_score2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_sc_inn2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_sc_inn3).getVisibility());
        SharedPreferences inng = a.getSharedPreferences("inngdata", Context.MODE_PRIVATE);
        assertTrue(inng.getBoolean("FLAG", false));
        assertEquals("5001", inng.getString("MATCHID", ""));

        Stub.offline();
        // Offline, a reopened card still shows the stored summary.
        assertEquals("126 / 2 Ov 20", text(open(), R.id.tv_sc_score1));
    }

    @Test
    public void inningsButtonsLoadTheBattingAndBowlingCards() {
        Activity a = open();
        // the current innings (2) is loaded first
        assertTrue(Stub.idleUntil(() -> firstBatsman(a).equals("Suresh Babu*")));
        a.findViewById(R.id.btn_sc_inn1).performClick();
        assertTrue(Stub.idleUntil(() -> firstBatsman(a).equals("Ravi Teja*")));
        ListView batting = a.findViewById(R.id.lv_sc_batting);
        ListView bowling = a.findViewById(R.id.lv_sc_bowling);
        // In innings 1, three batting rows and two bowling rows come from the stubbed feed.
        assertEquals(3, batting.getCount());
        assertEquals(2, bowling.getCount());
        View row = bowling.getAdapter().getView(1, null, bowling);
        assertEquals("Farhan Ali", ((TextView) row.findViewById(R.id.list_bowler_name)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<String> balls(Intent video) {
        // itemLocation holds a serialized list of per-ball maps, and only BallName is compared.
        return ((List<HashMap<String, String>>) video.getSerializableExtra("itemLocation")).stream()
                .map(m -> m.get("BallName")).collect(Collectors.toList());
    }

    @Test
    public void tappedPlayerPlaysHisBallsThatHaveVideo() {
        Activity a = innings1();
        ((ListView) a.findViewById(R.id.lv_sc_batting)).performItemClick(null, 0, 0);
        // performItemClick with a null view still reaches the item listener for row 0, which
        // starts the video screen.
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivityLive.class.getName(), video.getComponent().getClassName());
        // Ravi Teja faced 0.1, 0.2 (an extra with no video), 0.3 and 1.1
        assertEquals(List.of("0.1", "0.3", "1.1"), balls(video));
        assertEquals("P51", video.getStringExtra("playerID"));
        // type 0 marks a batsman's balls, and the bowler click below expects 1.
        assertEquals(0, video.getIntExtra("type", -1));
        // Before launching, the screen stores the innings score, team name and innings number,
        // plus the first ball's video URL in inngdata.
        SharedPreferences score = a.getSharedPreferences("InningsScore", Context.MODE_PRIVATE);
        assertEquals("126", score.getString("score", ""));
        assertEquals("Hyderabad XI", score.getString("teamName", ""));
        assertEquals("1", score.getString("innings", ""));
        assertEquals("http://videos.example/5001/1-0.1.mp4", a.getSharedPreferences("inngdata", Context.MODE_PRIVATE).getString("URLV", ""));

        ((ListView) a.findViewById(R.id.lv_sc_bowling)).performItemClick(null, 1, 1);
        video = shadowOf(a).getNextStartedActivity();
        assertEquals(List.of("1.1", "1.2"), balls(video));
        assertEquals(1, video.getIntExtra("type", -1));
    }

    @Test
    public void longPressGivesOneHeadToHeadRowPerOpponent() {
        Activity a = innings1();
        ListView batting = a.findViewById(R.id.lv_sc_batting);
        // The listener is called directly with a null view because a long press is not simulated.
        // Position 0 is Ravi Teja.
        batting.getOnItemLongClickListener().onItemLongClick(batting, null, 0, 0);
        Intent h2h = shadowOf(a).getNextStartedActivity();
        // id 0 asks for the batsman view, with one row per bowler faced.
        assertEquals(0, h2h.getIntExtra("id", -1));
        assertEquals("P51", h2h.getStringExtra("batsmanID"));
        List<HashMap<String, String>> rows = rows(h2h);
        // the extra at 0.2 is left out
        assertEquals(2, rows.size());
        assertEquals("Ajay Singh", rows.get(0).get("Name"));
        assertEquals(List.of("10", "2", "1", "1", "0"), List.of(rows.get(0).get("Runs"), rows.get(0).get("Balls"),
                rows.get(0).get("Fours"), rows.get(0).get("Sixes"), rows.get(0).get("Wickets")));
        assertEquals("1", rows.get(1).get("Wickets"));

        // The head-to-head screen built from the same intent must list both rows and show the
        // batsman's name in its toolbar.
        Activity screen = Robolectric.buildActivity(HeadToHeadActivity.class, h2h).setup().get();
        assertEquals(2, ((ListView) screen.findViewById(R.id.headlist)).getCount());
        assertEquals("Ravi Teja", text(screen, R.id.tv_toolbar));

        ListView bowling = a.findViewById(R.id.lv_sc_bowling);
        // Position 1 is the bowler Farhan Ali, with one row per batsman he bowled to.
        bowling.getOnItemLongClickListener().onItemLongClick(bowling, null, 1, 1);
        rows = rows(shadowOf(a).getNextStartedActivity());
        // Farhan Ali bowled Ravi Teja; Karthik Nair's run out is not the bowler's wicket
        assertEquals("Ravi Teja", rows.get(0).get("Name"));
        assertEquals("1", rows.get(0).get("Wickets"));
        assertEquals("Karthik Nair", rows.get(1).get("Name"));
        assertEquals("0", rows.get(1).get("Wickets"));
    }

    @Test
    public void headToHeadWithNoRowsShowsTheEmptyText() {
        Bundle bundle = new Bundle();
        // An empty list and id 1 give the bowler view with nothing to show.
        bundle.putSerializable("ARRAYLIST", new ArrayList<HashMap<String, String>>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadToHeadActivity.class)
                .putExtra("BUNDLE", bundle).putExtra("id", 1).putExtra("batsmanName", "Farhan Ali");
        Activity screen = Robolectric.buildActivity(HeadToHeadActivity.class, intent).setup().get();
        // An empty list must show the empty text and hide the list, and the wagonwheel control
        // must finish the screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.headlist).getVisibility());
        screen.findViewById(R.id.wagonwheel).performClick();
        assertTrue(screen.isFinishing());
    }
}

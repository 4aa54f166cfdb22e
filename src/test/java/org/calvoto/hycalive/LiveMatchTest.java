/*
 * Exercises the two live match list screens against the stub server under Robolectric. Each test
 * opens a screen with a URL and a redirectFlag extra, waits for the list to fill and reads each
 * row's first team name. Tests then change stub answers, advance the main looper clock or stop the
 * server. Together they cover division filtering, polling, the hand-off to the host screen, team
 * logos, adapter rebinding, back navigation and the offline copy. The helpers open, rows and
 * requested hide the Robolectric setup and the request log from the tests.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.calvoto.hycalive.adapter.LiveMatchAdapterHYCA;
import org.calvoto.hycalive.adapter.LiveMatchAdapterLite;
import org.calvoto.hycalive.model.matchschedule.Matchsummary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest {

    /**
     * The base URL the screens get as their "URL" extra. The competition feed is read under it,
     * while the schedule feed comes from another host.
     */
    private static final String URL = "http://www.scores.example/feeds/";
    private static final String SCHEDULE = "www.livescores.example/feeds/101-matchschedule.js";
    private static final String COMPETITION = "www.scores.example/feeds/competition.js";

    @Before
    public void setUp() {
        // Runs before every test. The polling test also calls it once per case before putting its
        // own answers.
        Stub.start();
    }

    private static Activity open(Class<? extends Activity> screen, int redirectFlag) {
        return open(screen, redirectFlag, URL);
    }

    private static Activity open(Class<? extends Activity> screen, int redirectFlag, String url) {
        // The screen reads URL as its feed base. redirectFlag is passed on to the host screen when
        // the user goes back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("URL", url).putExtra("redirectFlag", redirectFlag);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** First team of every listed match, once the list has rows. */
    private static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_livematch);
        // Waits for rows, then measures the list and lays it out 480 by 4000. The layout makes the
        // rows child views; without it getChildCount stays 0.
        Stub.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            teams.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_ms_teamnameFirst)).getText().toString());
        return teams;
    }

    private static boolean requested(String path) {
        // Matches any logged request that contains the path, whatever its host.
        return Stub.server().requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void liveListShowsTheLiveMatchOfDivisionsOtherThan11AndOpensItsScorecard() {
        Activity a = open(LiveMatchScheduleActivity.class, 0);
        // 101 has one Live, one Upcoming and one Post match; 201 is division 11
        assertEquals(List.of("HYDERABAD XI"), rows(a));
        assertTrue(requested("101-matchschedule.js"));
        // The list screen never fetches the schedule of a division 11 competition.
        assertTrue(!requested("201-matchschedule.js"));

        ((RecyclerView) a.findViewById(R.id.rv_livematch)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreCardBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("MATCHID"));
        assertTrue(next.getBooleanExtra("FLAG", false));
        assertEquals(URL, next.getStringExtra("URL"));
    }

    @Test
    public void domesticListKeepsDivision11Only() {
        Activity a = open(LiveMatchScheduleActivityDomestic.class, 0);
        assertEquals(List.of("GOLCONDA TIGERS"), rows(a));
        // The domestic screen likewise skips the schedule of the other division's competition.
        assertTrue(!requested("101-matchschedule.js"));
    }

    @Test
    public void pollHandsBackToTheMainScreenOnceNothingIsLive() {
        // Each case gives the screen, the division id its competitions need and the host screen it
        // returns to.
        Object[][] screens = {{LiveMatchScheduleActivity.class, "1", MainActivity.class},
                {LiveMatchScheduleActivityDomestic.class, "11", MainActivityDomestic.class}};
        for (Object[] s : screens) {
            Stub.start();
            // 102 has no live match and is listed before 101, which has one
            Stub.put(COMPETITION, "oncomptetion({\"Livecompetition\":[{\"CompetitionID\":\"102\",\"DivisionID\":\"" + s[1]
                    + "\"},{\"CompetitionID\":\"101\",\"DivisionID\":\"" + s[1] + "\"}]});");
            Activity a = open((Class<? extends Activity>) s[0], 0);
            // The list still finds 101's live match even though 102, listed first, has none.
            assertEquals(List.of("HYDERABAD XI"), rows(a));
            assertFalse(a.isFinishing());
            // 101 now holds only a finished match, so no competition has anything live.
            Stub.put(SCHEDULE, "MatchSchedule({\"Matchsummary\":[{\"MatchID\":\"5001\",\"MatchStatus\":\"Post\"}]});");
            // Ten seconds of clock lets the poll run again and see the new answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(Stub.idleUntil(a::isFinishing));
            assertEquals(((Class<?>) s[2]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // Only one start is queued, so later polls don't open the host a second time.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void aFailedCompetitionRequestLeavesPollingOn() throws Exception {
        // HCA: the server is down (request fails); domestic: the feed answers 404 at first
        Stub.server().stop();
        Activity hca = open(LiveMatchScheduleActivity.class, 0);
        // Delivers the failed request before the server comes back.
        Stub.idle();
        Stub.start();
        // The list fills only if a later poll retries the competition request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("HYDERABAD XI"), rows(hca));

        // Nothing is served under this base until the put below.
        String later = "http://www.scores.example/later/";
        Activity dom = open(LiveMatchScheduleActivityDomestic.class, 0, later);
        Stub.idle();
        // Copies the default competition feed under the new base, so the next poll finds the same
        // data.
        Stub.put("www.scores.example/later/competition.js", Files.readString(Paths.get("stubs/data/" + COMPETITION)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("GOLCONDA TIGERS"), rows(dom));
    }

    @Test
    public void teamLogosShowOnceLoaded() {
        char[] bmp = new char[58]; // a 1x1 BMP image, every byte below 0x80
        bmp[0] = 'B'; bmp[1] = 'M'; bmp[2] = 58; bmp[10] = 54; bmp[14] = 40; bmp[18] = 1; bmp[22] = 1; bmp[26] = 1;
        bmp[28] = 24; bmp[34] = 4; bmp[54] = 0x20; bmp[55] = 0x40; bmp[56] = 0x60;
        Stub.put("img.example/H1.png", new String(bmp));
        Stub.put("img.example/H2.png", new String(bmp));
        Activity a = open(LiveMatchScheduleActivity.class, 0);
        rows(a);
        View row = ((RecyclerView) a.findViewById(R.id.rv_livematch)).getChildAt(0);
        // Both team logo views of the first row must end up showing the served image.
        for (int id : new int[] {R.id.img_ms_teamlogo1, R.id.img_ms_teamlogo2}) {
            ImageView logo = row.findViewById(id);
            assertTrue(Stub.idleUntil(() -> {
                // Each check advances the clock 250 ms so the image loader's posted work runs,
                // then looks for a bitmap 1 pixel wide.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 1;
            }));
            assertEquals(View.VISIBLE, logo.getVisibility());
        }
    }

    /** A row opens the score card with its own adapter's URL and title; a rebound row drops the last match's comments. */
    @Test
    public void adapterRowsUseTheirOwnAdapterAndRebindCleanly() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Two live matches, where only the first has comments, so rebinding a holder to the second
        // must clear the comments text.
        List<Matchsummary> matches = List.of(
                gson.fromJson("{\"MatchID\":\"5001\",\"MatchStatus\":\"Live\",\"Comments\":\"Deccan XI need 96 runs\"}", Matchsummary.class),
                gson.fromJson("{\"MatchID\":\"5002\",\"MatchStatus\":\"Live\"}", Matchsummary.class));
        RecyclerView.Adapter[] first = {new LiveMatchAdapterHYCA(a, matches, true, "http://one.example/", "ONE"),
                new LiveMatchAdapterLite(a, matches, true, "http://one.example/", "ONE")};
        // Adapters with another URL and title are built after the first pair. Rows of the first
        // pair must still send "ONE" and its URL, which shows no state is shared between adapter
        // instances.
        new LiveMatchAdapterHYCA(a, matches, false, "http://two.example/", "TWO");
        new LiveMatchAdapterLite(a, matches, false, "http://two.example/", "TWO");
        for (RecyclerView.Adapter adapter : first) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(a), 0);
            adapter.onBindViewHolder(holder, 0);
            holder.itemView.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals("http://one.example/", next.getStringExtra("URL"));
            assertEquals("ONE", next.getStringExtra("TITLE"));
            // Rebinds the same holder to match 5002, which has no Comments field.
            adapter.onBindViewHolder(holder, 1);
            assertEquals("", ((TextView) holder.itemView.findViewById(R.id.text_ms_comments)).getText().toString());
        }
    }

    @Test
    public void backButtonAndBackKeyReturnToTheHostScreen() {
        // redirectFlag 1 gives the domestic screen its back button label, and the same flag
        // reaches the host.
        Activity dom = open(LiveMatchScheduleActivityDomestic.class, 1);
        TextView button = dom.findViewById(R.id.btn_intentMCenter);
        assertEquals("BACK TO STORIES", button.getText().toString());
        button.performClick();
        Intent next = shadowOf(dom).getNextStartedActivity();
        assertEquals(MainActivityDomestic.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("redirectFlag", 0));
        // The button also finishes the list screen.
        assertTrue(dom.isFinishing());

        Activity hca = open(LiveMatchScheduleActivity.class, 0);
        // The back key sends the HCA screen to MainActivity.
        hca.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(hca).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineListComesFromTheRealmCopy() {
        rows(open(LiveMatchScheduleActivity.class, 0));
        // Counts feed requests made online; the offline open below must add none.
        long feeds = Stub.server().requests().stream().filter(r -> r.endsWith(".js")).count();
        Stub.offline();
        // Offline, the screen shows the rows stored by the first open without requesting any feed.
        assertEquals(List.of("HYDERABAD XI"), rows(open(LiveMatchScheduleActivity.class, 0)));
        assertEquals(feeds, Stub.server().requests().stream().filter(r -> r.endsWith(".js")).count());
    }
}

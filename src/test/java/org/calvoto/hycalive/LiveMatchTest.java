package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest {

    private static final String URL = "http://www.scores.example/feeds/";
    private static final String SCHEDULE = "www.livescores.example/feeds/101-matchschedule.js";

    @Before
    public void setUp() {
        Stub.start();
    }

    private static Activity open(Class<? extends Activity> screen, int redirectFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("URL", URL).putExtra("redirectFlag", redirectFlag);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** First team of every listed match, once the list has rows. */
    private static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_livematch);
        Stub.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            teams.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_ms_teamnameFirst)).getText().toString());
        return teams;
    }

    private static boolean requested(String path) {
        return Stub.server().requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void liveListShowsTheLiveMatchOfDivisionsOtherThan11AndOpensItsScorecard() {
        Activity a = open(LiveMatchScheduleActivity.class, 0);
        // 101 has one Live, one Upcoming and one Post match; 201 is division 11
        assertEquals(List.of("HYDERABAD XI"), rows(a));
        assertTrue(requested("101-matchschedule.js"));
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
        assertTrue(!requested("101-matchschedule.js"));
    }

    @Test
    public void pollHandsBackToTheMainScreenOnceNothingIsLive() {
        Activity a = open(LiveMatchScheduleActivity.class, 0);
        rows(a);
        Stub.put(SCHEDULE, "MatchSchedule({\"Matchsummary\":[{\"MatchID\":\"5001\",\"MatchStatus\":\"Post\"}]});");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Stub.idleUntil(a::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonAndBackKeyReturnToTheHostScreen() {
        Activity dom = open(LiveMatchScheduleActivityDomestic.class, 1);
        TextView button = dom.findViewById(R.id.btn_intentMCenter);
        assertEquals("BACK TO STORIES", button.getText().toString());
        button.performClick();
        Intent next = shadowOf(dom).getNextStartedActivity();
        assertEquals(MainActivityDomestic.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("redirectFlag", 0));
        assertTrue(dom.isFinishing());

        Activity hca = open(LiveMatchScheduleActivity.class, 0);
        hca.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(hca).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineListComesFromTheRealmCopy() {
        rows(open(LiveMatchScheduleActivity.class, 0));
        long feeds = Stub.server().requests().stream().filter(r -> r.endsWith(".js")).count();
        Stub.offline();
        assertEquals(List.of("HYDERABAD XI"), rows(open(LiveMatchScheduleActivity.class, 0)));
        assertEquals(feeds, Stub.server().requests().stream().filter(r -> r.endsWith(".js")).count());
    }
}

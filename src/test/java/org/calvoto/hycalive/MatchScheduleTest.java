/*
 * Robolectric tests of the match schedule screen as hosted by MainActivity and
 * MainActivityDomestic, with feed bodies supplied through Stub. open waits until either the tabs
 * or the no-match text show. The other helpers read spinner items, the date prefixes of laid-out
 * rows, the like label, and how many logged requests end with a given text. Some tests swap the
 * competition or schedule feed with Stub.put before opening. poll advances the main looper ten
 * seconds to fire the periodic refresh. The like and skipped-login tests read and write the
 * LoginDetails preferences that setUp seeds.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MatchScheduleTest {
    /**
     * The prefix has no scheme because count matches requests with endsWith, and Stub.put keys
     * bodies by this same path.
     */
    private static final String HCA = "www.feeds-host.example/feeds/";

    @Before
    public void setUp() {
        Stub.start();
        // UserID gives the like request a user, and registerFrom "google" keeps the like button
        // visible; the skipped-login tests overwrite registerFrom with "0".
        login().edit().putInt("verData", 1).putString("registerFrom", "google").putString("UserID", "u1").commit();
    }

    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
    }

    private static <A extends AppCompatActivity> A open(Class<A> screen) {
        A a = Robolectric.buildActivity(screen).setup().get();
        // Loading is asynchronous and ends in one of two states: tabs showing a schedule, or the
        // no-match text for an empty one. Waiting on the tabs alone would miss the offline no-copy
        // case.
        Stub.idleUntil(() -> a.findViewById(R.id.tablay).isShown() || a.findViewById(R.id.txt_nomatchfound).isShown());
        return a;
    }

    private static String items(AppCompatActivity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        StringBuilder b = new StringBuilder();
        // The adapter is checked on every pass, so a spinner with no adapter yields "". Items are
        // comma-joined, e.g. "HCA" and "TTL" give "HCA,TTL".
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            b.append(i > 0 ? "," : "").append(s.getAdapter().getItem(i));
        return b.toString();
    }

    private static void select(AppCompatActivity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Stub.idle lets the selection listener, and any reload it starts, finish before the
        // caller reads the screen.
        Stub.idle();
    }

    /** The first two letters of each shown row's date (the sample dates start with the day). */
    private static String rows(AppCompatActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycle_fixtureresult);
        // Nothing draws under Robolectric, so the list is measured and laid out by hand. The
        // 4000-pixel height makes every sample row a laid-out child; rows outside the frame would
        // not be children and would be missed.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++)
            b.append(i > 0 ? "," : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.text_ms_date)).getText().subSequence(0, 2));
        return b.toString();
    }

    private static String tab(AppCompatActivity a, int tab) {
        // rows runs without idling, so the tab switch must update the list synchronously.
        a.findViewById(tab).performClick();
        return rows(a);
    }

    private static String liked(AppCompatActivity a) {
        return ((TextView) a.findViewById(R.id.txt_likecount)).getText().toString();
    }

    private static long count(String request) {
        // Passing ".js" counts every feed request, and a full path counts just that feed.
        return Stub.server().requests().stream().filter(r -> r.endsWith(request)).count();
    }

    /** Runnables of the schedule screen waiting on the main looper: its poll and the refresh spin. */
    private static int waiting() {
        StringBuilder b = new StringBuilder();
        // Each queued message prints its callback's class. Splitting on the fragment's inner-class
        // prefix gives n + 1 pieces for n runnables of that fragment, e.g. 3 pieces mean the poll
        // and one spin.
        Looper.getMainLooper().dump(b::append, "");
        return b.toString().split("MatchScheduleFragmentDomestic\\$").length - 1;
    }

    private static void poll() {
        // Ten seconds is one poll period, as the refresh test counts; Stub.idle then lets the
        // fetches that the poll started complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Stub.idle();
    }

    private static void schedule(String... statusAndDay) {
        StringBuilder b = new StringBuilder("MatchSchedule({\"Matchsummary\":[");
        // Arguments come as status/date pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. For example, ("LIVE", "L1") becomes
        // {"MatchStatus":"LIVE","MatchDate":"L1"} inside the MatchSchedule(...) wrapper for
        // competition 101.
        for (int i = 0; i < statusAndDay.length; i += 2)
            b.append(i > 0 ? "," : "").append("{\"MatchStatus\":\"").append(statusAndDay[i]).append("\",\"MatchDate\":\"").append(statusAndDay[i + 1]).append("\"}");
        Stub.put(HCA + "101-matchschedule.js", b + "]});");
    }

    @Test
    public void spinnersFillAndACompetitionLoadsItsScheduleIntoTheTabs() {
        MainActivity a = open(MainActivity.class);
        assertEquals("2019", items(a, R.id.spinnerSessionName));
        assertEquals("HCA,TTL", items(a, R.id.spinnerAssociation));
        assertEquals("HCA Premier,HCA Cup", items(a, R.id.spinnerCompetitions));
        // The first tab shows straight after loading; the others are read by clicking them.
        assertEquals("12", rows(a));
        assertEquals("20", tab(a, R.id.tx_upcomming));
        assertEquals("02", tab(a, R.id.txt_result));
    }

    @Test
    public void theChosenDivisionLimitsTheCompetitionsAndOutlivesThePoll() {
        MainActivity a = open(MainActivity.class);
        // Position 1 is TTL, and choosing it must narrow the competitions to TTL's alone. The poll
        // that follows must keep both the division and the narrowed list, not fall back to HCA.
        select(a, R.id.spinnerAssociation, 1);
        assertEquals("TTL League", items(a, R.id.spinnerCompetitions));
        assertEquals("21", tab(a, R.id.tx_upcomming));
        poll();
        assertEquals("TTL", ((Spinner) a.findViewById(R.id.spinnerAssociation)).getSelectedItem());
        assertEquals("TTL League", items(a, R.id.spinnerCompetitions));
    }

    @Test
    public void allMatchesAsksForEachScheduleOncePerPoll() {
        // This feed lists an "All MATCHES" division beside HCA with one competition, 101, so every
        // poll refetches that schedule.
        Stub.put(HCA + "competition.js", "oncomptetion({\"Competition\":[{\"CompetitionID\":\"101\",\"CompetitionName\":\"HCA Premier\",\"SeasonID\":\"9\"}],"
                + "\"Livecompetition\":[],\"Division\":[{\"DivisionName\":\"All MATCHES\",\"SeasonID\":\"9\",\"SeasonName\":\"9\"},"
                + "{\"DivisionName\":\"HCA\",\"SeasonID\":\"9\",\"SeasonName\":\"9\"}]});");
        open(MainActivity.class);
        // The count at opening is the baseline, so only requests made during each poll are
        // compared.
        long opened = count(HCA + "101-matchschedule.js");
        poll();
        long once = count(HCA + "101-matchschedule.js");
        poll();
        // the second poll asks no more often than the first
        assertEquals(once - opened, count(HCA + "101-matchschedule.js") - once);
    }

    @Test
    public void searchFiltersTheShownTab() {
        MainActivity a = open(MainActivity.class);
        // The query filters only the tab that is shown, here the results: "uppal" keeps the one
        // matching row, and "gymkhana" leaves none, which gives "".
        tab(a, R.id.txt_result);
        SearchView search = a.findViewById(R.id.search_box_kpl);
        search.setQuery("uppal", false);
        assertEquals("02", rows(a));
        search.setQuery("gymkhana", false);
        assertEquals("", rows(a));
    }

    @Test
    public void refreshButtonReloadsAndThePollRunsOnceEveryTenSeconds() {
        MainActivity a = open(MainActivity.class);
        long before = count(HCA + "competition.js");
        a.findViewById(R.id.fab).performClick();
        Stub.idle();
        // One tap fetches competition.js once more. Three ten-second periods should then add
        // three, giving before + 4; an extra loop started by the tap would push this higher.
        assertEquals(before + 1, count(HCA + "competition.js"));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Stub.idle();
        }
        // the tap added no poll loop of its own
        assertEquals(before + 4, count(HCA + "competition.js"));
    }

    @Test
    public void pauseStopsTheRefreshSpinAndResumeRestartsIt() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Stub.idleUntil(() -> c.get().findViewById(R.id.tablay).isShown());
        ShadowChoreographer.setPaused(true); // animation frames follow the looper clock
        // The HTTP proxy port is pointed at a socket that is bound but never accepts, so the
        // refresh's request stays unanswered while the spin is counted.
        try (ServerSocket slow = new ServerSocket(0)) { // the feed host has not answered yet
            System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
            c.get().findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(2, waiting()); // the poll and one spin
            // Pausing must cancel both the poll and the spin, and resuming must queue both again.
            c.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(0, waiting());
            c.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(2, waiting());
        } finally {
            // The proxy goes back to the stub's port even when an assertion fails, so later
            // requests reach the stub; the final idle then lets the held request finish.
            System.setProperty("http.proxyPort", String.valueOf(Stub.server().port()));
        }
        Stub.idle();
    }

    @Test
    public void offlineShowsTheRealmCopyAndNoMatchWithoutOne() {
        // The first, online open stores the HCA schedule, and seen records the request count after
        // it.
        open(MainActivity.class);
        long seen = count(".js");
        Stub.offline();
        MainActivity a = open(MainActivity.class);
        // Offline, the stored copy fills the list, while TTL, which has no stored copy, shows the
        // no-match text and hides the list.
        assertEquals("12", rows(a));
        select(a, R.id.spinnerAssociation, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_nomatchfound).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycle_fixtureresult).getVisibility());
        // An unchanged count shows that no feed request reached the stub while offline.
        assertEquals(seen, count(".js"));
    }

    @Test
    public void logoAndLiveLabelServeTheHostingScreen() {
        // Each row is {host, its drawer id, the live screen its live label must open}.
        Object[][] hosts = {{MainActivity.class, R.id.drawer_layout, LiveMatchScheduleActivity.class},
                {MainActivityDomestic.class, R.id.drawer_layout_kpl, LiveMatchScheduleActivityDomestic.class}};
        for (Object[] host : hosts) {
            @SuppressWarnings("unchecked")
            AppCompatActivity a = open((Class<AppCompatActivity>) host[0]);
            a.findViewById(R.id.img_navLogo).performClick();
            assertTrue(MainScreensTest.drawerOpens(a.findViewById((int) host[1])));
            assertTrue(a.findViewById(R.id.txt_tbLiveMatch).isShown());
            a.findViewById(R.id.txt_tbLiveMatch).performClick();
            assertEquals(((Class<?>) host[2]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void likeIsSentOnceThenShownAsLiked() {
        MainActivity a = open(MainActivity.class);
        a.findViewById(R.id.likebutton).performClick();
        Stub.idle();
        // The full request string (method plus URL) must appear exactly once.
        assertEquals(1, count("POST http://api.likes.example/Services/api/Service/likesCountInsert"));
        assertEquals("LIKED", liked(a));
        // The stored "1" is what a later screen reads, so reopening must show the button as
        // disabled and labelled LIKED.
        assertEquals("1", login().getString("userAlreadyLike", ""));

        MainActivity again = open(MainActivity.class);
        assertFalse(again.findViewById(R.id.likebutton).isEnabled());
        assertEquals("LIKED", liked(again));
    }

    @Test
    public void aLikeAnsweredAfterTheScreenIsLeftIsStillKept() {
        MainActivity a = open(MainActivity.class);
        // Navigating away before idling means the like's answer arrives after the screen is
        // replaced; the flag must be stored anyway.
        a.findViewById(R.id.likebutton).performClick();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_main_teamStats, 0);
        Stub.idle();
        assertEquals("1", login().getString("userAlreadyLike", ""));
    }

    @Test
    public void likeButtonIsHiddenAfterASkippedLogin() {
        login().edit().putString("registerFrom", "0").commit();
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        assertEquals(View.INVISIBLE, open(MainActivity.class).findViewById(R.id.likebutton).getVisibility());
    }

    @Test
    public void aStoredLikeThatIsNoNumberCountsAsNone() {
        // A stored value that is not a number must count as not liked, leaving the button enabled
        // and the label empty; the skipped-login rule still hides the button.
        login().edit().putString("userAlreadyLike", "yes").commit();
        MainActivity a = open(MainActivity.class);
        assertTrue(a.findViewById(R.id.likebutton).isEnabled());
        assertEquals("", liked(a));
        login().edit().putString("registerFrom", "0").commit();
        assertEquals(View.INVISIBLE, open(MainActivity.class).findViewById(R.id.likebutton).getVisibility());
    }

    @Test
    public void statusDecidesTheTabAndTheDefaultTab() {
        // LIVE rows make the live tab the default, with upcoming and result tabs alongside; the
        // Abandoned row appears in none of the three checked.
        schedule("Upcoming", "U1", "POST", "P1", "LIVE", "L1", "Abandoned", "X1");
        MainActivity a = open(MainActivity.class);
        assertEquals("L1", rows(a));
        assertEquals("U1", tab(a, R.id.tx_upcomming));
        assertEquals("P1", tab(a, R.id.txt_result));

        // With no live rows, the mixed-case "Post" still counts as a result, the result tab
        // becomes the default, and the live tab is GONE.
        schedule("Upcoming", "U1", "Post", "P1");
        a = open(MainActivity.class);
        assertEquals("P1", rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.txt_live).getVisibility());

        // With only upcoming rows, that tab is the default and the result tab is GONE as well.
        schedule("Upcoming", "U1");
        a = open(MainActivity.class);
        assertEquals("U1", rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.txt_result).getVisibility());
    }

    @Test
    public void typeListStartsWithAllTournamentTypesOnlyForSeveralTypes() {
        String feed = "oncomptetion({\"Competition\":[%s],\"Livecompetition\":[],\"Division\":[{\"DivisionName\":\"HCA\",\"SeasonID\":\"9\",\"SeasonName\":\"9\"}]});";
        String c = "{\"CompetitionID\":\"10%d\",\"CompetitionName\":\"%s\",\"CompetitionType\":\"%s\",\"SeasonID\":\"9\"}";
        // Three competitions with two distinct types: the type list must start with "All
        // Tournament Types" and name T20 only once.
        Stub.put(HCA + "competition.js", String.format(feed, String.format(c, 1, "HCA Premier", "T20") + ","
                + String.format(c, 2, "HCA Cup", "One Day") + "," + String.format(c, 3, "HCA Plate", "T20")));
        MainActivity a = open(MainActivity.class);
        assertEquals("All Tournament Types,T20,One Day", items(a, R.id.spinnertype));
        assertEquals("HCA Premier,HCA Cup,HCA Plate", items(a, R.id.spinnerCompetitions));
        // Position 2 is "One Day", which leaves only HCA Cup.
        select(a, R.id.spinnertype, 2);
        assertEquals("HCA Cup", items(a, R.id.spinnerCompetitions));

        Stub.put(HCA + "competition.js", String.format(feed, String.format(c, 1, "HCA Premier", "T20")));
        // With a single type there is no "All Tournament Types" entry.
        assertEquals("T20", items(open(MainActivity.class), R.id.spinnertype));
    }

    @Test
    public void spinnerPositionsAreSavedForTheNextScheduleButMainActivityStartsAfresh() {
        MainActivityDomestic d = open(MainActivityDomestic.class);
        select(d, R.id.spinnerCompetitions, 1);
        // The domestic host stores the chosen competition position under "compt" in matchscdata.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("matchscdata", Context.MODE_PRIVATE).getInt("compt", 0));
        d = open(MainActivityDomestic.class);
        assertEquals("HCA Cup", ((Spinner) d.findViewById(R.id.spinnerCompetitions)).getSelectedItem());
        // The reopened domestic screen must restore HCA Cup and show that competition's rows.
        // MainActivity must still start at HCA Premier.
        assertEquals("15", rows(d));
        assertEquals("HCA Premier", ((Spinner) open(MainActivity.class).findViewById(R.id.spinnerCompetitions)).getSelectedItem());
    }
}

/*
 * Robolectric tests for the two drawer-hosting screens, MainActivity and MainActivityDomestic,
 * which share one set of helpers. Each test opens a host, fires a navigation-menu item by id, and
 * lets Stub.idle run the pending work. It then checks one of four results: the fragment placed in
 * flContent, the next started activity, the latest dialog, or stored preferences. HOSTS pairs each
 * host class with its NavigationView and DrawerLayout ids, so a loop over h covers both screens.
 * setUp seeds LoginDetails so every host starts signed in, and the sign-out test later rewrites
 * registerFrom to check the skipped-login case.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Row 0 is the HCA host and row 1 the domestic host, each as {activity class, NavigationView
     * id, DrawerLayout id}. Tests index with both h and 1 - h, so the order of the rows matters.
     */
    private static final Object[][] HOSTS = {{MainActivity.class, R.id.nav_view, R.id.drawer_layout},
            {MainActivityDomestic.class, R.id.nav_view_kpl, R.id.drawer_layout_kpl}};

    @Before
    public void setUp() {
        Stub.start();
        // A real registerFrom value and key 1 make the user count as signed in; the sign-out test
        // expects key to drop to 0 and expects registerFrom "0" to hide the sign-out entry.
        login().edit().putInt("verData", 1).putString("registerFrom", "google").putInt("key", 1).commit();
    }

    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", 0);
    }

    /** Robolectric draws nothing, so the drawer's settle step is run by hand. */
    static boolean drawerOpens(DrawerLayout drawer) {
        // The wait lets the open request's posted work run first; computeScroll then moves the
        // drawer, and the final idle runs whatever that move posts before isDrawerOpen reads the
        // START edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @SuppressWarnings("unchecked")
    private static AppCompatActivity open(Object screen, int redirectFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen).putExtra("redirectFlag", redirectFlag);
        AppCompatActivity a = Robolectric.buildActivity((Class<AppCompatActivity>) screen, intent).setup().get();
        Stub.idle();
        return a;
    }

    /**
     * performIdentifierAction runs the same selection handler a tap would; navView is an boxed int
     * id taken from HOSTS, hence the cast.
     */
    private static void pick(AppCompatActivity a, Object navView, int item) {
        ((NavigationView) a.findViewById((int) navView)).getMenu().performIdentifierAction(item, 0);
        Stub.idle();
    }

    private static Fragment shown(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * The latest dialog may be a framework or an AppCompat AlertDialog, so the button is fetched
     * from whichever type it is; any other dialog type throws ClassCastException. which is a
     * DialogInterface.BUTTON_* constant.
     */
    private static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyDrawerEntryOpensWhatItNames() {
        // Each row is {menu id, expected fragment simple name or host class to switch to, URL
        // expected in the stats WebView or null}.
        Object[][] hca = {{R.id.nav_main_ksca, "MatchScheduleFragmentDomestic", null},
                {R.id.nav_main_teamStats, "TeamStatsFragment", ConstantsClass.TEAMSTATS},
                {R.id.nav_main_standings, "StandingsFragmentHYCA", ConstantsClass.STANDINGS},
                {R.id.nav_main_playerStats, "PlayerStatsFragment", ConstantsClass.PLAYERSTATS},
                {R.id.nav_main_tourStats, "TourStatsFragment", ConstantsClass.TOURNAMENTSTATS},
                {R.id.nav_main, MainActivityDomestic.class, null}};
        Object[][] ttl = {{R.id.nav_main_ksca_kpl, "MatchScheduleFragmentDomestic", null},
                {R.id.nav_main_ksca_team, "TeamStatsFragmentTPL", ConstantsClass.TEAMSTATS},
                {R.id.nav_main_ksca_Videos, "StandingsFragmentTPL", ConstantsClass.STANDINGS},
                {R.id.nav_main_ksca_Stats, "PlayerStatsFragmentTPL", ConstantsClass.PLAYERSTATS},
                {R.id.nav_main_ksca_tour, "TourStatsFragmentTPL", ConstantsClass.TOURNAMENTSTATS},
                {R.id.nav_main_ksca_Teams, "TeamFragment", null},
                {R.id.nav_main_topstories, "TopStoriesFragment", null},
                {R.id.nav_main_ksca, MainActivity.class, null}};
        for (int h = 0; h < 2; h++) {
            AppCompatActivity a = open(HOSTS[h][0], 0);
            // All rows run on the same activity in order, so the host-switching row must stay
            // last, since it finishes the activity.
            for (Object[] row : h == 0 ? hca : ttl) {
                pick(a, HOSTS[h][1], (int) row[0]);
                // Identity comparison: it holds only for the row naming the other host, e.g.
                // MainActivityDomestic.class == HOSTS[1][0] when h is 0. That pick must start the
                // other host and finish this one, so no fragment is checked.
                if (row[1] == HOSTS[1 - h][0]) {
                    assertEquals(((Class<?>) row[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                    assertTrue(a.isFinishing());
                    continue;
                }
                Fragment f = shown(a);
                assertEquals(row[1], f.getClass().getSimpleName());
                // Web-stat sections must load their ConstantsClass URL, copy the activity title
                // into their own title text, and open the host's drawer from their logo.
                if (row[2] != null) {
                    assertEquals(row[2], shadowOf((WebView) f.getView().findViewById(R.id.webview_stats)).getLastLoadedUrl());
                    assertEquals(a.getTitle().toString(), ((TextView) f.getView().findViewById(R.id.text_title)).getText().toString());
                    f.getView().findViewById(R.id.img_navLogo).performClick();
                    assertTrue(drawerOpens(a.findViewById((int) HOSTS[h][2])));
                }
            }
        }
    }

    @Test
    public void settingsDialogStoresTheChosenClient() {
        // Per host, {radio button id, expected "client" value}: host 0 picks domestic and expects
        // 1, host 1 picks international and expects 2.
        int[][] choices = {{R.id.rb_set_domestic, 1}, {R.id.rb_set_international, 2}};
        for (int h = 0; h < 2; h++) {
            pick(open(HOSTS[h][0], 0), HOSTS[h][1], R.id.nav_optSettings);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(choices[h][0]).performClick();
            d.findViewById(R.id.btn_custdlg_post).performClick();
            // Posting must close the dialog as well as store the choice.
            assertFalse(d.isShowing());
            assertEquals(choices[h][1], RuntimeEnvironment.getApplication().getSharedPreferences("appsettings", 0).getInt("client", 0));
        }
    }

    @Test
    public void exitAsksAndClosesOnYesOnly() {
        // Each host has its own exit item id.
        int[] exits = {R.id.nav_optExit, R.id.nav_optExit_kpl};
        for (int h = 0; h < 2; h++) {
            AppCompatActivity a = open(HOSTS[h][0], 0);
            pick(a, HOSTS[h][1], exits[h]);
            // NO comes first because finishing cannot be undone: the activity must survive NO, and
            // then the same item reopened and answered YES must finish it.
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(a.isFinishing());
            pick(a, HOSTS[h][1], exits[h]);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void signOutClearsTheKeyAndOpensLoginAndIsHiddenAfterASkippedLogin() {
        int[] signOuts = {R.id.nav_optsignout, R.id.nav_optkpl_signout};
        for (int h = 0; h < 2; h++) {
            AppCompatActivity a = open(HOSTS[h][0], 0);
            pick(a, HOSTS[h][1], signOuts[h]);
            answer(DialogInterface.BUTTON_POSITIVE);
            // The default of -1 tells an absent key apart from the 0 that sign-out must write.
            assertEquals(0, login().getInt("key", -1));
            assertEquals(LoginScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
        // After this change, activities opened afresh must hide the sign-out entry on both hosts.
        login().edit().putString("registerFrom", "0").commit();
        for (int h = 0; h < 2; h++) {
            NavigationView nav = open(HOSTS[h][0], 0).findViewById((int) HOSTS[h][1]);
            assertFalse(nav.getMenu().findItem(signOuts[h]).isVisible());
        }
    }

    @Test
    public void domesticOpensTopStoriesOnARedirectAndKeepsItsSectionAcrossRecreation() {
        // redirectFlag 1 on the domestic host must open TopStoriesFragment instead of the
        // schedule.
        assertEquals("TopStoriesFragment", shown(open(MainActivityDomestic.class, 1)).getClass().getSimpleName());
        ActivityController<MainActivityDomestic> c = Robolectric.buildActivity(MainActivityDomestic.class).setup();
        pick(c.get(), R.id.nav_view_kpl, R.id.nav_main_ksca_team);
        // recreate destroys and rebuilds the activity; the rebuilt one must still show the
        // team-stats section chosen before, not its start fragment.
        c.recreate();
        Stub.idle();
        assertEquals("TeamStatsFragmentTPL", shown(c.get()).getClass().getSimpleName());
    }
}

package org.calvoto.hycalive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.realm.Realm;

import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {
    private static final String LOGIN_FEED = "feeds.matchfeed.example/feeds/competition.js";
    private static final String ONLY_DIVISION_11_LIVE = "oncomptetion({\"Competition\":[],\"Livecompetition\":"
            + "[{\"CompetitionID\":\"201\",\"DivisionID\":\"11\"}],\"Division\":[]});";

    @Before
    public void setUp() {
        Stub.start();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the splash past its delay and answers the screen it opened. */
    private static String splashRoute() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Stub.idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String routed(Activity activity) {
        assertTrue(Stub.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Skip, then Save in the settings dialog with the given radio checked (0: none). */
    private static LoginScreen skipAndSave(int radio) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.login_skip).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        if (radio != 0) {
            settings.findViewById(radio).performClick();
        }
        settings.findViewById(R.id.btn_custdlg_post).performClick();
        return login;
    }

    @Test
    public void freshInstallOpensLoginAfterTheSplash() {
        assertEquals(LoginScreen.class.getName(), splashRoute());
    }

    @Test
    public void skipWithNothingChosenAsksForAClient() {
        skipAndSave(0);
        assertEquals("Please choose HCA/TTL  to continue.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void skipWithTtlCachesTheFeedAndOpensDomesticLiveWhenDivision11IsLive() {
        assertEquals(LiveMatchScheduleActivityDomestic.class.getName(), routed(skipAndSave(R.id.rb_set_domestic)));
        assertEquals(1, prefs("appsettings").getInt("client", 0));
        CompetitionDB cached = Realm.getDefaultInstance().where(CompetitionDB.class)
                .equalTo("associationName", "HCA").findFirst();
        assertTrue(cached.getComptJsonString().contains("\"201\""));
    }

    @Test
    public void skipWithHcaOpensLiveWhenAnotherDivisionIsLive() {
        assertEquals(LiveMatchScheduleActivity.class.getName(), routed(skipAndSave(R.id.rb_set_international)));
    }

    @Test
    public void withoutAMatchingLiveCompetitionSkipOpensTheMainScreens() {
        Stub.put(LOGIN_FEED, ONLY_DIVISION_11_LIVE);
        assertEquals(MainActivity.class.getName(), routed(skipAndSave(R.id.rb_set_international)));
        Stub.put(LOGIN_FEED, ONLY_DIVISION_11_LIVE.replace("\"11\"", "\"1\""));
        prefs("appsettings").edit().clear().commit();
        assertEquals(MainActivityDomestic.class.getName(), routed(skipAndSave(R.id.rb_set_domestic)));
    }

    @Test
    public void skipOfflineWithoutClientAsksForTheNetwork() {
        Stub.offline();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.login_skip).performClick();
        assertEquals("Please connect to the network and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Taps a sign-in button and hands the sign-in screen's answer back. */
    private static LoginScreen signIn(int button, Intent account) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(button).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, account);
        return login;
    }

    @Test
    public void googleSignInLogsInAndRoutes() {
        prefs("appsettings").edit().putInt("client", 1).commit();
        LoginScreen login = signIn(R.id.button, new Intent().putExtra("id", "g7")
                .putExtra("displayName", "Gita").putExtra("email", "g@mail.example"));
        assertEquals(LiveMatchScheduleActivityDomestic.class.getName(), routed(login));
        SharedPreferences user = prefs("LoginDetails");
        assertEquals(1, user.getInt("key", 0));
        assertEquals("google", user.getString("registerFrom", ""));
        assertEquals("g7", user.getString("UserID", ""));
    }

    @Test
    public void facebookSignInLogsInAndRoutes() {
        prefs("appsettings").edit().putInt("client", 2).commit();
        LoginScreen login = signIn(R.id.button2, new Intent().putExtra("id", "f9")
                .putExtra("name", "Farid").putExtra("email", "f@mail.example"));
        assertEquals(LiveMatchScheduleActivity.class.getName(), routed(login));
        assertEquals("facebook", prefs("LoginDetails").getString("registerFrom", ""));
        assertEquals("f9", prefs("LoginDetails").getString("UserID", ""));
    }

    @Test
    public void rejectedLoginShowsTheReasonAndClosesTheProgressDialog() {
        signIn(R.id.button, new Intent().putExtra("id", "").putExtra("displayName", "")
                .putExtra("email", ""));
        assertTrue(Stub.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Invalid user", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertEquals(0, prefs("LoginDetails").getInt("key", 0));
    }

    @Test
    public void loggedInLaunchRoutesByTheStoredClient() {
        prefs("LoginDetails").edit().putInt("key", 1).commit();
        prefs("appsettings").edit().putInt("client", 1).commit();
        assertEquals(LiveMatchScheduleActivityDomestic.class.getName(), splashRoute());
    }

    @Test
    public void loggedInLaunchWithoutClientOpensTheSettingsDialogWhoseSaveAlwaysRoutesOn() {
        prefs("LoginDetails").edit().putInt("key", 1).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Stub.idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotNull(settings.findViewById(R.id.rb_set_domestic));
        settings.findViewById(R.id.btn_custdlg_post).performClick();
        assertEquals(LiveMatchScheduleActivity.class.getName(), routed(splash));
        assertEquals(2, prefs("appsettings").getInt("client", 0));
    }

    @Test
    public void anEmptyOrBrokenFeedStillRoutesOnAndIsNotCached() {
        for (String feed : new String[]{"", "oncomptetion({\"Livecompetition\":[);"}) {
            Stub.put("www.scores.example/feeds/competition.js", feed);
            Stub.put(LOGIN_FEED, feed);
            assertEquals(LoginScreen.class.getName(), splashRoute());
            prefs("appsettings").edit().clear().commit();
            assertEquals(MainActivity.class.getName(), routed(skipAndSave(R.id.rb_set_international)));
        }
        assertEquals(null, Realm.getDefaultInstance().where(CompetitionDB.class).findFirst());
    }
}

/*
 * Checks, under Robolectric, how the login and main screens react to a version served through
 * Stub, and how the splash, login and main screens register a stored push token. Each test
 * launches the screens from one of two shared lists and runs pending work with Stub.idle or
 * Stub.idleUntil. It then reads the latest dialog, the intent the activity started, the
 * "LoginDetails" and "sharedgcm" preferences, and the request lines that Stub.server() records.
 * Before each version launch, verData is written as 0, so a 1 afterwards can only come from that
 * launch.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersionPushTest {
    /**
     * Screens that must run the version check; each version test repeats its checks on all three.
     */
    private static final List<Class<? extends Activity>> VERSION_SCREENS =
            Arrays.asList(LoginScreen.class, MainActivity.class, MainActivityDomestic.class);
    /**
     * Screens that must register a stored push token; LoginScreen and MainActivity are in both
     * lists.
     */
    private static final List<Class<? extends Activity>> PUSH_SCREENS =
            Arrays.asList(SplashScreen.class, LoginScreen.class, MainActivity.class);
    /**
     * Compared with whole entries of Stub.server().requests() through contains, so both the method
     * and the URL must match exactly.
     */
    private static final String REGISTRATION = "PUT http://notify.feedhost.example/notifyWS/Service/deviceRegistration";

    @Before
    public void setUp() {
        // Runs before every test, so Stub is started before any screen is built or any preference
        // is read.
        Stub.start();
    }

    private static SharedPreferences prefs(String name) {
        // Uses the Robolectric application context, whose preferences are the ones the activities
        // write, so the test sees what they saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Activity launch(Class<? extends Activity> screen) {
        // commit writes synchronously, so the activity created on the next line reads 0.
        prefs("LoginDetails").edit().putInt("verData", 0).commit();
        // setup takes the activity through create, start and resume; the idle afterwards lets
        // queued work finish, so the dialog or the saved flag can be seen.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Stub.idle();
        return activity;
    }

    private static Dialog updateDialog() {
        // Any other dialog, or none, counts as null, so callers can assert that no update offer
        // appeared.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.findViewById(R.id.btn_custdlg_neg) != null ? latest : null;
    }

    @Test
    public void newerVersionOffersTheUpdateAndEitherAnswerIsRemembered() {
        // Counts launches across all 3 versions × 3 screens: launch 0 clicks the positive button,
        // launch 1 the negative, and so on, so both answers are tried.
        int answer = 0;
        for (String version : new String[]{"1.2", "1.10", "1.2.3"}) {
            Stub.put("version.txt", version);
            for (Class<? extends Activity> screen : VERSION_SCREENS) {
                // Clears earlier dialogs so updateDialog cannot return one left over from the
                // previous screen.
                ShadowDialog.reset();
                Activity activity = launch(screen);
                Dialog update = updateDialog();
                assertEquals(screen.getSimpleName(), "New version " + version + " update available.",
                        ((TextView) update.findViewById(R.id.txt_custdlg_title)).getText().toString());
                // For example, answer 1 gives 1 % 2 == 1, so later is true and the negative button
                // is clicked; no store intent is then expected.
                boolean later = answer++ % 2 == 1;
                update.findViewById(later ? R.id.btn_custdlg_neg : R.id.btn_custdlg_post).performClick();
                assertFalse(update.isShowing());
                assertEquals(1, prefs("LoginDetails").getInt("verData", 0));
                if (!later) {
                    // Only the positive answer must open the store; getNextStartedActivity takes
                    // the intent that this activity queued.
                    Intent store = shadowOf(activity).getNextStartedActivity();
                    assertEquals("market://details?id=org.calvoto.hycalive", store.getDataString());
                }
            }
        }
    }

    @Test
    public void aScreenLeftBeforeTheVersionAnswerShowsNoUpdate() {
        Stub.put("version.txt", "1.2");
        for (Class<? extends Activity> screen : VERSION_SCREENS) {
            ShadowDialog.reset();
            prefs("LoginDetails").edit().putInt("verData", 0).commit();
            // Only create runs, then finish, before any idling, so the version answer arrives
            // after the screen is already finishing.
            Robolectric.buildActivity(screen).create().get().finish();
            Stub.idle();
            assertEquals(screen.getSimpleName(), null, updateDialog());
        }
    }

    @Test
    public void sameVersionIsRememberedWithoutDialog() {
        // This test puts no version, so it uses what Stub provides after start; the screen must
        // still store 1 and show no update dialog.
        for (Class<? extends Activity> screen : VERSION_SCREENS) {
            ShadowDialog.reset();
            launch(screen);
            assertEquals(screen.getSimpleName(), 1, prefs("LoginDetails").getInt("verData", 0));
            assertEquals(null, updateDialog());
        }
    }

    @Test
    public void storedTokenIsRegistered() {
        for (Class<? extends Activity> screen : PUSH_SCREENS) {
            // Writes a token and clears register before each screen, so every screen has to
            // register again on its own.
            prefs("sharedgcm").edit().putString("sharedgcmtoken", "token-1").putInt("register", 0).commit();
            // Remembers how many requests were already recorded, so only the ones made after this
            // screen is built are searched.
            int before = Stub.server().requests().size();
            Robolectric.buildActivity(screen).setup();
            // The asserted result is whether register became 1 while Stub ran pending work; the
            // screen name identifies which one failed.
            assertTrue(screen.getSimpleName(), Stub.idleUntil(() -> prefs("sharedgcm").getInt("register", 0) == 1));
            assertTrue(Stub.server().requests().subList(before, Stub.server().requests().size()).contains(REGISTRATION));
        }
    }

    @Test
    public void withoutTokenNothingIsRegistered() {
        for (Class<? extends Activity> screen : PUSH_SCREENS) {
            // No token is written in this test, so all three screens start without one.
            Robolectric.buildActivity(screen).setup();
        }
        Stub.idle();
        assertFalse(Stub.server().requests().contains(REGISTRATION));
        // getInt returns the default 0 when the key is missing, so this also passes if register
        // was never written.
        assertEquals(0, prefs("sharedgcm").getInt("register", 0));
    }
}

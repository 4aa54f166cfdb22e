/*
 * Drives the app screen by screen under Robolectric. After each activity is set up, the main
 * looper clock is advanced in two steps around a printout. The printout covers the stub server's
 * new requests and the activity's visible texts, list rows and dialog. The next started intent, if
 * any, is then built and set up in turn. The field printed carries over between calls to requests,
 * so each request line appears once. The loop ends at the first pass that starts no activity.
 */
package org.calvoto.hycalive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start run (not a test: Surefire's default includes leave it out). Serves stubs/data on a
 * free port, points the proxy at it, runs the app from SplashScreen and prints each screen it
 * shows until no new activity starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Index of the first request not yet printed. requests reads from here to the list's end, so
     * each request prints once as long as the server's list only grows.
     */
    private int printed;

    @Test
    public void start() throws Exception {
        StubServer server = Stub.serve(Paths.get("stubs/data"));
        System.out.println("Stub server on 127.0.0.1:" + server.port() + " serving stubs/data (proxy for http://*.example)");
        // setup() takes the activity through create, start, resume and visible, so its onCreate
        // network calls are already queued.
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (true) {
            // the screen once its network answers are in and laid out, then the clock past the splash delay
            Stub.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Stub.idle();
            requests(server);
            show(activity);
            // Requests made while the clock runs past the delay are printed below the screen that
            // made them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            Stub.idle();
            requests(server);
            // getNextStartedActivity removes the intent it returns. If a screen starts several
            // activities, this pass follows the first and later passes pick up the rest.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("-> starts " + next.getComponent().getShortClassName());
            // The started intent itself is passed, so the new screen gets the extras the previous
            // one put in.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Landed on " + activity.getClass().getSimpleName());
        server.stop();
    }

    private void requests(StubServer server) {
        List<String> all = server.requests();
        for (; printed < all.size(); printed++) {
            System.out.println("   request " + all.get(printed));
        }
    }

    /**
     * A dialog is printed only if it is the latest one, still showing and owned by this activity,
     * so one left over from an earlier screen is skipped.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts, rows);
        if (!texts.isEmpty()) {
            System.out.println("   texts: " + String.join(" | ", texts));
        }
        for (String row : rows) {
            System.out.println("   row: " + row);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            List<String> d = new ArrayList<>();
            // Both lists are d, so the dialog's list rows are flattened into the same line as its
            // other texts.
            texts(dialog.getWindow().getDecorView(), d, d);
            System.out.println("   dialog: " + String.join(" | ", d));
        }
    }

    /** Visible texts under v into out; the texts of each list row (RecyclerView, ListView) as one entry of rows. */
    private static void texts(View v, List<String> out, List<String> rows) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each direct child of a list is one row: its texts are joined with " | ", so a row
            // showing "A" and "B" becomes "A | B". A row with no text still adds an empty entry.
            // Lists nested in a row add their own rows first, before the outer row.
            boolean list = g instanceof RecyclerView || g instanceof AbsListView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (list) {
                    List<String> row = new ArrayList<>();
                    texts(g.getChildAt(i), row, rows);
                    rows.add(String.join(" | ", row));
                } else {
                    texts(g.getChildAt(i), out, rows);
                }
            }
        }
    }
}

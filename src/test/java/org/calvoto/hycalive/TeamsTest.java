package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.calvoto.hycalive.teams.TeamListActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    private static final List<String> T1 = Arrays.asList("Arjun Rao", "Vikram Reddy", "Sai Kiran");

    @Before
    public void setUp() {
        Stub.start();
        // the version check has been answered, so no update prompt covers the screen
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit().putInt("verData", 1).commit();
    }

    /** Texts of one view id in every laid-out row of a list. */
    private static List<String> rows(RecyclerView rv, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static Intent team(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), TeamListActivity.class).putExtra("teamId", id)
                .putExtra("teamName", "Team " + id).putExtra("teamLogoURL", "").putExtra("ownerName", "Owner " + id)
                .putExtra("district", "District " + id).putExtra("coach", "Coach " + id).putExtra("captain", "Captain " + id);
    }

    private static List<String> players(Intent intent) {
        Activity a = Robolectric.buildActivity(TeamListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_players);
        Stub.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rows(rv, R.id.playertxt);
    }

    @Test
    public void teamsDrawerEntryListsTheTeamsAndOpensOne() {
        MainActivityDomestic main = Robolectric.buildActivity(MainActivityDomestic.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view_kpl);
        nav.getMenu().performIdentifierAction(R.id.nav_main_ksca_Teams, 0);
        Stub.idle();
        RecyclerView rv = main.findViewById(R.id.rv_teams);
        assertTrue(Stub.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Golconda Tigers", "Charminar Chargers"), rows(rv, R.id.teamnametxt));

        main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView().findViewById(R.id.img_navLogo).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_kpl);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        rv.getChildAt(0).findViewById(R.id.teamMain).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("teamId"));
    }

    @Test
    public void teamScreenShowsItsDetailsAndPlayers() {
        Activity a = Robolectric.buildActivity(TeamListActivity.class, team("T1")).setup().get();
        String header = "";
        for (int id : new int[]{R.id.txt_teamName, R.id.txt_owner, R.id.txt_district, R.id.txt_coach, R.id.txt_captain})
            header += ((TextView) a.findViewById(id)).getText() + "|";
        assertEquals("Team T1|Owner : Owner T1|District : District T1|Coach : Coach T1|Captain : Captain T1|", header);
        RecyclerView rv = a.findViewById(R.id.rv_players);
        assertTrue(Stub.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0));
        assertTrue(Stub.server().requests().contains("GET http://feeds-bucket.example/assoc/2018/T1-players.js"));
        assertEquals(T1, rows(rv, R.id.playertxt));
    }

    @Test
    public void playersSeenOnceShowOffline() {
        assertEquals(T1, players(team("T1")));
        Stub.offline();
        assertEquals(T1, players(team("T1")));
        assertEquals(1, Stub.server().requests().stream().filter(r -> r.endsWith("-players.js")).count());
    }

    @Test
    public void onlyThatTeamsPlayersAreShownAndAFreshAnswerReplacesTheSquad() {
        assertEquals(T1, players(team("T1")));
        // T1's players are in Realm too, but the T2 screen shows only T2's
        List<String> t2 = Arrays.asList("Rahul Varma", "Imran Khan", "Naveen Goud");
        assertEquals(t2, players(team("T2")));

        // T1's feed drops a player: the answer stands for the whole squad, T2's stored players stay
        Stub.put("feeds-bucket.example/assoc/2018/T1-players.js", "onPlayers({\"Players\":["
                + "{\"PlayerName\":\"Arjun Rao\",\"PlayerID\":\"P11\"},{\"PlayerName\":\"Sai Kiran\",\"PlayerID\":\"P13\"}]});");
        assertEquals(Arrays.asList("Arjun Rao", "Sai Kiran"), players(team("T1")));
        Stub.offline();
        assertEquals(t2, players(team("T2")));
    }
}

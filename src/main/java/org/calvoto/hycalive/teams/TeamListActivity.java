/*
 * Builds the team screen in onCreate. The header comes from intent extras. The player list is then
 * either requested from the teams base URL or, with no network, read straight from Realm. Both
 * paths end in getPlayersDB, which binds a PlayerListAdapter to a Realm query on teamId. So
 * teamId, set once in onCreate, ties together the request, the tag on every stored player and the
 * query. The Realm instance opened in onCreate serves every later write and read.
 */
package org.calvoto.hycalive.teams;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.R;
import org.calvoto.hycalive.model.team.Players;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.teams.adapter.PlayerListAdapter;
import org.calvoto.hycalive.util.networkClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a team's details from the extras TeamListAdapter passes and its players. Players fetched
 * from the players feed replace the team's players stored in Realm with the team id, and are always
 * shown from Realm, so a team seen once still shows its last squad offline.
 */
public class TeamListActivity extends AppCompatActivity {
    /**
     * Opened with the default configuration in onCreate. Retrofit on Android delivers callbacks on
     * the main thread, so the response handler writes through this same instance.
     */
    private Realm realm;
    /**
     * Set once from the "teamId" extra. It is the argument of the players request and the value
     * every stored player is tagged with and queried by.
     */
    private String teamId = "";
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        realm = Realm.getDefaultInstance();

        Bundle extras = getIntent().getExtras();
        teamId = extras.getString("teamId", "");
        String teamLogoURL = extras.getString("teamLogoURL", "");
        ImageView img_teamLogo = findViewById(R.id.img_teamLogo);
        // Picasso loads asynchronously, so right after this call the view may still have no
        // drawable. The error drawable only covers a load that fails.
        if (!teamLogoURL.equals("")) {
            Picasso.with(this).load(teamLogoURL).error(R.drawable.ttl_logo).into(img_teamLogo);
        }
        // Covers both an empty URL, where no load starts, and a load not yet finished: the default
        // logo shows until Picasso replaces it.
        if (img_teamLogo.getDrawable() == null) {
            img_teamLogo.setImageResource(R.drawable.ttl_logo);
        }
        ((TextView) findViewById(R.id.txt_teamName)).setText(extras.getString("teamName", ""));
        ((TextView) findViewById(R.id.txt_owner)).setText("Owner : " + extras.getString("ownerName", ""));
        ((TextView) findViewById(R.id.txt_district)).setText("District : " + extras.getString("district", ""));
        ((TextView) findViewById(R.id.txt_coach)).setText("Coach : " + extras.getString("coach", ""));
        ((TextView) findViewById(R.id.txt_captain)).setText("Captain : " + extras.getString("captain", ""));

        mRecyclerView = findViewById(R.id.rv_players);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Offline, no request is tried. The list shows the squad last stored for this team, or
        // stays empty if none was.
        if (networkClass.isNetworkConnected(this)) {
            getPlayersService();
        } else {
            getPlayersDB();
        }
    }

    private void getPlayersService() {
        // The answer is taken as a raw String because the feed comes wrapped and is not plain
        // JSON.
        Call<String> call = new RetrofitService(ConstantsClass.TEAMS).getRetrofitInstance().getPlayers(teamId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String responses = response.body();
                    // Strip the JSONP wrapper, then read the "Players" array
                    if (responses.contains(ConstantsClass.PLAYERString)) {
                        // String.replace removes every occurrence, not just the ends, so the
                        // object inside the wrapper must not itself contain either constant.
                        responses = responses.replace(ConstantsClass.PLAYERString, "").replace(ConstantsClass.BRACKETS, "");
                        List<Players> players = new Gson().fromJson(new JsonParser().parse(responses).getAsJsonObject().get("Players"),
                                new TypeToken<List<Players>>() {}.getType());
                        // The delete and the inserts share one transaction, so a query never sees
                        // the team half replaced.
                        realm.beginTransaction();
                        // The answer is the whole squad: it replaces the team's stored players
                        realm.where(Players.class).equalTo("teamID", teamId).findAll().deleteAllFromRealm();
                        for (Players player : players) {
                            // Each player is tagged with the requested id so the teamID query
                            // finds it. copyToRealmOrUpdate merges on the primary key, so a player
                            // with the same key stored under another team is overwritten and moves
                            // to this one.
                            player.setTeamID(teamId);
                            realm.copyToRealmOrUpdate(player);
                        }
                        realm.commitTransaction();
                    }
                }
                // Runs after every response, including unsuccessful ones and bodies without the
                // wrapper, so the stored squad shows whenever fresh data can't be used.
                getPlayersDB();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request still shows whatever squad is stored.
                getPlayersDB();
            }
        });
    }

    private void getPlayersDB() {
        // The query runs again on each call, so the call after the write binds the refreshed rows.
        mRecyclerView.setAdapter(new PlayerListAdapter(this, realm.where(Players.class).equalTo("teamID", teamId).findAll()));
    }
}

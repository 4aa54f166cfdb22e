/*
 * Shows the live matches of every competition outside division "11" in a pull-to-refresh list,
 * polls for fresh data every ten seconds, and returns to MainActivity once no competition has a
 * live match. A round runs from the competition feed to getComptition, which picks the competition
 * IDs, then sends one schedule request per ID, and each answer rebuilds the whole list from the
 * schedule rows cached in Realm. Offline, the same chain runs from the cached Realm rows instead
 * of the network. refreshFlag gates the timer and the swipe so a new round starts only after the
 * last one showed a list or hit a failure, while pendingSchedules and emptySchedules decide when
 * an empty result closes the screen.
 */
package org.calvoto.hycalive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.calvoto.hycalive.adapter.LiveMatchAdapterLite;
import org.calvoto.hycalive.global.RealmController;
import org.calvoto.hycalive.model.competition.ModelCompetition;
import org.calvoto.hycalive.model.matchschedule.Matchsummary;
import org.calvoto.hycalive.model.matchschedule.ModelMatchschedule;
import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.realmDB.MatchScheduleDB;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.util.networkClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchScheduleActivity extends AppCompatActivity {

    /**
     * Base URL of the competition feed, read from the launching intent and handed back to the main
     * screen on every exit.
     */
    private String mURL = "";
    /**
     * The adapter is given this same list instance, so it is changed in place with clear and
     * addAll and never reassigned; notifyDataSetChanged then redraws it.
     */
    private List<Matchsummary> matchsummariesList = new ArrayList<>();
    private LiveMatchAdapterLite matchAdapter;
    private Realm realm;
    private ModelCompetition modelCompetition;
    /**
     * Association key under which competition and schedule JSON rows are written to and read from
     * Realm; it is also passed to the adapter.
     */
    private String mTitle = "HCA";
    /**
     * Competition IDs picked by getComptition; both the schedule requests and the Realm rebuild
     * walk this list, and its size is the count emptySchedules must reach before the screen
     * closes.
     */
    private List<String> mCompIDList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * False while a competition fetch is running, and set true once a non-empty live list is shown
     * or a request fails. The swipe handler and the timer both check it, so a new fetch waits for
     * the previous one to produce a list or fail.
     */
    private boolean refreshFlag;
    /**
     * Read from the intent extra, 0 when absent, and passed unchanged to MainActivity on each
     * exit.
     */
    private int redirectFlag = 0;
    // Schedule answers still awaited in this round, and competitions found without a live match.
    private int pendingSchedules = 0;
    private int emptySchedules = 0;
    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_schedule);

        // Resets four integer keys of the "matchscdata" preferences to 0 on each launch; commit
        // writes them synchronously before any loading starts.
        SharedPreferences mSharedPreferencesReload = this.getSharedPreferences("matchscdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferencesReload.edit();
        mEditor.putInt("data", 0);
        mEditor.putInt("season", 0);
        mEditor.putInt("association", 0);
        mEditor.putInt("compt", 0);
        mEditor.commit();

        realm = Realm.getDefaultInstance();

        Intent intent = getIntent();
        if (intent == null) {
            mURL = "";
        } else {
            mURL = intent.getExtras().getString("URL");
            redirectFlag = intent.getExtras().getInt("redirectFlag",0);
        }

        RecyclerView mRecyclerView = findViewById(R.id.rv_livematch);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        matchAdapter = new LiveMatchAdapterLite(this, matchsummariesList, true, mURL,mTitle);
        mRecyclerView.setAdapter(matchAdapter);

        TextView button = findViewById(R.id.btn_intentMCenter);
        button.setOnClickListener(mOnClickListener);
        if (redirectFlag == 0) {
            button.setText("BACK TO MATCH CENTRE");
        }
        else {
            button.setText("BACK TO MATCH CENTRE");
        }

        mRefreshLayout = findViewById(R.id.swipeContainer);
        mRefreshLayout.setOnRefreshListener(mListenerRefresh);
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // refreshFlag starts false, so the timer and swipe do nothing until the first list
        // appears or a request fails.
        if (networkClass.isNetworkConnected(LiveMatchScheduleActivity.this)) {
            refreshFlag = false;
            getCompetitionsService();
        } else {
            getCompetitionsData();
        }

        // The timer is only built here; onResume posts it and onPause removes it, so it ticks only
        // while the screen is in the foreground.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (refreshFlag && networkClass.isNetworkConnected(getApplicationContext())) {
                    refreshFlag = false;
                    getCompetitionsService();
                }

                // Reposts even when the check fails, which keeps a steady 10-second poll until
                // onPause removes it.
                mHandler.postDelayed(mRunnable, 10000);
            }
        };
    }

    private SwipeRefreshLayout.OnRefreshListener mListenerRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe made while a round is running (refreshFlag false) is ignored, and the
            // spinner that SwipeRefreshLayout shows on the swipe is left for that round to stop.
            if (refreshFlag) {
                if (networkClass.isNetworkConnected(getApplicationContext())) {
                    refreshFlag = false;
                    mRefreshLayout.setRefreshing(true);
                    getCompetitionsService();
                } else {
                    Toast.makeText(LiveMatchScheduleActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    /**
     * Fetches the competition feed from mURL. A wrapped body is cached in Realm, parsed into
     * modelCompetition and passed to getComptition. An HTTP error or network failure re-arms
     * refreshFlag and stops the spinner, while a successful body without the "oncomptetion("
     * wrapper does neither, so refreshFlag stays false.
     */
    private void getCompetitionsService() {

        RetrofitService retrofitService = new RetrofitService(mURL);
        Call<String> competitionCall = retrofitService.getRetrofitInstance().getCompetition();

        competitionCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String jsonString = response.body();

                    if (jsonString.contains("oncomptetion(")) {
                        // Strip the JSONP callback wrapper
                        jsonString = jsonString.replace("oncomptetion(", "");
                        // Only the closing ");" at the end of the body is removed.
                        jsonString = jsonString.replaceAll("\\);\\s*$", "");

                        CompetitionDB competitionDB = new CompetitionDB();
                        competitionDB.setAssociationName(mTitle);
                        competitionDB.setComptJsonString(jsonString);
                        realm.beginTransaction();
                        // copyToRealmOrUpdate replaces the stored row with the same primary key
                        // instead of adding another, so the cache keeps only the latest feed.
                        realm.copyToRealmOrUpdate(competitionDB);
                        realm.commitTransaction();

                        Gson gson = new Gson();
                        modelCompetition = gson.fromJson(jsonString, ModelCompetition.class);

                        getComptition();
                    }
                } else {
                    refreshFlag = true;
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshFlag = true;
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Offline start that parses the competition JSON cached under mTitle and continues with
     * getComptition; with nothing cached it tries the network fetch instead.
     */
    private void getCompetitionsData() {

        CompetitionDB competitionDB = RealmController.with(this).getCompetitionFromDB(mTitle);

        if (competitionDB != null) {
            String jsonString = competitionDB.getComptJsonString();

            Gson gson = new Gson();
            modelCompetition = gson.fromJson(jsonString, ModelCompetition.class);

            getComptition();

        } else {
            getCompetitionsService();
        }

    }

    /**
     * Rebuilds mCompIDList from the live competitions, skipping entries with a null division and
     * those whose trimmed division is "11", then loads schedules from the network or, offline,
     * from Realm. Example: divisions " 11", "3" and null keep only the "3" competition, since trim
     * turns " 11" into "11".
     */
    private void getComptition() {

        mCompIDList.clear();
        for (int i = 0; i < modelCompetition.getLivecompetition().size(); i++) {

            if (modelCompetition.getLivecompetition().get(i).getDivisionID() != null) {
                String divID = modelCompetition.getLivecompetition().get(i).getDivisionID().trim();

                if(!divID.equals("11")) { //Domestic division ID
                    mCompIDList.add(modelCompetition.getLivecompetition().get(i).getCompetitionID());
                }
            }

        }


        if (networkClass.isNetworkConnected(LiveMatchScheduleActivity.this)) {
            getMatchScheduleServiceCall(mCompIDList);
        } else {
            getLiveMatchScheduleDB();
        }

    }

    /**
     * Sends one schedule request per competition ID to the fixed feed URL, with pendingSchedules
     * set to the number of requests so getMatchDetails can tell when all have answered. With an
     * empty ID list no request is sent and the round ends with nothing more happening.
     */
    private void getMatchScheduleServiceCall(List<String> compIdList) {

        listMatchSummary.clear();
        pendingSchedules = compIdList.size();
        for (String compID : compIdList) {

            RetrofitService retrofitService = new RetrofitService("http://www.livescores.example/feeds/");
            Call<String> scheduleCall = retrofitService.getRetrofitInstance().getMatchscheduleKSCA(compID);

            scheduleCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Decremented before any check, so an unsuccessful or unwrapped answer still
                    // counts as answered.
                    pendingSchedules--;
                    if (response.isSuccessful()) {
                        String jsonString = response.body();

                        if (jsonString.contains("MatchSchedule(")) {
                            // Strip the JSONP callback wrapper
                            jsonString = jsonString.replace("MatchSchedule(", "");
                            // Removes only the trailing ");" and any whitespace after it.
                            jsonString = jsonString.replaceAll("\\);\\s*$", "");

                            MatchScheduleDB matchScheduleDB = new MatchScheduleDB();
                            matchScheduleDB.setAssociationName(mTitle);
                            matchScheduleDB.setCompetitionID(compID);
                            matchScheduleDB.setMatchScheduleDBJSONString(jsonString);
                            realm.beginTransaction();
                            // One row per association and competition, replaced on each successful
                            // answer.
                            realm.copyToRealmOrUpdate(matchScheduleDB);
                            realm.commitTransaction();

                            Gson gson = new Gson();
                            ModelMatchschedule modelMatchschedule = gson.fromJson(jsonString, ModelMatchschedule.class);

                            // Each answer rebuilds the whole list from Realm, so competitions that
                            // have not yet answered in this round show the rows cached earlier.
                            getLiveMatchScheduleDB();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    pendingSchedules--;
                    // A single failed schedule request re-arms refreshFlag even while other
                    // requests are still pending.
                    refreshFlag = true;
                    mRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Rebuilds the live list from the schedule rows cached for each ID in mCompIDList, resetting
     * both lists and emptySchedules first so every pass starts from zero. An ID with no cached row
     * is skipped, never reaches getMatchDetails, and so never adds to emptySchedules.
     */
    private void getLiveMatchScheduleDB() {

        if (mCompIDList != null) {

            matchsummariesList.clear();
            listMatchSummary.clear();
            emptySchedules = 0;
            for (int i = 0; i < mCompIDList.size(); i++) {

                MatchScheduleDB matchScheduleDB = RealmController.with(this).getMatchScheduleFromDB(mTitle, mCompIDList.get(i));
                if (matchScheduleDB != null) {
                    String matchschduleStringDB = matchScheduleDB.getMatchScheduleDBJSONString();
                    Gson gson = new Gson();
                    ModelMatchschedule modelMatchschedule = gson.fromJson(matchschduleStringDB, ModelMatchschedule.class);

                    getMatchDetails(modelMatchschedule);
                }
            }
        }
    }

    /**
     * Running collection of live matches across all competitions in one pass; getMatchDetails
     * appends to it and copies it whole into the shown list.
     */
    private List<Matchsummary> listMatchSummary = new ArrayList<>();

    /**
     * Appends the schedule's matches whose status is exactly "Live" (case-sensitive) to
     * listMatchSummary, then copies the running total into the adapter's list. Because the total
     * carries over, once one competition in a pass has a live match, every later call takes the
     * shown branch. Example: with 3 IDs, all cached, none live and no request pending,
     * emptySchedules goes 1, 2, 3, equals the size 3, and the screen returns; if one ID had no
     * cached row it would stop at 2 and the screen would stay.
     */
    private void getMatchDetails(ModelMatchschedule matchschedule) {

        for (Matchsummary matchsummary : matchschedule.getMatchsummary()) {
            if (matchsummary.getMatchStatus().equals("Live")) {
                listMatchSummary.add(matchsummary);
            }
        }

        matchsummariesList.clear();
        matchsummariesList.addAll(listMatchSummary);

        if (matchsummariesList.size() > 0) {
            matchAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            // Re-arms the timer and the swipe now that a list is on screen.
            refreshFlag = true;
        } else if (++emptySchedules == mCompIDList.size() && pendingSchedules == 0) {
            // Once every competition has answered and none has a live match, the screen hands
            // back to MainActivity.
            returnToMainScreen();
        }
    }

    /**
     * Opens MainActivity with the same URL and redirectFlag, then finishes this screen so it is
     * not left behind it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LiveMatchScheduleActivity.this, MainActivity.class);
            intent.putExtra("URL", mURL);
            intent.putExtra("redirectFlag", redirectFlag);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Same hand-off as the button, shared by onBackPressed and the all-empty case in
     * getMatchDetails.
     */
    private void returnToMainScreen() {
        Intent intent = new Intent(LiveMatchScheduleActivity.this, MainActivity.class);
        intent.putExtra("URL", mURL);
        intent.putExtra("redirectFlag", redirectFlag);
        startActivity(intent);
        finish();
    }

    /**
     * Back is routed through returnToMainScreen, so leaving opens MainActivity rather than taking
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        returnToMainScreen();
    }

    @Override
    protected void onResume() {
        System.gc();
        super.onResume();
        // Starts the poll 10 seconds after each resume; onPause removes it, so each pause and
        // resume pair keeps a single chain queued.
        mHandler.postDelayed(mRunnable, 10000);
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}

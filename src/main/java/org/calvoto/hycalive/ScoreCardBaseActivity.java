/*
 * Loads one match's scorecard and wires its taps to the video player and the head-to-head screen.
 * onCreate saves the match extras to the "inngdata" prefs and sets up the four innings buttons and
 * both lists. It then gets the summary from the network and caches it in Realm, or reads that
 * cache when offline. setSummary fills the team scores, shows a button for each innings played and
 * asks getScoringService for the current innings. That response refills battingCard, bowlingCard
 * and overHistory in place and sets selectedInnings, and playVideos and headToHead read those
 * lists, so they only have data once a scoring response has arrived.
 */
package org.calvoto.hycalive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.calvoto.hycalive.adapter.VideoBattingCardAdapterLive;
import org.calvoto.hycalive.adapter.VideoBowlingCardAdapterLive;
import org.calvoto.hycalive.model.scorecard.BattingCard;
import org.calvoto.hycalive.model.scorecard.BowlingCard;
import org.calvoto.hycalive.model.scorecard.Innings;
import org.calvoto.hycalive.model.scorecard.MatchSummary;
import org.calvoto.hycalive.model.scorecard.ModelMatchSummary;
import org.calvoto.hycalive.model.scorecard.OverHistory;
import org.calvoto.hycalive.realmDB.ScoreCardMatchSummaryAss;
import org.calvoto.hycalive.service.RetrofitService;
import org.calvoto.hycalive.util.networkClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scorecard of one match, opened from a match row with the extras FLAG, URL, comments, MATCHID and
 * TITLE. It shows the match summary (cached in Realm, so it also shows offline) and, for the chosen
 * innings, the batting and bowling cards. A tapped batsman or bowler plays his balls that have a
 * video; a long-pressed one opens his head-to-head rows.
 */
public class ScoreCardBaseActivity extends AppCompatActivity {

    /**
     * Parallel by index with INNINGS: innings n (1 to 4) uses button n-1 and key n-1.
     */
    private static final int[] INNINGS_BUTTONS = {R.id.btn_sc_inn1, R.id.btn_sc_inn2, R.id.btn_sc_inn3, R.id.btn_sc_inn4};
    /**
     * Each key is sent with the scoring request and also read back as the member of the response
     * object that holds that innings.
     */
    private static final String[] INNINGS = {ConstantsClass.INNINGS1, ConstantsClass.INNINGS2, ConstantsClass.INNINGS3, ConstantsClass.INNINGS4};

    /**
     * mURL is the base URL of every request; matchID also keys the Realm summary cache.
     */
    private String mURL, matchID, mTitle;
    private Realm realm;
    /**
     * Set only by setSummary; fall and battingTeam read it.
     */
    private MatchSummary matchSummary;
    /**
     * 0 until the first scoring response arrives; after that, the innings (1 to 4) whose cards are
     * shown.
     */
    private int selectedInnings;
    /**
     * These three lists go to both adapters and to the video player, and they are only cleared and
     * refilled, never reassigned, so the adapters keep showing the current innings.
     */
    private List<BattingCard> battingCard = new ArrayList<>();
    private List<BowlingCard> bowlingCard = new ArrayList<>();
    private List<OverHistory> overHistory = new ArrayList<>();
    private VideoBattingCardAdapterLive battingAdapter;
    private VideoBowlingCardAdapterLive bowlingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);

        Intent intent = getIntent();
        mURL = intent.getStringExtra(ConstantsClass.URLTEXT);
        matchID = intent.getStringExtra(ConstantsClass.MATCHID);
        mTitle = intent.getStringExtra(ConstantsClass.TITLE);
        // Read with the literal key "comments", the same key it is saved under below.
        String comments = intent.getStringExtra("comments");

        // VideoPlayerActivityLive reads the match from these prefs, FLAG with getBoolean.
        SharedPreferences.Editor editor = getSharedPreferences("inngdata", MODE_PRIVATE).edit();
        editor.putString(ConstantsClass.URLTEXT, mURL);
        editor.putString(ConstantsClass.MATCHID, matchID);
        editor.putString(ConstantsClass.TITLE, mTitle);
        editor.putBoolean(ConstantsClass.LIVEFLAG, intent.getBooleanExtra(ConstantsClass.LIVEFLAG, false));
        editor.putString("comments", comments);
        // commit writes synchronously, so the prefs are stored before any tap can open the player.
        editor.commit();

        // Opened once for the activity. On Android, Retrofit delivers enqueue callbacks on the
        // main thread, the same thread that opened this instance, which Realm requires.
        realm = Realm.getDefaultInstance();
        ((TextView) findViewById(R.id.tv_sc_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_sc_comments)).setText(comments);

        // Button i loads innings i+1. The final copy is needed because an anonymous listener can
        // capture only final locals, and i changes on each pass.
        for (int i = 0; i < INNINGS_BUTTONS.length; i++) {
            final int innings = i + 1;
            findViewById(INNINGS_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getScoringService(innings);
                }
            });
        }

        // Each adapter receives all three shared lists, so notifyDataSetChanged after a refill is
        // enough to redraw them.
        battingAdapter = new VideoBattingCardAdapterLive(this, battingCard, overHistory, bowlingCard, "");
        bowlingAdapter = new VideoBowlingCardAdapterLive(this, bowlingCard, overHistory, battingCard, "");
        ListView lvBatting = findViewById(R.id.lv_sc_batting);
        ListView lvBowling = findViewById(R.id.lv_sc_bowling);
        lvBatting.setAdapter(battingAdapter);
        lvBowling.setAdapter(bowlingAdapter);
        lvBatting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 plays the balls this batsman faced as striker; the bowling list uses type
                // 1 for the balls the bowler delivered (see isPlayerVideo).
                playVideos(battingCard.get(position).getPlayerID(), battingCard.get(position).getPlayerName(), 0);
            }
        });
        lvBowling.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playVideos(bowlingCard.get(position).getPlayerID(), bowlingCard.get(position).getPlayerName(), 1);
            }
        });
        lvBatting.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the ordinary click and its video
                // playback do not also fire.
                headToHead(battingCard.get(position).getPlayerID(), battingCard.get(position).getPlayerName(), 0);
                return true;
            }
        });
        lvBowling.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                headToHead(bowlingCard.get(position).getPlayerID(), bowlingCard.get(position).getPlayerName(), 1);
                return true;
            }
        });

        // Online, the summary is fetched fresh and cached. Offline, the last cached summary for
        // this match is shown, and if none is cached no scores or cards load.
        if (networkClass.isNetworkConnected(this)) {
            getMatchSummaryService();
        } else {
            // findFirst gives null when this match was never cached.
            ScoreCardMatchSummaryAss summaryDB = realm.where(ScoreCardMatchSummaryAss.class).equalTo("matchId", matchID).findFirst();
            if (summaryDB != null) {
                setSummary(summaryDB.getMatchSummaryString());
            }
        }
    }

    private void getMatchSummaryService() {
        // A new Retrofit client is built for every request from the base URL in the intent.
        Call<String> call = new RetrofitService(mURL).getRetrofitInstance().getMatchSummary(matchID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String jsonString = response.body();
                // Only a successful body that contains the ONSCORINGMATCHSUMMARY marker is used.
                // Anything else, including a failed call, leaves the screen and the cache as they
                // were.
                if (response.isSuccessful() && jsonString != null && jsonString.contains(ConstantsClass.ONSCORINGMATCHSUMMARY)) {
                    // Strips the marker and every BRACKETS occurrence so the rest parses as the
                    // summary JSON.
                    jsonString = jsonString.replace(ConstantsClass.ONSCORINGMATCHSUMMARY, "").replace(ConstantsClass.BRACKETS, "");

                    ScoreCardMatchSummaryAss summaryDB = new ScoreCardMatchSummaryAss();
                    summaryDB.setAssName(mTitle);
                    summaryDB.setMatchId(matchID);
                    summaryDB.setMatchSummaryString(jsonString);
                    realm.beginTransaction();
                    // copyToRealmOrUpdate overwrites the stored object with the same primary key,
                    // so refetching a match replaces its cached string instead of adding another.
                    realm.copyToRealmOrUpdate(summaryDB);
                    realm.commitTransaction();

                    // The cache is written before display, so a later offline open shows this same
                    // string.
                    setSummary(jsonString);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    // Shows both teams with their innings scores, one button per innings played, and loads the
    // current innings.
    private void setSummary(String jsonString) {
        // Uses only the first entry of the summary list, so the list must hold at least one.
        matchSummary = new Gson().fromJson(jsonString, ModelMatchSummary.class).getMatchSummary().get(0);
        // The current innings arrives as text; it is trimmed and must parse as an int, or parseInt
        // throws.
        int currentInnings = Integer.parseInt(matchSummary.getCurrentInnings().trim());

        // Index 0 collects the innings of the team that batted first and index 1 those of the
        // other team, joined with " & ".
        String[] scores = {"", ""};
        // Stops at 4 even if currentInnings is larger. Example: with currentInnings 3 and the
        // first team opening both pairs, innings 1 and 3 give scores[0] = "150 / 10 Ov 42.3 & 210
        // / 6 Ov 55", and innings 2 gives scores[1] = "180 / 10 Ov 50".
        for (int i = 1; i <= currentInnings && i <= INNINGS.length; i++) {
            String[] fall = fall(i);
            int team = battingTeam(i);
            scores[team] += (scores[team].equals("") ? "" : " & ") + fall[0] + " / " + fall[1] + " Ov " + fall[2];
            // Only the buttons of innings already reached are shown here; later ones keep the
            // visibility the layout gives them.
            findViewById(INNINGS_BUTTONS[i - 1]).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_sc_team1)).setText(("" + matchSummary.getFirstBattingTeam()).toUpperCase());
        ((TextView) findViewById(R.id.tv_sc_team2)).setText(("" + matchSummary.getSecondBattingTeam()).toUpperCase());
        ((TextView) findViewById(R.id.tv_sc_score1)).setText(scores[0]);
        ((TextView) findViewById(R.id.tv_sc_score2)).setText(scores[1]);

        // With currentInnings 0 nothing loads; otherwise the latest innings, at most the fourth,
        // is loaded.
        if (currentInnings > 0) {
            getScoringService(Math.min(currentInnings, INNINGS.length));
        }
    }

    // Score, wickets and overs of innings 1 to 4.
    private String[] fall(int innings) {
        MatchSummary s = matchSummary;
        // Any innings other than 1 to 3, including 0, gets the fourth innings' values.
        switch (innings) {
            case 1:
                return new String[]{s.get1FallScore(), s.get1FallWickets(), s.get1FallOvers()};
            case 2:
                return new String[]{s.get2FallScore(), s.get2FallWickets(), s.get2FallOvers()};
            case 3:
                return new String[]{s.get3FallScore(), s.get3FallWickets(), s.get3FallOvers()};
            default:
                return new String[]{s.get4FallScore(), s.get4FallWickets(), s.get4FallOvers()};
        }
    }

    // 0 for the team that batted first, 1 for the other. The third innings belongs to the first
    // team when it also opened the second pair of innings, and the fourth to the other team.
    private int battingTeam(int innings) {
        // Innings 1 maps to 0 and innings 2 to 1 without looking at the IDs.
        if (innings <= 2) {
            return innings - 1;
        }
        // Example: the first batting team's ID is "7". If the second pair's first batting ID is
        // also "7", innings 3 gives 0 and innings 4 gives 1; otherwise they give 1 and 0. The "" +
        // turns a null ID into "null" before comparing.
        int third = ("" + matchSummary.getFirstBattingTeamID()).equals(matchSummary.getSecondInningsFirstBattingID()) ? 0 : 1;
        return innings == 3 ? third : 1 - third;
    }

    private void getScoringService(final int innings) {
        // innings must be 1 to 4; it picks the key sent as the innings to fetch.
        Call<String> call = new RetrofitService(mURL).getRetrofitInstance().getScoring(matchID, INNINGS[innings - 1]);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String jsonString = response.body();
                // Same filter as the summary, but with the ONSCORING marker; unmatched or failed
                // responses leave the cards unchanged.
                if (response.isSuccessful() && jsonString != null && jsonString.contains(ConstantsClass.ONSCORING)) {
                    jsonString = jsonString.replace(ConstantsClass.ONSCORING, "").replace(ConstantsClass.BRACKETS, "");
                    Gson gson = new Gson();
                    // The body is read as an object, and only the member named after this innings
                    // is mapped to Innings. If that member is missing, get returns null, Gson
                    // gives a null Innings and all three lists stay empty after the clears below.
                    Innings data = gson.fromJson(gson.fromJson(jsonString, JsonObject.class).get(INNINGS[innings - 1]), Innings.class);

                    // Set in the same callback as the refill, so fall(selectedInnings) in
                    // playVideos matches the balls shown.
                    selectedInnings = innings;
                    // Cleared in place rather than replaced, because the adapters hold these very
                    // list objects.
                    battingCard.clear();
                    bowlingCard.clear();
                    overHistory.clear();
                    if (data != null && data.getBattingCard() != null) battingCard.addAll(data.getBattingCard());
                    if (data != null && data.getBowlingCard() != null) bowlingCard.addAll(data.getBowlingCard());
                    if (data != null && data.getOverHistory() != null) overHistory.addAll(data.getOverHistory());
                    battingAdapter.notifyDataSetChanged();
                    bowlingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    // A ball that has a video file (not blank, not "0") and that the player faced (type 0, as
    // VideoPlayListBatting "BATTOTALRUNS" keeps it) or bowled (type 1).
    private boolean isPlayerVideo(OverHistory ball, String playerID, int type) {
        String id = type == 0 ? ball.getStrikerID() : ball.getBowlerID();
        return playerID.equals(id) && ball.getVideoFile() != null
                && !ball.getVideoFile().trim().equals("") && !ball.getVideoFile().trim().equals("0");
    }

    private void playVideos(String playerID, String playerName, int type) {
        // Rows follow overHistory order, so the clips play in that order.
        ArrayList<HashMap<String, String>> playList = new ArrayList<>();
        for (int i = 0; i < overHistory.size(); i++) {
            if (isPlayerVideo(overHistory.get(i), playerID, type)) {
                // Each row is built from the ball at index i of the shared list.
                playList.add(VideoPlayerActivityLive.playListRow(overHistory, i));
            }
        }
        // A player with no video balls in this innings gets no response to the tap.
        if (playList.size() == 0) {
            return;
        }

        // Reaching here means overHistory had a matching ball, which only a scoring response
        // supplies, so selectedInnings is already 1 to 4.
        String[] fall = fall(selectedInnings);
        SharedPreferences.Editor scoreEditor = getSharedPreferences("InningsScore", MODE_PRIVATE).edit();
        scoreEditor.putString("score", fall[0]);
        scoreEditor.putString("wickets", fall[1]);
        // The batting team of the selected innings, chosen by the same rule as the summary scores.
        scoreEditor.putString("teamName", battingTeam(selectedInnings) == 0 ? matchSummary.getFirstBattingTeam() : matchSummary.getSecondBattingTeam());
        scoreEditor.putString("innings", "" + selectedInnings);
        scoreEditor.commit();
        // The first clip's file goes under URLTEXTV in the same prefs that onCreate filled with
        // the match.
        getSharedPreferences("inngdata", MODE_PRIVATE).edit()
                .putString(ConstantsClass.URLTEXTV, playList.get(0).get(ConstantsClass.PLAYLISTVIDEOFILE)).commit();

        VideoPlayerActivityLive.start(this, playList, playerName, false, battingCard, overHistory, bowlingCard, type, playerID);
    }

    /**
     * Trims and parses; null or non-numeric text counts as 0. For example, " 4 " gives 4 and ""
     * gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // One row per opponent (the bowlers a batsman faced, id 0, or the batsmen a bowler bowled to,
    // id 1) over the innings' balls that are not extras. A run out is not the bowler's wicket.
    private void headToHead(String playerID, String playerName, int id) {
        // Insertion order keeps opponents in the order of their first ball. Each array holds runs,
        // balls, fours, sixes and wickets, in the same order as keys below.
        LinkedHashMap<String, int[]> totals = new LinkedHashMap<>();
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        for (OverHistory ball : overHistory) {
            // Skips balls where the player is not in the given role, and also extras, so extras
            // add neither runs nor a ball.
            if (!playerID.equals(id == 0 ? ball.getStrikerID() : ball.getBowlerID()) || VideoPlayerActivityLive.isTrue(ball.getIsExtra())) {
                continue;
            }
            // A batsman's opponent is the bowler; a bowler's opponent is the striker.
            String opponent = id == 0 ? ball.getBowlerID() : ball.getStrikerID();
            if (!totals.containsKey(opponent)) {
                totals.put(opponent, new int[5]);
                // Bowler names come from the bowling card, batsman names from the first ball met
                // for that opponent.
                names.put(opponent, id == 0 ? bowlerName(opponent) : ball.getBatsManName());
            }
            int[] t = totals.get(opponent);
            // Example: three balls against one bowler with runs "4", "0" and "1", the first marked
            // as a four, give Runs 5, Balls 3, Fours 1, Sixes 0 and Wickets 0.
            t[0] += toInt(ball.getBallRuns());
            t[1]++;
            t[2] += VideoPlayerActivityLive.isTrue(ball.getIsFour()) ? 1 : 0;
            t[3] += VideoPlayerActivityLive.isTrue(ball.getIsSix()) ? 1 : 0;
            // The wicket type is compared trimmed and case-insensitively, so " run out " is also
            // excluded; the "" + keeps a null type from throwing.
            t[4] += VideoPlayerActivityLive.isTrue(ball.getIsWicket()) && !("" + ball.getWicketType()).trim().equalsIgnoreCase("RUN OUT") ? 1 : 0;
        }

        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        String[] keys = {"Runs", "Balls", "Fours", "Sixes", "Wickets"};
        for (String opponent : totals.keySet()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("Name", names.get(opponent));
            for (int k = 0; k < keys.length; k++) {
                row.put(keys[k], "" + totals.get(opponent)[k]);
            }
            rows.add(row);
        }

        Bundle bundle = new Bundle();
        // ArrayList, HashMap and String are all Serializable, so the rows can travel in the
        // Bundle.
        bundle.putSerializable("ARRAYLIST", rows);
        Intent intent = new Intent(this, HeadToHeadActivity.class);
        intent.putExtra("BUNDLE", bundle);
        // The same 0 or 1 role goes along, and the player is sent under the batsmanID and
        // batsmanName keys even when he is the bowler.
        intent.putExtra("id", id);
        intent.putExtra("batsmanID", playerID);
        intent.putExtra("batsmanName", playerName);
        startActivity(intent);
    }

    /**
     * Searches the current bowling card in order; an ID that is not found is returned unchanged
     * and shown as the name.
     */
    private String bowlerName(String bowlerID) {
        for (BowlingCard bowler : bowlingCard) {
            if (bowler.getPlayerID().equals(bowlerID)) {
                return bowler.getPlayerName();
            }
        }
        return bowlerID;
    }
}

/*
 * Holds the live state of one match from the match summary feed. It covers the current innings,
 * both batting teams, a score, wickets and overs block for each numbered slot from 1 to 4, and the
 * current striker, non-striker and bowler figures. Every value, flags included, is a string as
 * sent. Gson fills the fields, and nothing here converts or checks them.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class MatchSummary {

    /**
     * Kept as text; nothing here ties it to one of the numbered Fall blocks below.
     */
    @SerializedName("CurrentInnings")
    private String currentInnings;
    /**
     * The flag is held as a string, so any test on it compares text rather than a boolean.
     */
    @SerializedName("IsSuperOver")
    private String isSuperOver;
    @SerializedName("FirstBattingTeam")
    private String firstBattingTeam;
    /**
     * The first batting team carries an ID, a name and a logo; the second carries only a name and
     * a logo.
     */
    @SerializedName("FirstBattingTeamID")
    private String firstBattingTeamID;
    @SerializedName("FirstBattingTeamLogo")
    private String firstBattingTeamLogo;
    @SerializedName("SecondBattingTeam")
    private String secondBattingTeam;
    @SerializedName("SecondBattingTeamLogo")
    private String secondBattingTeamLogo;
    @SerializedName("SecondInningsFirstBattingID")
    private String secondInningsFirstBattingID;
    /**
     * JSON keys may start with a digit but Java names cannot, so these fields take a leading
     * underscore while the annotation keeps the feed's key. For example, "1FallScore" maps to
     * _1FallScore.
     */
    @SerializedName("1FallScore")
    private String _1FallScore;
    @SerializedName("1FallWickets")
    private String _1FallWickets;
    @SerializedName("1FallOvers")
    private String _1FallOvers;
    /**
     * Each numbered slot repeats the same score, wickets and overs triple. Slot 2 uses the 2Fall
     * keys, and slots 3 and 4 follow the same pattern.
     */
    @SerializedName("2FallScore")
    private String _2FallScore;
    @SerializedName("2FallWickets")
    private String _2FallWickets;
    @SerializedName("2FallOvers")
    private String _2FallOvers;
    @SerializedName("3FallScore")
    private String _3FallScore;
    @SerializedName("3FallWickets")
    private String _3FallWickets;
    @SerializedName("3FallOvers")
    private String _3FallOvers;
    @SerializedName("4FallScore")
    private String _4FallScore;
    @SerializedName("4FallWickets")
    private String _4FallWickets;
    @SerializedName("4FallOvers")
    private String _4FallOvers;
    /**
     * The striker block has six strings: name, runs, balls, fours, sixes and strike rate. The
     * strike rate is taken as sent and is not derived from runs and balls.
     */
    @SerializedName("CurrentStrikerName")
    private String currentStrikerName;
    @SerializedName("StrikerRuns")
    private String strikerRuns;
    @SerializedName("StrikerBalls")
    private String strikerBalls;
    @SerializedName("StrikerFours")
    private String strikerFours;
    @SerializedName("StrikerSixes")
    private String strikerSixes;
    @SerializedName("StrikerSR")
    private String strikerSR;
    /**
     * The non-striker block mirrors the striker block field for field.
     */
    @SerializedName("CurrentNonStrikerName")
    private String currentNonStrikerName;
    @SerializedName("NonStrikerRuns")
    private String nonStrikerRuns;
    @SerializedName("NonStrikerBalls")
    private String nonStrikerBalls;
    @SerializedName("NonStrikerFours")
    private String nonStrikerFours;
    @SerializedName("NonStrikerSixes")
    private String nonStrikerSixes;
    @SerializedName("NonStrikerSR")
    private String nonStrikerSR;
    /**
     * The bowler block gives name, overs, runs, wickets and economy. Economy is taken as sent and
     * is not computed from runs and overs.
     */
    @SerializedName("CurrentBowlerName")
    private String currentBowlerName;
    @SerializedName("BowlerOvers")
    private String bowlerOvers;
    @SerializedName("BowlerRuns")
    private String bowlerRuns;
    @SerializedName("BowlerWickets")
    private String bowlerWickets;
    @SerializedName("BowlerEconomy")
    private String bowlerEconomy;

    /**
     * Each getter returns the stored string or null with no default, so callers must handle null
     * for any key the feed omitted.
     */
    public String getCurrentInnings() {
        return currentInnings;
    }

    public String getIsSuperOver() {
        return isSuperOver;
    }

    public String getFirstBattingTeam() {
        return firstBattingTeam;
    }

    public String getFirstBattingTeamID() {
        return firstBattingTeamID;
    }

    public String getFirstBattingTeamLogo() {
        return firstBattingTeamLogo;
    }

    public String getSecondBattingTeam() {
        return secondBattingTeam;
    }

    public String getSecondBattingTeamLogo() {
        return secondBattingTeamLogo;
    }

    public String getSecondInningsFirstBattingID() {
        return secondInningsFirstBattingID;
    }

    /**
     * Getters for numbered fields drop the underscore, so get1FallScore returns _1FallScore.
     */
    public String get1FallScore() {
        return _1FallScore;
    }

    public String get1FallWickets() {
        return _1FallWickets;
    }

    public String get1FallOvers() {
        return _1FallOvers;
    }

    public String get2FallScore() {
        return _2FallScore;
    }

    public String get2FallWickets() {
        return _2FallWickets;
    }

    public String get2FallOvers() {
        return _2FallOvers;
    }

    public String get3FallScore() {
        return _3FallScore;
    }

    public String get3FallWickets() {
        return _3FallWickets;
    }

    public String get3FallOvers() {
        return _3FallOvers;
    }

    public String get4FallScore() {
        return _4FallScore;
    }

    public String get4FallWickets() {
        return _4FallWickets;
    }

    public String get4FallOvers() {
        return _4FallOvers;
    }

    public String getCurrentStrikerName() {
        return currentStrikerName;
    }

    public String getStrikerRuns() {
        return strikerRuns;
    }

    public String getStrikerBalls() {
        return strikerBalls;
    }

    public String getStrikerFours() {
        return strikerFours;
    }

    public String getStrikerSixes() {
        return strikerSixes;
    }

    public String getStrikerSR() {
        return strikerSR;
    }

    public String getCurrentNonStrikerName() {
        return currentNonStrikerName;
    }

    public String getNonStrikerRuns() {
        return nonStrikerRuns;
    }

    public String getNonStrikerBalls() {
        return nonStrikerBalls;
    }

    public String getNonStrikerFours() {
        return nonStrikerFours;
    }

    public String getNonStrikerSixes() {
        return nonStrikerSixes;
    }

    public String getNonStrikerSR() {
        return nonStrikerSR;
    }

    public String getCurrentBowlerName() {
        return currentBowlerName;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    public String getBowlerRuns() {
        return bowlerRuns;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    public String getBowlerEconomy() {
        return bowlerEconomy;
    }
}

/*
 * Holds one match of a match schedule feed, as listed under the Matchsummary key of
 * ModelMatchschedule. Every value, including date, time and status, stays the string the feed
 * sent, so any parsing or comparison is up to the caller. Only Gson fills the fields; there are no
 * setters.
 */
package org.calvoto.hycalive.model.matchschedule;

import com.google.gson.annotations.SerializedName;

public class Matchsummary {

    @SerializedName("MatchID")
    private String matchID;
    @SerializedName("MatchStatus")
    private String matchStatus;
    /**
     * Date and time arrive as separate strings, and no format is enforced on either.
     */
    @SerializedName("MatchDate")
    private String matchDate;
    @SerializedName("MatchTime")
    private String matchTime;
    @SerializedName("GroundName")
    private String groundName;
    @SerializedName("FirstBattingTeamName")
    private String firstBattingTeamName;
    @SerializedName("SecondBattingTeamName")
    private String secondBattingTeamName;
    /**
     * Each innings summary stays a single string; no runs or wickets are split out of it here.
     */
    @SerializedName("FirstBattingSummary")
    private String firstBattingSummary;
    @SerializedName("SecondBattingSummary")
    private String secondBattingSummary;
    /**
     * Logo values are passed on exactly as the feed gives them, null or blank included.
     */
    @SerializedName("HomeTeamLogo")
    private String homeTeamLogo;
    @SerializedName("AwayTeamLogo")
    private String awayTeamLogo;
    @SerializedName("TossDetails")
    private String tossDetails;
    @SerializedName("Comments")
    private String comments;

    public String getMatchID() {
        return matchID;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getGroundName() {
        return groundName;
    }

    public String getFirstBattingTeamName() {
        return firstBattingTeamName;
    }

    public String getSecondBattingTeamName() {
        return secondBattingTeamName;
    }

    public String getFirstBattingSummary() {
        return firstBattingSummary;
    }

    public String getSecondBattingSummary() {
        return secondBattingSummary;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getTossDetails() {
        return tossDetails;
    }

    public String getComments() {
        return comments;
    }
}

/*
 * Holds one delivery entry of an innings' over history: over number, ball label, striker and
 * bowler IDs, run values and outcome flags. As a RealmObject it can be stored by Realm, and no
 * primary key is declared. Every value is a string, flags included, so any test on a flag compares
 * text.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class OverHistory extends RealmObject {

    @SerializedName("OverNo")
    private String overNo;
    @SerializedName("BallName")
    private String ballName;
    @SerializedName("StrikerID")
    private String strikerID;
    @SerializedName("BatsManName")
    private String batsManName;
    @SerializedName("BowlerID")
    private String bowlerID;
    /**
     * Two run values are kept, Runs and BallRuns, and nothing here relates one to the other.
     */
    @SerializedName("Runs")
    private String runs;
    @SerializedName("BallRuns")
    private String ballRuns;
    /**
     * Each outcome flag is stored on its own, and no check keeps the flags consistent with one
     * another.
     */
    @SerializedName("IsExtra")
    private String isExtra;
    @SerializedName("IsWicket")
    private String isWicket;
    @SerializedName("WicketType")
    private String wicketType;
    @SerializedName("IsFour")
    private String isFour;
    @SerializedName("IsSix")
    private String isSix;
    @SerializedName("IsDotball")
    private String isDotball;
    /**
     * Kept as sent, and null when the key is absent.
     */
    @SerializedName("VideoFile")
    private String videoFile;

    public String getOverNo() {
        return overNo;
    }

    public String getBallName() {
        return ballName;
    }

    public String getStrikerID() {
        return strikerID;
    }

    public String getBatsManName() {
        return batsManName;
    }

    public String getBowlerID() {
        return bowlerID;
    }

    public String getRuns() {
        return runs;
    }

    public String getBallRuns() {
        return ballRuns;
    }

    public String getIsExtra() {
        return isExtra;
    }

    public String getIsWicket() {
        return isWicket;
    }

    public String getWicketType() {
        return wicketType;
    }

    public String getIsFour() {
        return isFour;
    }

    public String getIsSix() {
        return isSix;
    }

    public String getIsDotball() {
        return isDotball;
    }

    public String getVideoFile() {
        return videoFile;
    }
}

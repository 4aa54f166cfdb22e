/*
 * Holds one batter's line of an innings scorecard. Extending RealmObject lets Realm store it as
 * well as Gson fill it. No primary key is declared, so Realm cannot match and replace an existing
 * row by player.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BattingCard extends RealmObject {

    @SerializedName("PlayerName")
    private String playerName;
    @SerializedName("PlayerID")
    private String playerID;
    @SerializedName("OutDesc")
    private String outDesc;
    /**
     * Runs, balls, fours and sixes stay strings, so sorting or summing them requires parsing
     * first.
     */
    @SerializedName("Runs")
    private String runs;
    @SerializedName("Balls")
    private String balls;
    @SerializedName("Fours")
    private String fours;
    @SerializedName("Sixes")
    private String sixes;

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerID() {
        return playerID;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public String getRuns() {
        return runs;
    }

    public String getBalls() {
        return balls;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }
}

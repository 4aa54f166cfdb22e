/*
 * Holds one bowler's line of an innings scorecard. As a RealmObject with no primary key, Realm can
 * store it and Gson can fill it.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BowlingCard extends RealmObject {

    @SerializedName("PlayerName")
    private String playerName;
    @SerializedName("PlayerID")
    private String playerID;
    /**
     * Overs are kept as a string exactly as sent; nothing here converts them into balls or a
     * number.
     */
    @SerializedName("Overs")
    private String overs;
    @SerializedName("Runs")
    private String runs;
    @SerializedName("Wickets")
    private String wickets;

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerID() {
        return playerID;
    }

    public String getOvers() {
        return overs;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }
}

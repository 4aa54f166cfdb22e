/*
 * Holds one player of a team's players feed. Gson fills the feed fields, and Realm stores the
 * player keyed on the player ID. Only teamID can change after parsing.
 */
package org.calvoto.hycalive.model.team;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Players extends RealmObject {

    /**
     * Because this is the primary key, an insert-or-update with a repeated ID replaces the stored
     * row. A player fetched for two teams therefore keeps only the last teamID written.
     */
    @PrimaryKey
    @SerializedName("PlayerID")
    private String playerID;
    @SerializedName("PlayerName")
    private String playerName;
    @SerializedName("PlayerImage")
    private String playerImage;
    @SerializedName("SPECIALIZATION")
    private String specialization;
    // the team the player was fetched for (set by TeamListActivity, not in the feed)
    private String teamID;

    public String getPlayerID() {
        return playerID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public String getSPECIALIZATION() {
        return specialization;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}

/*
 * Holds one team entry of the teams feed as strings filled by Gson: ID, name, logo, district, and
 * the owner, coach and captain names. Unlike Players it is not a RealmObject, so it exists only in
 * memory.
 */
package org.calvoto.hycalive.model.team;

import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("TeamID")
    private String teamID;
    @SerializedName("TeamName")
    private String teamName;
    @SerializedName("TeamLogo")
    private String teamLogo;
    @SerializedName("District")
    private String district;
    /**
     * Owner, coach and captain are plain name strings, not links to Players entries.
     */
    @SerializedName("TeamOwner")
    private String teamOwner;
    @SerializedName("Coach")
    private String coach;
    @SerializedName("Captain")
    private String captain;

    public String getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getDistrict() {
        return district;
    }

    public String getTeamOwner() {
        return teamOwner;
    }

    public String getCoach() {
        return coach;
    }

    public String getCaptain() {
        return captain;
    }
}

/*
 * Holds one competition entry of the competition feed. Gson fills each field from the JSON key
 * named in its annotation and leaves keys missing from the feed as null. Only getters exist, so
 * values come solely from parsing.
 */
package org.calvoto.hycalive.model.competition;

import com.google.gson.annotations.SerializedName;

public class Competition {

    @SerializedName("CompetitionID")
    private String competitionID;
    @SerializedName("CompetitionName")
    private String competitionName;
    @SerializedName("CompetitionType")
    private String competitionType;
    @SerializedName("DivisionID")
    private String divisionID;
    @SerializedName("DivisionName")
    private String divisionName;
    @SerializedName("SeasonID")
    private String seasonID;

    /**
     * IDs stay strings exactly as the feed sends them; no numeric parsing happens here.
     */
    public String getCompetitionID() {
        return competitionID;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getCompetitionType() {
        return competitionType;
    }

    public String getDivisionID() {
        return divisionID;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getSeasonID() {
        return seasonID;
    }
}

/*
 * Holds one division entry of the competition feed together with its season ID and name. Gson
 * fills each field from its annotated key and leaves missing ones null.
 */
package org.calvoto.hycalive.model.competition;

import com.google.gson.annotations.SerializedName;

public class Division {

    @SerializedName("DivisionName")
    private String divisionName;
    @SerializedName("SeasonID")
    private String seasonID;
    @SerializedName("SeasonName")
    private String seasonName;

    public String getDivisionName() {
        return divisionName;
    }

    public String getSeasonID() {
        return seasonID;
    }

    public String getSeasonName() {
        return seasonName;
    }
}

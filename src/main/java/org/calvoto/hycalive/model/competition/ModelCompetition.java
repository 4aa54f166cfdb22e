/*
 * Top level of the competition feed. Gson builds three lists from their named keys: two hold
 * Competition entries and one holds Division entries.
 */
package org.calvoto.hycalive.model.competition;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ModelCompetition {

    @SerializedName("Competition")
    private List<Competition> competition;
    /**
     * The key is spelled with a lowercase c, and Gson matches it exactly. Live entries share the
     * Competition type and its fields.
     */
    @SerializedName("Livecompetition")
    private List<Competition> livecompetition;
    @SerializedName("Division")
    private List<Division> division;

    public List<Competition> getCompetition() {
        return competition;
    }

    public List<Competition> getLivecompetition() {
        return livecompetition;
    }

    public List<Division> getDivision() {
        return division;
    }
}

/*
 * Top level of a match schedule feed: one list of Matchsummary entries, which is null if the key
 * is absent.
 */
package org.calvoto.hycalive.model.matchschedule;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ModelMatchschedule {

    @SerializedName("Matchsummary")
    private List<Matchsummary> matchsummary;

    public List<Matchsummary> getMatchsummary() {
        return matchsummary;
    }
}

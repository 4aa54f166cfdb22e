/*
 * Top level of the match summary feed: a list of MatchSummary entries under the MatchSummary key,
 * which is null if the key is missing.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ModelMatchSummary {

    @SerializedName("MatchSummary")
    private List<MatchSummary> matchSummary;

    public List<MatchSummary> getMatchSummary() {
        return matchSummary;
    }
}

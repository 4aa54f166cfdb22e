/*
 * Keeps one match summary JSON string per match for Realm. Callers fill all three fields through
 * the setters and read back only the string.
 */
package org.calvoto.hycalive.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

// The match summary feed (wrapper stripped) cached per match.
public class ScoreCardMatchSummaryAss extends RealmObject {

    private String assName;
    /**
     * Realm keys the row by matchId alone and assName is not part of the key, so one match id
     * under two associations shares a single row.
     */
    @PrimaryKey
    private String matchId;
    private String matchSummaryString;

    public void setAssName(String assName) {
        this.assName = assName;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchSummaryString() {
        return matchSummaryString;
    }

    public void setMatchSummaryString(String matchSummaryString) {
        this.matchSummaryString = matchSummaryString;
    }
}

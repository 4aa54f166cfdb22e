package org.calvoto.hycalive.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

// The match schedule feed (wrapper stripped) cached per association and competition. Realm has
// no composite keys, so the key is built from both.
public class MatchScheduleDB extends RealmObject {

    @PrimaryKey
    private String assCompKey;
    private String associationName;
    private String competitionID;
    private String matchScheduleDBJSONString;

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
        this.assCompKey = associationName + "/" + competitionID;
    }

    public void setCompetitionID(String competitionID) {
        this.competitionID = competitionID;
        this.assCompKey = associationName + "/" + competitionID;
    }

    public String getMatchScheduleDBJSONString() {
        return matchScheduleDBJSONString;
    }

    public void setMatchScheduleDBJSONString(String matchScheduleDBJSONString) {
        this.matchScheduleDBJSONString = matchScheduleDBJSONString;
    }
}

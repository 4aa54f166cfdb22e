package org.calvoto.hycalive.global;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.realmDB.MatchScheduleDB;

import io.realm.Realm;

// Reads the cached feeds back from Realm.
public class RealmController {

    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        return new RealmController();
    }

    public static RealmController with(Fragment fragment) {
        return new RealmController();
    }

    public Realm getRealm() {
        return realm;
    }

    // null when nothing is cached for the association
    public CompetitionDB getCompetitionFromDB(String associationName) {
        return realm.where(CompetitionDB.class).equalTo("associationName", associationName).findFirst();
    }

    // null when nothing is cached for the association and competition
    public MatchScheduleDB getMatchScheduleFromDB(String associationName, String competitionID) {
        return realm.where(MatchScheduleDB.class).equalTo("associationName", associationName)
                .equalTo("competitionID", competitionID).findFirst();
    }
}

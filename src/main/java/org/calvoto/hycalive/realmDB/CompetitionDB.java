/*
 * A Realm row keyed on the association name. An insert-or-update for the same name overwrites the
 * stored JSON text instead of adding a row, and only that text is read back.
 */
package org.calvoto.hycalive.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

// The competition feed (wrapper stripped) cached per association.
public class CompetitionDB extends RealmObject {

    @PrimaryKey
    private String associationName;
    private String comptJsonString;

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public String getComptJsonString() {
        return comptJsonString;
    }

    public void setComptJsonString(String comptJsonString) {
        this.comptJsonString = comptJsonString;
    }
}

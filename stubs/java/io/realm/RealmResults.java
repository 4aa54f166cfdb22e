// Stand-in for io.realm.RealmResults (Realm Java): the rows a query found, here a snapshot list.
// deleteAllFromRealm removes those rows from the in-memory store (see io.realm.Realm).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = Realm.getDefaultInstance().deleteRows(this);
        clear();
        return deleted;
    }
}

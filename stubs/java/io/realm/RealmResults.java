// Stand-in for io.realm.RealmResults (Realm Java): the rows a query found, here a snapshot list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}

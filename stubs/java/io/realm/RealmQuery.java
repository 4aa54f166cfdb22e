// Stand-in for io.realm.RealmQuery (Realm Java): equalTo filters on a Java field of the stored
// class of the in-memory stand-in store (see io.realm.Realm).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object v = Realm.fieldValue(row, fieldName);
            if (value == null ? v == null : value.equals(v))
                kept.add(row);
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}

// Stand-in for io.realm.Realm (Realm Java). The real library needs native Android libraries and
// a bytecode transformer, so it cannot load here. This one is an in-memory store, one for the
// process, shared by every getDefaultInstance() and emptied by init(Context) (a fresh install).
// Rows are the objects handed in; copyToRealmOrUpdate replaces the row with the same @PrimaryKey
// field value; writes outside a transaction throw IllegalStateException, as the real one does.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * One instance with no thread checks serves every thread, unlike Realm, whose instances belong to
 * the thread that opened them and throw when used from another.
 */
public class Realm {
    private static final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();
    private static final Realm instance = new Realm();
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        store.clear();
        instance.inTransaction = false;
    }

    public static Realm getDefaultInstance() {
        return instance;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * On an exception this only clears the flag, so rows written before it stay, whereas Realm
     * cancels the transaction and discards them.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Stores and returns the object itself with no duplicate-key check; Realm returns a managed
     * copy and throws on a duplicate primary key.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (Realm.class) {
            rows(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        synchronized (Realm.class) {
            List<Object> rows = rows(object.getClass());
            Object id = fieldValue(object, key.getName());
            for (int i = 0; i < rows.size(); i++) {
                Object old = fieldValue(rows.get(i), key.getName());
                if (id == null ? old == null : id.equals(old)) {
                    rows.set(i, object);
                    return object;
                }
            }
            rows.add(object);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (Realm.class) {
            return new RealmQuery<>(new ArrayList<>((List<E>) (List<?>) rows(clazz)));
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (Realm.class) {
            rows(clazz).clear();
        }
    }

    boolean deleteRows(List<?> objects) {
        checkInTransaction();
        boolean deleted = false;
        synchronized (Realm.class) {
            for (Object object : objects)
                deleted |= rows(object.getClass()).removeIf(row -> row == object);
        }
        return deleted;
    }

    private void checkInTransaction() {
        if (!inTransaction)
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    private static List<Object> rows(Class<?> clazz) {
        List<Object> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(PrimaryKey.class))
                    return f;
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    static Object fieldValue(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }
}

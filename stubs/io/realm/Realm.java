// Realm replacement (the served Realm AAR holds only Android native libraries, which no host JVM
// loads): one in-memory store per process, shared by every instance, holding the objects given to
// copyToRealm. Transactions are not isolated: a change is seen at once.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Changes made before an exception stay; Realm cancels the transaction instead.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * This needs no open transaction, unlike Realm, which throws outside one.
     */
    public <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        for (E object : objects)
            table(object.getClass()).add(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }
}

// Part of the Realm replacement (the served Realm AAR holds only Android native libraries, which no
// host JVM loads): the objects a query found, in the order they were stored.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<RealmObject> table;
    private final List<E> results;

    RealmResults(List<RealmObject> table, List<E> results) {
        this.table = table;
        this.results = results;
    }

    @Override
    public E get(int index) {
        return results.get(index);
    }

    @Override
    public int size() {
        return results.size();
    }

    /**
     * Works outside a transaction, where Realm throws IllegalStateException.
     */
    public boolean deleteAllFromRealm() {
        table.removeAll(results);
        boolean deleted = !results.isEmpty();
        results.clear();
        return deleted;
    }
}

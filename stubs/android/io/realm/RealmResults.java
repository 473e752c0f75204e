// Stand-in for the Realm library's RealmResults, whose real version needs native code built for
// phones. A live list: it runs its query again when read after the store has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private static final OrderedCollectionChangeSet CHANGED = new OrderedCollectionChangeSet() {
    };

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        Realm.Store store = query.realm.store;
        synchronized (store) {
            if (rows == null || version != store.version) {
                version = store.version;
                rows = query.evaluate();
                if (sortField != null) {
                    Collections.sort(rows, (a, b) -> {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> x = (Comparable<Object>) Realm.Store.value(a, sortField);
                        Object y = Realm.Store.value(b, sortField);
                        int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                        return sortOrder == Sort.DESCENDING ? -order : order;
                    });
                }
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.clazz, this);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, fieldName, sortOrder);
    }

    /**
     * Real Realm throws when no write transaction is open, but here the rows are deleted at once.
     * Outside executeTransaction, no listener hears of the deletion.
     */
    public boolean deleteAllFromRealm() {
        Realm.Store store = query.realm.store;
        synchronized (store) {
            List<E> deleted = new ArrayList<>(rows());
            for (E row : deleted) store.delete((RealmObject) row);
            return !deleted.isEmpty();
        }
    }

    public E first(E defaultValue) {
        List<E> rows = rows();
        return rows.isEmpty() ? defaultValue : rows.get(0);
    }

    /**
     * Any thread may register here; real Realm refuses a listener on a thread without a Looper.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        query.realm.store.watch(this, listener, () -> listener.onChange(this, CHANGED));
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        query.realm.store.unwatch(this, listener);
    }
}

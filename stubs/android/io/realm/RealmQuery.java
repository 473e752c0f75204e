// Stand-in for the Realm library's RealmQuery, whose real version needs native code built for
// phones. Conditions compare the value found by a field path ("movie.id") with the given values.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final RealmResults<E> base;
    private final List<String> fields = new ArrayList<>();
    private final List<List<?>> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return in(fieldName, new String[]{value});
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        fields.add(fieldName);
        this.values.add(Arrays.asList(values));
        return this;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    /** The matching rows of the class, or of the results this query was made from, in order. */
    List<E> evaluate() {
        synchronized (realm.store) {
            List<E> rows = new ArrayList<>();
            for (Object row : base != null ? new ArrayList<Object>(base) : realm.store.rows(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    // Here an unknown field throws only when a row is checked. Realm throws at
                    // equalTo.
                    match = values.get(i).contains(Realm.Store.value(row, fields.get(i)));
                }
                if (match) rows.add(clazz.cast(row));
            }
            return rows;
        }
    }
}

// Stand-in for the Realm library's RealmObject, whose real version needs native code built for
// phones. Stored objects are the very instances held in the in-memory store.
package io.realm;

public abstract class RealmObject {
    private static final ObjectChangeSet CHANGED = new ObjectChangeSet() {
    };

    /** The store holding this object; null while it is not stored. */
    transient Realm.Store store;
    transient boolean deleted;

    /**
     * No write transaction is checked here, unlike Realm.
     */
    public final void deleteFromRealm() {
        synchronized (store) {
            store.delete(this);
        }
    }

    public final boolean isValid() {
        return !deleted;
    }

    @SuppressWarnings("unchecked")
    public final <E> void addChangeListener(RealmObjectChangeListener<E> listener) {
        store.watch(this, listener, () -> listener.onChange((E) this, CHANGED));
    }

    public final <E> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        store.unwatch(this, listener);
    }
}

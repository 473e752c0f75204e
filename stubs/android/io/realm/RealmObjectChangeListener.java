// Stand-in for the Realm library's RealmObjectChangeListener, whose real version needs native code
// built for phones. Called after a transaction that changed or deleted the object.
package io.realm;

public interface RealmObjectChangeListener<T> {
    void onChange(T t, ObjectChangeSet changeSet);
}

// Stand-in for the Realm library's OrderedRealmCollectionChangeListener, whose real version needs
// native code built for phones. Called after a transaction that changed the results.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}

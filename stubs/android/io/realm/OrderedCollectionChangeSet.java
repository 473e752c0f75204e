// Stand-in for the Realm library's OrderedCollectionChangeSet, whose real version needs native code
// built for phones. Passed to collection listeners; it carries no details.
package io.realm;

public interface OrderedCollectionChangeSet {
}

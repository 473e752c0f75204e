// Stand-in for the Realm library's ObjectChangeSet, whose real version needs native code built for
// phones. Passed (never null) to object listeners; it carries no details.
package io.realm;

public interface ObjectChangeSet {
}

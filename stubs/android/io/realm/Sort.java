// Stand-in for the Realm library's Sort, whose real version needs native code built for phones.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

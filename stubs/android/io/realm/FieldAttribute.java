// Stand-in for the Realm library's FieldAttribute, whose real version needs native code built for
// phones.
package io.realm;

/**
 * Realm also has INDEXED.
 */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}

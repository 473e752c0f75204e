// Stand-in for the Realm library's DynamicRealm, whose real version needs native code built for
// phones. Only what a migration touches; the in-memory store never runs one.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}

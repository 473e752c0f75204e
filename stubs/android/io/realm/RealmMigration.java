// Stand-in for the Realm library's RealmMigration, whose real version needs native code built for
// phones. The in-memory store never holds an older schema, so no migration is ever run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

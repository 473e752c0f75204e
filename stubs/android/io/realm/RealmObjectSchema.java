// Stand-in for the Realm library's RealmObjectSchema, whose real version needs native code built
// for phones. Field changes are accepted and not recorded: the in-memory store has no file layout.
package io.realm;

public class RealmObjectSchema {
    RealmObjectSchema() {
    }

    /**
     * Realm throws if the field name already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }
}

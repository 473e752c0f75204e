// Stand-in for the Realm library's RealmSchema, whose real version needs native code built for
// phones. Keeps the class names a migration creates, renames and removes.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * Replaces an existing class here; Realm throws instead.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema schema = classes.remove(oldClassName);
        classes.put(newClassName, schema);
        return schema;
    }

    public void remove(String className) {
        classes.remove(className);
    }
}

// Stand-in for the Realm library (io.realm.Realm), whose real version needs native code built for
// phones. Objects live in memory: one store per database file (the app's files directory and the
// configuration name), shared by the whole process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    /** Where Realm.init's context keeps its files: new configurations name their file there. */
    static File filesDir;

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    /**
     * Each call builds a new Realm over the shared store, and close does nothing. Real Realm
     * instead keeps one instance per thread and configuration, counts its references, and refuses
     * use after the last close.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.path);
        if (store == null) {
            store = new Store();
            STORES.put(configuration.path, store);
        }
        return new Realm(store);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    /** Runs the transaction, then calls the listeners whose results or objects changed. */
    public void executeTransaction(Transaction transaction) {
        // If the transaction throws, the changes it already made stay in the store and no listener
        // runs, whereas real Realm cancels the whole transaction. Listeners also run synchronously
        // here, before this method returns; real Realm delivers them later through the thread's
        // Looper.
        synchronized (store) {
            transaction.execute(this);
            store.version++;
            store.notifyListeners();
        }
    }

    /**
     * Stores a copy of the object and of every unmanaged object reachable through its RealmObject
     * and RealmList fields; objects already stored are linked as they are. Returns the stored copy.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealm(E object) {
        // There is no check that a write transaction is open and no primary-key check, unlike real
        // Realm, which throws in both cases. Copying an object whose key is already stored simply
        // adds a second row.
        synchronized (store) {
            return (E) store.copy(object, new IdentityHashMap<>());
        }
    }

    /** Nothing to release: the store lives as long as the process. */
    @Override
    public void close() {
    }

    static final class Store {
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        private final List<Watcher> watchers = new ArrayList<>();
        long version;

        List<RealmObject> rows(Class<?> clazz) {
            List<RealmObject> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return rows;
        }

        Object copy(Object value, Map<Object, Object> copies) {
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) list.add(copy(item, copies));
                return list;
            }
            if (!(value instanceof RealmObject) || ((RealmObject) value).store == this) return value;
            Object done = copies.get(value);
            if (done != null) return done;
            try {
                java.lang.reflect.Constructor<?> constructor = value.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                RealmObject target = (RealmObject) constructor.newInstance();
                copies.put(value, target);
                for (Field field : fields(value.getClass())) field.set(target, copy(field.get(value), copies));
                target.store = this;
                rows(target.getClass()).add(target);
                version++;
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot copy " + value.getClass().getName(), e);
            }
        }

        void delete(RealmObject object) {
            List<RealmObject> rows = rows(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    object.deleted = true;
                    version++;
                    return;
                }
            }
        }

        void watch(Object target, Object listener, Runnable call) {
            synchronized (this) {
                watchers.add(new Watcher(target, listener, call, snapshot(target, newIdentitySet())));
            }
        }

        void unwatch(Object target, Object listener) {
            synchronized (this) {
                for (int i = watchers.size() - 1; i >= 0; i--) {
                    Watcher watcher = watchers.get(i);
                    if (watcher.target == target && watcher.listener == listener) watchers.remove(i);
                }
            }
        }

        void notifyListeners() {
            for (Watcher watcher : new ArrayList<>(watchers)) {
                if (!watchers.contains(watcher)) continue;
                Object now = snapshot(watcher.target, newIdentitySet());
                if (!now.equals(watcher.last)) {
                    watcher.last = now;
                    watcher.call.run();
                }
            }
        }

        /** The values reachable from value, to tell whether a transaction changed them. */
        private static Object snapshot(Object value, Set<Object> path) {
            if (value instanceof RealmObject) {
                if (!path.add(value)) return value;
                List<Object> state = new ArrayList<>();
                state.add(((RealmObject) value).isValid());
                for (Field field : fields(value.getClass())) state.add(snapshot(get(field, value), path));
                path.remove(value);
                return state;
            }
            if (value instanceof List) {
                List<Object> state = new ArrayList<>();
                for (Object item : (List<?>) value) state.add(snapshot(item, path));
                return state;
            }
            if (value instanceof Date) return ((Date) value).getTime();
            return value;
        }

        private static Set<Object> newIdentitySet() {
            return Collections.newSetFromMap(new IdentityHashMap<>());
        }

        /** Follows a field path such as "movie.id"; a null link on the way gives null. */
        static Object value(Object object, String path) {
            for (String name : path.split("\\.")) {
                if (object == null) return null;
                Field found = null;
                for (Field field : fields(object.getClass())) if (field.getName().equals(name)) found = field;
                if (found == null) throw new IllegalArgumentException("Invalid field: " + path);
                object = get(found, object);
            }
            return object;
        }

        /** The persisted fields: instance fields of the model classes below RealmObject. */
        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        private static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Watcher {
        final Object target;
        final Object listener;
        final Runnable call;
        Object last;

        Watcher(Object target, Object listener, Runnable call, Object last) {
            this.target = target;
            this.listener = listener;
            this.call = call;
            this.last = last;
        }
    }
}

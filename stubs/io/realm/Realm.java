/*
 * Stand-in for Realm Java's io.realm.Realm. Realm's engine is a native library built for Android
 * only, so here every Realm.getDefaultInstance() of the process shares the in-memory store
 * (Store.kt) of the default RealmConfiguration. Written in Java, like the real class, so that
 * Kotlin callers see its lists as platform types.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** Nothing to load (the store lives in the process); sets a default configuration, as Realm does. */
    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration.getStore());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            store.register(clazz);
        }
        return new RealmQuery<>(store, () -> (List<E>) (List<?>) store.rows(clazz.getSimpleName()));
    }

    /** Transactions of all instances run one at a time; the lambda gets this same instance. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        new Thread(() -> executeTransaction(transaction)).start();
    }

    /** Stores the object and everything it links to, replacing stored objects with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            return (E) store.upsert(object, new HashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        synchronized (store) {
            HashMap<Object, Object> done = new HashMap<>();
            List<E> stored = new ArrayList<>();
            for (E object : objects) stored.add((E) store.upsert(object, done));
            return stored;
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    /** A detached deep copy, which later changes to the store don't reach. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        synchronized (store) {
            return (E) store.copy(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (store) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            List<E> copies = new ArrayList<>();
            for (E object : objects) copies.add((E) store.copy(object, done));
            return copies;
        }
    }

    public <E extends RealmModel> void delete(Class<E> clazz) {
        synchronized (store) {
            store.delete(store.rows(clazz.getSimpleName()));
        }
    }

    public void deleteAll() {
        synchronized (store) {
            List<Object> all = new ArrayList<>();
            for (java.util.Map<Object, Object> table : store.getTables().values()) all.addAll(table.values());
            store.delete(all);
        }
    }

    @Override
    public void close() {
    }
}

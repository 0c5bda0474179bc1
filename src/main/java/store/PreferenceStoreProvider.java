/*
 * Lazily creates one in-memory PreferenceStore and returns that same instance to every caller;
 * getInstance is synchronized so two threads cannot create two stores. The backing
 * ConcurrentHashMap rejects null values, so put with null removes the key instead. Nothing stored
 * here outlives the process.
 */
package store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the app's one PreferenceStore, kept in memory for the life of the process.
 */
public final class PreferenceStoreProvider {
    private static PreferenceStore instance;

    private PreferenceStoreProvider() {
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new MemoryStore();
        }
        return instance;
    }

    private static final class MemoryStore implements PreferenceStore {
        private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

        @Override
        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        @Override
        public void clear() {
            values.clear();
        }

        @Override
        public void remove(String key) {
            values.remove(key);
        }
    }
}

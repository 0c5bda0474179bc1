package store;

/**
 * Objects kept by key for the running app.
 */
public interface PreferenceStore {
    Object get(String key);

    /**
     * In the store that PreferenceStoreProvider gives, a null value removes the key.
     */
    void put(String key, Object value);

    void clear();

    void remove(String key);
}

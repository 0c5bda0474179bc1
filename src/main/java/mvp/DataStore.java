package mvp;

/**
 * Marker for the screens that keep their own data (frame.BasesActivity); nothing calls through it.
 */
public interface DataStore {
}

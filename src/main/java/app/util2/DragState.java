/*
 * Holds process-wide static counters and flags that any class can read and overwrite directly.
 */
package app.util2;

public class DragState {
    public static final int MAX_COUNT = 99999;
    public static boolean debugMode = false;
    public static int retryCount;
    public static int requestCount;
    public static boolean enabled = true;
    public static boolean deleted;


}

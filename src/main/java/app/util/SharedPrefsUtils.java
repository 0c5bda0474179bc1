/*
 * Reads and writes single values in a named, private SharedPreferences file that is looked up by
 * name on each call. Writes use commit and ignore its success result. The getters differ only in
 * their default for a missing key: the empty string, null, 0 or the caller's own value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // commit blocks the calling thread until the value is written; its boolean result is
        // dropped, so a failed write goes unreported.
        prefs(context, fileName).edit().putString(key, value).commit();
    }

    /**
     * "" when the key is not stored.
     */
    public static String getString(Context context, String fileName, String key) {
        // A key stored with another type, such as an int, makes SharedPreferences throw
        // ClassCastException instead of returning the default.
        return prefs(context, fileName).getString(key, "");
    }

    /**
     * null when the key is not stored.
     */
    public static String getString2(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, null);
    }

    public static String getStringWithDefault(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static boolean getBoolean2(Context context, String fileName, String key, boolean defValue) {
        // Gives the same result as getBoolean for the same arguments.
        return getBoolean(context, fileName, key, defValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).commit();
    }

    /**
     * 0 when the key is not stored.
     */
    public static int getInt2(Context context, String fileName, String key) {
        return prefs(context, fileName).getInt(key, 0);
    }

    public static void clearPreferences(Context context, String fileName) {
        // Removes every key in this one file; other files are untouched.
        prefs(context, fileName).edit().clear().commit();
    }
}

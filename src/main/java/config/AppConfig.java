package config;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Build-dependent settings, read as static fields.
 */
public class AppConfig {

    /**
     * Picks the test servers and turns on debug logging. RalderioApplication sets it at start.
     */
    public static boolean debug = AppBuildConfig.DEBUG;

    /**
     * Picks the test store page in ChaoShiActivity.
     */
    public static boolean isDebug = AppBuildConfig.DEBUG;

    /**
     * Where taken and cropped pictures are kept: <external>/<package>/image.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + AppBuildConfig.APPLICATION_ID + File.separator + "image";

    /**
     * Headers sent with every page the app's web views load.
     */
    public static Map<String, String> getHeaders() {
        // Only the User-Agent header is sent; more headers would be added to this map.
        return getUserAgent();
    }

    /**
     * The User-Agent header naming the app and its version.
     */
    public static Map<String, String> getUserAgent() {
        // A new map per call, so a caller may change it without affecting others.
        Map<String, String> headers = new HashMap<String, String>();
        // Example: version name 1.0 gives "RalderioBuyer/1.0 (Android)".
        headers.put("User-Agent", "RalderioBuyer/" + AppBuildConfig.VERSION_NAME + " (Android)");
        return headers;
    }
}

// Stand-in for FileDownloader's helper (liulishuo FileDownloadHelper, not served here), under the
// obfuscated name the callers use: the application context.
package au;

import android.app.ActivityThread;
import android.content.Context;

public class c_2 {

    /** The running application. */
    public static Context a() {
        return ActivityThread.currentApplication();
    }
}

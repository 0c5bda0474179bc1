package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when any of the permissions is not granted yet. Before API 23 all are granted at
     * install time.
     */
    public boolean hasMissingPermission(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // An empty array means nothing is missing.
        for (String permission : permissions) {
            // Activity.checkSelfPermission exists only from API 23, which the check above ensures.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}

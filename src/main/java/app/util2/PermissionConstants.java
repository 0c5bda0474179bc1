/*
 * Groups Android permission names into arrays, one per feature, ready to pass to a runtime
 * permission request. Several features need only the write external storage permission; location
 * also asks for storage, and package installs pair install rights with storage.
 */
package app.util2;

import android.Manifest;

public class PermissionConstants {
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION_STORAGE_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] DOWNLOAD_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] IMAGE_SAVE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] SMS_PERMISSION = {Manifest.permission.SEND_SMS};

    public static final String[] CALL_PERMISSION = {Manifest.permission.CALL_PHONE};

    public static final String[] PHONE_STATE_PERMISSION = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] INSTALL_PACKAGE_PERMISSIONS = {Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}

/*
 * Holds shared constants for the app: the page size, preference file and key names, and the
 * FileProvider authority.
 */
package com.ralderio.buyer.constant;

public class AppConstants {
    // 列表每页请求的数据量
    public static final int DEFAULT_LIMIT = 15;

    // 设置项配置文件名
    public static final String SETTING_CONFIG_NAME = "setting_config";

    public static final String PUSH_MESSAGE_KEY = "PushMessage";

    public static final String GUIDE_HAS_READ_KEY = "GuideHasRead";

    public static  final String GUIDE_VERSION_KEY ="GuideVersion";
    /**
     * This is mutable and static, unlike the other fields, so its value lasts for the life of the
     * process.
     */
    public static int guideFlag = 0;

    /**
     * This must equal the android:authorities value of the FileProvider that serves shared files.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ralderio.buyer.fileprovider";
}

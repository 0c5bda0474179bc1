/*
 * Fixed build constants: a release build with debugging and crash reporting off, the application
 * id, and the version code and name.
 */
package config;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralderio.buyer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "2.2.2";
  public static final boolean CRASH_REPORT_ENABLED = false;
}

package okhttp.internal;

/**
 * Non-instantiable holder whose single method returns a fixed user-agent string.
 */
public final class OkHttpVersion {
  public static String userAgent() {
    return "okhttp/3.9.0";
  }

  private OkHttpVersion() {
  }
}

// Stand-in for FileDownloader (liulishuo FileDownloader, not served here), under the obfuscated
// names the callers use: a() gives the downloader, a(url) a new download task.
package an;

public class v_2 {

    private static final v_2 INSTANCE = new v_2();

    public static v_2 a() {
        return INSTANCE;
    }

    /** A task that downloads url once started. */
    public a_2 a(String url) {
        return new a_2(url);
    }
}

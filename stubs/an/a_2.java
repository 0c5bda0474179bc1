// Stand-in for FileDownloader's task (liulishuo BaseDownloadTask, not served here), under the
// obfuscated names the callers use: a(path) sets the target file, a(listener) the listener, h()
// starts the download on its own thread, k() is the task id and y() the file's total bytes.
// Progress and the end of the download reach the listener on the main thread.
package an;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {

    /** Statuses, as FileDownloader numbers them. */
    public static final int PENDING = 1;
    /**
     * Real FileDownloader also reports started, connected and other statuses between pending and
     * progress; this stub never does.
     */
    public static final int PROGRESS = 3;
    public static final int COMPLETED = -3;
    public static final int ERROR = -1;

    private static final AtomicInteger ids = new AtomicInteger();
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * Counted up per task; real FileDownloader derives the id from url and path, so a repeated
     * download keeps its id.
     */
    private final int id = ids.incrementAndGet();
    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private as.c_2 listener;
    private volatile int soFar;
    private volatile int total;
    private volatile Throwable error;

    a_2(String url) {
        this.url = url;
    }

    /** The file the download is written to. */
    public a_2 a(String path) {
        this.path = path;
        return this;
    }

    public a_2 a(as.c_2 listener) {
        this.listener = listener;
        return this;
    }

    public int k() {
        return id;
    }

    /** Total bytes of the file, once the server has told them (the bytes read for an unknown size). */
    public int y() {
        return total;
    }

    public int getSoFar() {
        return soFar;
    }

    public Throwable getError() {
        return error;
    }

    /** Starts the download. */
    public void h() {
        report(PENDING);
        Thread worker = new Thread(this::download, "download-" + id);
        worker.setDaemon(true);
        worker.start();
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            total = (int) Math.max(0, connection.getContentLengthLong());
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        report(PROGRESS);
                    }
                }
            }
            if (total <= 0) {
                total = soFar;
            }
            report(PROGRESS);
            report(COMPLETED);
        } catch (IOException | RuntimeException e) {
            error = e;
            report(ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final int status) {
        if (listener == null) {
            return;
        }
        final as.c_2 target = listener;
        main.post(() -> target.dispatch(this, status));
    }
}

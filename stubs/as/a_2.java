// Stand-in for FileDownloader's notification item (liulishuo BaseNotificationItem, not served
// here), under the obfuscated names the callers use: one download's notification, which the
// subclass draws in a(statusChanged, status, showProgress).
package as;

import android.app.NotificationManager;
import android.content.Context;

public abstract class a_2 {

    private final int id;
    private final String title;
    private int soFar;
    private int total;
    private int status;

    /** desc: the text the subclass shows before the download reports. */
    public a_2(int id, String title, String desc) {
        // desc is dropped; the real item keeps it for the subclass.
        this.id = id;
        this.title = title;
    }

    /** Draws the notification; status is an an.a_2 status code. */
    public abstract void a(boolean statusChanged, int status, boolean isShowProgress);

    /** The notification manager. */
    public NotificationManager b() {
        return (NotificationManager) au.c_2.a().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The id (the task's). */
    public int c() {
        return id;
    }

    /** Bytes downloaded so far. */
    public int d() {
        return soFar;
    }

    /** Total bytes. */
    public int e() {
        return total;
    }

    /** The title. */
    public String f() {
        return title;
    }

    void update(int soFar, int total) {
        this.soFar = soFar;
        this.total = total;
    }

    void show(int newStatus, boolean isShowProgress) {
        boolean changed = newStatus != status;
        status = newStatus;
        a(changed, newStatus, isShowProgress);
    }

    void cancel() {
        b().cancel(id);
    }
}

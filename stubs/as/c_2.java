// Stand-in for FileDownloader's notification listener (liulishuo
// FileDownloadNotificationListener, not served here), under the obfuscated names the callers use:
// keeps a notification item per task (made by h(task)) up to date with the download.
// a(task, soFar, total) pending, b(task, soFar, total) progress, c(task) completed;
// e(task) adds the task's item, f(task) drops it; a(task, item) true keeps the finished
// notification on screen; i(task) true leaves the task without a notification.
package as;

import an.a_2;

public abstract class c_2 {

    private final b_2<as.a_2> helper;

    @SuppressWarnings("unchecked")
    public c_2(b_2<?> helper) {
        this.helper = (b_2<as.a_2>) helper;
    }

    /** Makes the notification item of a task. */
    protected abstract as.a_2 h(a_2 task);

    /** Called on the main thread by the task for each status it reaches. */
    public void dispatch(a_2 task, int status) {
        switch (status) {
            case a_2.PENDING:
                a(task, task.getSoFar(), task.y());
                break;
            case a_2.PROGRESS:
                b(task, task.getSoFar(), task.y());
                break;
            case a_2.COMPLETED:
                c(task);
                break;
            default:
                error(task, task.getError());
                break;
        }
    }

    public void e(a_2 task) {
        if (!i(task)) {
            helper.add(h(task));
        }
    }

    public void f(a_2 task) {
        as.a_2 item = helper.remove(task.k());
        if (item != null && !a(task, item)) {
            item.cancel();
        }
    }

    protected boolean a(a_2 task, as.a_2 item) {
        return false;
    }

    protected boolean i(a_2 task) {
        return false;
    }

    protected void a(a_2 task, int soFar, int total) {
        e(task);
        show(task, a_2.PENDING, soFar, total, false);
    }

    protected void b(a_2 task, int soFar, int total) {
        show(task, a_2.PROGRESS, soFar, total, true);
    }

    protected void c(a_2 task) {
        show(task, a_2.COMPLETED, task.y(), task.y(), false);
        f(task);
    }

    protected void error(a_2 task, Throwable e) {
        show(task, a_2.ERROR, task.getSoFar(), task.y(), false);
        f(task);
    }

    private void show(a_2 task, int status, int soFar, int total, boolean isShowProgress) {
        as.a_2 item = helper.get(task.k());
        if (item != null) {
            item.update(soFar, total);
            item.show(status, isShowProgress);
        }
    }
}

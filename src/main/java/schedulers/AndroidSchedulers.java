/*
 * Supplies Android schedulers: one main-thread scheduler resolved once through the init hook, then
 * passed through the scheduler hook on each getMainThread call; fromLooper builds a new one per
 * call.
 */
package schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import dortetor.RxSchedulerHooks;

public final class AndroidSchedulers {
    private static final Scheduler mainThread = RxSchedulerHooks.initScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainHolder.scheduler;
        }
    });

    public static Scheduler getMainThread() {
        return RxSchedulerHooks.onScheduler(mainThread);
    }

    public static Scheduler fromLooper(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }
        return new HandlerScheduler(new Handler(looper));
    }

    /**
     * Holder class: the main-looper Handler is built only when the supplier first reads it, so an
     * init hook that never calls the supplier never builds it.
     */
    private static final class MainHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }
}

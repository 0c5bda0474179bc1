/*
 * Lets an application swap the RxJava Schedulers that other code obtains, through two replaceable
 * global hooks. initScheduler resolves a scheduler from a supplier and lets the init hook decide
 * how. onScheduler filters an already built scheduler on each call. Both hooks are volatile
 * statics that reset clears, and handler failures are rethrown unchecked through
 * Exceptions.propagate.
 */
package dortetor;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class RxSchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    public static void setInitHandler(Function<Callable<Scheduler>, Scheduler> handler) {
        initHandler = handler;
    }

    public static Scheduler initScheduler(Callable<Scheduler> supplier) {
        if (supplier == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local, so the null check and the call use the
        // same handler even if another thread resets it in between.
        Function<Callable<Scheduler>, Scheduler> initHandler = RxSchedulerHooks.initHandler;
        // With a hook set, the supplier is handed over uncalled, so the hook decides whether it is
        // ever invoked.
        return initHandler == null ? callInitScheduler(supplier) : applyInitHandler(initHandler, supplier);
    }

    public static void setSchedulerHandler(Function<Scheduler, Scheduler> handler) {
        schedulerHandler = handler;
    }

    public static Scheduler onScheduler(Scheduler defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> schedulerHandler = RxSchedulerHooks.schedulerHandler;
        return schedulerHandler == null ? defaultScheduler : applyHandler(schedulerHandler, defaultScheduler);
    }

    public static void reset() {
        setInitHandler(null);
        setSchedulerHandler(null);
    }

    /**
     * The null check's NullPointerException is caught below and rethrown unchanged by
     * Exceptions.propagate because it is unchecked; checked exceptions are wrapped.
     */
    static Scheduler callInitScheduler(Callable<Scheduler> supplier) {
        try {
            Scheduler scheduler = supplier.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> f,
                                      Callable<Scheduler> supplier) {
        Scheduler scheduler = applyHandler(f, supplier);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static <T, R> R applyHandler(Function<T, R> f, T param) {
        try {
            return f.apply(param);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    private RxSchedulerHooks() {
        throw new AssertionError("No instances.");
    }
}

/*
 * Adapts an Android Handler to RxJava's Scheduler: each Worker posts its tasks as Messages on the
 * handler, so they run on the handler's Looper thread after the requested delay. Every message
 * carries its worker as obj, which lets the worker cancel all of its pending tasks at once. A
 * returned ScheduledRunnable cancels only its own task.
 */
package schedulers;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * Runs scheduled work on the thread of a Handler.
 */
final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        /**
         * volatile so that a dispose on one thread is seen by schedule running on another.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            if (disposed) {
                return Disposables.disposed();
            }
            // RxJavaPlugins.onSchedule lets any installed hook wrap the task before it is queued.
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run));
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // lets dispose() remove every message of this worker
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Checked again after posting, because dispose can run on another thread between the
            // first check and sendMessageDelayed. Without this, a task could stay queued on a
            // disposed worker.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // Errors are sent to RxJavaPlugins.onError instead of escaping, which would throw
                // on the Looper thread.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}

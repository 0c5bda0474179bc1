/*
 * Runs a task's compute step on a shared pool of five worker threads, then hands the result to
 * onResult on the thread that called execute, through an Android Handler created there.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncExecutor {

	private static ExecutorService executor = Executors.newFixedThreadPool(5,
	        new ThreadFactory() {

		        @Override
		        public Thread newThread(Runnable r) {
			        Thread th = new Thread(r);
			        th.setPriority(Thread.NORM_PRIORITY - 1);
			        return th;
		        }
	        });

	public static void execute(BackgroundTask runner) {
		// The TaskRunnable, and with it its Handler, is built here on the calling thread, so that
		// thread needs a Looper for the result to be delivered.
		executor.submit(new TaskRunnable(runner));
	}

	static class TaskRunnable implements Runnable {

		private final BackgroundTask task;

		public TaskRunnable(BackgroundTask task) {
			this.task = task;
		}

		// delivers the computed result back on the handler's thread
		private final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				task.onResult(msg.obj);
			}
		};

		public void run() {
			Message msg = new Message();
			// If compute throws, submit keeps the exception in the discarded Future and onResult
			// is not called.
			msg.obj = this.task.compute();
			this.handler.sendMessage(msg);
		}
	}

	public static abstract interface BackgroundTask {

		Object compute();

		void onResult(Object result);

	}
}

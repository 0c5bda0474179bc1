/*
 * Background worker that sends queued items to the server as ConfirmReceivedMessage calls, one
 * item per call. Producers enqueue items, and the run loop takes each one. It sends the item while
 * the hub's connection reports Connected and an invoker is set; otherwise it puts the item back
 * and waits a second. quit() ends the loop by setting the flag, dropping both references and
 * interrupting the thread.
 */
package com.ralderio.buyer.service;

import com.bralabex.signala.ConnectionState;

import app.util.LogUtils;

import cu.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class MessageAckThread extends Thread {
    private final BlockingQueue<Object> queue;
    /**
     * Volatile so the run loop sees a quit() made from another thread.
     */
    private volatile boolean stopped = false;
    private cu.a_2 hub;
    private i_2 invoker;

    public MessageAckThread(cu.a_2 hub, i_2 invoker) {
        this.hub = hub;
        this.invoker = invoker;
        // A priority queue hands items out in their natural order, not arrival order, so the
        // delivery-tag strings the service enqueues come out in String order.
        this.queue = new PriorityBlockingQueue<>();
    }

    public synchronized void enqueue(Object item) {
        queue.add(item);
    }

    public synchronized void dequeue(Object item) {
        queue.remove(item);
    }

    public void quit() {
        stopped = true;
        invoker = null;
        hub = null;
        // The interrupt wakes a blocked take() or sleep() so the loop can check the stopped flag
        // and exit.
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Object item = queue.take();//Retrieves and removes the head of this queue, waiting if necessary until an element becomes available.
                if (hub != null && hub.getConnection().getState() == ConnectionState.Connected && invoker != null) {
                    List<Object> objects = new ArrayList<>();
                    objects.add(item);
                    invoker.a("ConfirmReceivedMessage", objects, new cu.d_2() {
                        @Override
                        public void a(boolean b, String s) {
                            LogUtils.logDebug("MessageService", "ConfirmReceivedMessage OnResult " + b + s);
                        }

                        @Override
                        public void a(Exception e) {
                            LogUtils.logDebug("MessageService", "ConfirmReceivedMessage Exception" + e.toString());
                        }
                    });
                } else if (!stopped) {
                    // When the item cannot be sent yet, it goes back into the queue and the loop
                    // pauses one second before retrying; once stopped, such an item is dropped
                    // instead.
                    queue.add(item);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // An interrupt that did not come from quit() is ignored and the loop keeps
                // running.
                if (stopped) {
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}

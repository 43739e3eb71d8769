/*
 * Producer side of statistics reporting. report wraps an action, a request and an ad network name
 * in a StatEntry and adds it to the singleton's queue. At most one AsyncTask worker exists at a
 * time; it takes one entry, turns it into a StatEvent and adds that to StatThread's in-memory
 * queue. When the worker finishes, onPostExecute clears it and starts another if entries remain,
 * so entries are drained one per task in FIFO order.
 */
package com.ucweb.union.ads.mediation.internal.logger;

import android.os.AsyncTask;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.base.AppContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Used to report statistic entry.
 */
@SuppressWarnings("unused")
public final class StatReporter {

    private static StatReporter instance;

    /**
     * Shared by callers of enqueue and the worker's background thread; LinkedBlockingQueue handles
     * the concurrent access.
     */
    final BlockingQueue<StatEntry> queue = new LinkedBlockingQueue<StatEntry>();

    /**
     * Non-null while a task is running. Because startWorker is synchronized, the check and the
     * assignment happen together and only one worker is created.
     */
    volatile StatQueueWorker worker;

    private StatReporter() {

    }

    public static void report(String action, MediationAdRequest request, String adnetworkName) {

        StatEntry entry = new StatEntry();
        entry.type = 2;
        entry.logKey = "ws3iG0irGYImYfq1dxotLw";
        entry.action = action;
        entry.request = request;
        entry.adNetwork = adnetworkName;
        StatReporter.getInstance().enqueue(entry);
    }

    public static synchronized StatReporter getInstance() {

        if (instance == null) {
            instance = new StatReporter();
        }

        return instance;
    }

    /**
     * If a worker is already running, the new entry waits until that worker's onPostExecute calls
     * startWorker again.
     */
    public final void enqueue(StatEntry entry) {

        queue.add(entry);
        startWorker();
    }

    final synchronized void startWorker() {

        // Example: with three queued entries and no worker, a task starts. With a worker running,
        // nothing happens.
        if ((queue != null) && 0 < queue.size() && worker == null) {
            worker = new StatQueueWorker();
            worker.execute();
        }
    }

    public static final class StatEntry {

        public String action = "";

        public MediationAdRequest request;

        public String adNetwork = "";

        public int type;

        public String logKey = "";
    }

    final class StatQueueWorker extends AsyncTask<Object, Object, Object> {

        private StatEntry pendingEntry;

        @Override
        protected final Object doInBackground(Object... arg0) {

            try {
                // take could block, but a worker is only started when the queue holds something.
                // If the wait is interrupted, pendingEntry stays null and nothing is forwarded.
                pendingEntry = queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (pendingEntry != null) {
                StatThread statThread = StatThread.getInstance();
                StatEntry entry = pendingEntry;
                StatEvent event = new StatEvent(AppContext.context);
                event.adNetwork = entry.adNetwork;
                event.action = entry.action;
                // A null request gives empty pub and requestId values.
                event.pub = entry.request != null ? entry.request.getPub() : "";
                event.entryKey = entry.logKey;
                event.requestId = entry.request != null ? entry.request.getRequestId() : "";
                event.entry = entry;
                // StatThread's queue is a plain LinkedList, so the add is done while holding its
                // lock.
                synchronized (statThread.queue) {
                    statThread.queue.add(event);
                }
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {

            super.onPostExecute(result);

            // onPostExecute runs on the main thread once the background work has ended. worker
            // must be cleared before startWorker, or its null check would block the next task.
            if (StatReporter.this.worker != null) {
                StatReporter.this.worker.cancel(true);
            }

            StatReporter.this.worker = null;
            startWorker();
        }
    }
}

package com.ucweb.union.ads.mediation.internal.logger;

import com.ucweb.union.TestSdk;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * Test helper: the process-wide stat reporter and stat thread, as a test sees them.
 */
public final class Stats {

    /**
     * Drops the events that earlier tests queued, and a reporter worker whose finishing step was
     * posted to an earlier test's main looper, which Robolectric discards; left set, that worker
     * would keep every later entry in the reporter's queue.
     */
    public static void reset() {
        StatReporter.getInstance().worker = null;
        StatThread thread = StatThread.getInstance();
        // Cleared under the same lock that runPass reads the queue under.
        synchronized (thread.queue) {
            thread.queue.clear();
        }
    }

    /**
     * Once the reporter has handed its entries to the stat thread, wakes the thread as the end of
     * its 60 s sleep would, and waits until it sleeps again with its queue taken.
     */
    public static void runPass() throws Exception {
        final StatReporter reporter = StatReporter.getInstance();
        final StatThread thread = StatThread.getInstance();
        TestSdk.await("stat entries handed over", new TestSdk.Condition() {
            @Override
            public boolean holds() {
                // TIMED_WAITING means the thread is in its timed sleep, so the interrupt below
                // ends that sleep and does not land mid-pass.
                return reporter.worker == null && reporter.queue.isEmpty()
                        && thread.getState() == Thread.State.TIMED_WAITING;
            }
        });
        thread.interrupt();
        TestSdk.await("stat pass done", new TestSdk.Condition() {
            @Override
            public boolean holds() {
                synchronized (thread.queue) {
                    // An empty queue alone is not enough, because the thread may have taken it and
                    // still be sending. Back in TIMED_WAITING, the pass is over.
                    return thread.queue.isEmpty() && thread.getState() == Thread.State.TIMED_WAITING;
                }
            }
        });
    }

    /**
     * The actions of the logs that the tracker stub has received.
     */
    public static List<String> sentActions() throws Exception {
        List<String> actions = new ArrayList<String>();
        for (Map<String, String> log : StubServer.logs) {
            String content = URLDecoder.decode(log.get("content"), "UTF-8");
            // For example, "...`action=sdk_startup`..." gives "sdk_startup"; a log without that
            // field is kept whole.
            actions.add(content.replaceFirst("^.*`action=([^`]*)`.*$", "$1"));
        }
        return actions;
    }
}

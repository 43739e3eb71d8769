package com.ucweb.union.ads.mediation.internal.loader;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Puts a task the full executor turned down back among the pending ones, for a later tick; after
 * shutdown it is dropped.
 */
final class TaskRejectionHandler implements RejectedExecutionHandler {
    final AdLoaderManager manager;

    TaskRejectionHandler(AdLoaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // After shutdown the task is dropped, so no work is queued that could never run.
        if (!executor.isShutdown()) {
            // The task goes back to pendingTasks instead of the executor, so a rejection can't
            // recurse.
            manager.pendingTasks.offer(task);
        }
    }
}

/*
 * A scheduled job that moves at most one pending task into the manager's executor per run.
 */
package com.ucweb.union.ads.mediation.internal.loader;

final class LoaderTask implements Runnable {
    final AdLoaderManager manager;

    LoaderTask(AdLoaderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (!this.manager.pendingTasks.isEmpty()) {
            Runnable adTask = this.manager.pendingTasks.poll();
            // A null from poll is skipped rather than passed to the executor.
            if (adTask != null) {
                this.manager.executor.execute(adTask);
            }
        }
    }
}

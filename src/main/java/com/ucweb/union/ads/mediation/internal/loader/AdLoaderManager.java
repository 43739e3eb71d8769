/*
 * A lazily created singleton that schedules ad loading. A single-thread scheduler runs LoaderTask,
 * which feeds tasks from pendingTasks into a bounded LoaderExecutor. A separate fixed pool of five
 * threads is also kept. Creating the instance starts the schedule, and shutdown stops all three
 * executors.
 */
package com.ucweb.union.ads.mediation.internal.loader;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AdLoaderManager {
    private static AdLoaderManager instance;
    private static final TimeUnit timeUnit;
    LoaderExecutor executor;
    Queue<Runnable> pendingTasks;
    private RejectedExecutionHandler rejectionHandler;
    final Runnable refreshTask;
    final ScheduledFuture<?> scheduledTask;
    final ScheduledExecutorService scheduler;
    private LinkedBlockingQueue<Runnable> workQueue;

    ExecutorService threadPool;

    static {
        instance = null;
        timeUnit = TimeUnit.SECONDS;
    }

    private AdLoaderManager() {
        this.pendingTasks = new LinkedList<>();
        // At most 10 tasks can wait in this queue; the queue and the rejection handler are both
        // handed to the executor.
        this.workQueue = new LinkedBlockingQueue<>(10);
        this.rejectionHandler = new TaskRejectionHandler(this);
        this.executor = new LoaderExecutor(timeUnit, this.workQueue, this.rejectionHandler);
        this.refreshTask = new LoaderTask(this);
        this.scheduler = Executors.newScheduledThreadPool(1);
        // Hands one pending task to the executor every 10 seconds
        this.scheduledTask = this.scheduler.scheduleAtFixedRate(this.refreshTask, 0, 10, timeUnit);
        this.threadPool = Executors.newFixedThreadPool(5);
    }

    public static AdLoaderManager getInstance() {
        if (instance == null) {
            instance = new AdLoaderManager();
        }
        return instance;
    }

    public final void shutdown() {
        // Stopping the scheduler first prevents new periodic runs from handing tasks to the
        // executor after it has been shut down.
        this.scheduler.shutdown();
        this.executor.shutdown();
        this.threadPool.shutdown();
    }
}

package com.ucweb.union.ads.mediation.internal.loader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs released loader tasks on up to 3 threads; idle threads above one end after 60 time units.
 */
final class LoaderExecutor extends ThreadPoolExecutor {
    LoaderExecutor(TimeUnit unit, LinkedBlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        // Threads above the first start only when the queue refuses a task, so a queue without a
        // bound keeps the pool at one thread.
        super(1, 3, 60, unit, workQueue, handler);
    }
}

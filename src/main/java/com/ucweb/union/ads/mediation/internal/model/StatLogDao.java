/*
 * Blocking entry points for statistics log storage. loadPendingLogs and saveLogs submit tasks to
 * the DAO executor and wait for their results. StatThread submits DeleteLogsTask to the same
 * executor directly.
 */
package com.ucweb.union.ads.mediation.internal.model;

import com.ucweb.union.ads.mediation.internal.logger.StatEvent;
import com.ucweb.union.data.BaseDao;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class StatLogDao extends BaseDao<DaoEntity> {

    static final String TAG = StatLogDao.class.getSimpleName();

    protected StatLogDao() {
        super(DaoEntity.class);
    }

    public final Collection<StatEvent> loadPendingLogs() {

        Future<Collection<StatEvent>> future = executor
                .submit(new LoadPendingLogsTask(this));

        Collection<StatEvent> result = null;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag on StatThread makes its next sleep throw at once, which
            // shortens that one wait.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // ignore
        }

        return result;
    }

    public final boolean saveLogs(Queue<StatEvent> queue) {

        Future<Boolean> future = executor.submit(new SaveLogsTask(this, queue));

        // Interruption or a task failure gives false, and StatThread then skips flushing on that
        // pass.
        boolean result = false;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // ignore
        }

        return result;
    }

}

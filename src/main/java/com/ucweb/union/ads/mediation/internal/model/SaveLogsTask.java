/*
 * Moves StatThread's in-memory events into the log table inside one savepoint. Each event is
 * polled from the shared queue and inserted as a row holding its action, its encoded toString
 * body, its entry's log key and logstate 0. The result is true only after a commit; a missing
 * database or savepoint gives false without touching the queue.
 */
package com.ucweb.union.ads.mediation.internal.model;

import android.content.ContentValues;

import com.ucweb.union.ads.mediation.internal.logger.StatEvent;
import com.ucweb.union.data.dao.Database;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Queue;
import java.util.concurrent.Callable;

final class SaveLogsTask implements Callable<Boolean> {

    final StatLogDao owner;

    final Queue<StatEvent> queue;

    SaveLogsTask(StatLogDao dao, Queue<StatEvent> queue) {
        this.owner = dao;
        this.queue = queue;
    }

    private Boolean saveQueue() throws Exception {

        Database db = this.owner.getDatabase();
        // The savepoint is requested before the null checks, so a missing database still returns
        // false.
        Savepoint sp = this.owner.setSavepoint("flush_statistic");

        if (sp == null || db == null) {
            return Boolean.valueOf(false);
        }

        try {
            while (queue.size() > 0) {
                // poll removes the event before its insert. Events polled before a failed insert
                // are not put back into the queue.
                StatEvent event = queue.poll();

                ContentValues logArgs = new ContentValues();
                logArgs.put("action",
                        event.action);
                // toString encodes the fields and also caches the result in event.content.
                logArgs.put("logcontent", event.toString());
                // Events from StatReporter's worker always have entry set.
                logArgs.put("logkey", event.entry.logKey);
                // 0 marks a row as unsent; LoadPendingLogsTask selects rows on this value.
                logArgs.put("logstate", "0");

                db.insert("unionmediationlog", logArgs);
            }

            this.owner.commit(sp);
            return Boolean.valueOf(true);

        } catch (SQLException e) {
            // rolled back below
        }

        this.owner.rollback(sp);
        return Boolean.valueOf(false);
    }

    @Override
    public final Boolean call() throws Exception {
        return saveQueue();
    }
}

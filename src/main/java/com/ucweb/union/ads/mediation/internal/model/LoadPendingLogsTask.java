/*
 * Reads every unsent log row (logstate 0) in ascending id order and rebuilds each as a StatEvent
 * for StatThread to send. Each event carries its stored encoded body in content, its action,
 * logKey and row id. The StatEvent constructor still gathers fresh device and network data, which
 * only shows if toString is called again.
 */
package com.ucweb.union.ads.mediation.internal.model;

import android.database.Cursor;

import com.ucweb.union.ads.mediation.internal.logger.StatEvent;
import com.ucweb.union.base.AppContext;
import com.ucweb.union.data.dao.Database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

final class LoadPendingLogsTask implements
        Callable<Collection<StatEvent>> {

    final StatLogDao owner;

    LoadPendingLogsTask(StatLogDao dao) {
        this.owner = dao;
    }

    @Override
    public final Collection<StatEvent> call()
            throws Exception {

        // The result is empty, not null, when there is no database or no pending row.
        Collection<StatEvent> result = new ArrayList<StatEvent>(
                10);

        Database db = this.owner.getDatabase();

        if (db != null) {
            // Ascending _id order makes the oldest stored events go out first.
            Cursor cs = db.query("unionmediationlog",
                    "logstate = 0", "_id ASC");

            if (cs != null) {
                if (cs.moveToFirst()) {
                    do {
                        int logId = cs.getInt(cs.getColumnIndex("_id"));
                        String action = cs.getString(cs.getColumnIndex("action"));
                        String logContent = cs.getString(cs.getColumnIndex("logcontent"));
                        String logKey = cs.getString(cs.getColumnIndex("logkey"));

                        // entry stays null on these events. They are only sent; they never pass
                        // through SaveLogsTask, which reads entry.logKey.
                        StatEvent event = new StatEvent(
                                AppContext.context);
                        event.action = action;
                        event.content = logContent;
                        event.logKey = logKey;
                        event.logId = logId;

                        result.add(event);

                    } while (cs.moveToNext());
                }

                cs.close();
            }
        }

        return result;
    }
}

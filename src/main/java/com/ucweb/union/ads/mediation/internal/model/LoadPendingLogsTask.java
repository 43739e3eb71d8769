package com.ucweb.union.ads.mediation.internal.model;

import android.database.Cursor;

import com.ucweb.union.base.AppContext;
import com.ucweb.union.data.dao.Database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Loads every log row still marked logstate = 0, oldest first by _id, as StatEvents carrying id,
 * action, key and stored content.
 */
final class LoadPendingLogsTask implements
        Callable<Collection<com.ucweb.union.ads.mediation.internal.logger.StatEvent>> {

    final StatLogDao owner;

    LoadPendingLogsTask(StatLogDao dao) {
        this.owner = dao;
    }

    @Override
    public final Collection<com.ucweb.union.ads.mediation.internal.logger.StatEvent> call()
            throws Exception {

        Collection<com.ucweb.union.ads.mediation.internal.logger.StatEvent> result = new ArrayList<com.ucweb.union.ads.mediation.internal.logger.StatEvent>(
                10);

        Database db = this.owner.getDatabase();

        if (db != null) {
            Cursor cs = db.query("unionmediationlog",
                    "logstate = 0", "_id ASC");

            if (cs != null) {
                if (cs.moveToFirst()) {
                    do {
                        int logId = cs.getInt(cs.getColumnIndex("_id"));
                        String action = cs.getString(cs.getColumnIndex("action"));
                        String logContent = cs.getString(cs.getColumnIndex("logcontent"));
                        String logKey = cs.getString(cs.getColumnIndex("logkey"));

                        // Building a StatEvent reads fresh device and network data, but only the
                        // four stored fields set below are meant to be sent.
                        com.ucweb.union.ads.mediation.internal.logger.StatEvent event = new com.ucweb.union.ads.mediation.internal.logger.StatEvent(
                                AppContext.context);
                        event.action = action;
                        event.content = logContent;
                        event.logKey = logKey;
                        // logId is the row _id that StatThread collects for deletion after a
                        // successful send.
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

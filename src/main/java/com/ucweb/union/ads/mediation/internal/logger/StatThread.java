/*
 * Consumer side of statistics reporting: a daemon singleton thread that wakes once a minute. On
 * each pass it moves queued StatEvents into the log table through StatLogDao.saveLogs. If the
 * device is online and the save succeeded, it loads every row with logstate 0, sends each through
 * ClickTracker.sendLog and schedules deletion of the rows answered with HTTP 200. Rows whose send
 * fails stay stored and are retried on later passes.
 */
package com.ucweb.union.ads.mediation.internal.logger;

import com.ucweb.union.ads.mediation.internal.httpclient.ClickTracker;
import com.ucweb.union.ads.mediation.internal.model.DeleteLogsTask;
import com.ucweb.union.ads.mediation.internal.model.StatLogDao;
import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.util.NetworkUtil;
import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.pattern.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

public class StatThread extends Thread {

    private static final String TAG = StatThread.class.getSimpleName();

    /**
     * Filled by StatReporter's worker while it holds this queue's lock, and emptied by
     * SaveLogsTask on the DAO executor.
     */
    final Queue<StatEvent> queue = new LinkedList<StatEvent>();

    private boolean started;

    /**
     * Set for the duration of flushStats so that a pass does not start a second flush.
     */
    private boolean flushing;

    private static StatThread instance;

    /**
     * The constructor starts the thread itself, so the first getInstance call also starts the
     * loop.
     */
    public StatThread() {

        setName("stat");
        setDaemon(true);
        start();
    }

    public static synchronized StatThread getInstance() {

        if (instance == null) {
            instance = new StatThread();
        }

        return instance;
    }

    @Override
    public void run() {

        // Keeps a repeated call to run from entering a second loop.
        if (started) {
            return;
        }

        started = true;

        while (true) {
            try {
                // A new event can wait up to a minute in memory before it is stored.
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                // ignore
            }

            // Events are sent only after being stored, so one that fails to send stays in the
            // database and is retried on a later pass, even one with no new events.
            boolean saveSuccess = true;
            if (0 < this.queue.size()) {
                AdLog.log("stat queue length:" + queue.size());

                // put queue into database

                saveSuccess = ServiceLocator.get(StatLogDao.class).saveLogs(this.queue);
            }

            boolean online = NetworkUtil.isNetworkAvailable(AppContext.context);

            // Example: a pass with no new events keeps saveSuccess true, so rows from earlier
            // passes are still retried when online. If saving fails, flushing is skipped for that
            // pass.
            if (!this.flushing && online && saveSuccess) {
                flushStats();
            }
        }
    }

    private void flushStats() {

        // loadPendingLogs returns null when the task fails or is interrupted. In that case nothing
        // is sent and flushing is left unchanged.
        Collection<StatEvent> pendingLogCol = ServiceLocator.get(StatLogDao.class).loadPendingLogs();

        if (pendingLogCol != null) {
            int logId;
            this.flushing = true;
            // Ids are kept as strings because DeleteLogsTask joins them into a SQL IN list.
            Collection<String> successList = new ArrayList<String>(pendingLogCol.size());

            if (0 < pendingLogCol.size()) {
                for (StatEvent aStatEvent : pendingLogCol) {
                    logId = aStatEvent.logId;

                    // Only status 200 counts as sent. Example: for rows 4, 7 and 9 with 7 failing,
                    // the ids "4" and "9" are deleted and row 7 stays pending.
                    LogResponse logResponse = ClickTracker.sendLog(aStatEvent);
                    if (logResponse != null && logResponse.statusCode == 200) {
                        AdLog.log("stat " + logId + " success");
                        successList.add(String.valueOf(logId));
                    } else {
                        AdLog.log("stat " + logId + " fail ");
                    }
                }
            }
            // remove the sent log from database
            if (successList.size() > 0) {
                StatLogDao statLogDao = ServiceLocator.get(StatLogDao.class);
                // Deletion is queued on StatLogDao's executor and not waited for.
                StatLogDao.executor.execute(new DeleteLogsTask(statLogDao, successList));
            }

            this.flushing = false;

        }
    }
}

/*
 * Deletes sent statistics rows from the log table by id. StatThread submits it after a flush,
 * passing the ids of rows that got HTTP 200.
 */
package com.ucweb.union.ads.mediation.internal.model;

import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.data.dao.Database;

import java.util.Collection;

public final class DeleteLogsTask implements Runnable {

    final StatLogDao owner;

    final Collection<String> ids;

    public DeleteLogsTask(StatLogDao dao, Collection<String> ids) {
        this.owner = dao;
        this.ids = ids;
    }

    @Override
    public final void run() {
        // comma-separated ids, like "1,3,5"
        StringBuffer idStr = new StringBuffer();
        String delim = "";
        for (String id : this.ids) {
            idStr.append(delim);
            // delim is empty only before the first id, so the list starts without a comma.
            if (StringUtils.isEmpty(delim)) {
                delim = ",";
            }
            idStr.append(id);
        }

        Database db = this.owner.getDatabase();

        // StatThread submits this task only with a non-empty list, so the IN clause always holds
        // at least one id.
        if (db != null) {
            db.delete("unionmediationlog", "_id in ("
                    + idStr.toString()
                    + ")");
        }
    }
}

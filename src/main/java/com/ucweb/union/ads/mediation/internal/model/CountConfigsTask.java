/*
 * Counts the cached ad config rows that have not expired and belong to the request's pub;
 * AdConfigDao.hasConfig runs it on the DAO executor.
 */
package com.ucweb.union.ads.mediation.internal.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.data.dao.Database;

import java.util.concurrent.Callable;

final class CountConfigsTask implements Callable<Integer> {

    final AdConfigDao owner;

    final MediationAdRequest request;

    CountConfigsTask(AdConfigDao dao, MediationAdRequest mediationRequest) {
        this.owner = dao;
        this.request = mediationRequest;
    }

    @Override
    public final Integer call() throws Exception {

        int result = 0;

        Database db = this.owner.getDatabase();

        // With no database, the count is 0, so hasConfig answers false.
        if (db == null) {
            return Integer.valueOf(result);
        }

        StringBuffer whereClause = new StringBuffer();

        // Example: with getTime() at 1000 and pub abc, the clause is "expire > 1000 AND unionpub =
        // 'abc'". sqlEscapeString adds the quotes and doubles any quote inside the value, and
        // String.valueOf turns a null pub into "null".
        whereClause.append("expire").append(" > ").append(TimeUtils.getTime());
        whereClause.append(" AND ").append("unionpub").append(" = ")
                .append(DatabaseUtils.sqlEscapeString(String.valueOf(this.request.getPub())));
        // The empty third argument leaves the rows in no set order; only their count is used.
        Cursor cs = db.query("unionmediationconfig", whereClause.toString(), "");

        if (cs != null) {
            result = cs.getCount();
            cs.close();
        }

        return Integer.valueOf(result);
    }
}

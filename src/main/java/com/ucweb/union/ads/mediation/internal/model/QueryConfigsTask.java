/*
 * Loads the cached ad configs for a request. It selects unexpired rows of the config table whose
 * unionpub matches the request's pub and turns each into an AdConfig through AdConfigFactory. The
 * filter is the same one CountConfigsTask uses; AdConfigDao.queryConfigs runs this task on the DAO
 * executor.
 */
package com.ucweb.union.ads.mediation.internal.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.service.AdConfigFactory;
import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.data.dao.Database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

final class QueryConfigsTask implements Callable<Collection<AdConfig>> {

    final AdConfigDao owner;

    final MediationAdRequest request;

    QueryConfigsTask(AdConfigDao dao, MediationAdRequest mediationRequest) {
        this.owner = dao;
        this.request = mediationRequest;
    }

    /**
     * Any exception during the query or the row parsing is logged and absorbed. The method then
     * returns the configs parsed so far, so a failure partway through the cursor yields a partial
     * list.
     */
    private Collection<AdConfig> parseConfigs() throws Exception {

        Collection<AdConfig> result = new ArrayList<AdConfig>();

        try {
            Database db = this.owner.getDatabase();

            if (db != null) {

                StringBuffer whereClause = new StringBuffer();
                // Example: with getTime() at 1000 and pub abc, the clause is "expire > 1000 AND
                // unionpub = 'abc'", matching rows written by StoreConfigsTask whose absolute
                // expiry is still ahead.
                whereClause.append("expire").append(" > ")
                        .append(TimeUtils.getTime());
                whereClause.append(" AND ").append("unionpub").append(" = ")
                        .append(DatabaseUtils.sqlEscapeString(String.valueOf(this.request.getPub())));
                Cursor cs = db.query("unionmediationconfig", whereClause.toString(), "");

                if (cs != null) {
                    if (cs.moveToFirst()) {
                        do {
                            // adinfo holds the JSON "id" value that StoreConfigsTask stored.
                            // state, mode and refresh_interval are 0 when the JSON lacked them.
                            AdConfig adConfig = AdConfigFactory.create(cs.getString(cs.getColumnIndex("advertiser")),
                                    cs.getString(cs.getColumnIndex("adinfo")),
                                    cs.getInt(cs.getColumnIndex("state")),
                                    cs.getInt(cs.getColumnIndex("mode")),
                                    cs.getInt(cs.getColumnIndex("refresh_interval")));

                            result.add(adConfig);

                        } while (cs.moveToNext());
                    }

                    cs.close();
                }
            }
        } catch (RuntimeException e) {
            AdLog.log(AdConfigDao.TAG, "->parse RuntimeException:" + e.getMessage());
        } catch (Exception e) {
            AdLog.log(AdConfigDao.TAG, "->parse Exception:" + e.getMessage());
        }

        return result;
    }

    @Override
    public final Collection<AdConfig> call() throws Exception {
        // parseConfigs catches every Exception, so call returns a collection rather than surfacing
        // a failure through the Future.
        return parseConfigs();
    }
}

/*
 * Gives blocking access to the ad config table. Each method submits a Callable task to the DAO's
 * executor and waits on its Future, so the database work runs on that executor while the caller's
 * thread waits for the result.
 */
package com.ucweb.union.ads.mediation.internal.model;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.data.BaseDao;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * data access object for ad config
 */
public class AdConfigDao extends BaseDao<DaoEntity> {

    static final String TAG = AdConfigDao.class.getSimpleName();

    protected AdConfigDao() {
        super(DaoEntity.class);
    }

    public final boolean hasConfig(MediationAdRequest request) {

        // Counts unexpired rows for the request's pub. Interruption or a task failure leaves count
        // at 0, so the method reports false.
        Future<Integer> future = executor.submit(new CountConfigsTask(this, request));

        int count = 0;
        try {
            count = future.get().intValue();
        } catch (InterruptedException e) {
            // ignore
        } catch (ExecutionException e) {
            // ignore
        }

        return count > 0;
    }

    public final Collection<AdConfig> queryConfigs(MediationAdRequest request) {

        Future<Collection<AdConfig>> future = executor.submit(new QueryConfigsTask(this, request));

        // Null here means interruption or a task failure. An empty collection means the task ran
        // but found no rows or no database.
        Collection<AdConfig> adConfigs = null;
        try {
            adConfigs = future.get();
        } catch (InterruptedException e) {
            // ignore
        } catch (ExecutionException e) {
            // ignore
        }

        return adConfigs;
    }
}

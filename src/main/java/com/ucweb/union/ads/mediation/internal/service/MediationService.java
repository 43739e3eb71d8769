package com.ucweb.union.ads.mediation.internal.service;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.internal.AdConfig;
import com.ucweb.union.ads.mediation.internal.model.AdConfigDao;
import com.ucweb.union.ads.mediation.internal.model.StoreConfigsTask;
import com.ucweb.union.ads.mediation.internal.util.AdLog;
import com.ucweb.union.ads.mediation.internal.util.HttpClientUtil;
import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.pattern.ServiceLocator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the ad configs of a pub available: the stored ones while they have not expired, else the
 * ones fetched from the config service and stored. Database and network work runs on one worker
 * thread, so a pub's config is fetched once even when several loads ask for it.
 */
public class MediationService {
    private static final String TAG = MediationService.class.getSimpleName();
    /**
     * Shared by all instances. The check-then-fetch in init is race-free only because every run
     * goes through this one thread.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public MediationAdRequest request;
    /**
     * Volatile because it is written on the worker thread and read on the main thread.
     */
    private volatile ArrayList<AdConfig> configs;
    private final LoadCallback callback;

    MediationService(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Loads the configs of the request's pub, then tells the callback once, on the main thread,
     * whether or not any config was found.
     */
    public void init(MediationAdRequest adRequest) {
        request = adRequest;
        final MediationAdRequest req = adRequest;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigDao dao = ServiceLocator.get(AdConfigDao.class);
                    // Fetches only when no unexpired config is stored for the pub.
                    if (!dao.hasConfig(req)) {
                        fetchConfigs(dao, req);
                    }
                    configs = queryConfigs(req);
                } catch (Exception e) {
                    AdLog.log(TAG, "Loading configs failed: " + e.getMessage());
                }
                // Posted outside the try, so the callback is told exactly once whatever happened.
                BaseInitializer.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConfigLoaded();
                    }
                });
            }
        });
    }

    private static void fetchConfigs(AdConfigDao dao, MediationAdRequest req) throws Exception {
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("service", "ConfigService");
        values.put("pub", req.getPub());
        String body = HttpClientUtil.doGet("http://tracker.example", "/index.php", values);
        // get() waits until the DAO's own executor has stored the rows, so the query that follows
        // already sees them.
        AdConfigDao.executor.submit(new StoreConfigsTask(dao, new JSONObject(body), req)).get();
    }

    private static ArrayList<AdConfig> queryConfigs(MediationAdRequest req) {
        Collection<AdConfig> found = ServiceLocator.get(AdConfigDao.class).queryConfigs(req);
        // Never null: no rows give an empty list, and found rows are copied into a new list.
        return (found != null) ? new ArrayList<AdConfig>(found) : new ArrayList<AdConfig>();
    }

    /**
     * The configs loaded by init for its request, or those stored for another request; never null.
     */
    public ArrayList<AdConfig> getAdConfigs(MediationAdRequest adRequest) {
        // Matches only the same request object, not an equal one. Before init finishes, or for
        // another request, the store is queried on the calling thread.
        if (adRequest == request && configs != null) {
            return configs;
        }
        return queryConfigs(adRequest);
    }
}

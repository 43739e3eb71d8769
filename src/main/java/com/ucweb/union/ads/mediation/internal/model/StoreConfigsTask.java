/*
 * Writes the advertiser configs from a server JSON response into the config table for the
 * request's pub, inside one savepoint. Each element of the advertisers array becomes a row with an
 * absolute expiry time. CountConfigsTask and QueryConfigsTask later read these rows back.
 */
package com.ucweb.union.ads.mediation.internal.model;

import android.content.ContentValues;

import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.data.dao.Database;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreConfigsTask implements Callable<Void> {

    final AdConfigDao owner;

    final JSONObject json;

    final MediationAdRequest request;

    public StoreConfigsTask(AdConfigDao dao, JSONObject json, MediationAdRequest request) {
        this.owner = dao;
        this.json = json;
        this.request = request;
    }

    private Void storeConfigs() throws Exception {

        JSONArray advertisers = json.optJSONArray("advertisers");

        // A missing advertisers array, database or savepoint ends the task without writing
        // anything.
        if (advertisers == null) {
            return null;
        }

        Database db = this.owner.getDatabase();

        if (db == null) {
            return null;
        }

        Savepoint sp = this.owner.setSavepoint("store_configs");
        if (sp == null) {
            return null;
        }

        boolean isCommitToDb = true;

        for (int i = 0; i < advertisers.length(); i++) {

            JSONObject advertiser = null;
            try {
                // Elements that are not JSON objects are skipped and do not affect the commit.
                advertiser = advertisers.getJSONObject(i);
            } catch (JSONException e) {

            }

            if (advertiser == null) {
                continue;
            }

            // The stored expiry is an absolute value: the current getTime() plus the element's
            // "expire", or 150*24*3600 = 12,960,000 when absent. Example: getTime() 1000 with
            // "expire":60 gives 1060, and the row stops matching "expire > now" once getTime()
            // passes 1060.
            long expire = TimeUtils.getTime()
                    + advertiser.optInt("expire", 150 * 24 * 3600);

            ContentValues values = new ContentValues();

            values.put("advertiser", advertiser.optString("advertiser"));
            // The JSON "id" is stored in the adinfo column.
            values.put("adinfo", advertiser.optString("id"));
            values.put("expire", expire);
            values.put("unionpub", this.request.getPub());
            // optInt yields 0 for a missing field, and the same holds for mode and
            // refresh_interval.
            values.put("state", advertiser.optInt("state"));
            values.put("mode", advertiser.optInt("mode"));
            values.put("refresh_interval", advertiser.optInt("refresh_interval"));

            // One failed insert stops the loop and rolls back the savepoint, so none of this
            // call's rows are kept.
            try {
                db.insert("unionmediationconfig", values);
            } catch (SQLException e) {
                isCommitToDb = false;
                break;
            }
        }

        if (isCommitToDb) {
            this.owner.commit(sp);
        } else {
            this.owner.rollback(sp);
        }

        return null;
    }

    @Override
    public final Void call() throws Exception {
        return storeConfigs();
    }
}

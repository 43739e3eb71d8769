package au.gp.internal.statistic;

import android.content.pm.ApplicationInfo;

import com.ucweb.union.ads.statistic.b;
import com.ucweb.union.base.util.f;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class GpTrackerStatistic extends b {

    public GpTrackerStatistic(String slotId) {
        super("trackgp", slotId, "0.2.6", "15");
        String pubKey = null;
        ApplicationInfo appInfo = com.ucweb.union.base.util.a.a(com.ucweb.union.base.app.a.a());
        if (null != appInfo) {
            pubKey = appInfo.metaData.getString("pub_key");
            if (f.a(pubKey)) {
                pubKey = appInfo.metaData.getString("gp_tracker_key");
            }
        }
        if (!f.a(pubKey)) {
            this.a_4.put("pubkey", pubKey);
        }
    }

    // Add a statistic param; empty keys or values are ignored.
    public final void addParam(String key, String value) {
        if (!f.a(key) && !f.a(value)) {
            this.a_4.put(key, value);
        }
    }

    @Override
    public final String toString() {
        String bridge = super.toString();
        String query = "";
        try {
            query = URLEncoder.encode(bridge, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do nothing.
        }

        return query;
    }
}

package au.gp.internal.statistic;

import android.content.pm.ApplicationInfo;

import com.ucweb.union.ads.statistic.Statistic;
import com.ucweb.union.base.app.AppHolder;
import com.ucweb.union.base.util.PackageUtil;
import com.ucweb.union.base.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class GpTrackerStatistic extends Statistic {

    public GpTrackerStatistic(String slotId) {
        super("trackgp", slotId, "0.2.6", "15");
        String pubKey = null;
        ApplicationInfo appInfo = PackageUtil.getApplicationInfo(AppHolder.getContext());
        if (null != appInfo && null != appInfo.metaData) {
            pubKey = appInfo.metaData.getString("pub_key");
            if (StringUtils.isEmpty(pubKey)) {
                pubKey = appInfo.metaData.getString("gp_tracker_key");
            }
        }
        if (!StringUtils.isEmpty(pubKey)) {
            this.extras.put("pubkey", pubKey);
        }
    }

    // Add a statistic param; empty keys or values are ignored.
    public final void addParam(String key, String value) {
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            this.extras.put(key, value);
        }
    }

    @Override
    public final String toString() {
        String content = super.toString();
        String query = "";
        try {
            query = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do nothing.
        }

        return query;
    }
}

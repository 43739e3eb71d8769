package com.ucweb.union.ads.mediation.internal.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ucweb.union.ads.mediation.internal.util.NetworkUtil;
import com.ucweb.union.base.app.AppHolder;
import com.ucweb.union.base.util.DeviceInfo;
import com.ucweb.union.base.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One statistic record; toString() renders it as backtick-separated key=value pairs, URL-encoded
 * in UTF-8, which is what gets stored as logcontent.
 */
public final class StatEvent implements Serializable {

    private String createTime;

    private String platform = "android";

    private String sdkVersionName = "0.4.7";

    private String sdkVersionCode = "62";

    private String packageVersionName = "";

    private String packageVersionCode = "";

    private String packageName = "";

    String pub = "";

    private String imei = "";

    private String imsi = "";

    private String mac = "";

    private String deviceModel = Build.MODEL;

    private String systemVersionName = Build.VERSION.RELEASE;

    private String systemVersionCode = String.valueOf(Build.VERSION.SDK_INT);

    private String network = "";

    public String action = "";

    String entryKey = "";

    String adNetwork = "";

    String requestId = "";

    private long timeOffset;

    public StatReporter.StatEntry entry;

    public int logId = -1;

    public String logKey = "";

    public String content = "";

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Context context;

    /**
     * All device, package and network fields are read at construction, so a StatEvent reflects the
     * moment it was created, not when it is sent.
     */
    public StatEvent(Context ctx) {

        this.context = ctx;
        createTime = dateFormat.format(new Date());
        packageVersionName = AppHolder.getVersionName();
        packageVersionCode = String.valueOf(AppHolder.getVersionCode());
        packageName = AppHolder.getPackageName();
        imei = DeviceInfo.getImei();
        imsi = DeviceInfo.getImsi();
        mac = DeviceInfo.getMac();

        Context networkContext = this.context;
        String networkType;
        // Network type is only looked up when a network is available; otherwise it is recorded as
        // NETWORK_INAVAILABLE.
        if (NetworkUtil.isNetworkAvailable(networkContext)) {
            // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) networkContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // 0 is a mobile connection, 1 is wifi
            switch (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                    ? activeNetworkInfo.getType() : -1) {
                case 0:
                    networkType = "MOBILE";
                    break;
                case 1:
                    networkType = "WIFI";
                    break;
                default:
                    networkType = "UNKNOW";
                    break;
            }
        } else {
            networkType = "NETWORK_INAVAILABLE";
        }
        network = networkType;

        timeOffset = TimeUtils.getTime() + System.currentTimeMillis();
    }

    /**
     * Also caches the encoded text in content; the field order and key names here are the stored
     * log format, so changing them changes every stored record.
     */
    @Override
    public final String toString() {

        // Example: "ct=2020-01-01 10:00:00`pf=android`..." before encoding.
        StringBuffer byteBuffer = new StringBuffer();
        byteBuffer.append("ct").append("=").append(createTime);
        byteBuffer.append("`").append("pf").append("=").append(platform);
        byteBuffer.append("`").append("sdkversionname").append("=").append(sdkVersionName);
        byteBuffer.append("`").append("sdkversioncode").append("=").append(sdkVersionCode);
        byteBuffer.append("`").append("packagename").append("=").append(packageName);

        byteBuffer.append("`").append("packageversionname").append("=").append(packageVersionName);
        byteBuffer.append("`").append("packageversioncode").append("=").append(packageVersionCode);

        byteBuffer.append("`").append("pub").append("=").append(pub);

        byteBuffer.append("`").append("imei").append("=").append(imei);
        byteBuffer.append("`").append("imsi").append("=").append(imsi);
        byteBuffer.append("`").append("mac").append("=").append(mac);
        byteBuffer.append("`").append("model").append("=").append(deviceModel);
        byteBuffer.append("`").append("systemversionname").append("=").append(systemVersionName);
        byteBuffer.append("`").append("systemversioncode").append("=").append(systemVersionCode);
        byteBuffer.append("`").append("network").append("=").append(network);

        byteBuffer.append("`").append("action").append("=").append(action);

        byteBuffer.append("`").append("requestid").append("=").append(requestId);
        byteBuffer.append("`").append("adnetwork").append("=").append(adNetwork);

        try {
            // If UTF-8 were unsupported, content would keep its previous value, empty for a new
            // event.
            content = URLEncoder.encode(byteBuffer.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        return this.content;
    }
}

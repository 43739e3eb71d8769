/*
 * Builds one statistics record. The constructor records the creation time, the app's package
 * details, device identifiers and the current network kind. Callers then fill the ad-specific
 * fields. toString joins all reported fields into backtick-separated key=value pairs, URL-encodes
 * them as UTF-8 and keeps the result in content, which becomes the stored log body. Events rebuilt
 * from the log table carry their stored body in content and their row id in logId.
 */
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

public final class StatEvent implements Serializable {

    /**
     * Creation time formatted by dateFormat as "yyyy-MM-dd HH:mm:ss" and emitted under the key ct.
     */
    private String createTime;

    private String platform = "android";

    private String sdkVersionName = "0.4.7";

    private String sdkVersionCode = "62";

    private String packageVersionName = "";

    private String packageVersionCode = "";

    private String packageName = "";

    /**
     * Set by StatReporter's worker from the request; empty when the entry had no request.
     */
    String pub = "";

    private String imei = "";

    private String imsi = "";

    private String mac = "";

    private String deviceModel = Build.MODEL;

    private String systemVersionName = Build.VERSION.RELEASE;

    private String systemVersionCode = String.valueOf(Build.VERSION.SDK_INT);

    private String network = "";

    public String action = "";

    /**
     * Copied from StatEntry.logKey by the reporter worker; toString does not emit it.
     */
    String entryKey = "";

    String adNetwork = "";

    String requestId = "";

    private long timeOffset;

    /**
     * The StatEntry that produced this event. SaveLogsTask reads entry.logKey, so any event queued
     * for saving needs it set. Events rebuilt by LoadPendingLogsTask leave it null.
     */
    public StatReporter.StatEntry entry;

    /**
     * Row _id when the event is loaded from the log table; -1 for an event that was just built.
     */
    public int logId = -1;

    public String logKey = "";

    /**
     * Encoded body, either produced by toString or read from the logcontent column.
     */
    public String content = "";

    /**
     * One formatter per event, using the device's default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Context context;

    public StatEvent(Context context) {

        this.context = context;
        createTime = dateFormat.format(new Date());
        packageVersionName = AppHolder.getVersionName();
        packageVersionCode = String.valueOf(AppHolder.getVersionCode());
        packageName = AppHolder.getPackageName();
        imei = DeviceInfo.getImei();
        imsi = DeviceInfo.getImsi();
        mac = DeviceInfo.getMac();

        Context networkContext = this.context;
        String networkType;
        // Example: with the network available and an active connection of type 1, the result is
        // "WIFI". A null or idle active network maps to -1 and so to "UNKNOW". No available
        // network skips the switch and gives "NETWORK_INAVAILABLE".
        if (NetworkUtil.isNetworkAvailable(networkContext)) {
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

    @Override
    public final String toString() {

        // Produces text like "ct=…`pf=android`sdkversionname=…". The encoder then turns each
        // backtick into %60, each '=' into %3D and the space inside ct into '+'.
        StringBuffer buffer = new StringBuffer();
        buffer.append("ct").append("=").append(createTime);
        buffer.append("`").append("pf").append("=").append(platform);
        buffer.append("`").append("sdkversionname").append("=").append(sdkVersionName);
        buffer.append("`").append("sdkversioncode").append("=").append(sdkVersionCode);
        buffer.append("`").append("packagename").append("=").append(packageName);

        buffer.append("`").append("packageversionname").append("=").append(packageVersionName);
        buffer.append("`").append("packageversioncode").append("=").append(packageVersionCode);

        buffer.append("`").append("pub").append("=").append(pub);

        buffer.append("`").append("imei").append("=").append(imei);
        buffer.append("`").append("imsi").append("=").append(imsi);
        buffer.append("`").append("mac").append("=").append(mac);
        buffer.append("`").append("model").append("=").append(deviceModel);
        buffer.append("`").append("systemversionname").append("=").append(systemVersionName);
        buffer.append("`").append("systemversioncode").append("=").append(systemVersionCode);
        buffer.append("`").append("network").append("=").append(network);

        buffer.append("`").append("action").append("=").append(action);

        buffer.append("`").append("requestid").append("=").append(requestId);
        buffer.append("`").append("adnetwork").append("=").append(adNetwork);

        // Every Java platform supports UTF-8, so the catch does not fire in practice. If it did,
        // content would keep its earlier value.
        try {
            content = URLEncoder.encode(buffer.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        // Calling toString overwrites content. On an event loaded from storage, the stored body
        // would be replaced by one built from this object's fields.
        return this.content;
    }
}

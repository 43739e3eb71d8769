package com.ucweb.union.base.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ucweb.union.base.AppContext;

/**
 * Device identifiers; each is "" when the device or a missing permission does not give it.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId() {
        try {
            // Any failure, such as a missing phone permission or no telephony service, gives "".
            return StringUtils.defaultIfEmpty(telephony().getDeviceId(), "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHardwareId() {
        return StringUtils.defaultIfEmpty(Build.SERIAL, "");
    }

    public static String getImei() {
        // Same value as getDeviceId.
        return getDeviceId();
    }

    public static String getImsi() {
        try {
            return StringUtils.defaultIfEmpty(telephony().getSubscriberId(), "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            final WifiManager wifi = (WifiManager) AppContext.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null Wi-Fi manager or connection info throws inside the try and also gives "".
            return StringUtils.defaultIfEmpty(wifi.getConnectionInfo().getMacAddress(), "");
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

// Stand-in for the GCM client's GCMRegistrar: registration id and on-server flag in the app's preferences; register as GCM would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    private static final String PROPERTY_REG_ID = "gcm_registration_id";
    private static final String PROPERTY_ON_SERVER = "gcm_on_server";

    private GCMRegistrar() {
    }

    /** The stand-in's service is there on every device. */
    public static void checkDevice(Context context) {
    }

    /** Throws IllegalStateException when the C2D_MESSAGE permission or the GCMBroadcastReceiver is not declared. */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String permission = packageName + ".permission.C2D_MESSAGE";
        ActivityInfo[] receivers;
        try {
            pm.getPermissionInfo(permission, 0);
            receivers = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
        if (receivers != null) {
            for (ActivityInfo receiver : receivers) {
                if (GCMBroadcastReceiver.class.getName().equals(receiver.name)) {
                    return;
                }
            }
        }
        throw new IllegalStateException("No receiver for " + GCMBroadcastReceiver.class.getName() + " in the manifest");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        // Sender ids are ignored and a random id is returned at once, where GCM asks its server.
        intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** Returns "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        // Unlike GCM's, an id kept from an older app version is still returned.
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    /** The stand-in holds nothing to release. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

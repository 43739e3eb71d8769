package com.myapp.wwethms;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device's GCM registration id on the app's server.
 */
public final class ServerUtilities {

    /**
     * Static helpers only; the class has no instances.
     */
    private ServerUtilities() {
    }

    /**
     * Posts name, email and regId to the server; on success the device is marked registered on
     * the server. Runs off the main thread.
     */
    static void register(Context context, String name, String email, String regId) {
        Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
        try {
            // The body uses the encoding named in the Content-Type, so the name "A B" is sent as
            // "name=A+B".
            String body = "name=" + encode(name) + "&email=" + encode(email)
                    + "&regId=" + encode(regId);
            post(CommonUtilities.SERVER_URL, body);
            // Reached only after a 200 answer, because any other status throws before this line.
            GCMRegistrar.setRegisteredOnServer(context, true);
            CommonUtilities.displayMessage(context, "Your device is registered on the server.");
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "Failed to register on the server: " + e);
            CommonUtilities.displayMessage(context, "Could not register the device on the server.");
        }
    }

    private static String encode(String value) throws IOException {
        // A null value becomes empty instead of the text "null".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static void post(String endpoint, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            // Enables a request body; this has to be set before getOutputStream is called.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // Only 200 counts as success, so other 2xx answers fail too.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            conn.disconnect();
        }
    }
}

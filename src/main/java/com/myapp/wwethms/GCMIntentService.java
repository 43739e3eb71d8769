package com.myapp.wwethms;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the GCM registration id, which it registers on the app's server, and push messages,
 * which it hands to the screen.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // GCM delivers registration ids and messages only for this sender id.
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(CommonUtilities.TAG, "Device registered: regId = " + registrationId);
        // Runs on the service's worker thread, so the blocking network call in register is allowed
        // here. Name and email come from FirstActivity's static fields, and a null one is sent as
        // an empty value.
        ServerUtilities.register(context, FirstActivity.name, FirstActivity.email, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        CommonUtilities.displayMessage(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(CommonUtilities.TAG, "Device unregistered");
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.i(CommonUtilities.TAG, "Received error: " + errorId);
    }
}

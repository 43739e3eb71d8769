package com.ucweb.union.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationNetworkStateReceiverTest {

    /**
     * The last broadcast comes after unbind, so the expected list ends at "true"; a fourth entry
     * would mean the receiver still listens.
     */
    @Test
    public void connectivityBroadcastsTellTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        MediationNetworkStateReceiver receiver = new MediationNetworkStateReceiver();
        receiver.setOnNetworkAvailableListener(new MediationNetworkStateReceiver.OnNetworkAvailableListener() {
            @Override
            public void onNetworkAvailable() {
                heard.add("available");
            }

            @Override
            public void onNetworkUnavailable() {
                heard.add("unavailable");
            }
        });
        receiver.bind(app);

        change(app, NetworkInfo.State.DISCONNECTED);
        heard.add(String.valueOf(receiver.hasConnection()));
        change(app, NetworkInfo.State.CONNECTED);
        heard.add(String.valueOf(receiver.hasConnection()));
        receiver.unbind(app);
        change(app, NetworkInfo.State.DISCONNECTED);

        assertEquals(Arrays.asList("unavailable", "false", "available", "true"), heard);
    }

    private static void change(Application app, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so without idling it the receiver would
        // not have run yet when the caller reads hasConnection or the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

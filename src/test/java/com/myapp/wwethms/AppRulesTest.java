package com.myapp.wwethms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.Device;
import stubs.StubServer;

/**
 * The rules and error paths the app's jobs rest on: the exit dialog, JSONParser, ImageLoader and
 * ServerUtilities.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
    }

    @Test
    public void exitDialogNoStaysYesFinishesAndAnyKeyAsks() {
        comoon home = Robolectric.buildActivity(comoon.class).setup().get();
        // Close asks first. No must dismiss the dialog without finishing the activity.
        home.findViewById(R.id.close).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal runs as posted work, so idle before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // Back asks too, and leaves the answer to the dialog.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(home.isFinishing());

        // Any other key asks too, with a new dialog each time.
        home.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void jsonParserAnswersAnEmptyObjectWhenUnreachableOrNotJson() throws Exception {
        // Bound and then closed: the port is free with nothing listening, so connecting fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        List<NameValuePair> none = Collections.emptyList();
        JSONObject unreachable = new JSONParser().makeHttpRequest(
                "http://127.0.0.1:" + closed.getLocalPort() + "/json/app_list5.php", "GET", none);
        assertEquals(0, unreachable.length());
        // A reachable URL whose body is an image, not JSON.
        JSONObject image = new JSONParser().makeHttpRequest("http://apps.example/json/app_red.png", "GET", none);
        assertEquals(0, image.length());
    }

    @Test
    public void imageLoaderShowsThePlaceholderAtOnceKeepsItOnFailureAndCachesLoadedImages() throws Exception {
        ImageLoader loader = new ImageLoader(app);
        ImageView missing = new ImageView(app);
        final ImageView logo = new ImageView(app);
        // Both views get the placeholder before DisplayImage returns. The loaded image arrives
        // later.
        loader.DisplayImage("http://apps.example/json/missing.png", missing);
        loader.DisplayImage("http://apps.example/json/app_red.png", logo);
        assertEquals(R.drawable.logo_placeholder, shadowOf(missing.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.logo_placeholder, shadowOf(logo.getDrawable()).getCreatedFromResId());

        AppJobsTest.await("the logo", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.logo_placeholder;
            }
        });
        // A failed load leaves the placeholder in place.
        assertEquals(R.drawable.logo_placeholder, shadowOf(missing.getDrawable()).getCreatedFromResId());
        Bitmap loaded = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        ImageView again = new ImageView(app);
        loader.DisplayImage("http://apps.example/json/app_red.png", again);
        // The same Bitmap instance, shown without waiting, shows the second display came from the
        // loader's cache.
        assertSame(loaded, ((BitmapDrawable) again.getDrawable()).getBitmap());
    }

    @Test
    public void serverUtilitiesLeavesTheDeviceUnmarkedWhenThePostFails() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Sends HTTP through a closed port so the post fails. The finally block always starts the
        // server again for the tests after this one.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            ServerUtilities.register(app, "Theme Songs", "fan@example.com", "reg-id");
        } finally {
            StubServer.start();
        }
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        // The last broadcast carries the failure message.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("Could not register the device on the server.",
                sent.get(sent.size() - 1).getStringExtra(CommonUtilities.EXTRA_MESSAGE));
    }
}

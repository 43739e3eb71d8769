package com.myapp.wwethms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.Device;
import stubs.StubServer;

/**
 * One test for each of the app's jobs (home screen, song list, player, push), run against the stub
 * server and the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class. setUp clears what it recorded before each test.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        // Both are static and outlive a test. Without clearing them, awaitRegistration would count
        // an earlier test's post, and the count would carry over.
        StubServer.registrations.clear();
        CounterWall.count = 0;
    }

    @Test
    public void homeScreenShowsTheFeedOpensItsAppsAndTheSongListAndShowsAnInterstitial() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must open the home screen.
        assertEquals(comoon.class.getName(), launch.getComponent().getClassName());
        comoon home = Robolectric.buildActivity(comoon.class, launch).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.gridViewCategoryList);
        // Tiles are checked against the catalogue file entry by entry, in the same order.
        final JSONArray apps = new JSONObject(new String(Files.readAllBytes(
                new File("stubs/data/catalogue.json").toPath()), "UTF-8")).getJSONArray("apps");
        // The feed loads in the background, so the grid may have no adapter or too few tiles at
        // first.
        await("the feed's tiles", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == apps.length();
            }
        });
        for (int i = 0; i < apps.length(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(apps.getJSONObject(i).getString("name"), text(tile, R.id.tvNameImageGrid));
            String pkg = apps.getJSONObject(i).getString("app_pakege");
            assertEquals(pkg, text(tile, R.id.tvapp_pakege));
            // Each tap must start one VIEW intent for the package's store page.
            // getNextStartedActivity consumes it, so every tile is checked on its own intent.
            tile.performClick();
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg), store.getData());
        }

        // The tile loop has consumed every store intent, so the next started activity is the one
        // this button opens.
        home.findViewById(R.id.open).performClick();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The mediation library loads the pub's first network (Audience Network) and the home
        // screen shows it; the adapter logs the display.
        await("the interstitial shown", new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookAdapter")) {
                    if (item.msg.contains("Interstitial Ad is displaied")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Offline, a redrawn tile still shows its logo.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only a non-null drawable is checked, so the placeholder would also pass.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivImageGrid)).getDrawable());
    }

    @Test
    public void songListShowsTheSongsOpensThePlayerAndShowsAdMobEveryThirdTap() throws Exception {
        // Removes the folder so the test shows the song list creates it. delete() only removes an
        // empty directory, so the files go first.
        File dir = new File("/sdcard/WWE");
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        dir.delete();

        FirstActivity list = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(dir.isDirectory());
        ListView lv = (ListView) list.findViewById(R.id.lvMusic);
        ListAdapter rows = lv.getAdapter();
        // 32 rows, matched one by one with the Songname and Artistname arrays.
        assertEquals(32, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, lv);
            assertEquals(FirstActivity.Songname[i], text(row, R.id.tvSong));
            assertEquals(FirstActivity.Artistname[i], text(row, R.id.tvArtist));
        }

        // Row 5 must become the static selection the player reads, and must open the player.
        lv.performItemClick(rows.getView(5, null, lv), 5, 5);
        assertEquals(5, FirstActivity.CurrentSelection);
        assertEquals(MainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Loaded at start and shown at once; every third tap asks for a new one, shown once loaded.
        InterstitialAd admob = field(list, "lovead");
        // Lets the load started at creation finish. The ad is shown at once, so afterwards it is
        // not loaded and one load has been counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) (Integer) field(admob, "loads"));
        assertFalse(admob.isLoaded());
        for (int tap = 1; tap <= 3; tap++) {
            // Each ACTION_UP on the list counts as one tap. Only the third asks for a second load.
            lv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(tap < 3 ? 1 : 2, (int) (Integer) field(admob, "loads"));
        }
        // The third tap's ad is shown as soon as it loads, so nothing is left loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(admob.isLoaded());
    }

    @Test
    public void playerPlaysStopsAndDownloadsTheSelectedSong() throws Exception {
        // Static, and read when the player is created, so it must be set before building it.
        FirstActivity.CurrentSelection = 2;
        final MainActivity player = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(FirstActivity.Songname[2], ((TextView) player.findViewById(R.id.tvSongName)).getText().toString());
        assertEquals(FirstActivity.Artistname[2], ((TextView) player.findViewById(R.id.tvArtistName)).getText().toString());

        player.findViewById(R.id.btnPlay).performClick();
        // Runs posted work so the player state is read after playback has been started.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer mp = field(player, "player");
        assertEquals(DataSource.toDataSource(FirstActivity.SOngurl[2]), shadowOf(mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        player.findViewById(R.id.btnStop).performClick();
        // Stop must end the MediaPlayer and clear the field, so a later Play builds a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertNull(field(player, "player"));

        // Removes any earlier copy so the byte check can only pass on a new download. mkdirs keeps
        // the folder present.
        final File saved = new File("/sdcard/WWE/" + FirstActivity.Songname[2] + ".mp3");
        saved.getParentFile().mkdirs();
        saved.delete();
        player.findViewById(R.id.btnDownload).performClick();
        await("the download", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // The saved file must equal the server's song file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/songs/17501.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void pushRegistersOnGcmAndTheServerAndWakesTheScreenOnAMessage() throws Exception {
        // The account and SIM country must reach Global.email and Global.track_country when the
        // song list starts.
        shadowOf(AccountManager.get(app)).addAccount(new Account("fan@example.com", "com.google"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertEquals("fan@example.com", Global.email);
        assertEquals(app.getPackageName(), Global.package_name);
        assertEquals("gb", Global.track_country);
        assertEquals("358240051111110", Global.DeviceId);

        // Exactly one post is allowed, and the local registered flag must be set as well.
        awaitRegistration();
        Map<String, String> sent = StubServer.registrations.get(0);
        assertEquals(app.getString(R.string.app_name), sent.get("name"));
        assertEquals("fan@example.com", sent.get("email"));
        assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
        assertEquals(GCMRegistrar.getRegistrationId(app), sent.get("regId"));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));

        // Clears earlier locks so the lock found below comes from this message.
        ShadowPowerManager.clearWakeLocks();
        // Addressed by package and category, as a GCM delivery is.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.setPackage(app.getPackageName());
        message.addCategory(app.getPackageName());
        message.putExtra(CommonUtilities.EXTRA_MESSAGE, "New theme song");
        app.sendBroadcast(message);
        await("the wake lock", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowPowerManager.getLatestWakeLock() != null;
            }
        });
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Held once and released by the time handling ends.
        assertEquals(1, shadowOf(lock).getTimesHeld());
        assertFalse(lock.isHeld());
    }

    @Test
    public void pushRegistersAStoredGcmIdOnTheServerInTheBackground() throws Exception {
        // The GCM stand-in keeps the id under this key of the app's preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("gcm_registration_id", "stored-reg-id").commit();
        // The stored id must be the one posted, and it must stay stored.
        Robolectric.buildActivity(FirstActivity.class).setup();
        awaitRegistration();
        assertEquals("stored-reg-id", StubServer.registrations.get(0).get("regId"));
        assertEquals("stored-reg-id", GCMRegistrar.getRegistrationId(app));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
    }

    @Test
    public void offlineSongListShowsTheConnectionErrorAndDoesNotRegister() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(FirstActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        // Offline, no service is started and no id is stored, so registration never begins.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("", GCMRegistrar.getRegistrationId(app));
    }

    private void awaitRegistration() throws Exception {
        await("the registration on the server", new Callable<Boolean>() {
            public Boolean call() {
                return !StubServer.registrations.isEmpty() && GCMRegistrar.isRegisteredOnServer(app);
            }
        });
        assertEquals(1, StubServer.registrations.size());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and the services the app started until the check holds; fails after 15 s. */
    static void await(String what, Callable<Boolean> check) throws Exception {
        // The check runs first, so a condition that already holds returns without running
        // anything. The deadline is tested only between rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!check.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Started services run before posted main-looper work, because the jobs hand work back
            // and forth between the two.
            Device.runStartedServices(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Reads a private field that holds the state a job leaves. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Looks only at the runtime class, not its superclasses. A field declared in a parent
        // throws NoSuchFieldException. A wrong T fails at the caller's assignment.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}

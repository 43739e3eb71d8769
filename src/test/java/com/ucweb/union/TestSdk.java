package com.ucweb.union;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ucweb.union.base.app.SdkCore;

import stubs.Device;
import stubs.StubServer;

/**
 * Test helper: the library as a new process finds it, and bounded waits on its worker threads.
 */
public final class TestSdk {

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Starts the stub server, prepares the device and drops the modules that earlier starts in
     * this JVM added to the process-wide core; the caller then starts the SDK.
     */
    public static void fresh(Application app) throws Exception {
        StubServer.start();
        Device.prepare(app);
        SdkCore core = SdkCore.getInstance();
        // Both live on the process-wide singleton, so a new start would otherwise find the modules
        // and the started flag left by an earlier test.
        core.modules.clear();
        core.started = false;
    }

    /**
     * Runs the main looper's posted work until the condition holds; fails after ten seconds.
     */
    public static void await(String what, Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check so that work posted from worker threads reaches the main
            // looper. Past the deadline, one more failed check fails the test.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}

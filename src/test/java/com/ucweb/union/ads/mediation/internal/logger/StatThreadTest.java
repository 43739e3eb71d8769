package com.ucweb.union.ads.mediation.internal.logger;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.ucweb.union.TestSdk;
import com.ucweb.union.ads.base.app.AdsBootstrap;
import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.data.dao.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatThreadTest {

    @Test
    public void statsStayStoredWhenSendingFailsAndAreDeletedOnceSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.fresh(app);
        AdsBootstrap.start(app);
        Stats.reset();

        // A port closed at once has no listener, so with it as the proxy port the first pass
        // cannot send and the log stays stored.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            StatReporter.report("act_unsent", null, "test");
            Stats.runPass();
        } finally {
            // Started in finally so later sends reach the stub even if the failing pass throws.
            StubServer.start();
        }
        assertTrue(pendingActions().contains("act_unsent"));

        StatReporter.report("act_sent", null, "test");
        Stats.runPass();
        TestSdk.await("sent logs deleted", new TestSdk.Condition() {
            @Override
            public boolean holds() {
                return pendingActions().isEmpty();
            }
        });
        // The log that failed first goes out on the second pass too, together with the new one.
        assertTrue(Stats.sentActions().containsAll(Arrays.asList("act_unsent", "act_sent")));
    }

    private static List<String> pendingActions() {
        List<String> actions = new ArrayList<String>();
        // Logstate 0 marks logs still waiting to be sent.
        Cursor cursor = ServiceLocator.get(Database.class).query("unionmediationlog", "logstate = 0", "_id ASC");
        while (cursor.moveToNext()) {
            actions.add(cursor.getString(cursor.getColumnIndex("action")));
        }
        cursor.close();
        return actions;
    }
}

package com.ucweb.union.net.http;

import static org.junit.Assert.assertEquals;

import com.ucweb.union.net.HttpConfig;
import com.ucweb.union.net.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpExchangeTest {
    private final HttpConfig config = new HttpConfig();

    @Test
    public void sendFailsWithoutRequestHttpSchemeOrConnection() throws Exception {
        // Closed at once, the loopback port has no listener, so connecting to it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();

        // A null request gives -4, a non-http scheme -302, and a refused connection -104 for http
        // and https alike.
        assertEquals(-4, new HttpExchange(config, null, null).send());
        assertEquals(-302, exchange("ftp://apps.example/json/app_list5.php").send());
        // Loopback addresses bypass the proxy, so this connects to the closed port itself.
        assertEquals(-104, exchange("http://127.0.0.1:" + closed.getLocalPort() + "/").send());
        assertEquals(-104, exchange("https://127.0.0.1:" + closed.getLocalPort() + "/").send());
    }

    @Test
    public void hostHeaderNamesNoPortWhenTheUrlGivesNone() throws Exception {
        StubServer.start();
        HttpExchange feed = exchange("http://apps.example/json/app_list5.php");
        assertEquals(0, feed.send());
        // preparedRequest is private; reflection reads the request as it was sent.
        Field prepared = HttpExchange.class.getDeclaredField("preparedRequest");
        prepared.setAccessible(true);
        assertEquals("apps.example", ((Request) prepared.get(feed)).header("Host"));
    }

    @Test
    public void receiveFailsOnErrorStatusOrTimeout() throws Exception {
        StubServer.start();
        HttpExchange missing = exchange("http://apps.example/json/missing.png");
        assertEquals(0, missing.send());
        // Send succeeds even for a missing resource; the error status shows up only in receive, as
        // -320.
        assertEquals(-320, missing.receive());

        // Connects (the backlog takes it) but never answers.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // A short read timeout keeps the test quick; the silent socket makes receive end with
            // -7.
            config.readTimeout = 300;
            HttpExchange slow = exchange("http://127.0.0.1:" + silent.getLocalPort() + "/");
            assertEquals(0, slow.send());
            assertEquals(-7, slow.receive());
        } finally {
            silent.close();
        }
    }

    private HttpExchange exchange(String url) throws Exception {
        return new HttpExchange(config, new Request.RequestBuilder().url(url).build(), null);
    }
}

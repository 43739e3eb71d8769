/*
 * Runs one HTTP request over HttpURLConnection and turns the reply into a Response, with every
 * failure reported as a negative int code rather than an exception. send() fills in default Host,
 * Connection and User-Agent headers, then prepareConnection() opens and configures the connection,
 * and send() writes the headers and any body and connects. receive() must come after a send() that
 * returned 0, since it reads from the connection and preparedRequest that send() leaves behind.
 * The exchange holds per-call state in plain fields, so each instance serves one request at a
 * time.
 */
package com.ucweb.union.net.http;

import android.os.Build;

import com.ucweb.union.base.io.BufferedSource;
import com.ucweb.union.base.io.IoUtils;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.base.util.VersionUtil;
import com.ucweb.union.net.HttpConfig;
import com.ucweb.union.net.HttpException;
import com.ucweb.union.net.MediaType;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.RequestBody;
import com.ucweb.union.net.Response;
import com.ucweb.union.net.ResponseBody;
import com.ucweb.union.net.util.Closeables;
import com.ucweb.union.net.util.UserAgents;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * note : NOT thread-safe
 */
public final class HttpExchange {
    /**
     * One shared body instance, used by every exchange whose response stream has no bytes left.
     */
    private static final ResponseBody EMPTY_BODY = new EmptyResponseBody();
    
    private static final String TAG = HttpExchange.class.getSimpleName();
    
    public final HttpConfig config;
    public final Request request;
    /**
     * Passed unchanged into the built Response, so a follow-up exchange can point back at the
     * reply that led to it.
     */
    private final Response priorResponse;
    
    public HttpExchange(HttpConfig xconfig, Request xrequest, Response xpriorResponse) {
        config = xconfig;
        request = xrequest;
        priorResponse = xpriorResponse;
    }
    
    /**
     * Null until send() builds it; prepareConnection() and receive() both read it, so send() must
     * run first.
     */
    private Request preparedRequest;
    
    /**
     * Assigned only when prepareConnection() has finished every step, so a failed send() leaves it
     * as it was.
     */
    public HttpURLConnection connection;
    
    /**
     * Stays null until receive() builds a response; once set, later receive() calls return 0
     * without reading again.
     */
    public Response response;
    
    /**
     * prepare HTTP connection for send and receive operation
     * 
     * @return 0 if you can do more IO op, <0 for error idx
     */
    private int prepareConnection() {
        // Returns 0 and sets connection on success; each failure returns its own negative code and
        // leaves connection untouched.
        if (null == preparedRequest) {
            return -4;
        }
        
        final URL url = preparedRequest.url;
        
        {
            final String protocol = url.getProtocol();
            // Only http and https go on; any other scheme returns -302 before a connection is
            // opened.
            final boolean schemeMatch = StringUtils.isEqual(protocol, "http") || StringUtils.isEqual(protocol, "https");
            if (!schemeMatch) {
                return -302;
            }
        }
        
        final HttpURLConnection xconnection;
        
        try {
            xconnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            return -102;
        }
        
        xconnection.setConnectTimeout(config.connectTimeout);
        xconnection.setReadTimeout(config.readTimeout);
        xconnection.setDoInput(true);
        // Redirects are not followed, so a 3xx reply reaches receive() as the response itself.
        xconnection.setInstanceFollowRedirects(false);
        
        // The cast to HttpsURLConnection below depends on this check that the scheme is https.
        if (preparedRequest.url.getProtocol().equalsIgnoreCase("https")) {
            try {
                final HttpsURLConnection httpsConnection = (HttpsURLConnection) xconnection;
                
                SSLContext context;
                
                try {
                    // From GINGERBREAD on, the default SSL context is used, which the platform
                    // has already initialised; on older versions a fresh "TLS" context is created
                    // and initialised with null managers, which means the platform's default key
                    // and trust managers.
                    if (VersionUtil.isAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
                        context = SSLContext.getDefault();
                    } else {
                        context = SSLContext.getInstance("TLS");
                        context.init(null, null, null);
                    }
                } catch (NoSuchAlgorithmException e) {
                    // HttpException is thrown here only to carry the code to the catch below,
                    // which returns e.code to the caller.
                    throw new HttpException(-113);
                } catch (KeyManagementException e) {
                    throw new HttpException(-134);
                }
                
                // The socket factory has to be set before the connection connects, which is why it
                // is set here, ahead of send() writing anything.
                httpsConnection.setSSLSocketFactory(context.getSocketFactory());
            } catch (HttpException e) {
                return e.code;
            }
        }
        
        this.connection = xconnection;
        
        return 0;
    }
    
    /**
     * @return 0 if OK and ready for receive, <0 for error idx
     */
    public final int send() {
        // Returns 0 once connected and ready for receive(); otherwise a negative code from this
        // method or from prepareConnection().
        if (null == request) {
            return -4;
        }
        
        {
            final Request nativeRequest = request;
            
            final URL url = nativeRequest.url;
            
            // Missing default headers are added to this builder, and what build() returns becomes
            // preparedRequest, the request that is sent and that the response refers to.
            final Request.RequestBuilder builder = nativeRequest.newBuilder();
            
            {
                // HOST
                if (nativeRequest.header("Host") == null) {
                    final int port = url.getPort();
                    final String protocol = url.getProtocol();
                    builder.addHeader("Host", port != -1 && port != (StringUtils.isEqual(protocol, "http") ? 80 : (StringUtils.isEqual(protocol, "https") ? 443 : -1)) ? url.getHost() + ":" + url.getPort() : url.getHost());
                }
                
                // CONNECTION
                if (nativeRequest.header("Connection") == null) {
                    if (VersionUtil.isAtLeast(Build.VERSION_CODES.FROYO)) {
                        // USE keep-alive
                        builder.addHeader("Connection", "Keep-Alive");
                    } else {
                        // This sets a JVM-wide system property, so keep-alive is turned off for
                        // all HttpURLConnection use in the process, not just this exchange.
                        System.setProperty("http.keepAlive", "false");
                    }
                }
                
                // USER-AGENT
                if (nativeRequest.header("User-Agent") == null) {
                    // This uses the string that UserAgents.init() stored, or its preset value if
                    // init() has not run, not the one from buildUserAgent().
                    builder.addHeader("User-Agent", UserAgents.getUserAgent());
                }
            }
            
            preparedRequest = builder.build();
        }
        
        {
            if (null == preparedRequest) {
                return -9;
            }
        }
        
        {
            // A non-zero code here comes straight from prepareConnection() and is passed on
            // unchanged.
            final int code = prepareConnection();
            
            if (code != 0) {
                return code;
            }
        }
        
        {
            try {
                connection.setRequestMethod(preparedRequest.method);
            } catch (ProtocolException e) {
                return -322;
            }
            
            // setRequestProperty replaces any earlier value for the same key, so when a header has
            // several values only the last one stays set.
            for (final Map.Entry<String, List<String>> entry : preparedRequest.headers.entrySet()) {
                for (final String value : entry.getValue()) {
                    connection.setRequestProperty(entry.getKey(), value);
                }
            }
            
            final RequestBody requestBody = preparedRequest.body;
            
            if (requestBody != null) {
                connection.setDoOutput(true);
                // A request body must supply contentType(); its string form becomes the
                // Content-Type header.
                connection.setRequestProperty("Content-Type", requestBody.contentType().toString());
                
                final long contentLength = -1;
                
                if (contentLength > 0) {
                    connection.setRequestProperty("Content-Length", contentLength + "");
                }
                
                try {
                    // The body is written and the sink is closed before connect();
                    // HttpURLConnection connects while getOutputStream() runs, so a write failure
                    // returns -4, the same code as a null request.
                    final OutputStream sink = IoUtils.buffer(IoUtils.sink(connection.getOutputStream()));
                    requestBody.writeTo(sink);
                    Closeables.close(sink);
                } catch (IOException e) {
                    return -4;
                }
            }
            
            try {
                // Timeouts, unresolved hosts and other I/O failures each map to a different
                // negative code.
                connection.connect();
            } catch (SocketTimeoutException e) {
                return -118;
            } catch (UnknownHostException e) {
                return -137;
            } catch (IOException e) {
                return -104;
            }
        }
        
        return 0;
    }
    
    /**
     * @return 0 if OK, <0 for error idx
     */
    public final int receive() {
        // Nothing is read again once a response exists, so repeated calls are cheap and return the
        // first result.
        if (null == response) {
            try {
                // The stream is opened before the status is read; HttpURLConnection's
                // getInputStream throws for statuses of 400 and above, so those replies end in the
                // IOException branch and return -320.
                final BufferedSource source = IoUtils.buffer(IoUtils.source(connection.getInputStream()));
                
                final int statusCode = connection.getResponseCode();
                
                final Response.ResponseBuilder builder = new Response.ResponseBuilder();
                
                {
                    builder.request = preparedRequest;
                    builder.code = statusCode;
                    builder.priorResponse = priorResponse;
                    builder.message = connection.getResponseMessage();
                    builder.headers = connection.getHeaderFields();
                    
                    // A body with no bytes gets the shared empty body, so the Content-Type check
                    // below applies only to non-empty bodies.
                    if (source.exhausted()) {
                        builder.body = EMPTY_BODY;
                    } else {
                        final String contentType = connection.getHeaderField("Content-Type");
                        
                        if (StringUtils.isEmpty(contentType)) {
                            // A non-empty body without a Content-Type returns -320, and no
                            // response is stored.
                            return -320;
                        }
                        
                        final MediaType mediaType = MediaType.parse(contentType);
                        
                        final String contentLengthStr = connection.getHeaderField("Content-Length");
                        
                        // Without Content-Length the whole body is read into memory now; with it,
                        // the body is given the length and the open source to read later.
                        if (StringUtils.isEmpty(contentLengthStr)) {
                            builder.body = ResponseBody.create(mediaType, source.readAll());
                        } else {
                            final long contentLength = Long.valueOf(contentLengthStr);
                            builder.body = ResponseBody.create(mediaType, contentLength, source);
                        }
                    }
                }
                
                // These checks mirror what a Response needs; they throw rather than return a code.
                if (builder.request == null) {
                    throw new IllegalArgumentException("request == null");
                }
                if (builder.code < 0) {
                    throw new IllegalArgumentException("code < 0: " + builder.code);
                }
                
                // Set only after every check passes, which is what makes the null test at the top
                // of this method work.
                response = new Response(builder);
            } catch (SocketTimeoutException e) {
                return -7;
            } catch (IOException e) {
                return -320;
            }
        }
        
        return 0;
    }
}

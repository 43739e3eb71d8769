package au.gp.internal.referrer.task;

import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.lang.ResultListener;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.net.Callback;
import com.ucweb.union.net.HttpClient;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.Response;

import au.gp.internal.model.ReferrerInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

// Referrer resolver that follows redirects and extract referrer value from uri chain.
public final class ReferrerResolver implements Runnable {

    private static final int INIT = 1;
    private static final int START_REQUEST = 2;
    static final int ON_RESPONSE = 3;
    static final int ON_ERROR = 4;
    private static final int DONE = 5;

    private static final int REDIRECT_LIMIT = 15;

    private final HttpClient httpClient;

    private final ReferrerInfo model;
    private final ResultListener<ReferrerInfo> listener;

    // State machine data.
    int state;
    private int redirectCount;
    Response response;
    private String referrerUrl;
    ArrayList<Long> redirectChain;
    long startTime;

    public ReferrerResolver(ReferrerInfo model, ResultListener<ReferrerInfo> listener) {
        this.model = model;
        this.listener = listener;
        this.httpClient = new HttpClient();
    }

    private int sendRequest() {
        startTime = System.currentTimeMillis();
        try {
            Request.RequestBuilder requestBuilder = new Request.RequestBuilder()
                    .url(model.url)
                    .addHeader("Accept", "text/xml,text/javascript,text/html,*/*")
                    .addHeader("Accept-Language", AppContext.context.getResources().getConfiguration().locale.getLanguage());

            if (this.response != null && this.response.headers.get("Set-Cookie") != null) {
                for (String cookie : this.response.headers.get("Set-Cookie")) {
                    requestBuilder.addHeader("Cookies", cookie);
                }
            }
            httpClient.newCall(requestBuilder.build()).enqueue(callback);
            return 1;
        } catch (Exception e) {
            state = ON_ERROR;
            return -1;
        }
    }

    // Referrer resolving task state machine callback;
    private final Callback callback = new ReferrerCallback(this);

    // Referrer Resolver Task State Machine;
    final int runStateMachine(int errorCode) {
        int nextState;
        do {
            nextState = this.state;
            state = 0;
            switch (nextState) {
                case INIT:
                    // Reset the state if the resolver is reusable or depend on it.
                    response = null;
                    redirectCount = 0;
                    referrerUrl = null;
                    httpClient.followRedirects = false;
                    redirectChain = new ArrayList<Long>(5);

                    errorCode = 0;
                    state = START_REQUEST;
                    break;

                case START_REQUEST:
                    errorCode = sendRequest();
                    break;

                case ON_RESPONSE:
                    if (redirectCount > REDIRECT_LIMIT) {
                        state = ON_ERROR;
                    } else {
                        String location = response.header("Location");
                        if (StringUtils.isEmpty(model.firstRedirectUrl)) {
                            model.firstRedirectUrl = location;
                        }
                        model.url = location;

                        if (location == null || location.contains("market://") || location.contains("play.google.com")) {
                            referrerUrl = location;
                            state = ON_ERROR;
                        } else {
                            state = START_REQUEST;
                        }
                        redirectCount++;
                    }
                    errorCode = 0;
                    break;

                case ON_ERROR:
                    errorCode = saveResult(errorCode);
                    break;

                case DONE:
                    response = null;
                    redirectCount = 0;
                    referrerUrl = null;
                    redirectChain = null;
                    listener.onResult(model);
                    break;
                default:
                    com.ucweb.union.base.debug.DebugAssert.check(false, ""); // Should never go here.
                    break;
            }

            if (errorCode == 1) {
                break; // wait for the next event.
            }

        } while (state != 0);

        return errorCode;
    }

    private int saveResult(int errorCode) {
        long nextExpiryTime;
        String referrerName;
        if (errorCode == -1) {
            nextExpiryTime = 3600000l + TimeUtils.now(); // by default expired in 1 hours.
            referrerName = "";
        } else {
            if (redirectCount > REDIRECT_LIMIT || StringUtils.isEmpty(referrerUrl)) {
                nextExpiryTime = 8640000000l + TimeUtils.now(); // by default expired in 100 days.
                referrerName = "";
            } else {
                // Extract the referrer value from url query.
                String[] params = referrerUrl.split("&");
                String inviterId = null;
                String inviterRef = null;
                for (String param : params) {
                    String[] keyValue = param.split("=");
                    if (keyValue.length > 1) {
                        String key = keyValue[0];
                        if (key.contains("?id")) {
                            inviterId = keyValue[1];
                        }
                        if (key.equals("referrer")) {
                            inviterRef = param.replace("referrer=", "");
                        }
                    }
                }
                if (null != inviterRef) {
                    try {
                        inviterRef = URLDecoder.decode(inviterRef, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        inviterRef = null;
                    }
                }
                if (!StringUtils.isEmpty(inviterId) && !StringUtils.isEmpty(inviterRef)) {
                    nextExpiryTime = TimeUtils.now() + model.expiry * 3600000l; // Unit: hours.
                    referrerName = inviterRef;
                } else {
                    nextExpiryTime = 8640000000l + TimeUtils.now(); // by default expired in 100 days.
                    referrerName = "";
                }
            }
        }
        // Update the model values.
        model.expiry = nextExpiryTime;
        model.referrer = referrerName;
        model.redirectCount = redirectCount;
        model.redirectTimes = redirectChain;
        state = DONE; // Done with the resolver task.
        return errorCode;
    }

    @Override
    public final void run() {
        state = INIT;
        int errorCode = 0;

        // Call the state machine.
        runStateMachine(errorCode);
    }
}

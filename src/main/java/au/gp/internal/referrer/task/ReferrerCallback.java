package au.gp.internal.referrer.task;

import com.ucweb.union.net.Callback;
import com.ucweb.union.net.HttpException;
import com.ucweb.union.net.Response;
import com.ucweb.union.net.util.Closeables;

// State machine callback.
final class ReferrerCallback implements Callback {

    final ReferrerResolver resolver;

    ReferrerCallback(ReferrerResolver resolver) {
        this.resolver = resolver;
    }

    private void handleResponse(Response response) {
        boolean redirect;
        boolean success;
        int nextState;
        int errorCode;

        if (response != null) {
            switch (response.code) {
                case 300:
                case 301:
                case 302:
                case 303:
                case 307:
                case 308:
                    redirect = true;
                    break;
                default:
                    redirect = false;
            }

            if (redirect) {
                nextState = ReferrerResolver.ON_RESPONSE;
                errorCode = 0;
            } else {
                success = response.code >= 200 && response.code < 300;
                nextState = ReferrerResolver.ON_ERROR;
                errorCode = success ? 0 : -1;
            }
        } else {
            nextState = ReferrerResolver.ON_ERROR;
            errorCode = -1; // error.
        }

        resolver.redirectChain.add(System.currentTimeMillis() - resolver.startTime);

        if (null != response) {
            Closeables.close(response.body); // consume the response body.
        }

        resolver.response = response;
        resolver.state = nextState;

        // run the state machine.
        resolver.runStateMachine(errorCode);
    }

    @Override
    public final void onFailure() {
        handleResponse(null);
    }

    @Override
    public final void onResponse(Response response) throws HttpException {
        handleResponse(response);
    }
}

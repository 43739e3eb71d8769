package au.gp.internal.referrer.task;

import com.ucweb.union.net.f;
import com.ucweb.union.net.j;
import com.ucweb.union.net.util.a;

// State machine callback.
final class ReferrerCallback implements com.ucweb.union.net.b {

    final ReferrerResolver referrer;

    ReferrerCallback(ReferrerResolver referrer) {
        this.referrer = referrer;
    }

    private void handleResponse(j response) {
        boolean redirect;
        boolean success;
        int nextState;
        int errorCode;

        if (response != null) {
            switch (response.a) {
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
                success = response.a >= 200 && response.a < 300;
                nextState = 4;
                errorCode = success ? 0 : -1;
            }
        } else {
            nextState = ReferrerResolver.ON_ERROR;
            errorCode = -1; // error.
        }

        referrer.redirectChain.add(System.currentTimeMillis() - referrer.startTime);

        if (null != response) {
            a.a(response.c); // consume the response body.
        }

        referrer.response = response;
        referrer.state = nextState;

        // run the state machine.
        referrer.runStateMachine(errorCode);
    }

    @Override
    public final void a() {
        handleResponse(null);
    }

    @Override
    public final void a(j response) throws f {
        handleResponse(response);
    }
}

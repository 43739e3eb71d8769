/*
 * Ends a tracker run after the config callback. It queues a stop on the shared GpTracker state and
 * then drives the same reset, start and stop loop that StartTask uses. The stop pass clears the
 * busy flag, so a later StartTask is accepted.
 */
package com.ucweb.union.ads.mediation.internal;

import com.ucweb.union.base.debug.DebugAssert;

final class ResumeTask implements Runnable {
    final TrackerCallback callback;
    final boolean succeeded;

    ResumeTask(TrackerCallback callback) {
        this.callback = callback;
        this.succeeded = true;
    }

    @Override
    public final void run() {
        // A stop is queued before the loop, so the first pass takes state 3, clears busy and
        // leaves state at 0, which ends the loop.
        this.callback.owner.state = 3;

        // The succeeded flag is set to true in the only constructor, so the action starts at 0.
        int action = this.succeeded ? 0 : -1;
        do {
            final int state = this.callback.owner.state;
            this.callback.owner.state = 0;

            switch (state) {
            case 3: // stop
                callback.owner.busy = false;
                break;
            case 1: // reset
                callback.owner.tracker = null;
                callback.owner.busy = true;
                callback.owner.state = 2;
                action = 0;
                break;
            case 2: // start
                action = this.callback.owner.startTracker();
                break;
            default:
                DebugAssert.check(false, "");
                break;
            }
        } while (action != 1 && this.callback.owner.state != 0);
    }
}

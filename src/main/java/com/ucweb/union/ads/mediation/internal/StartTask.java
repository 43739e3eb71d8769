/*
 * Starts the tracker unless a run is already busy, by stepping GpTracker's state field. Reset
 * drops the old service, marks the tracker busy and queues a start. Start loads the request and
 * initializes the service. Stop clears busy.
 */
package com.ucweb.union.ads.mediation.internal;

import com.ucweb.union.base.debug.DebugAssert;

final class StartTask implements Runnable {
    final GpTracker owner;
    StartTask(GpTracker owner) {this.owner = owner;}

    @Override
    public final void run() {
        if (owner.busy) {
            return; // if busy, ignore request.
        } else {
            owner.state = 1;

            int action = 0;
            // Each pass reads the pending state and then zeroes it. The loop ends once
            // startTracker returns 1 or no step is queued. For example, a good request runs reset
            // then start (returning 1) and leaves busy set, while a missing request runs reset,
            // start and stop.
            do {
                final int state = owner.state;
                owner.state = 0;

                switch (state) {

                case 1: // reset
                    owner.tracker = null;
                    owner.busy = true;
                    owner.state = 2;
                    action = 0;
                    break;

                case 2: // start
                    action = owner.startTracker();
                    break;

                case 3: // stop
                    owner.busy = false;
                    break;

                default:
                    DebugAssert.check(false, "");
                    break;
                }
            } while (action != 1 && owner.state != 0);
        }
    }
}

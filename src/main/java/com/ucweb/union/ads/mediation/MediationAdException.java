package com.ucweb.union.ads.mediation;

/**
 * SDK exception when the runtime throw the error, extends from java
 * base @{@link Exception}.
 */
public class MediationAdException extends Exception {
    /**
     * Thrown for SDK runtime failures; wraps a message, a cause, or both.
     */
    public MediationAdException(String detailMessage) {
        super(detailMessage);
    }

    public MediationAdException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MediationAdException(Throwable throwable) {
        super(throwable);
    }
}

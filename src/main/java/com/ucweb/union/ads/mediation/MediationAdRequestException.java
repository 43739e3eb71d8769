package com.ucweb.union.ads.mediation;

/**
 * thrown when the request settings error
 * Exception for {@link MediationAdRequest}
 */
public class MediationAdRequestException extends Exception {
    /**
     * Signals invalid request settings, such as an empty pub key passed to build or setPub.
     */
    public MediationAdRequestException(String detailMessage) {
        super(detailMessage);
    }

    public MediationAdRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MediationAdRequestException(Throwable throwable) {
        super(throwable);
    }
}

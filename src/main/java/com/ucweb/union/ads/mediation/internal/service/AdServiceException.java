package com.ucweb.union.ads.mediation.internal.service;

/**
 * Thrown when no config service can be had for a request.
 */
public class AdServiceException extends Exception {
    public AdServiceException(String message) {
        // Carries only a message, with no cause attached.
        super(message);
    }
}

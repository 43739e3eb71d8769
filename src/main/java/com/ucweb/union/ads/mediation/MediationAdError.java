package com.ucweb.union.ads.mediation;

/**
 * return the current status of {@link MediationAdView} to user or application.
 */
public class MediationAdError {
    /*
     * some network disconnect or failure
     */
    public static final int ERROR_CODE_NETWORK_ERROR = 1000;
    /*
     * not available for any running advertiser
     */
    public static final int ERROR_CODE_NO_FILL = 1001;
    /*
     * system internal error
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 1002;
    /*
     * short blanket is network error, use this to point the server error
     */
    public static final int ERROR_CODE_SERVER_ERROR = 1003;

    /**
     * Indicates the remote close.
     */
    public static final int ERROR_CODE_REMOTE_CLOSED = 1004;
    /**
     * The shared constants pair each code with a fixed message; instances are immutable, so
     * sharing them across ads is fine.
     */
    public static final MediationAdError NETWORK_ERROR = new MediationAdError(
            ERROR_CODE_NETWORK_ERROR, "Network Error");
    public static final MediationAdError NO_FILL = new MediationAdError(
            ERROR_CODE_NO_FILL, "No Fill");
    public static final MediationAdError INTERNAL_ERROR = new MediationAdError(
            ERROR_CODE_INTERNAL_ERROR, "Internal Error");
    public static final MediationAdError SERVER_ERROR = new MediationAdError(
            ERROR_CODE_SERVER_ERROR, "Server Error");
    // 服务端关闭产生的错误信息.
    public static final MediationAdError REMOTE_CLOSED = new MediationAdError(
            ERROR_CODE_REMOTE_CLOSED, "Remote closed");

    private final int errorCode;

    private final String errorMessage;

    /**
     * @param code the error code
     */
    public MediationAdError(int code) {
        // The message defaults to an empty string, never null, so callers can concatenate or log
        // it directly.
        this(code, "");
    }

    /**
     * @param code    the error code
     * @param message your customized error message
     */
    public MediationAdError(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Holds the settings for one ad request: a required publisher key, plus an optional test device
 * id, a request id and an extra-resource flag, which default to empty, empty and true. The
 * constructor is private, so instances come only from build. build runs setPub, so every built
 * request carries a trimmed key that is not blank.
 */
package com.ucweb.union.ads.mediation;

import com.ucweb.union.base.util.StringUtils;

// Mediation ad request.
public class MediationAdRequest {
    /*
     * the version power by java package
     */
    public static final String VERSION = "0.4.7";
    /*
     * the version power by android manifest package
     */
    public static final int VERSION_CODE = 62;

    private String pub;
    // test device id
    private String testDeviceId = "";

    private String requestId = "";

    private boolean requestExtraResource = true;

    private MediationAdRequest() {
    }

    /**
     * A rejected key surfaces here as MediationAdRequestException, so no half-built request
     * reaches the caller.
     */
    public static MediationAdRequest build(String pubKey) throws MediationAdRequestException {
        MediationAdRequest request = new MediationAdRequest();
        request.setPub(pubKey);
        return request;
    }

    public String getPub() {
        return pub;
    }

    public boolean getRequestExtraResource() {
        return this.requestExtraResource;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    /**
     * Example: " abc " is stored as "abc", while "   " trims to nothing and throws before
     * assignment, which leaves any earlier key in place.
     */
    public void setPub(String pubKey) throws MediationAdRequestException {
        // A key of only spaces is rejected as empty too.
        if (StringUtils.isEmpty(pubKey) || StringUtils.isEmpty(pubKey.trim())) {
            throw new MediationAdRequestException(
                    "pub key should not be empty!");
        }
        pub = pubKey.trim();
    }


    public void setRequestExtraResource(boolean req) {
        requestExtraResource = req;
    }

    /**
     * Each ad class's loadAd overwrites this with DeviceIdUtil.getLocalUid(), so a value set here
     * before loading does not survive.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTestDeviceId(String deviceId) {
        testDeviceId = deviceId;
    }

}

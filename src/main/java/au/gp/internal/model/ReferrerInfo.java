package au.gp.internal.model;

import java.util.List;

// Tracking link to resolve, and the referrer found at the end of its redirects.
public final class ReferrerInfo {

    // Lifetime of a found referrer, in hours (3 days); the resolver replaces it with the expiry time in ms.
    public long expiry = 72;

    /**
     * The tracking link to start from; GPTrackerSdk sets it before handing the model to the
     * resolver.
     */
    public String url;

    public String firstRedirectUrl;

    public String referrer;

    public int redirectCount;

    public List<Long> redirectTimes;
}

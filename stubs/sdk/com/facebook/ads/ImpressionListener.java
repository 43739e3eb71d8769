// Stand-in for the Audience Network SDK's ImpressionListener: told when an ad has been seen.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}

// Stand-in for the Union (iinmobi) ad SDK's AdRequest: the stand-in serves any publisher, so it keeps none.
package com.iinmobi.adsdk;

public class AdRequest {
    public AdRequest() {
    }

    public void setPub(String pub) {
    }
}

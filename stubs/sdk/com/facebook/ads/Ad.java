// Stand-in for the Audience Network SDK's Ad: the type every ad of the network is passed on as.
package com.facebook.ads;

public interface Ad {
}

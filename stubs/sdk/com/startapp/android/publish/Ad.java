// Stand-in for the StartApp SDK's Ad: the type an ad of the network is passed on as.
package com.startapp.android.publish;

public abstract class Ad {
}

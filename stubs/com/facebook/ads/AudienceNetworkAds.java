// Stand-in for the Facebook Audience Network SDK, which the registries here do not serve. It
// serves no ad: nothing is ever loaded, and a load with a listener reports an error to it.
package com.facebook.ads;

import android.content.Context;

/** Start of the SDK: nothing to start here. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

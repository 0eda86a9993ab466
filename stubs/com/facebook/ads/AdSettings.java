// Stand-in for the Facebook Audience Network SDK, which the registries here do not serve. It
// serves no ad: nothing is ever loaded, and a load with a listener reports an error to it.
package com.facebook.ads;

/** Ad settings. */
public class AdSettings {
    /** Test ads are never served here, so the device is not kept. */
    public static void addTestDevice(String deviceIdHash) {
    }
}

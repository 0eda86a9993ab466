// Stand-in for the Facebook Audience Network SDK, which the registries here do not serve. It
// serves no ad: nothing is ever loaded, and a load with a listener reports an error to it.
package com.facebook.ads;

/** A banner's size. */
public enum AdSize {
    BANNER_HEIGHT_50
}

// Stand-in for the Facebook Audience Network SDK, which the registries here do not serve. It
// serves no ad: nothing is ever loaded, and a load with a listener reports an error to it.
package com.facebook.ads;

/** Why a load failed. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

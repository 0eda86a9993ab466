// Stand-in for the Facebook Audience Network SDK, which the registries here do not serve. It
// serves no ad: nothing is ever loaded, and a load with a listener reports an error to it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that can be added to its container. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Serves nothing. */
    public void loadAd() {
    }

    public void destroy() {
    }
}

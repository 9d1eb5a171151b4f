/* Stand-in for the ad network's banner: an empty view group, as nothing is fetched. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Fetches nothing, unlike the network's banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}

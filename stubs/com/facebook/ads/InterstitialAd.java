/* Stand-in for the ad network's full-screen ad: nothing is fetched, a load is only marked. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Loaded at once, unlike the network, which loads in the background.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which uses it up. */
    public void show() {
        Log.d("InterstitialAd", "show");
        loaded = false;
    }

    public void destroy() {
        loaded = false;
    }
}

package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network interstitial (ad services are not rebuilt here): a
 * load succeeds at once when a placement id is given, and a show is only logged.
 */
public class InterstitialAd implements Ad {
    private static final String TAG = "FacebookStandIn";
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            Log.w(TAG, "load failed: no placement id");
            listener.onError(this, new AdError("No placement id"));
            return;
        }
        loaded = true;
        Log.i(TAG, "loaded " + placementId);
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An interstitial shows once: after it, the ad is no longer loaded. */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "show ignored: nothing loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "showing " + placementId);
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
        Log.i(TAG, "destroyed " + placementId);
    }
}

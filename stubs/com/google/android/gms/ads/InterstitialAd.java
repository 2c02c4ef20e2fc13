package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob interstitial (ad services are not rebuilt here): a load succeeds at once
 * when an ad unit id is set, and a show is only logged.
 */
public class InterstitialAd {
    private static final String TAG = "AdMobStandIn";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.w(TAG, "load failed: no ad unit id");
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        Log.i(TAG, "loaded " + adUnitId);
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An interstitial shows once: after it, the ad is no longer loaded. */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "show ignored: nothing loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "showing " + adUnitId);
        listener.onAdOpened();
    }
}

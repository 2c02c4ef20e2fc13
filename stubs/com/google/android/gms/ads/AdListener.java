package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (ad services are not rebuilt here): the callbacks an app overrides. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    /** Only a user's click on the ad would report this; the stand-in never does. */
    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): interstitial callbacks. */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    /** Only a user's click on the ad would report this; the stand-in never does. */
    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (ad services are not rebuilt here): a request with no targeting. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

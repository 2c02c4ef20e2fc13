package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): any ad. */
public interface Ad {
}

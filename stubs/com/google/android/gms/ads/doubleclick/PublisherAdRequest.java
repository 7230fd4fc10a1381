/*
 * Stand-in for the ad service's PublisherAdRequest, which this app can't have here: a request
 * carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}

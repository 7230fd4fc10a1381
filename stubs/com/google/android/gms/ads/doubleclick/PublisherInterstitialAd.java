/*
 * Stand-in for the ad service's PublisherInterstitialAd, which this app can't have here. It logs
 * a load request; no ad ever loads, so isLoaded() is false and show() shows nothing.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    /**
     * The ID is dropped, whereas the real ad must have it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i("Ads", "PublisherInterstitialAd.loadAd: stand-in, no ad loads");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

/*
 * Stand-in for the ad service's AdListener, which this app can't have here. No ad ever loads, so
 * the stand-ins never call these methods.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

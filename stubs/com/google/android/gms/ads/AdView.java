/*
 * Stand-in for the ad service's banner AdView, which this app can't have here: a View that a
 * layout can hold, which logs a load request and stays empty, as no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    /**
     * attrs go only to View; the real AdView also reads adSize and adUnitId from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdView.loadAd: stand-in, no ad loads");
    }
}

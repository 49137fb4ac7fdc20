// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad is ever served, so isLoaded() is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The listener is kept but never called.
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Keeps the request and does nothing else.
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return false;
    }

    // Nothing is ever loaded, so there is nothing to show.
    public void show() {
    }
}

package com.valderel.thirtyfitnesschallenge.utils;

import android.app.Activity;

import com.valderel.thirtyfitnesschallenge.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of the activity's layout. The layout must hold an AdView with the id adView.
 */
public class InitAdview {

    public InitAdview(Activity activity) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

// Stand-in for the Google Mobile Ads SDK's AdView (banner): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the request and does nothing else.
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}

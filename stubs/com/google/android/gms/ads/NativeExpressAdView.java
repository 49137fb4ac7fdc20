// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: no ad is ever served and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;
    private AdListener adListener;
    private AdRequest request;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Keeps the request and does nothing else.
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    // Holds no ad, so there is nothing to free.
    public void destroy() {
    }
}

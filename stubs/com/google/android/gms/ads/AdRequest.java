// Stand-in for the Google Mobile Ads SDK's AdRequest: it is only built and handed to loadAd; nothing is requested.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.valderel.thirtyfitnesschallenge.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valderel.thirtyfitnesschallenge.R;

/**
 * Store, share and privacy policy links.
 */
public class SocialManager {

    private static final String DEVELOPER_NAME = "Valderel";

    /**
     * Opens this app's own store page.
     */
    public static void rateUs(Activity activity) {
        StackManager.gotoBrainItOn(activity, activity.getPackageName());
    }

    /**
     * Opens the store's list of the developer's apps, in the browser when no app handles market
     * links.
     */
    public static void moreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER_NAME)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + DEVELOPER_NAME)));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Get fit in 30 days with this app: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void gotoPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url)));
        activity.startActivity(intent);
    }
}

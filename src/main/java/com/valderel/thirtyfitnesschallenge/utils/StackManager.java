package com.valderel.thirtyfitnesschallenge.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valderel.thirtyfitnesschallenge.activities.HomeActivity;
import com.valderel.thirtyfitnesschallenge.activities.ReminderActivity;
import com.valderel.thirtyfitnesschallenge.activities.WeightGraphScreen;

/**
 * Opens the app's other screens. Callers set their own transitions after these calls.
 */
public class StackManager {

    public static void gotoWeightGraphScreen(Activity activity) {
        Intent intent = new Intent(activity, WeightGraphScreen.class);
        activity.startActivity(intent);
    }

    public static void gotoHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoReminders(Activity activity) {
        Intent intent = new Intent(activity, ReminderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the store page of the given package in the store app, or in the browser when no app
     * handles market links.
     */
    public static void gotoBrainItOn(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

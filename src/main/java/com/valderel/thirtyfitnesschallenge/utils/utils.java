package com.valderel.thirtyfitnesschallenge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valderel.thirtyfitnesschallenge.R;

import java.text.NumberFormat;
import java.util.Locale;

public class utils {

    /**
     * Call right after starting or finishing an activity to slide back to the previous screen.
     */
    public static void backToPreviousActivityAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
    }

    public static boolean isappInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Groups thousands with commas, for example 4250 gives "4,250". The locale is fixed so the
     * text is the same on every device.
     */
    public static String numberFormatter(int number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }
}

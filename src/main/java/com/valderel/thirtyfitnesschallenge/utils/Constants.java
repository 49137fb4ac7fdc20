package com.valderel.thirtyfitnesschallenge.utils;

import android.content.Context;

public class Constants {

    /**
     * Converts dp to pixels for the screen's density.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

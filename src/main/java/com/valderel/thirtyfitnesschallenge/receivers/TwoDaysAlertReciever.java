package com.valderel.thirtyfitnesschallenge.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm set by NotificationAlarmSetter.setTwoDaysNotificationAlarm and posts the
 * reminder for two days without a workout, which opens the app.
 */
public class TwoDaysAlertReciever extends BroadcastReceiver {

    static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        AlertReciever.postReminder(context, NOTIFICATION_ID, "You haven't worked out for two days. Let's get back to it!");
    }
}

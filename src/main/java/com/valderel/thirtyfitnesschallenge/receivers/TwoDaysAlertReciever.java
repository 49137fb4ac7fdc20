package com.valderel.thirtyfitnesschallenge.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;

/**
 * Receives the alarm set by NotificationAlarmSetter.setTwoDaysNotificationAlarm and posts the
 * reminder for two days without a workout, which opens the app.
 */
public class TwoDaysAlertReciever extends BroadcastReceiver {

    static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(AlertReciever.CHANNEL_ID, "Workout reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AlertReciever.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("30 Day Fitness Challenge")
                .setContentText("You haven't worked out for two days. Let's get back to it!")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}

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
 * Receives the daily alarm set by NotificationAlarmSetter.setNotificationAlarm and posts the
 * workout reminder, which opens the app.
 */
public class AlertReciever extends BroadcastReceiver {

    static final String CHANNEL_ID = "workout_reminder";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        postReminder(context, NOTIFICATION_ID, "It's time for today's workout!");
    }

    /**
     * Posts a reminder that opens MainActivity; TwoDaysAlertReciever posts its own through it.
     */
    static void postReminder(Context context, int notificationId, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Workout reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("30 Day Fitness Challenge")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }
}

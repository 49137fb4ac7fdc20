package com.valderel.thirtyfitnesschallenge.alarmSetter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valderel.thirtyfitnesschallenge.receivers.AlertReciever;
import com.valderel.thirtyfitnesschallenge.receivers.TwoDaysAlertReciever;

import java.util.Calendar;

/**
 * Schedules the daily reminder broadcasts through AlarmManager and keeps the last PendingIntent of
 * each kind in static fields.
 */
public class NotificationAlarmSetter {

    /**
     * This class handles how the alarms are scheduled
     */

    public static PendingIntent pendingIntent, pendingIntent_twoDays;

    public static void setNotificationAlarm(Context context, int hour, int min){


        // Get the Alarm Manager instance from the System context
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, AlertReciever.class);

        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for AlertReciever
        // each time. A new call therefore replaces the earlier daily alarm instead of adding a
        // second one.
        pendingIntent = PendingIntent.getBroadcast(context, 0 , alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Set the alert to start at the given time
        Calendar alarmStartTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmStartTime.set(Calendar.MINUTE, min);
        alarmStartTime.set(Calendar.SECOND, 0);
        // If the time has already passed today, start tomorrow so the alarm does not fire at once.
        // For example, at 09:30 with hour 8, the first alert is tomorrow at 08:00. It then repeats
        // every day.
        if (now.after(alarmStartTime)) {
            Log.d("Hey", "Added a day");
            alarmStartTime.add(Calendar.DATE, 1);
        }

        // Set the alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,alarmStartTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.d("Alarm", "Alarms set for everyday 8 am.");
    }

    public static void turnOffNotification(Context context){
        // Cancel the existing notification broadcast


        Intent alarmIntent = new Intent(context, AlertReciever.class);
        // Asking for the matching intent with FLAG_CANCEL_CURRENT cancels the PendingIntent now
        // registered for AlertReciever with request code 0.
        PendingIntent.getBroadcast(context, 0, alarmIntent , PendingIntent.FLAG_CANCEL_CURRENT);
    }


// Schedules a daily repeating alert starting two days from now at the current time
    public static void setTwoDaysNotificationAlarm(Context context) {

        // Get the Alarm Manager instance from the System context
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, TwoDaysAlertReciever.class);

        // This targets a different receiver class, so it does not replace the AlertReciever alarm
        // despite the shared request code 0.
        pendingIntent_twoDays = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Set the alert to start at the current time two days from now
        int hours,minutes;


        // HomeFragment calls this on every view creation, so each visit moves the first alert to
        // two days after that visit, at the same hour and minute.
        Calendar TwoDaysAlarmStartTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        // Calendar is lenient by default, so a day past the month's end rolls over. For example,
        // the 30th plus 2 in a 30-day month gives the 2nd of the next month.
        int day = now.get(Calendar.DAY_OF_MONTH) + 2;

        hours = now.getTime().getHours();
        minutes = now.getTime().getMinutes();


        TwoDaysAlarmStartTime.set(Calendar.DAY_OF_MONTH, day);
        TwoDaysAlarmStartTime.set(Calendar.HOUR_OF_DAY, hours);
        TwoDaysAlarmStartTime.set(Calendar.MINUTE, minutes);
        TwoDaysAlarmStartTime.set(Calendar.SECOND, 0);

        if (now.after(TwoDaysAlarmStartTime)) {
            Log.d("Hey", "Added a day");
            TwoDaysAlarmStartTime.add(Calendar.DATE, 1);
        }



        // Set the alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, TwoDaysAlarmStartTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent_twoDays);

        Log.d("Alarm", "Alarms set for everyday 8 am.");
    }
}

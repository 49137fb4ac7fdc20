/*
 * Robolectric tests for the reminder screen, the alarms scheduled on start with their
 * notifications, and the links on the settings screen. Activities are chained by reading from each
 * one's shadow the intent it started and building the next activity from it. Alarm checks read the
 * shadow AlarmManager and keep only alarms whose pending intent is not cancelled and targets a
 * given receiver class, so a cancelled alarm is not counted.
 */
package com.valderel.thirtyfitnesschallenge;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.activities.HomeActivity;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.activities.ReminderActivity;
import com.valderel.thirtyfitnesschallenge.activities.SettingsActivity;
import com.valderel.thirtyfitnesschallenge.receivers.AlertReciever;
import com.valderel.thirtyfitnesschallenge.receivers.TwoDaysAlertReciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersAndSettingsTest {

    /**
     * Starts MainActivity, clicks its settings menu item and builds SettingsActivity from the
     * intent that click started.
     */
    private SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Matches on the class name of the saved intent's component, so live alarms for other
     * receivers are left out.
     */
    private List<ScheduledAlarm> activeAlarms(Class<?> receiver) {
        Context app = RuntimeEnvironment.getApplication();
        List<ScheduledAlarm> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (!shadowOf(alarm.operation).isCanceled()
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    /**
     * Requires exactly one live daily alarm and compares its trigger time as "HH:mm" in the
     * default time zone; for example, a trigger at 21:30 local time gives "21:30".
     */
    private void assertDailyAlarmAt(String time) {
        assertEquals(1, activeAlarms(AlertReciever.class).size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(activeAlarms(AlertReciever.class).get(0).triggerAtTime);
        assertEquals(time, String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    /**
     * Opens the time picker from the time label, sets the time and confirms, then idles so the
     * activity updates both the label and the alarm.
     */
    private void pickTime(ReminderActivity reminders, int hour, int minute) {
        reminders.findViewById(R.id.reminderTimeTV).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // Settings -> Reminder: the time picker moves the daily alarm, off cancels it, on or picking a time sets it again.
    @Test
    public void reminderSwitchAndTime() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.reminderBtn).performClick();
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Switch reminderSwitch = (Switch) reminders.findViewById(R.id.reminderSwitch);
        TextView time = (TextView) reminders.findViewById(R.id.reminderTimeTV);
        // On first start the switch is on and the time is 08:00, matching the alarm that
        // MainActivity scheduled.
        assertTrue(reminderSwitch.isChecked());
        assertEquals("08:00", time.getText().toString());
        assertDailyAlarmAt("08:00");

        pickTime(reminders, 21, 30);
        assertEquals("21:30", time.getText().toString());
        assertDailyAlarmAt("21:30");

        // Switching off cancels the daily alarm, and switching on again schedules it at the last
        // chosen time, 21:30.
        reminderSwitch.performClick();
        assertEquals(0, activeAlarms(AlertReciever.class).size());
        reminderSwitch.performClick();
        assertDailyAlarmAt("21:30");

        // With the switch off, picking a time turns it back on and schedules the new time.
        reminderSwitch.performClick();
        pickTime(reminders, 6, 15);
        assertTrue(reminderSwitch.isChecked());
        assertDailyAlarmAt("06:15");
    }

    // The daily and two-day alarms set on first start post their notifications; tapping one opens MainActivity.
    @Test
    public void alarmsPostNotificationsThatOpenTheApp() throws Exception {
        // Starting MainActivity once schedules both alarms; sending their pending intents delivers
        // them to the receivers, and idling lets the notifications be posted.
        Robolectric.buildActivity(MainActivity.class).setup();
        activeAlarms(AlertReciever.class).get(0).operation.send();
        activeAlarms(TwoDaysAlertReciever.class).get(0).operation.send();
        shadowOf(getMainLooper()).idle();

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        List<String> texts = new ArrayList<>();
        for (Notification notification : notifications) {
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // There must be exactly two notifications; their order is not assumed, so the texts are
        // checked by membership.
        assertEquals(2, texts.size());
        assertTrue(texts.contains("It's time for today's workout!"));
        assertTrue(texts.contains("You haven't worked out for two days. Let's get back to it!"));

        // Sending the first notification's content intent must start MainActivity.
        notifications.get(0).contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // Settings: more apps, rate us, share and the privacy policy open their pages; back goes to HomeActivity.
    @Test
    public void settingsLinksAndBack() {
        SettingsActivity settings = openSettings();
        // Each read takes the next started activity off the shadow's queue, so every click must be
        // followed by its own read.
        settings.findViewById(R.id.moreAppsBtn).performClick();
        assertEquals("market://search?q=pub:Valderel", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.rateUsBtn).performClick();
        assertEquals("market://details?id=com.valderel.thirtyfitnesschallenge", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.shareBtn).performClick();
        // Share wraps the ACTION_SEND intent inside another intent under EXTRA_INTENT, which is
        // unwrapped here.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valderel.thirtyfitnesschallenge"));

        shadowOf(settings).clickMenuItem(R.id.privacyPolicy);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_policy_url), privacy.getDataString());

        // Back finishes the settings screen and starts HomeActivity; building HomeActivity from
        // that intent checks it can launch.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
    }
}

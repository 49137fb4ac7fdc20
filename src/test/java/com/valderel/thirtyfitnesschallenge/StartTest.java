/*
 * Robolectric tests of what MainActivity sets up on start: its two tabs and fragments, the
 * reminder preferences, the alarms it schedules and its menu items. Alarm times are checked
 * against a timestamp taken before the activity starts, within windows of a day or a few minutes.
 * The second test seeds preferences before starting, to show that saved reminder settings are
 * kept.
 */
package com.valderel.thirtyfitnesschallenge;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.activities.SettingsActivity;
import com.valderel.thirtyfitnesschallenge.fragments.FitnessRecordFragment;
import com.valderel.thirtyfitnesschallenge.fragments.HomeFragment;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.receivers.AlertReciever;
import com.valderel.thirtyfitnesschallenge.receivers.TwoDaysAlertReciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Keys every scheduled alarm, cancelled or not, by its receiver's class name; a later alarm
     * for the same receiver replaces an earlier one in the map.
     */
    private static Map<String, ScheduledAlarm> alarms(Context context) {
        Map<String, ScheduledAlarm> byReceiver = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            byReceiver.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm);
        }
        return byReceiver;
    }

    // First start: two tabs, 08:00 daily reminder switched on, two-day reminder, and the menu's settings and info.
    @Test
    public void firstStartShowsTabsSetsRemindersAndMenuWorks() {
        long now = Calendar.getInstance().getTimeInMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0) instanceof HomeFragment);
        assertTrue(fragments.get(1) instanceof FitnessRecordFragment);

        // First start stores 08:00 and switch status 1, meaning on.
        assertEquals(8, AppPreferences.getAlarm_Hour(activity));
        assertEquals(0, AppPreferences.getAlarm_Min(activity));
        assertEquals(1, AppPreferences.getSwitchStatus(activity));
        Map<String, ScheduledAlarm> alarms = alarms(activity);
        assertEquals(2, alarms.size());
        ScheduledAlarm daily = alarms.get(AlertReciever.class.getName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getTriggerAtMs());
        // Hour × 100 + minute packs the time into one number, so 08:00 gives 800.
        assertEquals(800, at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE));
        // The daily alarm is the next 08:00, so it falls after start and within one day.
        assertTrue(daily.getTriggerAtMs() > now && daily.getTriggerAtMs() <= now + DAY);
        ScheduledAlarm twoDays = alarms.get(TwoDaysAlertReciever.class.getName());
        // The two-day alarm sits at about now plus two days; a two-minute tolerance covers the
        // time that passes after now is taken.
        assertTrue(Math.abs(twoDays.getTriggerAtMs() - (now + 2 * DAY)) < 2 * 60 * 1000);

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();

        // The first child of the info dialog's custom view holds the plan description, and the
        // dialog's positive button closes it.
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        shadowOf(getMainLooper()).idle();
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(((TextView) ((ViewGroup) info.getCustomView()).getChildAt(0)).getText().toString().startsWith("Each plan is a 30 day"));
        info.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(info.isShowing());
    }

    // A reminder time the user already chose (and switched off) is kept on a later start.
    @Test
    public void laterStartKeepsTheChosenReminder() {
        // Seeding 21:30 with switch status 0 before start stands for a user who already chose a
        // time and turned the reminder off.
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setAlarm_Hour(context, 21);
        AppPreferences.setAlarm_Min(context, 30);
        AppPreferences.setSwitchStatus(context, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(21, AppPreferences.getAlarm_Hour(activity));
        assertEquals(30, AppPreferences.getAlarm_Min(activity));
        assertEquals(0, AppPreferences.getSwitchStatus(activity));
        // With the switch off, only the two-day alarm is scheduled.
        Map<String, ScheduledAlarm> alarms = alarms(activity);
        assertEquals(1, alarms.size());
        assertTrue(alarms.containsKey(TwoDaysAlertReciever.class.getName()));
    }
}

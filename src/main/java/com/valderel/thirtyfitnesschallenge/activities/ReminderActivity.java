package com.valderel.thirtyfitnesschallenge.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.alarmSetter.NotificationAlarmSetter;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

/**
 * Turns the daily workout reminder on or off and sets its time. Back uses the default behaviour,
 * which finishes this screen and returns to the one that opened it.
 */
public class ReminderActivity extends AppCompatActivity {

    Switch reminderSwitch;
    TextView reminderTimeTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        initViews();
    }

    private void initViews() {
        reminderSwitch = (Switch) findViewById(R.id.reminderSwitch);
        reminderTimeTV = (TextView) findViewById(R.id.reminderTimeTV);

        // The stored state is shown before the listener is registered, so showing it does not
        // schedule or cancel anything.
        reminderSwitch.setChecked(AppPreferences.getSwitchStatus(this) == 1);
        showTime();

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AppPreferences.setSwitchStatus(ReminderActivity.this, 1);
                    NotificationAlarmSetter.setNotificationAlarm(ReminderActivity.this,
                            AppPreferences.getAlarm_Hour(ReminderActivity.this),
                            AppPreferences.getAlarm_Min(ReminderActivity.this));
                } else {
                    AppPreferences.setSwitchStatus(ReminderActivity.this, 0);
                    NotificationAlarmSetter.turnOffNotification(ReminderActivity.this);
                }
            }
        });

        reminderTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        AppPreferences.setAlarm_Hour(ReminderActivity.this, hour);
                        AppPreferences.setAlarm_Min(ReminderActivity.this, minute);
                        showTime();
                        // A reminder that is off is switched on; the switch's listener then
                        // stores 1 and schedules it at the time just stored.
                        if (reminderSwitch.isChecked()) {
                            NotificationAlarmSetter.setNotificationAlarm(ReminderActivity.this, hour, minute);
                        } else {
                            reminderSwitch.setChecked(true);
                        }
                    }
                }, AppPreferences.getAlarm_Hour(ReminderActivity.this), AppPreferences.getAlarm_Min(ReminderActivity.this), true).show();
            }
        });
    }

    private void showTime() {
        reminderTimeTV.setText(String.format("%02d:%02d", AppPreferences.getAlarm_Hour(this), AppPreferences.getAlarm_Min(this)));
    }
}

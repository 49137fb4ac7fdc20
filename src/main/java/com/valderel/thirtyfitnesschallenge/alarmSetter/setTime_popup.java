/*
 * Builds a time picker dialog and keeps the last chosen hour and minute in instance fields. The
 * picker opens at those fields, which hold 0:00 until a time is picked, and its listener writes
 * each new pick back into them.
 */
package com.valderel.thirtyfitnesschallenge.alarmSetter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class setTime_popup {

    static final int TIME_DIALOG_ID = 999;
    private int hour;
    private int minute;
    Context context;

    public void setTime_popup(Context context){

        this.context = context;
    }


    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // Only TIME_DIALOG_ID yields a dialog; any other id returns null.
        switch (id) {
            case TIME_DIALOG_ID:


                // The false argument shows the picker in 12-hour mode rather than 24-hour mode.
                return new TimePickerDialog(context, timePickerListener,
                        hour, minute, false);
        }
        return null;
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour,
                                      int selectedMinute) {


                    hour = selectedHour;
                    minute = selectedMinute;


                }};

}

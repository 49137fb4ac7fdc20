package com.valderel.thirtyfitnesschallenge.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.models.StepProgressModel;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month calendar of the records tab. Days with a saved step record are marked with their
 * progress, today is marked in its own colour, and tapping a day reports it with its progress.
 * Weeks start on Sunday.
 */
public class CalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDaySelected(Calendar day, int points);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    private static final int RECORD_COLOR = Color.rgb(200, 230, 201);
    private static final int TODAY_COLOR = Color.rgb(255, 204, 128);

    private RobotoCalendarListener robotoCalendarListener;
    private Calendar currentCalendar = Calendar.getInstance();
    private boolean shortWeekDays = true;
    private ArrayList<StepProgressModel> records = new ArrayList<>();

    private TextView dateTitle;
    private TextView[] weekDayViews = new TextView[7];
    private TextView[] dayViews = new TextView[42];

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Header: "<", month and year, ">".
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button leftButton = new Button(context);
        leftButton.setText("<");
        dateTitle = new TextView(context);
        dateTitle.setGravity(Gravity.CENTER);
        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dateTitle.setTextColor(Color.BLACK);
        Button rightButton = new Button(context);
        rightButton.setText(">");
        header.addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(dateTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currentCalendar.add(Calendar.MONTH, -1);
                updateView();
                if (robotoCalendarListener != null) {
                    robotoCalendarListener.onLeftButtonClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currentCalendar.add(Calendar.MONTH, 1);
                updateView();
                if (robotoCalendarListener != null) {
                    robotoCalendarListener.onRightButtonClick();
                }
            }
        });

        // Weekday names, shrunk to one line so full names still fit.
        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView weekDay = new TextView(context);
            weekDay.setGravity(Gravity.CENTER);
            weekDay.setSingleLine(true);
            weekDay.setEllipsize(TextUtils.TruncateAt.END);
            weekDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            weekDay.setTextColor(Color.DKGRAY);
            weekDayViews[i] = weekDay;
            weekRow.addView(weekDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 6 weeks of 7 days; cells outside the month stay empty.
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);
        OnClickListener dayClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() == null || robotoCalendarListener == null) {
                    return;
                }
                Calendar day = (Calendar) currentCalendar.clone();
                day.set(Calendar.DAY_OF_MONTH, (Integer) view.getTag());
                int progress = getProgress(day);
                robotoCalendarListener.onDaySelected(day, progress < 0 ? 0 : progress);
            }
        };
        for (int week = 0; week < 6; week++) {
            LinearLayout weekLayout = new LinearLayout(context);
            weekLayout.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                dayView.setTextColor(Color.BLACK);
                dayView.setOnClickListener(dayClickListener);
                dayViews[week * 7 + i] = dayView;
                LayoutParams params = new LayoutParams(0, cellHeight, 1);
                params.setMargins(1, 1, 1, 1);
                weekLayout.addView(dayView, params);
            }
            addView(weekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
    }

    public void showDateTitle(boolean show) {
        dateTitle.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Draws the shown month with the saved step records.
     */
    public void updateView() {
        records = AppPreferences.getStepProgressArrayListModel(getContext()).getStepProgressModels();

        dateTitle.setText(new SimpleDateFormat("MMMM yyyy").format(currentCalendar.getTime()));

        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] names = shortWeekDays ? symbols.getShortWeekdays() : symbols.getWeekdays();
        for (int i = 0; i < 7; i++) {
            weekDayViews[i].setText(names[Calendar.SUNDAY + i]);
        }

        int offset = getFirstDayOffset();
        int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                Calendar day = (Calendar) currentCalendar.clone();
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                drawDay(dayViews[i], day);
            } else {
                dayViews[i].setTag(null);
                dayViews[i].setText("");
                dayViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Marks today with today's saved progress, when the shown month is the current one.
     */
    public void markDayAsCurrentDay() {
        records = AppPreferences.getStepProgressArrayListModel(getContext()).getStepProgressModels();
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
            drawDay(dayViews[getFirstDayOffset() + today.get(Calendar.DAY_OF_MONTH) - 1], today);
        }
    }

    private void drawDay(TextView dayView, Calendar day) {
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        int progress = getProgress(day);
        dayView.setTag(dayOfMonth);
        if (progress >= 0) {
            dayView.setText(dayOfMonth + "\n" + progress + "%");
        } else {
            dayView.setText(String.valueOf(dayOfMonth));
        }
        if (isSameDay(day, Calendar.getInstance())) {
            dayView.setBackgroundColor(TODAY_COLOR);
        } else if (progress >= 0) {
            dayView.setBackgroundColor(RECORD_COLOR);
        } else {
            dayView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Cells before the 1st of the shown month.
    private int getFirstDayOffset() {
        Calendar first = (Calendar) currentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    // The day's saved progress (hundreds of steps, so a percent of 10,000), or -1 without a record.
    private int getProgress(Calendar day) {
        Calendar recordDay = Calendar.getInstance();
        for (StepProgressModel record : records) {
            recordDay.setTime(record.getDate());
            if (isSameDay(recordDay, day)) {
                return record.getProgress();
            }
        }
        return -1;
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}

/*
 * Shows a thirty-day progress grid for a workout plan and lets the user open one day's exercise
 * screen or clear all progress. On creation the activity binds thirty day buttons and their number
 * labels, sets its title from the stored exercise booster value, and reads the completed-day count
 * from AppPreferences. When that count is positive, days 1 through the count are drawn with a blue
 * circle and a tick, while the rest keep showing their number. A tap on a day or on start puts the
 * chosen day into selectedBtn and passes it through gotoDayActivity, which either shows a toast or
 * opens DayExerciseDetails with that day and finishes this screen. Resetting goes through a
 * confirmation dialog, writes zero back to AppPreferences and redraws every day as not done, and
 * going back hands off to StackManager for the home screen with a reverse slide.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.toast.ShowToast;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.valderel.thirtyfitnesschallenge.utils.StackManager;

/**
 * The drawing and click methods below use the view fields without null checks, so they rely on
 * initViews having bound them in onCreate before anything else runs.
 */
public class DashBoardScreen extends AppCompatActivity {
    /**
     * Day buttons for days 1 to 30, bound in initViews to the btnDayN ids. The number in each name
     * is the day it stands for, and setCompletedDaysBtns and resetDaysBtns rely on that pairing
     * when they walk the days in order.
     */
    ImageButton btnDay1, btnDay2, btnDay3, btnDay4, btnDay5, btnDay6, btnDay7, btnDay8, btnDay9, btnDay10, btnDay11,
            btnDay12, btnDay13, btnDay14, btnDay15, btnDay16, btnDay17, btnDay18, btnDay19, btnDay20, btnDay21, btnDay22,
            btnDay23, btnDay24, btnDay25, btnDay26, btnDay27, btnDay28, btnDay29, btnDay30;
    Button btnStart;
    /**
     * Number labels for the same thirty days. A label holds its day number while the day is not
     * done, and it is blanked once the day is drawn as completed so the tick shows on its own.
     * Each label must stay paired with the button of the same number.
     */
    TextView day1_TV, day2_TV, day3_TV, day4_TV, day5_TV, day6_TV, day7_TV, day8_TV, day9_TV, day10_TV, day11_TV,
            day12_TV, day13_TV, day14_TV, day15_TV, day16_TV, day17_TV, day18_TV, day19_TV, day20_TV, day21_TV, day22_TV,
            day23_TV, day24_TV, day25_TV, day26_TV, day27_TV, day28_TV, day29_TV, day30_TV;
    /**
     * completed_days is a cached copy of the stored count, refreshed only in onCreate and
     * resetDays, while several methods read AppPreferences directly instead. selectedBtn is the
     * day number that rightToLeftAnim hands to DayExerciseDetails, so every caller must set it
     * before that method runs.
     */
    int completed_days, selectedBtn = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Ad setup is started through InitAdview with this activity before the views are bound.
        // The created object is not kept in any field.
        new InitAdview(DashBoardScreen.this);
        // initViews must run before any drawing call, because setCompletedDaysBtns writes through
        // the bound button and label fields. It also sets the activity title.
        initViews();
        // The count is cached once here. gotoDayActivity uses this cached value for its first-day
        // and day-zero checks, but it reads AppPreferences again for its skip-ahead check.
        completed_days = AppPreferences.getCompletedDays(DashBoardScreen.this);
        // With a count of zero, or a negative one, the switch is never entered, so no day is
        // marked and the buttons keep the look the layout gave them. setCompletedDaysBtns reads
        // the stored value again, and right after onCreate it matches this cached one.
        if (completed_days > 0) {
            setCompletedDaysBtns();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu_dashboard, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so that both handled items report the event as consumed. Only items
        // this switch does not know take the superclass's answer.
        boolean result=true;
        switch (item.getItemId()) {
            // Clearing data only opens the confirmation dialog. Nothing is written to
            // AppPreferences until the user taps yes.
            case R.id.menu_cleardata:
                confirmResetDays();
                break;
            // The action bar's up arrow runs exactly what the back key runs, including the
            // hand-off to the home screen in leftToRightAnim.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result=super.onOptionsItemSelected(item);
        }
        return result;
    }



    /**
     * Marks days 1 through the stored count as completed. The switch tests a fresh read of
     * AppPreferences, not completed_days, so the drawn grid follows the stored value even if the
     * field is stale. Each case n ticks exactly the first n days and never clears the later ones,
     * so any caller that lowers the count must also clear the grid, as resetDays does with
     * resetDaysBtns(0). For example, a count of 3 ticks days 1, 2 and 3 and leaves days 4 to 30 as
     * they were.
     */
    private void setCompletedDaysBtns() {
        switch (AppPreferences.getCompletedDays(DashBoardScreen.this)) {
            // For a stored count of zero, all thirty buttons are cleared first. The argument is
            // the cached completed_days, and resetDaysBtns acts only when that field is also zero.
            case 0:
                resetDaysBtns(completed_days);
                // no break: falls through to case 1
            case 1:
                // This call runs for a count of one and also, through the fall-through, for zero.
                // So with a count of zero, day 1 ends up ticked until resetDaysBtns(0) runs after
                // this method.
                setCompletedDay_Btn(btnDay1, day1_TV);
                break;
            // From here on, each case repeats the calls of the case before it, adds the next day,
            // and ends in a break, so none of these cases falls through.
            case 2:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                break;
            case 3:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                break;
            case 4:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                break;
            case 5:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                break;
            case 6:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                break;
            case 7:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                break;
            case 8:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                break;
            case 9:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                break;
            case 10:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                break;
            case 11:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                break;
            case 12:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                break;
            case 13:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                break;
            case 14:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                break;
            case 15:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                break;
            case 16:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                break;
            case 17:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                break;
            case 18:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                break;
            case 19:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                break;
            case 20:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                break;
            case 21:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                break;
            case 22:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                break;
            case 23:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                break;
            case 24:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                break;
            case 25:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                break;
            case 26:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                setCompletedDay_Btn(btnDay26, day26_TV);
                break;
            case 27:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                setCompletedDay_Btn(btnDay26, day26_TV);
                setCompletedDay_Btn(btnDay27, day27_TV);
                break;
            case 28:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                setCompletedDay_Btn(btnDay26, day26_TV);
                setCompletedDay_Btn(btnDay27, day27_TV);
                setCompletedDay_Btn(btnDay28, day28_TV);
                break;
            case 29:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                setCompletedDay_Btn(btnDay26, day26_TV);
                setCompletedDay_Btn(btnDay27, day27_TV);
                setCompletedDay_Btn(btnDay28, day28_TV);
                setCompletedDay_Btn(btnDay29, day29_TV);
                break;
            // Thirty is the top of the range and ticks all thirty buttons.
            case 30:
                setCompletedDay_Btn(btnDay1, day1_TV);
                setCompletedDay_Btn(btnDay2, day2_TV);
                setCompletedDay_Btn(btnDay3, day3_TV);
                setCompletedDay_Btn(btnDay4, day4_TV);
                setCompletedDay_Btn(btnDay5, day5_TV);
                setCompletedDay_Btn(btnDay6, day6_TV);
                setCompletedDay_Btn(btnDay7, day7_TV);
                setCompletedDay_Btn(btnDay8, day8_TV);
                setCompletedDay_Btn(btnDay9, day9_TV);
                setCompletedDay_Btn(btnDay10, day10_TV);
                setCompletedDay_Btn(btnDay11, day11_TV);
                setCompletedDay_Btn(btnDay12, day12_TV);
                setCompletedDay_Btn(btnDay13, day13_TV);
                setCompletedDay_Btn(btnDay14, day14_TV);
                setCompletedDay_Btn(btnDay15, day15_TV);
                setCompletedDay_Btn(btnDay16, day16_TV);
                setCompletedDay_Btn(btnDay17, day17_TV);
                setCompletedDay_Btn(btnDay18, day18_TV);
                setCompletedDay_Btn(btnDay19, day19_TV);
                setCompletedDay_Btn(btnDay20, day20_TV);
                setCompletedDay_Btn(btnDay21, day21_TV);
                setCompletedDay_Btn(btnDay22, day22_TV);
                setCompletedDay_Btn(btnDay23, day23_TV);
                setCompletedDay_Btn(btnDay24, day24_TV);
                setCompletedDay_Btn(btnDay25, day25_TV);
                setCompletedDay_Btn(btnDay26, day26_TV);
                setCompletedDay_Btn(btnDay27, day27_TV);
                setCompletedDay_Btn(btnDay28, day28_TV);
                setCompletedDay_Btn(btnDay29, day29_TV);
                setCompletedDay_Btn(btnDay30, day30_TV);
                break;
            // Any count below zero or above thirty leaves every button exactly as it was.
            default:
                break;
        } // switch close
    } // method close

    /**
     * Restores each of the thirty days to the not-done look: the circle_bg background, no image,
     * and the day's number as the label text. Any argument other than zero makes the whole method
     * do nothing, so a caller that wants the grid cleared must pass zero. The three steps per day
     * exactly undo what setCompletedDay_Btn sets.
     */
    private void resetDaysBtns(int completedDay_No) {
        if (completedDay_No == 0) {
            // circle_bg is the background that setCompletedDay_Btn swaps for circle_blue_bg, so
            // setting it here undoes the completed background.
            btnDay1.setBackgroundResource(R.drawable.circle_bg);
            // Setting a null drawable removes the tick image that setCompletedDay_Btn put on the
            // button.
            btnDay1.setImageDrawable(null);
            // Adding an empty string turns the int into text, so day 1's label reads 1 again after
            // having been blanked.
            day1_TV.setText(1 + "");
            btnDay2.setBackgroundResource(R.drawable.circle_bg);
            btnDay2.setImageDrawable(null);
            day2_TV.setText(2 + "");
            btnDay3.setBackgroundResource(R.drawable.circle_bg);
            btnDay3.setImageDrawable(null);
            day3_TV.setText(3 + "");
            btnDay4.setBackgroundResource(R.drawable.circle_bg);
            btnDay4.setImageDrawable(null);
            day4_TV.setText(4 + "");
            btnDay5.setBackgroundResource(R.drawable.circle_bg);
            btnDay5.setImageDrawable(null);
            day5_TV.setText(5 + "");
            btnDay6.setBackgroundResource(R.drawable.circle_bg);
            btnDay6.setImageDrawable(null);
            day6_TV.setText(6 + "");
            btnDay7.setBackgroundResource(R.drawable.circle_bg);
            btnDay7.setImageDrawable(null);
            day7_TV.setText(7 + "");
            btnDay8.setBackgroundResource(R.drawable.circle_bg);
            btnDay8.setImageDrawable(null);
            day8_TV.setText(8 + "");
            btnDay9.setBackgroundResource(R.drawable.circle_bg);
            btnDay9.setImageDrawable(null);
            day9_TV.setText(9 + "");
            btnDay10.setBackgroundResource(R.drawable.circle_bg);
            btnDay10.setImageDrawable(null);
            day10_TV.setText(10 + "");
            btnDay11.setBackgroundResource(R.drawable.circle_bg);
            btnDay11.setImageDrawable(null);
            day11_TV.setText(11 + "");
            btnDay12.setBackgroundResource(R.drawable.circle_bg);
            btnDay12.setImageDrawable(null);
            day12_TV.setText(12 + "");
            btnDay13.setBackgroundResource(R.drawable.circle_bg);
            btnDay13.setImageDrawable(null);
            day13_TV.setText(13 + "");
            btnDay14.setBackgroundResource(R.drawable.circle_bg);
            btnDay14.setImageDrawable(null);
            day14_TV.setText(14 + "");
            btnDay15.setBackgroundResource(R.drawable.circle_bg);
            btnDay15.setImageDrawable(null);
            day15_TV.setText(15 + "");
            btnDay16.setBackgroundResource(R.drawable.circle_bg);
            btnDay16.setImageDrawable(null);
            day16_TV.setText(16 + "");
            btnDay17.setBackgroundResource(R.drawable.circle_bg);
            btnDay17.setImageDrawable(null);
            day17_TV.setText(17 + "");
            btnDay18.setBackgroundResource(R.drawable.circle_bg);
            btnDay18.setImageDrawable(null);
            day18_TV.setText(18 + "");
            btnDay19.setBackgroundResource(R.drawable.circle_bg);
            btnDay19.setImageDrawable(null);
            day19_TV.setText(19 + "");
            btnDay20.setBackgroundResource(R.drawable.circle_bg);
            btnDay20.setImageDrawable(null);
            day20_TV.setText(20 + "");
            btnDay21.setBackgroundResource(R.drawable.circle_bg);
            btnDay21.setImageDrawable(null);
            day21_TV.setText(21 + "");
            btnDay22.setBackgroundResource(R.drawable.circle_bg);
            btnDay22.setImageDrawable(null);
            day22_TV.setText(22 + "");
            btnDay23.setBackgroundResource(R.drawable.circle_bg);
            btnDay23.setImageDrawable(null);
            day23_TV.setText(23 + "");
            btnDay24.setBackgroundResource(R.drawable.circle_bg);
            btnDay24.setImageDrawable(null);
            day24_TV.setText(24 + "");
            btnDay25.setBackgroundResource(R.drawable.circle_bg);
            btnDay25.setImageDrawable(null);
            day25_TV.setText(25 + "");
            btnDay26.setBackgroundResource(R.drawable.circle_bg);
            btnDay26.setImageDrawable(null);
            day26_TV.setText(26 + "");
            btnDay27.setBackgroundResource(R.drawable.circle_bg);
            btnDay27.setImageDrawable(null);
            day27_TV.setText(27 + "");
            btnDay28.setBackgroundResource(R.drawable.circle_bg);
            btnDay28.setImageDrawable(null);
            day28_TV.setText(28 + "");
            btnDay29.setBackgroundResource(R.drawable.circle_bg);
            btnDay29.setImageDrawable(null);
            day29_TV.setText(29 + "");
            btnDay30.setBackgroundResource(R.drawable.circle_bg);
            btnDay30.setImageDrawable(null);
            day30_TV.setText(30 + "");
        } // if close

    } // method reset days btns close

    /**
     * Draws one day as completed. It switches the button to the circle_blue_bg background, sets
     * the ic_tick image and blanks the label. The caller must pass the button and the label of the
     * same day, or two different days end up half marked.
     */
    private void setCompletedDay_Btn(ImageButton imgBtn, TextView day_TV) {
        imgBtn.setBackgroundResource(R.drawable.circle_blue_bg);
        // The tick drawable is loaded from resources on each call. resetDaysBtns later removes it
        // by setting a null drawable.
        imgBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
        // Blanking the label keeps the day number from being drawn over the tick.
        day_TV.setText("");
    }

    /**
     * Binds each field to its view by id and casts it to the expected widget type. If an id is
     * missing from activity_dashboard, findViewById returns null, and the first later use of that
     * field throws NullPointerException. Binding ends by setting the title.
     */
    private void initViews() {
        // Buttons are bound in day order. The later switch cases and reset steps use these fields
        // by name, not by position, so only the id-to-field pairing matters.
        btnDay1 = (ImageButton) findViewById(R.id.btnDay1);
        btnDay2 = (ImageButton) findViewById(R.id.btnDay2);
        btnDay3 = (ImageButton) findViewById(R.id.btnDay3);
        btnDay4 = (ImageButton) findViewById(R.id.btnDay4);
        btnDay5 = (ImageButton) findViewById(R.id.btnDay5);
        btnDay6 = (ImageButton) findViewById(R.id.btnDay6);
        btnDay7 = (ImageButton) findViewById(R.id.btnDay7);
        btnDay8 = (ImageButton) findViewById(R.id.btnDay8);
        btnDay9 = (ImageButton) findViewById(R.id.btnDay9);
        btnDay10 = (ImageButton) findViewById(R.id.btnDay10);
        btnDay11 = (ImageButton) findViewById(R.id.btnDay11);
        btnDay12 = (ImageButton) findViewById(R.id.btnDay12);
        btnDay13 = (ImageButton) findViewById(R.id.btnDay13);
        btnDay14 = (ImageButton) findViewById(R.id.btnDay14);
        btnDay15 = (ImageButton) findViewById(R.id.btnDay15);
        btnDay16 = (ImageButton) findViewById(R.id.btnDay16);
        btnDay17 = (ImageButton) findViewById(R.id.btnDay17);
        btnDay18 = (ImageButton) findViewById(R.id.btnDay18);
        btnDay19 = (ImageButton) findViewById(R.id.btnDay19);
        btnDay20 = (ImageButton) findViewById(R.id.btnDay20);
        btnDay21 = (ImageButton) findViewById(R.id.btnDay21);
        btnDay22 = (ImageButton) findViewById(R.id.btnDay22);
        btnDay23 = (ImageButton) findViewById(R.id.btnDay23);
        btnDay24 = (ImageButton) findViewById(R.id.btnDay24);
        btnDay25 = (ImageButton) findViewById(R.id.btnDay25);
        btnDay26 = (ImageButton) findViewById(R.id.btnDay26);
        btnDay27 = (ImageButton) findViewById(R.id.btnDay27);
        btnDay28 = (ImageButton) findViewById(R.id.btnDay28);
        btnDay29 = (ImageButton) findViewById(R.id.btnDay29);
        btnDay30 = (ImageButton) findViewById(R.id.btnDay30);

        btnStart = (Button) findViewById(R.id.btnStart);

        day1_TV = (TextView) findViewById(R.id.day1_TV);
        day2_TV = (TextView) findViewById(R.id.day2_TV);
        day3_TV = (TextView) findViewById(R.id.day3_TV);
        day4_TV = (TextView) findViewById(R.id.day4_TV);
        day5_TV = (TextView) findViewById(R.id.day5_TV);
        day6_TV = (TextView) findViewById(R.id.day6_TV);
        day7_TV = (TextView) findViewById(R.id.day7_TV);
        day8_TV = (TextView) findViewById(R.id.day8_TV);
        day9_TV = (TextView) findViewById(R.id.day9_TV);
        day10_TV = (TextView) findViewById(R.id.day10_TV);
        day11_TV = (TextView) findViewById(R.id.day11_TV);
        day12_TV = (TextView) findViewById(R.id.day12_TV);
        day13_TV = (TextView) findViewById(R.id.day13_TV);
        day14_TV = (TextView) findViewById(R.id.day14_TV);
        day15_TV = (TextView) findViewById(R.id.day15_TV);
        day16_TV = (TextView) findViewById(R.id.day16_TV);
        day17_TV = (TextView) findViewById(R.id.day17_TV);
        day18_TV = (TextView) findViewById(R.id.day18_TV);
        day19_TV = (TextView) findViewById(R.id.day19_TV);
        day20_TV = (TextView) findViewById(R.id.day20_TV);
        day21_TV = (TextView) findViewById(R.id.day21_TV);
        day22_TV = (TextView) findViewById(R.id.day22_TV);
        day23_TV = (TextView) findViewById(R.id.day23_TV);
        day24_TV = (TextView) findViewById(R.id.day24_TV);
        day25_TV = (TextView) findViewById(R.id.day25_TV);
        day26_TV = (TextView) findViewById(R.id.day26_TV);
        day27_TV = (TextView) findViewById(R.id.day27_TV);
        day28_TV = (TextView) findViewById(R.id.day28_TV);
        day29_TV = (TextView) findViewById(R.id.day29_TV);
        day30_TV = (TextView) findViewById(R.id.day30_TV);
        // The title is set at the end of binding, so it follows the plan value stored in
        // AppPreferences each time the activity is created.
        setTitleText();
    }

    /**
     * Maps the stored exercise booster value to a plan name and shows it as the activity title.
     * Only the eight listed values have names. gotoDayActivity later reads the title back for its
     * all-days-done toast.
     */
    private void setTitleText() {
        // Only exact matches count, so a value between two listed ones, such as 20, falls to the
        // default.
        switch (AppPreferences.getExerciseBooster(DashBoardScreen.this)) {
            case 0:
                setTitle("Easy Plan 1");
            break;
            case 18:
                setTitle("Easy Plan 2");
                break;
            case 25:
                setTitle("Medium Plan 1");
                break;
            case 38:
                setTitle("Medium Plan 2");
                break;
            case 44:
                setTitle("Hard Plan 1");
                break;
            case 50:
                setTitle("Hard Plan 2");
                break;
            case 57:
                setTitle("Expert Plan 1");
                break;
            case 68:
                setTitle("Expert Plan 2");
                break;
            // An unlisted value gives an empty title, and the plan-completed toast in
            // gotoDayActivity then begins with a space.
            default:
                setTitle("");
                break;
        } // swith close

    } // set title text close


    /**
     * Decides whether the requested day may be opened. The checks run in order and the first match
     * wins. The day actually opened is always whatever selectedBtn holds, which callers set before
     * calling; this method changes selectedBtn only in the day-zero branch. With three days done:
     * day 2 or day 4 opens, day 5 shows the complete-previous-days toast, and day 31 shows the
     * plan-completed toast.
     */
    private void gotoDayActivity(int day) {
        // On a fresh start, day 1 always opens. This test uses the cached completed_days, while
        // the next test reads the count from AppPreferences again.
        if (completed_days == 0 && day == 1) {
            rightToLeftAnim();
        } else if (day > AppPreferences.getCompletedDays(DashBoardScreen.this) + 1 && day < 31) {
            // Skipping ahead is refused. Any day more than one past the stored count, up to day
            // 30, only shows a toast; for example, with two done, days 4 to 30 are blocked.
            ShowToast.showText(DashBoardScreen.this, "Please Complete the Previous Days First");
        } else if (day == 0) {
            // A day of zero either reports that all days are done, when the cached count is
            // thirty, or moves on to the day equal to that count.
            if (completed_days == 30) {
                ShowToast.showText(DashBoardScreen.this, "All Days are Completed");
            } else {
                // The opened day is set to the completed count itself, so with five done, day 5 is
                // opened. selectedBtn is reassigned here because rightToLeftAnim reads the field,
                // not the day argument.
                selectedBtn = completed_days;
                rightToLeftAnim();
            }
        } else if (day < 31) {
            // Any other day at or below one past the stored count opens, which lets already
            // finished days be done again. Negative numbers also reach this branch.
            rightToLeftAnim();
        } else {
            // Only days of 31 or more get here. startExe asks for 31 once all thirty days are
            // done, because it requests the count plus one.
            ShowToast.showText(DashBoardScreen.this, getTitle().toString()+ " challenges completed. Goto next plan or reset");
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then leftToRightAnim moves to the home screen with
        // the back-direction slide.
        super.onBackPressed();
        leftToRightAnim();
    }

    /**
     * Leaves for the home screen through StackManager.gotoHomeActivity, applies the back-direction
     * slide pair and finishes this activity. onBackPressed, the up arrow and backToParent all end
     * here.
     */
    private void leftToRightAnim() {
        StackManager.gotoHomeActivity(DashBoardScreen.this);
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
        finish();
    }

    private void rightToLeftAnim() {
        // Explicit intent to the day screen. It is built fresh on each call and carries only the
        // day number.
        Intent myIntent = new Intent(DashBoardScreen.this, DayExerciseDetails.class);
        // The extra comes from the field, not from the day that gotoDayActivity checked, so the
        // two must hold the same value. startExe and DayClicked make sure of this by assigning the
        // field first.
        myIntent.putExtra("DAY_NO", selectedBtn);
        startActivity(myIntent);
        // Finishing here removes the dashboard from the back stack, so leaving the day screen does
        // not land back on this instance.
        finish();
        // The forward slide pair replaces the default animation for this hand-off. It is applied
        // after startActivity and finish.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
    }

    /**
     * Goes straight to the home screen like the back key, but skips the superclass back handling
     * that onBackPressed runs first.
     */
    public void backToParent() {
        leftToRightAnim();
    }


    /**
     * Public wrapper that opens the same confirmation dialog as the clear-data menu item.
     */
    public void ResetData() {
        confirmResetDays();
    }

    /**
     * Asks before clearing progress. The no button has a null listener, so it only dismisses the
     * dialog; only yes reaches resetDays.
     */
    private void confirmResetDays() {
        new AlertDialog.Builder(DashBoardScreen.this)
                .setTitle("Are you sure?")
                .setMessage("Exercise History will be Lost?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Dialog click callbacks run on the UI thread, so resetDays can redraw the
                        // buttons directly from here.
                        resetDays();

                    }
                }).create().show();
    }

    /**
     * Clears stored progress and redraws the grid. The zero is written first and then read back
     * into completed_days, so setCompletedDaysBtns, which reads the stored value, and
     * resetDaysBtns, which reads the field, both see zero.
     */
    private void resetDays() {
        AppPreferences.setCompletedDays(DashBoardScreen.this, 0);
        ShowToast.showText(DashBoardScreen.this, "Days are reset for Full Body Workout");
        // Reloading the field matters for later taps too: gotoDayActivity's first-day check uses
        // completed_days, so after a reset day 1 opens right away.
        completed_days = AppPreferences.getCompletedDays(DashBoardScreen.this);
        setCompletedDaysBtns();
        // This second clear has to come after setCompletedDaysBtns. The zero case there falls
        // through and ticks day 1, and this call turns day 1 back into a numbered button with no
        // tick.
        resetDaysBtns(0);
    }


    /**
     * Handles a tap on a day view by reading its day number from the view's tag, so each tag must
     * hold the day as plain digits. A missing tag throws NullPointerException, and non-digit text
     * throws NumberFormatException before any check runs.
     */
    public void DayClicked(View view) {
        // The parsed day is stored before the check because gotoDayActivity opens whatever
        // selectedBtn holds, not its argument.
        selectedBtn = Integer.parseInt(view.getTag().toString());
        gotoDayActivity(selectedBtn);
    }

    /**
     * Asks for the next day not yet done, which is the stored count plus one.
     */
    public void startExe(View view) {
        // With four days done this gives 5, which passes the skip-ahead check because 5 is not
        // greater than 4 plus 1. With all thirty done it gives 31, which gets the plan-completed
        // toast instead of a day screen.
        selectedBtn = AppPreferences.getCompletedDays(DashBoardScreen.this)+1;
        gotoDayActivity(selectedBtn);
    }
}

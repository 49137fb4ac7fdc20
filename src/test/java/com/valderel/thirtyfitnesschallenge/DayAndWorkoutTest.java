/*
 * Robolectric tests of the day details and workout screens, plus the static helpers that
 * CongratulationTest also uses. Navigation is always checked the same way: pop the next started
 * intent, assert its target class, and build that activity. Clicks drain the main looper without
 * moving its clock, while idle moves the fake clock forward, which runs the rest countdown and
 * text-to-speech steps. finishDay stores the completed days as one less than the day to play, so
 * the dashboard's Start opens that day.
 */
package com.valderel.thirtyfitnesschallenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.valderel.thirtyfitnesschallenge.activities.CongratulationScreen;
import com.valderel.thirtyfitnesschallenge.activities.DashBoardScreen;
import com.valderel.thirtyfitnesschallenge.activities.DayExerciseDetails;
import com.valderel.thirtyfitnesschallenge.activities.ExerciseScreen;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayAndWorkoutTest {

    /**
     * Consumes the next started intent, so a second follow needs a second launch; if nothing was
     * started, the intent is null and getComponent throws. setup runs create, start and resume.
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(View view) {
        // Runs only tasks that are already due; delayed ones wait for idle.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void idle(long ms) {
        // Moves the fake clock forward by the given time, running every delayed task that comes
        // due within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Object view) {
        // The cast fails the test when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static DayExerciseDetails openDay() {
        // Built without an intent, the dashboard shows whichever plan was stored last; Start opens
        // the day after the completed days.
        DashBoardScreen dashboard = Robolectric.buildActivity(DashBoardScreen.class).setup().get();
        click(dashboard, R.id.btnStart);
        return follow(dashboard, DayExerciseDetails.class);
    }

    static ExerciseScreen openWorkout() {
        DayExerciseDetails details = openDay();
        click(details, R.id.goBtn);
        return follow(details, ExerciseScreen.class);
    }

    static CongratulationScreen finishDay(int day) {
        // Completed days of day - 1 make Start open the requested day; for example, finishDay(7)
        // stores 6.
        AppPreferences.setCompletedDays(RuntimeEnvironment.getApplication(), day - 1);
        ExerciseScreen workout = openWorkout();
        // Peeking leaves the intent in place for follow. The loop stops as soon as any activity is
        // started, and the cap of 10 presses stops it when none is.
        for (int i = 0; i < 10 && shadowOf(workout).peekNextStartedActivity() == null; i++) {
            click(workout, R.id.excDoneBtn);
        }
        return follow(workout, CongratulationScreen.class);
    }

    // Easy Plan 2 (booster 18): Start opens day 1 listing its exercises with 18 % added (cut to whole units); Go opens the workout.
    @Test
    public void dayDetailsListTheDayWithTheBoosterAndGoStartsIt() {
        AppPreferences.setExerciseBooster(RuntimeEnvironment.getApplication(), 18);
        DayExerciseDetails details = openDay();
        assertEquals("Day 1", details.getTitle().toString());
        ListView list = (ListView) details.findViewById(R.id.exeItemsLV);
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows += text(row.findViewById(R.id.exeType)) + " " + text(row.findViewById(R.id.exeValue)) + ";";
        }
        // With 18 % added and the result cut to whole units, these numbers come only from bases of
        // 30 s and 10: 30 × 1.18 = 35.4 gives 35, and 10 × 1.18 = 11.8 gives 11.
        assertEquals("Jumping Jacks 35s;Squats 11;Crunches 11;", rows);
        click(details, R.id.goBtn);
        // The first workout page shows the same boosted time, with the "s" suffix of a timed
        // exercise.
        assertEquals("35s", text(follow(details, ExerciseScreen.class).findViewById(R.id.exeValueTV)));
    }

    // Day 1 end to end: one rest runs out by itself, the next is skipped, the last done ticks the day on the dashboard.
    @Test
    public void wholeDayOneWithRestsAndCongratulation() {
        ExerciseScreen workout = openWorkout();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.viewPager);
        View rest = workout.findViewById(R.id.restLayout);
        MagicProgressCircle ring = (MagicProgressCircle) workout.findViewById(R.id.magicProgressBar);
        TextView seconds = (TextView) workout.findViewById(R.id.restTimeSecTV);
        TextView next = (TextView) workout.findViewById(R.id.nextExeTV);
        // The last created TextToSpeech instance is the one the workout screen just made.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Jumping Jacks", workout.getTitle().toString());

        click(workout, R.id.excDoneBtn);
        assertEquals(View.VISIBLE, rest.getVisibility());
        idle(3500);
        // The rest counts down from 15 s, so 3.5 s in it shows 12 and the ring is near 3/15 = 0.2.
        assertEquals("12", text(seconds));
        assertEquals("Next Exercise is\nSquats", text(next));
        assertEquals(true, ring.getPercent() > 0.1f && ring.getPercent() < 0.3f);
        // The spoken announcement drops the newline that the label shows.
        assertEquals("[Rest Time, Next Exercise isSquats]", tts.getSpokenTextList().toString());
        // 17.5 s in total is past the 15 s rest, so the rest ends by itself: the pager moves to
        // item 1, the countdown resets to 15, the ring returns to 0 and the count-in is spoken.
        idle(14000);
        assertEquals("Squats", workout.getTitle().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, rest.getVisibility());
        assertEquals("15", text(seconds));
        assertEquals(0f, ring.getPercent(), 0f);
        assertEquals("[Rest Time, Next Exercise isSquats, Three, Two, One, Go]", tts.getSpokenTextList().toString());

        click(workout, R.id.excDoneBtn);
        idle(3500);
        assertEquals("Next Exercise is\nCrunches", text(next));
        assertEquals("Next Exercise isCrunches", tts.getLastSpokenText());
        // Done pressed during a rest skips the rest and goes straight to the next exercise.
        click(workout, R.id.excDoneBtn);
        assertEquals("Crunches", workout.getTitle().toString());
        // Two more seconds leave the countdown at 15 and the ring at 0, so the skipped rest's
        // timer no longer runs.
        idle(2000);
        assertEquals("15", text(seconds));
        assertEquals(0f, ring.getPercent(), 0f);

        // Done on the last exercise opens the congratulation screen directly, with no rest, and
        // stores one completed day.
        click(workout, R.id.excDoneBtn);
        CongratulationScreen congrats = follow(workout, CongratulationScreen.class);
        assertEquals(1, AppPreferences.getCompletedDays(congrats));
        click(congrats, R.id.btnFinish);
        DashBoardScreen dashboard = follow(congrats, DashBoardScreen.class);
        ImageButton day1 = (ImageButton) dashboard.findViewById(R.id.btnDay1);
        // A finished day shows the tick icon and loses its number, while day 2 still shows "2".
        assertEquals(R.drawable.ic_tick, shadowOf(day1.getDrawable()).getCreatedFromResId());
        assertEquals("", text(dashboard.findViewById(R.id.day1_TV)));
        assertEquals("2", text(dashboard.findViewById(R.id.day2_TV)));
    }

    // The screen is kept on only while shown; back during a rest ends it where it is.
    @Test
    public void screenLockWhileShownAndBackDuringRest() {
        DayExerciseDetails details = openDay();
        click(details, R.id.goBtn);
        // The controller is kept so that pause and resume can be driven by hand.
        ActivityController<ExerciseScreen> controller =
                Robolectric.buildActivity(ExerciseScreen.class, shadowOf(details).getNextStartedActivity()).setup();
        ExerciseScreen workout = controller.get();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.viewPager);
        View rest = workout.findViewById(R.id.restLayout);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(true, lock.isHeld());

        // Pausing releases the wake lock and resuming takes it again.
        controller.pause();
        assertEquals(false, lock.isHeld());
        controller.resume();
        assertEquals(true, lock.isHeld());

        click(workout, R.id.excDoneBtn);
        click(workout, R.id.excDoneBtn);
        // The third Done starts the rest on the second exercise, and the wait puts the test 3.5 s
        // into it.
        click(workout, R.id.excDoneBtn);
        idle(3500);
        workout.onBackPressed();
        // 20 s is longer than the 15 s rest, so if the rest were still counting, the pager would
        // already have moved on.
        idle(20000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, rest.getVisibility());
        assertEquals("15", text(workout.findViewById(R.id.restTimeSecTV)));
        click(workout, R.id.excDoneBtn);
        // A new Done still starts a fresh rest after one was ended by back.
        assertEquals(View.VISIBLE, rest.getVisibility());
    }

    // Back steps to the previous exercise; on the first one it asks, NO stays, YES returns to the day's details.
    @Test
    public void backStepsBackOrAsksToQuit() {
        ExerciseScreen workout = openWorkout();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.viewPager);
        click(workout, R.id.excDoneBtn);
        // The first Done starts a rest and the second skips it, so the pager is on item 1.
        click(workout, R.id.excDoneBtn);
        assertEquals(1, pager.getCurrentItem());
        // Back on a later exercise simply steps one page back and restores that page's title.
        workout.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Jumping Jacks", workout.getTitle().toString());

        // On the first exercise, back asks for confirmation instead of stepping.
        workout.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to leave this exercise?", text(dialog.findViewById(android.R.id.message)));
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(false, dialog.isShowing());
        // NO closes the dialog and starts no activity.
        assertNull(shadowOf(workout).peekNextStartedActivity());
        workout.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // YES returns to the details of the same day.
        assertEquals("Day 1", follow(workout, DayExerciseDetails.class).getTitle().toString());
    }
}

/*
 * Robolectric tests drive the records tab of MainActivity through its dialogs and check what it
 * shows and stores. Shared helpers open the tab, fill and confirm the weight or height dialog,
 * then idle the main looper so the tab's updates land before assertions read its views. Fit tests
 * first insert step and calorie data through Fitness.HistoryApi and register a package under the
 * Fit app's name. They then read the daily totals back the same way, so expected values come from
 * that data rather than fixed numbers. Each test opens a fresh activity, and preferences written
 * by one dialog feed later steps of the same test.
 */
package com.valderel.thirtyfitnesschallenge;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.fragments.FitnessRecordFragment;
import com.valderel.thirtyfitnesschallenge.models.StepProgressModel;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Selects the second tab and idles so its fragment is attached, then returns the first
     * FitnessRecordFragment among the manager's fragments, or null if there is none, in which case
     * callers fail with a NullPointerException.
     */
    private FitnessRecordFragment recordsTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FitnessRecordFragment) {
                return (FitnessRecordFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Builds a new MainActivity, takes it through create, start and resume, and returns the root
     * view of its records fragment.
     */
    private View openRecordsTab() {
        return recordsTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
    }

    /**
     * Clicks the button, takes the latest dialog shown, checks that the second field is visible so
     * both fields are in use, and writes the two texts; it does not confirm, so callers choose
     * which action to press.
     */
    private MaterialDialog dialog(View tab, int button, int field1, String text1, int field2, String text2) {
        tab.findViewById(button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(field2).getVisibility());
        ((EditText) dialog.getCustomView().findViewById(field1)).setText(text1);
        ((EditText) dialog.getCustomView().findViewById(field2)).setText(text2);
        return dialog;
    }

    /**
     * Idling after the click runs anything the dialog's callback posted to the main looper, so the
     * tab shows the result before the caller asserts.
     */
    private void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The target goes in the first field and the current weight in the second, then the dialog is
     * confirmed.
     */
    private void weight(View tab, String target, String current) {
        press(dialog(tab, R.id.addCurrentWeight, R.id.targetWeight, target, R.id.CurrentWeight, current), DialogAction.POSITIVE);
    }

    /**
     * Feet go in the first field and inches in the second; invalid text is passed through
     * unchanged so the app's own checks can be exercised.
     */
    private void height(View tab, String feet, String inches) {
        press(dialog(tab, R.id.addHeight, R.id.heightET, feet, R.id.heightET2, inches), DialogAction.POSITIVE);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a data set of the given type with one point covering the minute before now, so it
     * falls on today; callers set the value on that point.
     */
    private DataSet today(DataType type) {
        long now = Calendar.getInstance().getTimeInMillis();
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(type).build());
        set.add(set.createDataPoint().setTimeInterval(now - 60000, now, TimeUnit.MILLISECONDS));
        return set;
    }

    /**
     * Reads today's total for the type with a null client, waits up to one minute and returns its
     * first data point; an empty total would throw IndexOutOfBoundsException.
     */
    private DataPoint total(DataType type) {
        return Fitness.HistoryApi.readDailyTotal(null, type).await(1, TimeUnit.MINUTES).getTotal().getDataPoints().get(0);
    }

    /**
     * Inserts the given step count as a single delta point on today.
     */
    private void addSteps(int steps) {
        DataSet set = today(DataType.TYPE_STEP_COUNT_DELTA);
        set.getDataPoints().get(0).setIntValues(steps);
        Fitness.HistoryApi.insertData(null, set);
    }

    /**
     * Registers a package under the Fit app's package name in the shadow package manager, which is
     * what makes the tab show its Fit card in these tests.
     */
    private void installFitApp() {
        PackageInfo fitApp = new PackageInfo();
        fitApp.packageName = "com.google.android.apps.fitness";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fitApp);
    }

    /**
     * Polls up to 1000 times, each time advancing the main looper by 10 ms and sleeping 2 ms of
     * real time so background reads can finish and post their results; the final assertEquals
     * reports the last text if the expected one never appears.
     */
    private void waitForText(View tab, int id, String expected) throws InterruptedException {
        for (int i = 0; i < 1000 && !text(tab, id).equals(expected); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertEquals(expected, text(tab, id));
    }

    /**
     * Depth-first search of the view tree for any TextView whose text equals the expected string
     * exactly.
     */
    private boolean shows(View view, String expected) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(expected)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), expected)) {
                return true;
            }
        }
        return false;
    }

    // Records tab: weight and target, height, BMI card, chart, month calendar; without the Fit app no Fit card.
    @Test
    public void weightHeightBmiChartAndCalendar() {
        View tab = openRecordsTab();
        // Before any record there is no Fit app, so no Fit card; there is no height, so no BMI;
        // and the empty-state view shows.
        assertEquals(View.GONE, tab.findViewById(R.id.googleFitCardView).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.BMIlayout).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.noRecord).getVisibility());

        weight(tab, "65", "70");
        LineChart chart = (LineChart) tab.findViewById(R.id.chart1);
        // The first chart entry is the first current weight, 70, not the target.
        assertEquals(70f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals("70.0 kg", text(tab, R.id.CurrentWeight));
        assertEquals("65.0 kg", text(tab, R.id.targetWeight));
        assertEquals(View.GONE, tab.findViewById(R.id.noRecord).getVisibility());

        height(tab, "5", "10");
        assertEquals("5 FT  10.0 IN", text(tab, R.id.currentHeightTv));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.BMIlayout).getVisibility());
        // 5 ft 10 in is 70 in, or 177.8 cm, and 70 / 1.778² ≈ 22.14, the kg/m² value to two
        // decimals.
        assertEquals("22.14", text(tab, R.id.BMIValue));
        assertEquals("You are Healthy", text(tab, R.id.BMIcomment));

        // After 88.4, 118 and 86.9, the current value is the last entry while the heaviest keeps
        // the maximum, so the two come from different entries.
        weight(tab, "65", "88.4");
        weight(tab, "65", "118");
        weight(tab, "65", "86.9");
        assertEquals("86.9 kg", text(tab, R.id.CurrentWeight));
        assertEquals("118.0 kg", text(tab, R.id.heaviestWeight));

        // The calendar's first child is its header: children 0 and 2 are clicked as the month
        // arrows, and child 1 holds the "MMMM yyyy" title.
        ViewGroup header = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.robotoCalendarPicker)).getChildAt(0);
        TextView monthTitle = (TextView) header.getChildAt(1);
        Calendar month = Calendar.getInstance();
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy");
        assertEquals(title.format(month.getTime()), monthTitle.getText().toString());
        // Two clicks on child 2 and one on child 0 leave the calendar one month ahead of now,
        // which the expected title reflects.
        header.getChildAt(2).performClick();
        header.getChildAt(2).performClick();
        header.getChildAt(0).performClick();
        month.add(Calendar.MONTH, 1);
        assertEquals(title.format(month.getTime()), monthTitle.getText().toString());

        // The target from the last weight dialog, 65, is drawn as the left axis's first limit
        // line.
        assertEquals(65f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0.001f);
    }

    // BMI card: each band's label and colour near its bounds; no card at 20 kg.
    @Test
    public void bmiBands() {
        View tab = openRecordsTab();
        height(tab, "5", "10");
        // At 177.8 cm each weight sits just past a band bound: 50.2 gives BMI 15.88, 50.9 gives
        // 16.10, 58.9 gives 18.63, 79.4 gives 25.12, 95.2 gives 30.11 and 111 gives 35.11. The
        // bands therefore split near 16, 18.5, 25, 30 and 35.
        String[] weights = {"50.2", "50.9", "58.9", "79.4", "95.2", "111"};
        String[] labels = {"Severely Underweight", "Underweight", "You are Healthy", "Overweight", "Moderately obese", "Severely obese"};
        int[] colors = {R.color.verydarkBlue, R.color.darkBlue, R.color.greenhd, R.color.yellow, R.color.yellowreddish, R.color.red};
        for (int i = 0; i < weights.length; i++) {
            weight(tab, "60", weights[i]);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.BMIlayout).getVisibility());
            // The weight is used as the assertion message, so a failure names the entry that
            // broke.
            assertEquals(weights[i], labels[i], text(tab, R.id.BMIcomment));
            // Compares resolved colour ints, because the TextView holds the colour value, not the
            // resource id.
            assertEquals(weights[i], ContextCompat.getColor(tab.getContext(), colors[i]),
                    ((TextView) tab.findViewById(R.id.BMIcomment)).getCurrentTextColor());
        }
        // 20 kg gives a BMI of about 6.33, and the card is hidden for it.
        weight(tab, "60", "20");
        assertEquals(View.GONE, tab.findViewById(R.id.BMIlayout).getVisibility());
    }

    // Height: empty or "." feet, feet 0 or over 12, inches 12 are refused; 12 ft is kept; reset clears it.
    @Test
    public void heightChecksAndReset() {
        View tab = openRecordsTab();
        // Each pair is feet and inches; the loop resets the toast record first so the latest toast
        // belongs to this attempt, and checks that no height was stored.
        String[][] invalid = {{"", "0"}, {".", "0"}, {"0", "5"}, {"12.5", "0"}, {"5", "12"}, {"5", "."}};
        for (String[] feetInches : invalid) {
            ShadowToast.reset();
            height(tab, feetInches[0], feetInches[1]);
            assertEquals(feetInches[0] + "/" + feetInches[1], "Enter valid Height in CM", ShadowToast.getTextOfLatestToast());
            assertEquals(0f, AppPreferences.getHeight(tab.getContext()), 0.001f);
        }
        // 12 ft with empty inches is accepted and shown as 0.0 in.
        height(tab, "12", "");
        assertEquals("12 FT  0.0 IN", text(tab, R.id.currentHeightTv));

        // With a German default locale, whose decimal separator is a comma, the dialog is
        // confirmed as it was left; the stored height must still be 144, which is 12 ft in inches.
        // The finally restores the default so later code runs under the original locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            tab.findViewById(R.id.addHeight).performClick();
            press((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(144f, AppPreferences.getHeight(tab.getContext()), 0.001f);

        // Neutral on the filled height dialog opens a confirm AlertDialog, and its positive button
        // clears the height and brings back the empty state.
        press(dialog(tab, R.id.addHeight, R.id.heightET, "6", R.id.heightET2, "0"), DialogAction.NEUTRAL);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0f, AppPreferences.getHeight(tab.getContext()), 0.001f);
        assertEquals(View.GONE, tab.findViewById(R.id.currentheightLayout).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.noRecordHeight).getVisibility());
    }

    // Fit: the tab's view can be built again in the same activity; a read that ends after the user left is dropped.
    @Test
    public void fitReadAcrossViewRecreationAndLeaving() throws InterruptedException {
        // Steps are inserted and the Fit app registered before the activity starts, so the tab
        // starts a Fit read whenever its view is created.
        addSteps(500);
        installFitApp();
        final List<Runnable> reads = new ArrayList<>();
        // The executor only stores each AsyncTask runnable, so the test decides when, and in what
        // order, the reads run.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable read) {
                reads.add(read);
            }
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FitnessRecordFragment records = recordsTab(main.get());
        FragmentManager fragments = main.get().getSupportFragmentManager();
        // Detaching and attaching the fragment destroys and recreates its view in the same
        // activity, which starts a second read; hence two stored reads.
        fragments.beginTransaction().detach(records).commitNow();
        fragments.beginTransaction().attach(records).commitNow();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, reads.size());

        // Running the newer read must update the recreated view.
        reads.get(1).run();
        int steps = total(DataType.AGGREGATE_STEP_COUNT_DELTA).getValue(Field.FIELD_STEPS).asInt();
        waitForText(records.getView(), R.id.todayStepsSmall, utils.numberFormatter(steps));

        // The older read runs only after the activity is destroyed; the test passes if that
        // completes without throwing.
        main.pause().stop().destroy();
        reads.get(0).run();
    }

    // Fit: today's steps and calories fill the ring, the counters and the day record; past 10,000 the success image.
    @Test
    public void googleFitStepsAndCalories() throws InterruptedException {
        // Inserts 4250 steps and 123.9 kcal for today; the expected values are read back as daily
        // totals, with calories cut to an int.
        addSteps(4250);
        DataSet calories = today(DataType.TYPE_CALORIES_EXPENDED);
        calories.getDataPoints().get(0).setFloatValues(123.9f);
        Fitness.HistoryApi.insertData(null, calories);
        int steps = total(DataType.AGGREGATE_STEP_COUNT_DELTA).getValue(Field.FIELD_STEPS).asInt();
        int cal = (int) total(DataType.TYPE_CALORIES_EXPENDED).getValue(Field.FIELD_CALORIES).asFloat();
        installFitApp();

        View tab = openRecordsTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.googleFitCardView).getVisibility());
        waitForText(tab, R.id.todayStepsSmall, utils.numberFormatter(steps));
        // Below 10,000 the ring and counters show; for example, 4250 steps leaves 5750 remaining,
        // and 4250 / 100 = 42 by integer division, so the ring is at 0.42.
        if (steps < 10000) {
            assertEquals(utils.numberFormatter(steps), text(tab, R.id.todaySteps));
            assertEquals(utils.numberFormatter(10000 - steps), text(tab, R.id.todayStepsRemaining));
            assertEquals(steps / 100 * 0.01f, ((MagicProgressCircle) tab.findViewById(R.id.progressBar)).getPercent(), 0.0001f);
        }
        assertEquals(utils.numberFormatter(cal) + " cal", text(tab, R.id.caloriesBurned));
        // Exactly one day record is stored with that percentage, and today's calendar cell shows
        // the day number, a newline and the percentage, such as "42%".
        List<StepProgressModel> records = AppPreferences.getStepProgressArrayListModel(tab.getContext()).getStepProgressModels();
        assertEquals(1, records.size());
        assertEquals(steps / 100, records.get(0).getProgress());
        assertTrue(shows(tab.findViewById(R.id.robotoCalendarPicker), Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "\n" + steps / 100 + "%"));

        // Adding 6000 takes 4250 to 10,250; the reopened tab replaces the ring with the success
        // image and shows 0 remaining.
        addSteps(6000);
        steps += 6000;
        tab = openRecordsTab();
        waitForText(tab, R.id.todayStepsSmall, utils.numberFormatter(steps));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.successImg).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.progressBar).getVisibility());
        assertEquals("0", text(tab, R.id.todayStepsRemaining));
        // There is still one record for today, now 102, so the day record is updated, not
        // appended.
        records = AppPreferences.getStepProgressArrayListModel(tab.getContext()).getStepProgressModels();
        assertEquals(1, records.size());
        assertEquals(steps / 100, records.get(0).getProgress());
    }
}

/*
 * Robolectric tests of the two home screens, the MainActivity launcher and HomeActivity. They
 * check the two app links, the weight entry that opens WeightGraphScreen, and the refresh of the
 * weight and plan rings on resume. Weights are added in the graph screen while the home screen's
 * controller is paused, and resuming it then reloads what the graph saved. The plan rings show
 * days over 30 for the plan that was opened last before the days were stored.
 */
package com.valderel.thirtyfitnesschallenge;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.valderel.thirtyfitnesschallenge.activities.DashBoardScreen;
import com.valderel.thirtyfitnesschallenge.activities.HomeActivity;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.activities.WeightGraphScreen;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted during startup before the test reads any views.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns the intent the click started and consumes it; null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStorePage(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void addWeight(WeightGraphScreen graph, String weight) {
        // The first button opens the menu, so the second must be clicked after it to open the
        // MaterialDialog; the positive button then saves the typed weight.
        graph.findViewById(R.id.fab).performClick();
        graph.findViewById(R.id.fab1).performClick();
        shadowOf(getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.targetWeight)).setText(weight);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // From a home screen's weight entry, adds 70 and 72.5 in the weight graph while the home screen is paused.
    private static void addWeightsInGraph(ActivityController<? extends Activity> controller) {
        Intent graphIntent = click(controller.get(), R.id.enterWeight);
        assertEquals(WeightGraphScreen.class.getName(), graphIntent.getComponent().getClassName());
        // The home screen is paused before the graph opens, like real navigation, so that resume
        // below triggers its reload.
        controller.pause();
        WeightGraphScreen graph = Robolectric.buildActivity(WeightGraphScreen.class, graphIntent).setup().get();
        addWeight(graph, "70");
        addWeight(graph, "72.5");
        controller.resume();
    }

    // The home tab's weight entry opens the weight graph and the two app links open their store pages; back on the
    // launcher the tab shows the newest weight and the plan's new day count.
    @Test
    public void homeTabOpensWeightGraphAndStorePages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertStorePage(click(main, R.id.adLayout1), "market://details?id=com.valderel.flpmaps");
        assertStorePage(click(main, R.id.adLayout2), "market://details?id=com.valderel.mobilenotracker");
        assertEquals("Not set", ((TextView) main.findViewById(R.id.weightTV)).getText().toString());
        main.findViewById(R.id.btnM2).performClick();
        assertEquals(DashBoardScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Set after btnM2 stored its plan, so these 9 days count for Medium Plan 2.
        AppPreferences.setCompletedDays(main, 9);

        addWeightsInGraph(controller);
        // Only the newer of the two weights is shown, with a " Kg" suffix; the ring shows 9/30 =
        // 0.3.
        assertEquals("72.5 Kg", ((TextView) main.findViewById(R.id.weightTV)).getText().toString());
        assertEquals(9 / 30f, ((MagicProgressCircle) main.findViewById(R.id.magicProgressBarM2)).getPercent(), 1e-6f);
    }

    // HomeActivity (reached back from a dashboard) shows the plans' rings and, on resume, the latest saved weight.
    @Test
    public void homeActivityShowsPlansAndLatestWeight() {
        MainActivity main = startMain();
        main.findViewById(R.id.btnM2).performClick();
        // Set after btnM2, so the 12 days go to Medium Plan 2; back on its dashboard then launches
        // HomeActivity.
        AppPreferences.setCompletedDays(main, 12);
        DashBoardScreen dashboard = Robolectric.buildActivity(DashBoardScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        dashboard.onBackPressed();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        assertEquals(12 / 30f, ((MagicProgressCircle) home.findViewById(R.id.magicProgressBarM2)).getPercent(), 1e-6f);

        addWeightsInGraph(controller);
        assertEquals("72.5 Kg", ((TextView) home.findViewById(R.id.weightTV)).getText().toString());

        assertEquals(DashBoardScreen.class.getName(), click(home, R.id.btnEX2).getComponent().getClassName());
        // btnEX2 stores booster 68, the value for Expert Plan 2.
        assertEquals(68, AppPreferences.getExerciseBooster(home));
    }
}

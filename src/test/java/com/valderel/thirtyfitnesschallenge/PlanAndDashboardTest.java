/*
 * Robolectric tests of the plan buttons and the 30-day dashboard. A plan button stores its
 * booster, and completed days are kept per plan, so setCompletedDays writes to whichever plan was
 * opened last; tests therefore open a plan before storing its days. Day buttons and labels are
 * found by resource name, and each dashboard check reads that day's background and label. Refusals
 * are seen as a toast together with the absence of any started activity.
 */
package com.valderel.thirtyfitnesschallenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageButton;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.valderel.thirtyfitnesschallenge.activities.DashBoardScreen;
import com.valderel.thirtyfitnesschallenge.activities.DayExerciseDetails;
import com.valderel.thirtyfitnesschallenge.activities.HomeActivity;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanAndDashboardTest {

    /**
     * The toast shown when a day is clicked before the days ahead of it are done.
     */
    private static final String ORDER = "Please Complete the Previous Days First";

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static DashBoardScreen openPlan(Activity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DashBoardScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DashBoardScreen.class, intent).setup().get();
    }

    private static int id(Activity activity, String name) {
        // Looks up names such as "btnDay5" or "day5_TV" as view ids at runtime.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void clickDay(DashBoardScreen dashboard, int day) {
        dashboard.findViewById(id(dashboard, "btnDay" + day)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertOpensDay(DashBoardScreen dashboard, int day) {
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DayExerciseDetails.class.getName(), intent.getComponent().getClassName());
        // A default of -1 tells a missing DAY_NO extra apart from a real day.
        assertEquals(day, intent.getIntExtra("DAY_NO", -1));
    }

    private static void assertRefused(DashBoardScreen dashboard, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Both parts must hold: the expected toast appeared, and no screen was opened.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    private static void assertDone(DashBoardScreen dashboard, int day, boolean done) {
        ImageButton button = (ImageButton) dashboard.findViewById(id(dashboard, "btnDay" + day));
        TextView label = (TextView) dashboard.findViewById(id(dashboard, "day" + day + "_TV"));
        // A done day has the blue circle and an empty label; an open day has the plain circle and
        // its number.
        assertEquals(done ? R.drawable.circle_blue_bg : R.drawable.circle_bg, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(done ? "" : String.valueOf(day), label.getText().toString());
    }

    // Each plan button stores its booster and opens its titled dashboard; each ring shows that plan's days / 30.
    @Test
    public void planButtonsOpenTheirDashboardsAndRingsShowTheirDays() {
        int[] buttons = {R.id.btnE1, R.id.btnE2, R.id.btnM1, R.id.btnM2, R.id.btnH1, R.id.btnH2, R.id.btnEX1, R.id.btnEX2};
        int[] rings = {R.id.magicProgressBarE1, R.id.magicProgressBarE2, R.id.magicProgressBarM1, R.id.magicProgressBarM2,
                R.id.magicProgressBarH1, R.id.magicProgressBarH2, R.id.magicProgressBarEX1, R.id.magicProgressBarEX2};
        // Boosters in the same order as the buttons; each value selects its plan.
        int[] boosters = {0, 18, 25, 38, 44, 50, 57, 68};
        String[] names = {"Easy Plan 1", "Easy Plan 2", "Medium Plan 1", "Medium Plan 2", "Hard Plan 1", "Hard Plan 2",
                "Expert Plan 1", "Expert Plan 2"};
        MainActivity main = startMain();
        for (int i = 0; i < 8; i++) {
            openPlan(main, buttons[i]);
            // Plan i gets i + 1 days; for example, Hard Plan 1 at i = 4 gets 5.
            AppPreferences.setCompletedDays(main, i + 1);
        }
        // A new launcher is built so the rings show the stored counts.
        main = startMain();
        for (int i = 0; i < 8; i++) {
            assertEquals((i + 1) / 30f, ((MagicProgressCircle) main.findViewById(rings[i])).getPercent(), 1e-6f);
            DashBoardScreen dashboard = openPlan(main, buttons[i]);
            assertEquals(boosters[i], AppPreferences.getExerciseBooster(main));
            assertEquals(names[i], dashboard.getTitle().toString());
            assertDone(dashboard, i + 1, true);
            // The last done day is i + 1, and the day after it still shows as open.
            assertDone(dashboard, i + 2, false);
        }
    }

    // Days open only in order, Start opens the next day (or says all 30 are done), ticks show, a redo keeps the count, back goes home.
    @Test
    public void daysOpenInOrderAndStartOpensTheNextDay() {
        MainActivity main = startMain();
        DashBoardScreen dashboard = openPlan(main, R.id.btnE2);
        clickDay(dashboard, 2);
        // With no days done, day 2 is refused and Start opens day 1.
        assertRefused(dashboard, ORDER);
        dashboard.findViewById(R.id.btnStart).performClick();
        assertOpensDay(dashboard, 1);

        AppPreferences.setCompletedDays(main, 3);
        dashboard = openPlan(main, R.id.btnE2);
        assertDone(dashboard, 3, true);
        assertDone(dashboard, 4, false);
        clickDay(dashboard, 5);
        // With 3 days done, day 5 is refused, but day 2, already done, may be opened again.
        assertRefused(dashboard, ORDER);
        clickDay(dashboard, 2);
        assertOpensDay(dashboard, 2);
        AppPreferences.setCompletedDays(main, 2);
        dashboard.findViewById(R.id.btnStart).performClick();
        // The stored count is lowered to 2, yet Start is expected to open day 4, following the 3
        // days this dashboard read when it opened.
        assertOpensDay(dashboard, 4);

        AppPreferences.setCompletedDays(main, 30);
        dashboard = openPlan(main, R.id.btnE2);
        assertDone(dashboard, 30, true);
        dashboard.findViewById(R.id.btnStart).performClick();
        // With all 30 days done, Start refuses with a message that names the plan.
        assertRefused(dashboard, "Easy Plan 2 challenges completed. Goto next plan or reset");

        dashboard.onBackPressed();
        // Back starts HomeActivity and finishes the dashboard.
        assertEquals(HomeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    // The clear item asks first; "no" keeps the days, "yes" resets only this plan's days.
    @Test
    public void clearItemAsksThenResetsOnlyThisPlan() {
        MainActivity main = startMain();
        openPlan(main, R.id.btnM1);
        AppPreferences.setCompletedDays(main, 7);
        openPlan(main, R.id.btnE1);
        // Medium Plan 1 now has 7 days and Easy Plan 1 has 5.
        AppPreferences.setCompletedDays(main, 5);
        DashBoardScreen dashboard = openPlan(main, R.id.btnE1);

        shadowOf(dashboard).clickMenuItem(R.id.menu_cleardata);
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // NO on the confirmation leaves Easy Plan 1 at 5 days.
        assertEquals(5, AppPreferences.getCompletedDays(dashboard, 0));

        shadowOf(dashboard).clickMenuItem(R.id.menu_cleardata);
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Days are reset for Full Body Workout", ShadowToast.getTextOfLatestToast());
        assertDone(dashboard, 1, false);
        assertDone(dashboard, 5, false);
        clickDay(dashboard, 2);
        // After YES, days 1 and 5 show as open, and day 2 is refused, so the count is back to 0.
        assertRefused(dashboard, ORDER);

        main = startMain();
        assertEquals(0f, ((MagicProgressCircle) main.findViewById(R.id.magicProgressBarE1)).getPercent(), 1e-6f);
        // A new launcher shows Easy Plan 1 at 0 and Medium Plan 1 still at 7/30, so the reset
        // touched only the open plan.
        assertEquals(7 / 30f, ((MagicProgressCircle) main.findViewById(R.id.magicProgressBarM1)).getPercent(), 1e-6f);
    }
}

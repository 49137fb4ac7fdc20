/*
 * Robolectric tests of what follows a finished day: the next plan step, the rating prompt, the
 * Reminder and More apps buttons, and the selfie flow with its permission handling. Each test
 * drives a real workout through DayAndWorkoutTest's helpers. finishDay sets the completed days and
 * presses Done until a screen opens, follow builds the activity that was just started, and click
 * drains the main looper. Preferences persist within a test, so the rating test depends on
 * finishing its days in the order written. The dialog checks always inspect ShadowDialog's latest
 * dialog, so a newer dialog hides an older one.
 */
package com.valderel.thirtyfitnesschallenge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.valderel.thirtyfitnesschallenge.activities.CongratulationScreen;
import com.valderel.thirtyfitnesschallenge.activities.DashBoardScreen;
import com.valderel.thirtyfitnesschallenge.activities.HomeActivity;
import com.valderel.thirtyfitnesschallenge.activities.ReminderActivity;
import com.valderel.thirtyfitnesschallenge.activities.SelfieScreen;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.valderel.thirtyfitnesschallenge.DayAndWorkoutTest.click;
import static com.valderel.thirtyfitnesschallenge.DayAndWorkoutTest.finishDay;
import static com.valderel.thirtyfitnesschallenge.DayAndWorkoutTest.follow;
import static com.valderel.thirtyfitnesschallenge.DayAndWorkoutTest.idle;
import static com.valderel.thirtyfitnesschallenge.DayAndWorkoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {

    /**
     * Both the request assertion and the grant calls use this array, so its order must match what
     * the selfie button requests.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The application context, used to read and write AppPreferences outside any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * False when no dialog was shown yet or the latest one is closed; otherwise compares only the
     * start of its message.
     */
    private boolean dialogShown(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && text(dialog.findViewById(android.R.id.message)).startsWith(message);
    }

    private boolean ratingShown() {
        // Moves the main looper clock ahead by 300 ms, so a prompt posted with a delay up to that
        // length is already showing when checked.
        idle(300);
        return dialogShown("If you like this free app");
    }

    private void press(int button) {
        // Takes a DialogInterface button constant and only works when the latest dialog is an
        // AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    private void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the given text and clicks the first one; if none
        // is found, get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private SelfieScreen openSelfie() {
        // Permissions are granted before the click, so the selfie button opens SelfieScreen at
        // once instead of asking; day 2 gives the "Day 2" label.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        CongratulationScreen congrats = finishDay(2);
        click(congrats, R.id.selfieBtn);
        return follow(congrats, SelfieScreen.class);
    }

    // Day 1 of Easy Plan 2 counts for that plan only; Finish leads to its dashboard, and home shows its ring at 1/30.
    @Test
    public void finishedDayMovesThePlanOn() {
        // Booster 18 selects Easy Plan 2, so the finished day is stored for that plan only.
        AppPreferences.setExerciseBooster(context, 18);
        CongratulationScreen congrats = finishDay(1);
        click(congrats, R.id.btnFinish);
        DashBoardScreen dashboard = follow(congrats, DashBoardScreen.class);
        assertEquals("Easy Plan 2", dashboard.getTitle().toString());
        dashboard.onBackPressed();
        HomeActivity home = follow(dashboard, HomeActivity.class);
        // One of 30 days gives 0.0333 on that plan's ring, while Easy Plan 1's ring stays at
        // exactly 0.
        assertEquals(1 / 30f, ((MagicProgressCircle) home.findViewById(R.id.magicProgressBarE2)).getPercent(), 1e-6f);
        assertEquals(0f, ((MagicProgressCircle) home.findViewById(R.id.magicProgressBarE1)).getPercent(), 0f);
    }

    // Rating is asked after day 1 and multiples of 3 until answered; after "no" only on multiples of 7; never once rated.
    @Test
    public void ratingIsAskedOnTheDaysTheCodeSays() {
        finishDay(1);
        assertTrue(ratingShown());
        press(DialogInterface.BUTTON_NEGATIVE);
        // "No" stores 2. After that, day 3 is a multiple of 3 but gets no prompt, while day 7
        // does.
        assertEquals(2, AppPreferences.isRated(context));
        finishDay(3);
        assertFalse(ratingShown());
        finishDay(7);
        assertTrue(ratingShown());
        press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button stores 0 again, so day 9, a multiple of 3, asks once more.
        assertEquals(0, AppPreferences.isRated(context));
        finishDay(8);
        assertFalse(ratingShown());
        CongratulationScreen congrats = finishDay(9);
        assertTrue(ratingShown());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AppPreferences.isRated(context));
        // "Yes" stores 1 and opens the Play Store details page for this package.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(congrats).getNextStartedActivity().getDataString());
        finishDay(21);
        // Day 21 is a multiple of both 3 and 7, yet stays silent once the app is rated.
        assertFalse(ratingShown());
    }

    // The Reminder button opens ReminderActivity and More apps opens the developer's store page.
    @Test
    public void reminderAndMoreAppsButtons() {
        CongratulationScreen congrats = finishDay(2);
        clickText(congrats, "Reminder");
        follow(congrats, ReminderActivity.class);
        clickText(congrats, "More apps");
        // More apps leads to a store search for the publisher rather than to a single app page.
        assertEquals("market://search?q=pub:Valderel", shadowOf(congrats).getNextStartedActivity().getDataString());
    }

    // SelfieScreen asks the camera for a picture, then shows it with its day and keeps it in Pictures.
    @Test
    public void selfieIsTakenShownAndKept() {
        SelfieScreen selfie = openSelfie();
        Intent camera = shadowOf(selfie).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8×8 bitmap stands in for the camera's result, passed in the "data" extra the way
        // ACTION_IMAGE_CAPTURE returns a thumbnail.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(selfie).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals("Day 2", text(selfie.findViewById(R.id.selfieDayTV)));
        // assertSame shows that the screen displays the returned bitmap object itself.
        assertSame(picture, ((BitmapDrawable) ((ImageView) selfie.findViewById(R.id.selfieImg)).getDrawable()).getBitmap());
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Expects exactly one file in the public Pictures folder, named for day 2 and not empty.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("selfie_day2_") && files[0].length() > 0);
    }

    // Cancelling the camera returns to the dashboard.
    @Test
    public void cancelledCameraReturnsToDashboard() {
        SelfieScreen selfie = openSelfie();
        // A cancelled result comes with no data intent.
        shadowOf(selfie).receiveResult(shadowOf(selfie).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        follow(selfie, DashBoardScreen.class);
        assertTrue(selfie.isFinishing());
    }

    // The selfie button asks for camera and storage; refused, the warning's OK asks again while a rationale is due,
    // else opens the app's settings; granted, SelfieScreen opens for the day.
    @Test
    public void selfieButtonAsksForPermissions() {
        CongratulationScreen congrats = finishDay(2);
        click(congrats, R.id.selfieBtn);
        ShadowActivity.PermissionsRequest first = shadowOf(congrats).getLastRequestedPermission();
        // The code 321 must match the one handed back to onRequestPermissionsResult below.
        assertEquals(321, first.requestCode);
        assertEquals(Arrays.asList(PERMS), Arrays.asList(first.requestedPermissions));
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED};
        // While the camera rationale is due, OK on the warning sends a second request instead of
        // opening settings.
        shadowOf(congrats.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        congrats.onRequestPermissionsResult(321, PERMS, denied);
        assertTrue(dialogShown("You must allow this app to access Camera and Device storage"));
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(congrats).getLastRequestedPermission();
        // A different request object shows that a new request was actually made.
        assertNotSame(first, again);
        assertEquals(321, again.requestCode);

        // With no rationale due, the same OK opens this app's system settings page instead.
        shadowOf(congrats.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        congrats.onRequestPermissionsResult(321, PERMS, denied);
        assertTrue(dialogShown("You must allow this app to access Camera and Device storage"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(congrats).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // With both permissions granted, SelfieScreen opens for day 2 and the congratulation
        // screen finishes.
        congrats.onRequestPermissionsResult(321, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Day 2", text(follow(congrats, SelfieScreen.class).findViewById(R.id.selfieDayTV)));
        assertTrue(congrats.isFinishing());
    }
}

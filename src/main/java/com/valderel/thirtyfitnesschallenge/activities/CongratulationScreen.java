/*
 * Shows the end-of-day screen for the day number passed in the DAY_NO extra, records that day as
 * completed, and uses the number to pick a background and decide whether to ask for a rating.
 * Leaving the screen goes through an interstitial ad when one has loaded: the Finish button shows
 * the ad and the ad's close callback then opens the dashboard, otherwise the dashboard opens at
 * once. The selfie button opens SelfieScreen only when camera and storage permissions are both
 * held. Otherwise it requests them, and onRequestPermissionsResult then continues, asks again
 * after a rationale, or points to the system settings page. The rate dialog stores a status of 0,
 * 1 or 2, which later visits read to decide whether to ask again.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.valderel.thirtyfitnesschallenge.utils.Permissions;
import com.valderel.thirtyfitnesschallenge.utils.SocialManager;
import com.valderel.thirtyfitnesschallenge.utils.StackManager;
import com.valderel.thirtyfitnesschallenge.utils.utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class CongratulationScreen extends AppCompatActivity {

    /**
     * Day just finished, read from DAY_NO with 0 when the extra is missing; it drives the
     * background, the rate prompt and the extra passed on to SelfieScreen.
     */
    int day_no;

    TextView dayNo_TV;

    RelativeLayout btnFinish,selfieBtn;
    private Animation scale;
    /**
     * Compared in onActivityResult against the request code of the returning activity.
     */
    private static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 123;

    /**
     * Created in a field initializer while the activity is built on the main thread, so runnables
     * posted to it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Request code shared by every camera and storage permission request here, and checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 321;

    /**
     * Its listener, not the click handler, moves to the dashboard once the ad is dismissed.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);

        day_no = getIntent().getIntExtra("DAY_NO", 0);
        // Stored on arrival, so the day counts as completed even if the user leaves without
        // pressing Finish.
        AppPreferences.setCompletedDays(this,day_no);

        scale = AnimationUtils.loadAnimation(this, R.anim.scale);
        findViewById(R.id.congratulationTv).startAnimation(scale);

        new InitAdview(this);
        initViews();
        // Starts loading the ad now; isLoaded stays false until the load completes, and Finish
        // then skips the ad.
        setUpInsta();

        // Even days are tested before the modulo-3 check, so day 6 gets bg_splash and only odd
        // multiples of 3 such as 9 or 15 get bg_success2. Other odd days such as 7 keep the
        // layout's own image, and a missing extra gives 0, which is even.
        if (day_no %2 == 0){
            ((ImageView) findViewById(R.id.congratsBg)).setImageResource(R.mipmap.bg_splash);
        }else if (day_no % 3 ==0){
            ((ImageView) findViewById(R.id.congratsBg)).setImageResource(R.mipmap.bg_success2);
        }

        // Status 0 (what LATER stores) prompts on day 1 and on every multiple of 3. Status 2 (NO,
        // THANKS) prompts only on multiples of 7, and status 1 (RATE NOW) matches neither branch.
        // Example: with status 2, day 14 prompts but day 12 does not.
        if (AppPreferences.isRated(this) == 0 && (day_no == 1 || day_no % 3 == 0)){
            rateUsDelay();
        } else if (AppPreferences.isRated(this) == 2 && day_no % 7 == 0){
            rateUsDelay();
        }

    }

    private void setUpInsta() {
        // Create the InterstitialAd and set it up.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.insta_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            // Requests a fresh ad before navigating, then gotoDashBoardScreen finishes this
            // activity.
            @Override
            public void onAdClosed() {
                //Reload the interstitial for next time.
                requestNewInterstitial();
                gotoDashBoardScreen();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Devices with these IDs receive test ads instead of live ones; every load here builds the
        // same request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8AB9427A0DF3067CC7BC9DDA0AD03160")
                .addTestDevice("511EC6719807639F360C01A28A87DFDA")
                .addTestDevice("0C4C5D65ED41B5A531554C0F64700A64")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    private void rateUsDelay() {
        Runnable runnableRateUs = new Runnable() {
            @Override
            public void run() {
                showRateUsDialogue();
            }
        };
        // Shows the dialog 300 ms later through the main-thread handler instead of building it
        // inside onCreate.
        handler.postDelayed(runnableRateUs, 300L);
    }

    private void initViews() {
        dayNo_TV = (TextView) findViewById(R.id.dayNo_TV);
        btnFinish = (RelativeLayout) findViewById(R.id.btnFinish);
        selfieBtn = (RelativeLayout) findViewById(R.id.selfieBtn);

        //Setting values in View fields
        dayNo_TV.setText(String.valueOf(day_no));

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no loaded ad, the user goes straight to the dashboard. Otherwise
                // gotoDashBoardScreen runs from onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    gotoDashBoardScreen();
                }
            }
        });

        selfieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Both permissions must already be held. If either is missing, both are
                    // requested together and the answer comes back through
                    // onRequestPermissionsResult.
                    if (Permissions.hasCameraPermissions(CongratulationScreen.this) && Permissions.hasStoragePermissions(CongratulationScreen.this)) {
                        selfie();
                    } else {
                        Permissions.getMultiplePermissions(CongratulationScreen.this, REQUEST_ID_MULTIPLE_PERMISSIONS);
                    }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings.canDrawOverlays exists only from API 23, hence the version check before calling
        // it.
        if (requestCode == PERM_REQUEST_CODE_DRAW_OVERLAYS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // Overlay permission not granted; nothing is done
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Both permissions start as granted, so one absent from the result arrays (for
                // instance because only one was asked for) does not count as denied. Entries in
                // the results then overwrite these defaults.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result means the request was interrupted; no dialog or navigation
                // follows in that case.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        selfie();


                    } else {
                        // The rationale flag is true when the user denied but can still be asked,
                        // so the request is offered again. It is false, typically, after the user
                        // chose not to be asked again, so only the settings page can grant the
                        // permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionRationaleDialog();

                        } else {
                            showPermissionSettingsDialog();

                        }
                    }
                }
            }
        }
    }

    /**
     * OK runs the same permission request again; Cancel leaves the screen as it is.
     */
    private void showPermissionRationaleDialog() {
        showDialogOK("You must allow this app to access Camera and Device storage permission inorder to take selfie.Press OK to allow ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Permissions.getMultiplePermissions(CongratulationScreen.this, REQUEST_ID_MULTIPLE_PERMISSIONS);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
    }

    private void showPermissionSettingsDialog() {
        showDialogOK("You must allow this app to access Camera and Device storage permission inorder to take selfie.Press OK to allow ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // The app's details page in system settings is where a permission
                                // the system no longer asks for can still be switched on.
                                openPermissionsSettings();

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
    }

    private void showRateUsDialogue() {
        rateUsDialogue("If you like this free app, would you mind taking a moment to rate it? Thanks for your support.",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            // RATE NOW stores 1, which onCreate never prompts for again. NO,
                            // THANKS stores 2, which limits prompts to multiples of 7. LATER
                            // stores 0, which keeps the day-1 and every-third-day schedule.
                            case DialogInterface.BUTTON_POSITIVE:

                                SocialManager.rateUs(CongratulationScreen.this);
                                AppPreferences.setRateUSstatus(CongratulationScreen.this, 1);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                AppPreferences.setRateUSstatus(CongratulationScreen.this, 2);
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                AppPreferences.setRateUSstatus(CongratulationScreen.this, 0);
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }


    public void openPermissionsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name makes the settings screen open this app's own
        // details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * One listener serves both buttons; callers tell them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Warning!")
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Adds a third, neutral button; the same listener receives all three choices.
     */
    private void rateUsDialogue(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Rate this app!")
                .setMessage(message)
                .setPositiveButton("RATE NOW", okListener)
                .setNegativeButton("NO, THANKS", okListener)
                .setNeutralButton("LATER", okListener)
                .create()
                .show();

    }

    /**
     * Passes the day on and finishes this screen, so Back from the selfie screen does not return
     * here.
     */
    private void selfie() {
        Intent intent = new Intent(this, SelfieScreen.class);
        intent.putExtra("DAY_NO", day_no);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Starts the dashboard before super, whose default handling finishes this activity; the
        // completed day is stored again on this path.
        leftToRightAnim();
        super.onBackPressed();
    }

    private void leftToRightAnim() {
        Intent intent = new Intent(this, DashBoardScreen.class);
        AppPreferences.setCompletedDays(this,day_no);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes after starting the dashboard so this screen leaves the back stack; both the ad
     * close callback and the no-ad Finish path end here.
     */
    private void gotoDashBoardScreen() {
        Intent intent = new Intent(this, DashBoardScreen.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
        finish();
    }

    /**
     * Takes a View so it fits the click-handler signature used by layout onClick attributes; it
     * goes to the dashboard without showing the ad.
     */
    public void finish(View view) {
        gotoDashBoardScreen();
    }

    /**
     * Opens reminders through StackManager, then applies the shared back animation from utils.
     */
    public void notificationAlaram(View view) {
        StackManager.gotoReminders(this);
        utils.backToPreviousActivityAnim(this);
    }

    public void moreApps(View view) {
        SocialManager.moreApps(this);
    }
}

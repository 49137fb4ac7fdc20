/*
 * Shows the home screen: eight plan buttons, each with a progress circle, plus an area that shows
 * the weight. A plan tap stores a fixed exerciseBooster number in AppPreferences and opens
 * DashBoardScreen. Each circle shows the completed days for that same number out of 30. The
 * circles and the newest saved weight are refreshed in onResume. On creation a default 08:00 alarm
 * is stored when none exists, and NotificationAlarmSetter schedules its alarms.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.alarmSetter.NotificationAlarmSetter;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.StackManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Buttons and circles pair up by suffix, and both members of a pair use the same
     * exerciseBooster number.
     */
    LinearLayout LayE1, LayE2, LayM1, LayM2, LayH1, LayH2, LayEX1, LayEX2;
    MagicProgressCircle PBarE1, PBarE2, PBarM1, PBarM2, PBarH1, PBarH2, PBarEX1, PBarEX2;

    EditText editText_wight;
    float weight;
    TextView weightTV;
    RelativeLayout enterWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        setAllProgreBars();
        NotificationAlarmSetter.setTwoDaysNotificationAlarm(this);
    }

    /**
     * Stores the hour and minute, then schedules the notification alarm for that time.
     */
    private void setAlarm_in_SharedPref(int hour, int min) {
        AppPreferences.setAlarm_Hour(this, hour);
        AppPreferences.setAlarm_Min(this, min);
        NotificationAlarmSetter.setNotificationAlarm(this, hour, min);
    }

    private void initViews() {
        // No alarm stored yet: the 08:00 default is set and the switch is turned on.
        if (AppPreferences.getAlarm_Hour(this) == -1) {
            setAlarm_in_SharedPref(8, 0);
            AppPreferences.setSwitchStatus(getApplicationContext(), 1);
        }

        PBarE1 = (MagicProgressCircle) findViewById(R.id.magicProgressBarE1);
        PBarE2 = (MagicProgressCircle) findViewById(R.id.magicProgressBarE2);
        PBarM1 = (MagicProgressCircle) findViewById(R.id.magicProgressBarM1);
        PBarM2 = (MagicProgressCircle) findViewById(R.id.magicProgressBarM2);
        PBarH1 = (MagicProgressCircle) findViewById(R.id.magicProgressBarH1);
        PBarH2 = (MagicProgressCircle) findViewById(R.id.magicProgressBarH2);
        PBarEX1 = (MagicProgressCircle) findViewById(R.id.magicProgressBarEX1);
        PBarEX2 = (MagicProgressCircle) findViewById(R.id.magicProgressBarEX2);

        LayE1 = (LinearLayout) findViewById(R.id.btnE1);
        LayE2 = (LinearLayout) findViewById(R.id.btnE2);
        LayM1 = (LinearLayout) findViewById(R.id.btnM1);
        LayM2 = (LinearLayout) findViewById(R.id.btnM2);
        LayH1 = (LinearLayout) findViewById(R.id.btnH1);
        LayH2 = (LinearLayout) findViewById(R.id.btnH2);
        LayEX1 = (LinearLayout) findViewById(R.id.btnEX1);
        LayEX2 = (LinearLayout) findViewById(R.id.btnEX2);


        LayE1.setOnClickListener(this);
        LayE2.setOnClickListener(this);
        LayM1.setOnClickListener(this);
        LayM2.setOnClickListener(this);
        LayH1.setOnClickListener(this);
        LayH2.setOnClickListener(this);
        LayEX1.setOnClickListener(this);
        LayEX2.setOnClickListener(this);


        enterWeight = (RelativeLayout) findViewById(R.id.enterWeight);
        weightTV = (TextView) findViewById(R.id.weightTV);
        enterWeight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.enterWeight:
                StackManager.gotoWeightGraphScreen(HomeActivity.this);

                break;
            // The numbers in these cases must match those in setAllProgreBars, or a circle would
            // show another plan's progress.
            case R.id.btnE1:
                //easy
                rightToLeftAnim(0);
                break;
            case R.id.btnE2:
                //easy
                rightToLeftAnim(18);
                break;
            case R.id.btnM1:
                //Medium
                rightToLeftAnim(25);
                break;
            case R.id.btnM2:
                //Medium
                rightToLeftAnim(38);
                break;
            case R.id.btnH1:
                //hard
                rightToLeftAnim(44);
                break;
            case R.id.btnH2:
                //hard
                rightToLeftAnim(50);
                break;
            case R.id.btnEX1:
                //Extreme
                rightToLeftAnim(57);
                break;
            case R.id.btnEX2:
                //Extreme
                rightToLeftAnim(68);
                break;


            // These two cases pass a package name to StackManager.gotoBrainItOn.
            case R.id.adLayout1:
                StackManager.gotoBrainItOn(this, "com.valderel.flpmaps");
                break;

            case R.id.adLayout2:
                StackManager.gotoBrainItOn(this, "com.valderel.mobilenotracker");
                break;

        }
    }

    /**
     * Each circle gets completed days over 30, cast to float before dividing, so 15 days gives 0.5
     * rather than the integer result 0.
     */
    private void setAllProgreBars() {
        PBarE1.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 0) / 30);
        PBarE2.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 18) / 30);
        PBarM1.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 25) / 30);
        PBarM2.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 38) / 30);
        PBarH1.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 44) / 30);
        PBarH2.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 50) / 30);
        PBarEX1.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 57) / 30);
        PBarEX2.setPercent((float) AppPreferences.getCompletedDays(HomeActivity.this, 68) / 30);
    }

    @Override
    protected void onResume() {
        // A non-null list must hold at least one entry, because element 0, the newest weight, is
        // read.
        if (AppPreferences.getMySavedWeights(this) != null)
            weightTV.setText(String.valueOf(AppPreferences.getMySavedWeights(this).get(0)) + " Kg");

        // Refreshing here also runs when returning from another screen, so progress stored
        // meanwhile appears at once.
        setAllProgreBars();
        super.onResume();
    }


    /**
     * finish() ends this activity, and onBackPressed then also runs the default back handling.
     */
    private void leftToRightAnim() {

        finish();
    }

    /**
     * The OK callback is empty, so OK only closes the dialog.
     */
    public void InfoDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("Information")
                .customView(R.layout.info_dialog_layout, false)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        materialDialog.show();


    }

    @Override
    public void onBackPressed() {
        leftToRightAnim();

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Records screen state 1 in AppPreferences on pause, as ExerciseScreen records 4.
        AppPreferences.setScreenState(this, 1);
        super.onPause();
    }

    /**
     * The Intent carries no extras; the chosen number reaches later screens only through
     * AppPreferences.
     */
    private void rightToLeftAnim(int exerciseBooster) {
        AppPreferences.setExerciseBooster(this, exerciseBooster);
        Intent myIntent = new Intent(this, DashBoardScreen.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);


    }
}

/*
 * Shows the home screen: a clickable layout and a progress ring for each challenge plan, a weight
 * summary and a native ad. When the view is created, it looks up the views, loads the ad, fills
 * the rings and schedules the two-day reminder. On each resume it refills the rings and the latest
 * weight. Each plan's button and ring share one integer key: the ring reads that key's completed
 * days from AppPreferences, and a click stores the key as the exercise booster before opening
 * DashBoardScreen.
 */
package com.valderel.thirtyfitnesschallenge.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.activities.DashBoardScreen;
import com.valderel.thirtyfitnesschallenge.alarmSetter.NotificationAlarmSetter;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.StackManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private View fragmentView;


    /**
     * Progress rings, one per plan, filled in setAllProgreBars from each plan's completed days.
     */
    MagicProgressCircle PBarE1, PBarE2, PBarM1, PBarM2, PBarH1, PBarH2, PBarEX1, PBarEX2;

    EditText editText_wight;

    float weight;

    RelativeLayout enterWeight;
    TextView weightTV;

    /**
     * Clickable plan layouts whose ids onClick maps to the plan keys.
     */
    LinearLayout LayE1,LayE2,LayM1,LayM2,LayH1,LayH2,LayEX1,LayEX2;

    //ADS Work
    private LinearLayout adLayout1,adLayout2;
    /** The view to show the ad. */
    private NativeExpressAdView mAdView;

    /** The video controller to play the media content. */
    private VideoController mVideoController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.activity_home, container, false);

            // initViews must run first, because initNativeAd and setAllProgreBars use the views it
            // looks up.
            initViews();
            initNativeAd();

        setAllProgreBars();

        // Schedules the two days reminder alert
        NotificationAlarmSetter.setTwoDaysNotificationAlarm(getActivity());
        // The reminder is rescheduled on every view creation, so its start moves to two days from
        // the latest visit.
        return fragmentView;
    }

    public void initNativeAd(){
        mAdView = (NativeExpressAdView) fragmentView.findViewById(R.id.adViewNative);

        // Video ads start muted.
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());
        mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        Log.d("MPAndroidChart", "Video playback is finished.");
                        super.onVideoEnd();
                    }
                });

        // The ad view is made visible only once an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);


                if (mVideoController.hasVideoContent()) {
                    Log.d("MPAndroidChart", "Received an ad that contains a video asset.");
                } else {
                    Log.d("MPAndroidChart", "Received an ad that does not contain a video asset.");
                }
            }
        });

        // Requests from the listed test device IDs receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8AB9427A0DF3067CC7BC9DDA0AD03160")
                .addTestDevice("511EC6719807639F360C01A28A87DFDA")
                .addTestDevice("0C4C5D65ED41B5A531554C0F64700A64")
                .build();

        mAdView.loadAd(adRequest);
    }


    private void setAlarm_in_SharedPref(int hour,int minute) {  // Stores the alarm time and schedules the daily alarm
        AppPreferences.setAlarm_Hour(getActivity(), hour);
        AppPreferences.setAlarm_Min(getActivity(), minute);
        NotificationAlarmSetter.setNotificationAlarm(getActivity(),hour,minute);
    }

    /**
     * Besides binding views, this stores a default 8:00 alarm on first run, when the stored hour
     * is still -1, and marks the switch status as 1 (on).
     */
    private void initViews() {

        // No alarm stored yet: set the default alarm
        if( AppPreferences.getAlarm_Hour(getActivity()) == -1 ){
            setAlarm_in_SharedPref(8,0);
            AppPreferences.setSwitchStatus(getActivity(), 1);
        }

        PBarE1 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarE1);
        PBarE2 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarE2);
        PBarM1= (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarM1);
        PBarM2 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarM2);
        PBarH1 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarH1);
        PBarH2 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarH2);
        PBarEX1 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarEX1);
        PBarEX2 = (MagicProgressCircle) fragmentView.findViewById(R.id.magicProgressBarEX2);


        LayE1=(LinearLayout) fragmentView.findViewById(R.id.btnE1);
        LayE2=(LinearLayout) fragmentView.findViewById(R.id.btnE2);
        LayM1=(LinearLayout) fragmentView.findViewById(R.id.btnM1);
        LayM2=(LinearLayout) fragmentView.findViewById(R.id.btnM2);
        LayH1=(LinearLayout) fragmentView.findViewById(R.id.btnH1);
        LayH2=(LinearLayout) fragmentView.findViewById(R.id.btnH2);
        LayEX1=(LinearLayout) fragmentView.findViewById(R.id.btnEX1);
        LayEX2=(LinearLayout) fragmentView.findViewById(R.id.btnEX2);


        adLayout1=(LinearLayout)fragmentView.findViewById(R.id.adLayout1);
        adLayout2=(LinearLayout)fragmentView.findViewById(R.id.adLayout2);


        // The fragment itself handles every click and tells the views apart by id in onClick.
        LayE1.setOnClickListener(this);
        LayE2.setOnClickListener(this);
        LayM1.setOnClickListener(this);
        LayM2.setOnClickListener(this);
        LayH1.setOnClickListener(this);
        LayH2.setOnClickListener(this);
        LayEX1.setOnClickListener(this);
        LayEX2.setOnClickListener(this);
        adLayout1.setOnClickListener(this);
        adLayout2.setOnClickListener(this);


        enterWeight = (RelativeLayout) fragmentView.findViewById(R.id.enterWeight);
        weightTV = (TextView) fragmentView.findViewById(R.id.weightTV);

        enterWeight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Each plan id passes its own key to rightToLeftAnim. These are the same keys
        // setAllProgreBars reads, so a button and its ring must be changed together.
        switch (view.getId()){


            case R.id.enterWeight:
                StackManager.gotoWeightGraphScreen(getActivity());
                break;

            case R.id.btnE1:
                rightToLeftAnim(0);


                break;
            case R.id.btnE2:
                rightToLeftAnim(18);
                break;

            case R.id.btnM1:
                rightToLeftAnim(25);
                break;
            case R.id.btnM2:
                rightToLeftAnim(38);
                break;
            case R.id.btnH1:
                rightToLeftAnim(44);
                break;
            case R.id.btnH2:
                rightToLeftAnim(50);
                break;
            case R.id.btnEX1:
                rightToLeftAnim(57);
                break;
            case R.id.btnEX2:
                rightToLeftAnim(68);
                break;

            // The two promo layouts each open StackManager.gotoBrainItOn with a fixed package
            // name.
            case R.id.adLayout1:
                StackManager.gotoBrainItOn(getActivity(),"com.valderel.flpmaps");

                break;

            case R.id.adLayout2:
                StackManager.gotoBrainItOn(getActivity(),"com.valderel.mobilenotracker");
                break;
        }


    }



    /**
     * When saved weights exist, the text shows element 0 with a " Kg" suffix. Rings are refreshed
     * here too, so progress made on DashBoardScreen shows on return.
     */
    @Override
    public void onResume() {
        // The newest saved weight is element 0, as in HomeActivity.onResume.
        if (AppPreferences.getMySavedWeights(getActivity()) != null)
            weightTV.setText(String.valueOf(AppPreferences.getMySavedWeights(getActivity()).get(0)) + " Kg");

        setAllProgreBars();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Releases the ad view together with the fragment's view, as the ad was created in
        // onCreateView.
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * Each ring's fill is completed days over 30, computed in float: 15 days gives 0.5, where
     * integer division would give 0.
     */
    private void setAllProgreBars() {

        PBarE1.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 0)/30);
        PBarE2.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 18)/30);
        PBarM1.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 25)/30);
        PBarM2.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 38)/30);
        PBarH1.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 44)/30);
        PBarH2.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 50)/30);
        PBarEX1.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 57)/30);
        PBarEX2.setPercent((float) AppPreferences.getCompletedDays(getActivity(), 68)/30);

    }

    /**
     * Only finishes the host activity; no transition is set.
     */
    private void leftToRightAnim(){
        getActivity().finish();
    }

    /**
     * Shows an information dialog with a custom layout; its OK button only closes it.
     */
    public void InfoDialog(){
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Information")
                .customView(R.layout.info_dialog_layout, false)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();

        dialog.show();


    }

    /**
     * The key is saved to AppPreferences before the activity starts, so DashBoardScreen can read
     * which plan was picked.
     */
    private void rightToLeftAnim(int exerciseBooster){
        AppPreferences.setExerciseBooster(getActivity(),exerciseBooster);
        Intent myIntent = new Intent(getActivity(),DashBoardScreen.class);
        startActivity(myIntent);
        // The transition must be overridden right after startActivity for the slide animations to
        // apply to this launch.
        getActivity().overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);
    }
}

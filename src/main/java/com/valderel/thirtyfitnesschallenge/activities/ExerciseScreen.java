/*
 * Runs one day's workout: a ViewPager shows the day's exercises, and a floating button either
 * starts a rest or moves on. A tap on an exercise starts two Handler timers that repost
 * themselves: a progress circle and a spoken seconds countdown. The timers share the flag, timeout
 * and restSecs fields. When the circle fills, or the button is tapped again during the rest, the
 * pager moves to the next page. On the last exercise the button shows an interstitial ad if one is
 * loaded and then opens CongratulationScreen; back steps to the previous exercise, and from the
 * first one asks before leaving.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.CustomTextView;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.valderel.thirtyfitnesschallenge.utils.SocialManager;
import com.valderel.thirtyfitnesschallenge.viewpager.CustomSwipeAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

import java.util.Locale;

public class ExerciseScreen extends AppCompatActivity {

    /**
     * True while a rest is running; the button, the back step and onResume all branch on it.
     */
    boolean flag = false;
    /**
     * viewPagerIndex is the pager page and count is the title index; swipe and swipeReverse change
     * both by one together, so they stay equal.
     */
    int viewPagerIndex = 0;
    ImageView tricepImg;
    TextView titleTv, nextExeTV;
    ViewPager viewPager;
    CustomSwipeAdapter customSwipeAdapter;
    FloatingActionButton excDoneBtn;
    int day_no = 0;
    /**
     * Number of exercise titles for the day, read once in initViews; the button compares count
     * with it to find the last exercise.
     */
    int no_of_exercise_items = 0;
    int count = 0;
    /**
     * Seconds left in a rest; it counts from 15 down to 0 once a second, and resetSeconds puts it
     * back to 15.
     */
    int restSecs = 15;
    CustomTextView restTimeSecTV;
    Handler progressHandler = new Handler();
    Handler secondsHandler = new Handler();
    RelativeLayout activity_excercise, restLayout;
    /**
     * Fill of the progress circle, from 0 to 1, raised by 0.01 on each 150 ms tick.
     */
    private float timeout = 0;
    boolean isRunning = false;
    protected PowerManager.WakeLock wakeLock;
    MagicProgressCircle magicProgressBar;
    /**
     * Each tick builds a new Runnable and stores it here, so these fields hold the pending tick
     * that removeHandlers cancels.
     */
    Runnable runnableProgressbar, runnableSeconds;
    String nextExe;
    InterstitialAd mInterstitialAd;
    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);
        // Day number from the launching Intent, 0 if absent; it goes to CustomSwipeAdapter and
        // unchanged to CongratulationScreen and DayExerciseDetails.
        day_no = getIntent().getIntExtra("DAY_NO", 0);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on (dimmed) while the workout is shown. The lock is not reference
        // counted, so onResume acquires it again and onPause and onDestroy release it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();


        // Starts loading the interstitial here, well before the last exercise needs it.
        setUpInsta();
        new InitAdview(this);
        initViews();
        intitViewPager();
        // The title starts at the first exercise, matching count and viewPagerIndex at 0; get(0)
        // needs at least one title for the day.
        setTitle(AppPreferences.getAllExercisesDataOfDay(this).getExeTitle().get(0));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up item acts like the back key: it steps back one exercise rather than
        // leaving at once.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    private void intitViewPager() {
        restLayout = (RelativeLayout) findViewById(R.id.restLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleTv = (TextView) findViewById(R.id.titleTv);
        activity_excercise = (RelativeLayout) findViewById(R.id.activity_excercise);
        customSwipeAdapter = new CustomSwipeAdapter(this, day_no);
        viewPager.setAdapter(customSwipeAdapter);
    }

    /**
     * Shows the rest layout and schedules one tick. Each tick adds 0.01 and calls this method
     * again, so about 100 ticks of 150 ms fill the circle in roughly 15 seconds, close to the 15
     * second countdown.
     */
    private void runProgressBar() {
        restLayout.setVisibility(View.VISIBLE);
        activity_excercise.setBackgroundColor(getResources().getColor(R.color.darkgray));
        viewPager.setVisibility(View.GONE);
        runnableProgressbar = new Runnable() {
            @Override
            public void run() {

                // Once timeout reaches 1 the chain stops by not reposting, and resetProgressbar
                // ends the rest.
                if (timeout < 1) {
                    isRunning = true;
                    timeout += .01f;
                    magicProgressBar.setPercent(timeout);
                    runProgressBar();

                } else {
                    resetProgressbar();

                }
            }
        };

        progressHandler.postDelayed(runnableProgressbar, 150);

    }

    /**
     * Ends a rest by clearing flag and the circle, after which swipe advances to the next
     * exercise; it runs both when the circle fills and when the button is tapped during a rest.
     */
    private void resetProgressbar() {
        changeIconToTick();
        flag = false;
        isRunning = false;
        timeout = 0;
        magicProgressBar.setPercent(timeout);
        swipe();
        excDoneBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Schedules one countdown tick a second later, and each tick reposts itself. Starting from 15
     * it says Rest Time at 1 s and names the next exercise at 3 s. It says Three at 12 s, then
     * Two, One and Go at 13, 14 and 15 s, and at 16 s it resets to 15 and stops.
     */
    private void sec_loading() {
        runnableSeconds = new Runnable() {
            @Override
            public void run() {
                if (restSecs != 0) {
                    restSecs--;
                    restTimeSecTV.setText(String.valueOf(restSecs));
                    if (restSecs==14) {
                        speakText("Rest Time");
                    }
                    if (restSecs==12) {
                        // viewPagerIndex still holds the exercise just done here, because swipe
                        // runs only when the rest ends.
                        nextExe = CustomSwipeAdapter.getNextExerciseName(viewPagerIndex);
                        speakText("Next Exercise is" + nextExe);
                        nextExeTV.setText("Next Exercise is\n" + nextExe);
                    }

                    if (restSecs==3) {
                        speakText("Three");
                    }
                    if (restSecs==2) {
                        speakText("Two");
                    }
                    if (restSecs==1) {
                        speakText("One");
                    }
                    if (restSecs==0) {
                        speakText("Go");
                    }

                    sec_loading();
                } else {
                    resetSeconds();
                }
            }
        };

        secondsHandler.postDelayed(runnableSeconds, 1000);

    }

    /**
     * Sets the countdown back to 15 and clears the next-exercise line; it cancels nothing, so
     * callers that stop a rest call removeHandlers first.
     */
    private void resetSeconds() {
        restSecs = 15;
        nextExeTV.setText("Next Exercise is\n");

        restTimeSecTV.setText(String.valueOf(restSecs));

    }

    /**
     * When the ad was shown, closing it is the route to CongratulationScreen, and a fresh ad is
     * requested for any later show.
     */
    private void setUpInsta() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.insta_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                gotoCongrats_Activity();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // The listed IDs are registered as test devices, so those devices get test ads.
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("8AB9427A0DF3067CC7BC9DDA0AD03160")
                .addTestDevice("511EC6719807639F360C01A28A87DFDA")
                .addTestDevice("0C4C5D65ED41B5A531554C0F64700A64")
                .build();



        mInterstitialAd.loadAd(adRequest);
    }

    private void initViews() {
        no_of_exercise_items = AppPreferences.getAllExercisesDataOfDay(this).getExeTitle().size();
        tricepImg = (ImageView) findViewById(R.id.tricepImg);
        excDoneBtn = (FloatingActionButton) findViewById(R.id.excDoneBtn);
        restTimeSecTV = (CustomTextView) findViewById(R.id.restTimeSecTV);
        magicProgressBar = (MagicProgressCircle) findViewById(R.id.magicProgressBar);
        nextExeTV = (TextView) findViewById(R.id.nextExeTV);
        // The engine initialises asynchronously, and the UK locale is set only when init did not
        // report ERROR.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR){
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        excDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with 5 titles: count 0 to 3 take this branch and switch rest on and off,
                // while count 4 is the last exercise and goes to the ad branch.
                if (count < no_of_exercise_items - 1) {
                    // First tap on an exercise starts the rest; runProgressBar then switches the
                    // screen to the rest layout.
                    if (!flag) {
                        changeIconToNext();
                        activity_excercise.setBackgroundColor(Color.WHITE);
                        restLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        runProgressBar();
                        sec_loading();
                        changeIconToNext();
                        flag = true;
                    } else {
                        activity_excercise.setBackgroundColor(getResources().getColor(R.color.darkgray));
                        restLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        removeHandlers();
                        resetSeconds();
                        resetProgressbar();
                        changeIconToTick();
                        flag = false;
                    }
                } else {
                    // last exercise: show the ad, then the congratulation screen
                    if (count < no_of_exercise_items) {
                        // With no ad loaded the user goes straight on; otherwise onAdClosed does
                        // the navigation.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            gotoCongrats_Activity();
                        }

                    }

                }


            }
        });
    }

    /**
     * Cancelling the pending tick of each timer is enough, because each chain reposts only from
     * inside a tick.
     */
    private void removeHandlers() {
        progressHandler.removeCallbacks(runnableProgressbar);
        secondsHandler.removeCallbacks(runnableSeconds);
    }

    private void gotoCongrats_Activity() {
        Intent myIntent = new Intent(this, CongratulationScreen.class);
        myIntent.putExtra("DAY_NO", day_no);
        startActivity(myIntent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
    }

    private void changeIconToNext() {
        excDoneBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_next));
    }

    private void changeIconToTick() {
        excDoneBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
    }

    /**
     * Returns to DayExerciseDetails for the same day, with the reversed slide animations.
     */
    private void leftToRightAnim() {
        Intent myIntent = new Intent(this, DayExerciseDetails.class);
        myIntent.putExtra("DAY_NO", day_no);
        startActivity(myIntent);
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
    }

    /**
     * Back never closes this screen directly; it steps back an exercise, and only YES in
     * confirmQuit opens DayExerciseDetails.
     */
    @Override
    public void onBackPressed() {
        swipeReverse();
    }

    private void confirmQuit() {
        // NO has no listener, so it only closes the dialog.
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Are you sure to leave this exercise?")
                .setNegativeButton("NO", null)
                .setNeutralButton("RATE APP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SocialManager.rateUs(ExerciseScreen.this);
                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        leftToRightAnim();

                    }

                })
                .create();
        ad.show();
    }

    @Override
    protected void onPause() {
        AppPreferences.setScreenState(this, 4);
        // The timers stop here, but flag, timeout and restSecs are kept, which lets onResume carry
        // the rest on.
        removeHandlers();
        Bundle outState = new Bundle();
        outState.putInt("DAY_NO", day_no);
        super.onSaveInstanceState(outState);
        // Released here and acquired again in onResume, so the screen is not held on while the
        // activity is paused.
        wakeLock.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        // A rest that onPause stopped runs on from where it was.
        if (flag) {
            runProgressBar();
            sec_loading();
        }
    }

    @Override
    public void onDestroy() {
        wakeLock.release();
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Advances one page and one title together; example: from page 0 it shows page 1 and the
     * second exercise's title.
     */
    public void swipe() {
        activity_excercise.setBackgroundColor(Color.WHITE);
        restLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if (viewPagerIndex < customSwipeAdapter.getCount()) {
            viewPager.setCurrentItem(++viewPagerIndex);

            count++;
            setTitle(AppPreferences.getAllExercisesDataOfDay(this).getExeTitle().get(count));

        }
    }

    public void swipeReverse() {
        // Back during a rest cancels it and its timers, without moving on.
        if (flag) {
            removeHandlers();
            resetSeconds();
            timeout = 0;
            magicProgressBar.setPercent(timeout);
            changeIconToTick();
            flag = false;
        }
        activity_excercise.setBackgroundColor(Color.WHITE);
        restLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // Example: on page 2, back shows page 1 and its title; on page 0 it asks whether to leave.
        if (viewPagerIndex > 0) {
            viewPager.setCurrentItem(--viewPagerIndex);
            count--;
            setTitle(AppPreferences.getAllExercisesDataOfDay(this).getExeTitle().get(count));
        } else {
            confirmQuit();
        }
    }

    /**
     * QUEUE_FLUSH drops any phrase still being spoken, so each cue replaces the last.
     */
    public void speakText(String toSpeak) {

        tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The unused View parameter fits the click-handler form; it makes the same step back as the
     * back key.
     */
    public void backToParent(View view) {
        swipeReverse();
    }
}

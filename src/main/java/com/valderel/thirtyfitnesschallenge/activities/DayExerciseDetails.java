/*
 * Lists one day's exercises. The day number from the DAY_NO extra selects an entry in a per-day
 * asset file, whose exercise ids point into a shared exercise catalogue, and the merged fields
 * fill six parallel lists. Each time value is raised by the booster percentage from preferences
 * before it is stored. The assembled day is saved to preferences before the list adapter is
 * created. The go action shows an interstitial if one has loaded and reaches ExerciseScreen either
 * directly or from the ad's close callback, while Back and the home button return to the
 * dashboard.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.adapters.ExerciseItemsAdapter;
import com.valderel.thirtyfitnesschallenge.models.allExercisesDataOfDay;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.valderel.thirtyfitnesschallenge.utils.JsonHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayExerciseDetails extends AppCompatActivity implements View.OnClickListener {

    private ExerciseItemsAdapter exerciseItemsAdapter;
    private ListView exeItemsLV;
    /**
     * Receives the six lists below through its setters in getData, and is then saved to
     * preferences.
     */
    public allExercisesDataOfDay allExercisesDataOfDay;

    /**
     * Six lists kept in step by index: position i in each describes the i-th exercise of the day.
     * They are created in initViews and must exist before getData appends to them.
     */
    ArrayList<String> exeTitle;
    ArrayList<String> isDuration;
    ArrayList<String> timeValueEx;
    ArrayList<String> imgUrl;
    ArrayList<String> description;
    ArrayList<String> videoUrl;

    int day_no = 0;

    RelativeLayout goBtn;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_details);
        // A missing extra gives 0, which makes getData look up index -1.
        day_no = getIntent().getIntExtra("DAY_NO", 0);

        allExercisesDataOfDay = new allExercisesDataOfDay();

        setDay_no(day_no);

        setUpInsta();

        new InitAdview(this);
        // Order matters: initViews creates the lists that getData fills, and getData saves the day
        // to preferences before the adapter is constructed.
        initViews();
        getData();
        initAdapter();


    }

    private void setUpInsta() {
        // Create the InterstitialAd and set it up.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.insta_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //Reload the interstitial for next time.
                requestNewInterstitial();
                rightToLeftAnim();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8AB9427A0DF3067CC7BC9DDA0AD03160")
                .addTestDevice("511EC6719807639F360C01A28A87DFDA")
                .addTestDevice("0C4C5D65ED41B5A531554C0F64700A64")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    private void getData() {

        try {
            JSONArray jsonArray = new JSONArray(JsonHelper.loadJSONFromAsset(this, "td_body/fullbody_exercises.json"));
            JSONArray allExArray = new JSONArray(JsonHelper.loadJSONFromAsset(this, "exercises.json"));
            JSONArray allExeForDay;

            // Day numbers start at 1 while the array starts at 0, so day 1 reads element 0. Day 0,
            // or a day past the end of the array, throws a JSONException that is caught below,
            // leaving the lists empty.
            allExeForDay = jsonArray.getJSONObject(day_no-1).getJSONArray("exercise");
            for (int i=0; i<allExeForDay.length(); i++){

                JSONObject exe = allExeForDay.getJSONObject(i);
                // exe_id is a position in exercises.json rather than a key, so the id string is
                // parsed to an int before indexing.
                JSONObject detailExe = allExArray.getJSONObject(Integer.parseInt(exe.getString("exe_id")));
                
                String Duration = exe.getString("isDuration");
                String time = exe.getString("time");
                String title = detailExe.getString("title");
                String simgUrl = detailExe.getString("imgUrl");
                String sdescription = detailExe.getString("description");
                String svideoUrl = detailExe.getString("videoURL");

                isDuration.add(Duration);
                // Adds the booster percentage of the base time and truncates the bonus. For
                // example, time 30 with booster 20 gives 30 + 6 = 36, and time 10 with booster 15
                // gives 10 + (int) 1.5 = 11.
                timeValueEx.add(String.valueOf(Integer.parseInt(time) + (int) ((AppPreferences.getExerciseBooster(this) / 100.0f) * Integer.parseInt(time))));
                exeTitle.add(title);
                imgUrl.add(simgUrl);
                description.add(sdescription);
                videoUrl.add(svideoUrl);
            }

            /*Set all exercises data of a day*/
            allExercisesDataOfDay.setExeTitle(exeTitle);
            allExercisesDataOfDay.setIsDuration(isDuration);
            allExercisesDataOfDay.setTimeValueEx(timeValueEx);
            allExercisesDataOfDay.setImgUrl(imgUrl);
            allExercisesDataOfDay.setDescription(description);
            allExercisesDataOfDay.setVideoUrl(videoUrl);

            /*Setting AllExercises of a day in preferences ===> allExercisesDataOfDay*/
            AppPreferences.saveAllExercisesDataOfDay(this, allExercisesDataOfDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    private void initAdapter() {
        exeItemsLV = (ListView) findViewById(R.id.exeItemsLV);
        exeItemsLV.setDivider(null);
        exerciseItemsAdapter = new ExerciseItemsAdapter(this, 0,day_no);
        exeItemsLV.setAdapter(exerciseItemsAdapter);
    }

    private void initViews() {
        goBtn = (RelativeLayout) findViewById(R.id.goBtn);

        exeTitle = new ArrayList<>();
        timeValueEx = new ArrayList<>();
        isDuration = new ArrayList<>();
        imgUrl = new ArrayList<>();
        description = new ArrayList<>();
        videoUrl = new ArrayList<>();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goBtn:
                // With no ad ready, ExerciseScreen opens now; otherwise onAdClosed opens it after
                // the ad is dismissed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    rightToLeftAnim();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        AppPreferences.setScreenState(this, 3);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the dashboard is then started with the
        // back animation.
        super.onBackPressed();
        leftToRightAnim();
    }

    private void rightToLeftAnim() {
        // This screen is not finished here, so it stays beneath ExerciseScreen on the back stack.
        Intent myIntent = new Intent(this, ExerciseScreen.class);
        myIntent.putExtra("DAY_NO", day_no);
        startActivity(myIntent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
    }

    private void leftToRightAnim() {
        startActivity(new Intent(DayExerciseDetails.this, DashBoardScreen.class));
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
        finish();
    }

    private void setDay_no(int day_no) {
        setTitle("Day "+day_no);
    }

    /**
     * Gives other classes the same return to the dashboard that Back uses.
     */
    public void backToParent(){
        leftToRightAnim();
    }

}

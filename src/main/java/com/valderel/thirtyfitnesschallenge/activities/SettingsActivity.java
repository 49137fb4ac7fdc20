/*
 * Settings screen that sends each button tap, chosen by view id, to the reminders, more-apps, rate
 * or share helpers, and offers a privacy policy item in the action bar menu. The +1 button is
 * looked up once in onCreate but initialized again in every onResume. Back, from either the
 * hardware key or the action bar home item, goes through onBackPressed, which finishes this
 * screen, opens the home screen and plays the back transition.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.valderel.thirtyfitnesschallenge.utils.SocialManager;
import com.valderel.thirtyfitnesschallenge.utils.StackManager;
import com.valderel.thirtyfitnesschallenge.utils.utils;
import com.google.android.gms.plus.PlusOneButton;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener{

    private static final int PLUS_ONE_REQUEST_CODE = 0;
    private PlusOneButton mPlusOneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initialize();
        new InitAdview(SettingsActivity.this);
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; onResume
     * depends on mPlusOneButton being set here.
     */
    private void initialize() {
        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, after onCreate has set mPlusOneButton, and passes the listing URL
        // with request code 0.
        String PLUS_ONE_URL = "https://market.android.com/details?id=com.valderel.thirtyfitnesschallenge";
        mPlusOneButton.initialize(PLUS_ONE_URL, PLUS_ONE_REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {

        // Ids not listed fall through with no action; each case passes this activity as the
        // Context for the screen or intent it starts.
        switch (view.getId()){

            case R.id.reminderBtn:
                StackManager.gotoReminders(SettingsActivity.this);

                break;
            case R.id.moreAppsBtn:
                SocialManager.moreApps(SettingsActivity.this);

                break;
            case R.id.rateUsBtn:
                SocialManager.rateUs(SettingsActivity.this);

                break;
            case R.id.shareBtn:
                SocialManager.shareApp(SettingsActivity.this);

                break;

        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the home screen is then started and
        // the back transition is applied to that change.
        super.onBackPressed();
        StackManager.gotoHomeActivity(SettingsActivity.this);
        utils.backToPreviousActivityAnim(SettingsActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean returnValue;
        switch (id) {
            // The up arrow is routed through onBackPressed, so it takes the same path as the
            // hardware back key.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;

            case R.id.privacyPolicy:
                SocialManager.gotoPrivacyPolicy(SettingsActivity.this);
                returnValue = true;
                break;
            // Items not handled here go to the framework, and its result becomes the return value.
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }
}

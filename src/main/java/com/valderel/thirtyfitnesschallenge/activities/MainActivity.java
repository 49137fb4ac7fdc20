package com.valderel.thirtyfitnesschallenge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.fragments.FitnessRecordFragment;
import com.valderel.thirtyfitnesschallenge.fragments.HomeFragment;

/**
 * Launcher screen. Shows HomeFragment and FitnessRecordFragment as two tabs.
 */
public class MainActivity extends AppCompatActivity {

    HomeFragment homeFragment = new HomeFragment();
    FitnessRecordFragment fitnessRecordFragment = new FitnessRecordFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return homeFragment;
                }
                return fitnessRecordFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "Home";
                }
                return "Records";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated the pager reuses the fragments the manager
                // restored instead of calling getItem, so the fields are pointed at them.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    homeFragment = (HomeFragment) fragment;
                } else {
                    fitnessRecordFragment = (FitnessRecordFragment) fragment;
                }
                return fragment;
            }
        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_info:
                homeFragment.InfoDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

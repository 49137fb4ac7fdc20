/*
 * Builds one ViewPager page per exercise from the day's exercise data, which the constructor loads
 * from AppPreferences. That data sits in a static field shared by every instance and by
 * getNextExerciseName, so whichever adapter was built last decides what the static method and all
 * pages read. instantiateItem inflates a page, fills it from parallel lists indexed by the page
 * position, adds it to the container and returns the view itself as the page key. isViewFromObject
 * compares keys by identity, and destroyItem removes the same view again.
 */
package com.valderel.thirtyfitnesschallenge.viewpager;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.models.allExercisesDataOfDay;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import java.io.IOException;

/**
 * One page per exercise of the day saved by DayExerciseDetails: picture, time or count,
 * description and a button that opens the exercise video.
 */
public class CustomSwipeAdapter extends PagerAdapter {

    // Kept static so ExerciseScreen can ask for the next exercise's name.
    private static allExercisesDataOfDay allExercisesDataOfDay;
    Context context;
    int dayNo;
    LayoutInflater layoutInflater;

    public CustomSwipeAdapter(Context context, int dayNo) {
        this.context = context;
        this.dayNo = dayNo;
        // This overwrites the static field, so pages of any earlier adapter also read this day's
        // data from now on.
        allExercisesDataOfDay = AppPreferences.getAllExercisesDataOfDay(context);
    }

    /**
     * Looks one page ahead: index 0 yields the second exercise's title, so the caller must pass an
     * index below the last page.
     */
    public static String getNextExerciseName(int index) {
        return allExercisesDataOfDay.getExeTitle().get(index + 1);
    }

    @Override
    public int getCount() {
        // The title list sets the page count, so every other list read by position must hold at
        // least as many entries.
        return allExercisesDataOfDay.getExeTitle().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        ImageView exeImg = (ImageView) itemView.findViewById(R.id.exeImg);
        TextView exeValueTV = (TextView) itemView.findViewById(R.id.exeValueTV);
        TextView exeDescriptionTV = (TextView) itemView.findViewById(R.id.exeDescriptionTV);
        Button watchVideoBtn = (Button) itemView.findViewById(R.id.watchVideoBtn);

        try {
            // The path in the image list is opened from the app's assets; if the open fails, the
            // trace is printed and the page keeps an empty image.
            exeImg.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(allExercisesDataOfDay.getImgUrl().get(position))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The flag "1" marks a timed exercise and adds the seconds suffix: a value of 35 shows as
        // "35s". Any other flag shows the raw count.
        if (allExercisesDataOfDay.getIsDuration().get(position).equals("1")) {
            exeValueTV.setText(allExercisesDataOfDay.getTimeValueEx().get(position) + "s");
        } else {
            exeValueTV.setText(allExercisesDataOfDay.getTimeValueEx().get(position));
        }
        exeDescriptionTV.setText(allExercisesDataOfDay.getDescription().get(position));

        watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured as final, so each page's button opens its own
                // exercise's link with whatever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(allExercisesDataOfDay.getVideoUrl().get(position)));
                context.startActivity(intent);
            }
        });

        // The pager expects the page to be attached to the container before it is returned as its
        // key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem for the key it returned.
        container.removeView((View) object);
    }
}

/*
 * Lists one day's exercises, with one row per exercise title showing its name and its value. The
 * day's data is read once from AppPreferences in the constructor. getCount and getView then index
 * its parallel lists by position, and rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.valderel.thirtyfitnesschallenge.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.models.allExercisesDataOfDay;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

public class ExerciseItemsAdapter extends ArrayAdapter {



    Context context;
    int dayNo;
     allExercisesDataOfDay allExercisesDataOfDay;


    public ExerciseItemsAdapter(@NonNull Context context, @LayoutRes int resource , @NonNull int dayNo) {
        super(context, 0 , dayNo);
        this.context=context;
        this.dayNo=dayNo;
        allExercisesDataOfDay=AppPreferences.getAllExercisesDataOfDay(context);

    }

    @Override
    public int getCount() {
     // Rows are counted from the title list alone, so null data gives an empty list. The
     // duration-flag and value lists must be at least as long, because getView reads them at the
     // same position.
     return allExercisesDataOfDay !=null?allExercisesDataOfDay.getExeTitle().size():0;
        }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        if(row==null){
            // The context must be an Activity, since its layout inflater is reached through a
            // cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.exercise_items_listview,parent,false);

            holder = new ViewHolder();
            holder.exeTypeTv=(TextView) row.findViewById(R.id.exeType);
            holder.exeValueTv=(TextView) row.findViewById(R.id.exeValue);

            row.setTag(holder);
        }
        else {
            holder=(ViewHolder)row.getTag();
        }
        holder.exeTypeTv.setText(allExercisesDataOfDay.getExeTitle().get(position));
        // A flag of "1" marks a timed exercise and adds an "s" suffix, so a value of 30 shows as
        // 30s. Any other flag shows the value as stored.
        if(allExercisesDataOfDay.getIsDuration().get(position).equals("1")){
            holder.exeValueTv.setText(allExercisesDataOfDay.getTimeValueEx().get(position)+"s");
        }else{
            holder.exeValueTv.setText(allExercisesDataOfDay.getTimeValueEx().get(position));
        }

        return row;
    }

    static class ViewHolder
    {
        TextView exeTypeTv;
        TextView exeValueTv;
    }
}

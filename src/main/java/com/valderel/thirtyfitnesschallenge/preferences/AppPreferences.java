/*
 * Persists app settings and progress through Android SharedPreferences, using static getter and
 * setter pairs that open a named preferences file on each call, so callers only need a Context.
 * Most values sit in their own file, but the target weight, height and per-level completed-day
 * counters share the COMPLETED_DAYS file, and the weight history lives in the default preferences.
 * Completed-day reads and writes first look up the stored exercise booster to choose which counter
 * key to use, so setExerciseBooster must run before those calls to target the right level. Lists
 * and larger models are stored as Gson JSON strings. Writes use apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a get right after a set sees
 * the new value.
 */
package com.valderel.thirtyfitnesschallenge.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valderel.thirtyfitnesschallenge.models.StepProgressArrayListModel;
import com.valderel.thirtyfitnesschallenge.models.allExercisesDataOfDay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import static android.content.Context.MODE_PRIVATE;
import static com.valderel.thirtyfitnesschallenge.preferences.PreferencesKey.*;

public class AppPreferences {

    /**
     * Each setter opens the file, writes one key and calls apply(); the getter's second argument
     * is the value returned when the key has never been written, here screen 0.
     */
    public static void setScreenState(Context context, int screen_no){

        SharedPreferences pref = context.getSharedPreferences(SCREEN_STATE_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SCREEN_NO, screen_no);
        editor.apply();
    }
    public static int getScreenState(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SCREEN_STATE_PREF, MODE_PRIVATE);
        return preferences.getInt(SCREEN_NO, 0);
    }
    /**
     * Stored in the COMPLETED_DAYS file next to the day counters; an unset target reads back as 60
     * and an unset height as 0.
     */
    public static void setTargetWeight(Context context,float Weight_value) {
        SharedPreferences pref = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(TARGET_WEIGHT, Weight_value);
        editor.apply();
    }

    public static float getTargetWeight(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        return preferences.getFloat(TARGET_WEIGHT,60);
    }

    public static void setHeight(Context context,float Height_value) {
        SharedPreferences pref = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(Height, Height_value);
        editor.apply();
    }

    public static float getHeight(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        return preferences.getFloat(Height,0);
    }
    /**
     * Records progress for the level chosen by the stored exercise booster, keeping only increases
     * or an explicit reset. The switch maps each booster value (0, 18, 25, 38, 44, 50, 57, 68) to
     * its own counter key; any other value leaves toSaveKey null and nothing is written.
     */
    public static void setCompletedDays(Context context, int completedDays) {
        String toSaveKey = null;
        switch (getExerciseBooster(context)) {
            case 0:
                toSaveKey = COMPLETED_DAYS_E1;
                break;
            case 18:
                toSaveKey = COMPLETED_DAYS_E2;
                break;
            case 25:
                toSaveKey = COMPLETED_DAYS_M1;
                break;
            case 38:
                toSaveKey = COMPLETED_DAYS_M2;
                break;
            case 44:
                toSaveKey = COMPLETED_DAYS_H1;
                break;
            case 50:
                toSaveKey = COMPLETED_DAYS_H2;
                break;
            case 57:
                toSaveKey = COMPLETED_DAYS_EX1;
                break;
            case 68:
                toSaveKey = COMPLETED_DAYS_EX2;
                break;
        }
        if (toSaveKey != null) {
            // Compares against the counter of the same booster, so progress does not move
            // backwards: with 5 stored, a call with 3 is ignored and a call with 6 saves 6.
            if (completedDays > getCompletedDays(context)) {
                SharedPreferences pref = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(toSaveKey, completedDays);
                editor.apply();
            } else if (completedDays == 0) {
                SharedPreferences pref = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(toSaveKey, completedDays);
                editor.apply();
            }
        }
    }

    /**
     * Reads the counter for the currently stored booster, using the same mapping as
     * setCompletedDays; an unknown booster or an unwritten key gives 0.
     */
    public static int getCompletedDays(Context context) {
        int completedDays = 0;
        SharedPreferences preferences = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        switch (getExerciseBooster(context)) {
            case 0:
                completedDays = preferences.getInt(COMPLETED_DAYS_E1, 0);
                break;
            case 18:
                completedDays = preferences.getInt(COMPLETED_DAYS_E2, 0);
                break;
            case 25:
                completedDays = preferences.getInt(COMPLETED_DAYS_M1, 0);
                break;
            case 38:
                completedDays = preferences.getInt(COMPLETED_DAYS_M2, 0);
                break;
            case 44:
                completedDays = preferences.getInt(COMPLETED_DAYS_H1, 0);
                break;
            case 50:
                completedDays = preferences.getInt(COMPLETED_DAYS_H2, 0);
                break;
            case 57:
                completedDays = preferences.getInt(COMPLETED_DAYS_EX1, 0);
                break;
            case 68:
                completedDays = preferences.getInt(COMPLETED_DAYS_EX2, 0);
                break;
        }
        return completedDays;
    }

    /**
     * Same lookup, but for a booster passed in by the caller, so the progress of any level can be
     * read without changing the stored booster.
     */
    public static int getCompletedDays(Context context, int exerciseBooster) {
        int completedDays = 0;
        SharedPreferences preferences = context.getSharedPreferences(COMPLETED_DAYS, MODE_PRIVATE);
        switch (exerciseBooster) {
            case 0:
                completedDays = preferences.getInt(COMPLETED_DAYS_E1, 0);
                break;
            case 18:
                completedDays = preferences.getInt(COMPLETED_DAYS_E2, 0);
                break;
            case 25:
                completedDays = preferences.getInt(COMPLETED_DAYS_M1, 0);
                break;
            case 38:
                completedDays = preferences.getInt(COMPLETED_DAYS_M2, 0);
                break;
            case 44:
                completedDays = preferences.getInt(COMPLETED_DAYS_H1, 0);
                break;
            case 50:
                completedDays = preferences.getInt(COMPLETED_DAYS_H2, 0);
                break;
            case 57:
                completedDays = preferences.getInt(COMPLETED_DAYS_EX1, 0);
                break;
            case 68:
                completedDays = preferences.getInt(COMPLETED_DAYS_EX2, 0);
                break;
        }
        return completedDays;
    }

    public static void setSwitchStatus(Context context, int switch_status){

        SharedPreferences pref = context.getSharedPreferences(SWITCH_STATUS, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SWITCH_STATUS, switch_status);
        editor.apply();
    }
    public static int getSwitchStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SWITCH_STATUS, MODE_PRIVATE);
        return preferences.getInt(SWITCH_STATUS, 0);
    }
    /**
     * Reads and sets in one step: the first call returns false and stores true, and every later
     * call returns true, so a caller must keep the result of its one check rather than calling
     * again.
     */
    public static boolean isOpenedOnce(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SWITCH_STATUS, MODE_PRIVATE);
        boolean isOpenedOnce = preferences.getBoolean(IS_OPENED_ONCE, false);
        if (!isOpenedOnce) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_OPENED_ONCE, true);
            editor.apply();
        }
        return isOpenedOnce;
    }

    /**
     * Current weight, stored as a float in its own file; reading before any set gives 0.
     */
    public static void setWeight(Context context, float weight) {
        SharedPreferences pref = context.getSharedPreferences(WEIGHT, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(WEIGHT, weight);
        editor.apply();
    }

    public static float getWeight(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(WEIGHT, MODE_PRIVATE);
        return preferences.getFloat(WEIGHT, 0);
    }

    /**
     * Hour and minute are written by separate calls into separate files, so setting an alarm time
     * takes both setters.
     */
    public static void setAlarm_Min(Context context, int minute) {
        SharedPreferences pref = context.getSharedPreferences(MINUTE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(MINUTE, minute);
        editor.apply();
    }

    public static void setAlarm_Hour(Context context, int hour) {
        SharedPreferences pref = context.getSharedPreferences(HOUR, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(HOUR, hour);
        editor.apply();
    }

    /**
     * Hour and minute are kept in separate files. An unset hour reads as -1, so a midnight alarm
     * stays apart from no alarm; the minute defaults to 0.
     */
    public static int getAlarm_Hour(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HOUR, MODE_PRIVATE);
        return preferences.getInt(HOUR, -1);
    }
    public static int getAlarm_Min(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MINUTE, MODE_PRIVATE);
        return preferences.getInt(MINUTE, 0);
    }


    /**
     * Weight history is a JSON array of strings in the default preferences, newest first. With no
     * stored entry the empty-string default gives Gson nothing to parse, and the result is null
     * rather than an empty list.
     */
    public static ArrayList<String> getMySavedWeights(Context c) {
        String weightsJson = PreferenceManager.getDefaultSharedPreferences(c).getString(WEIGHT_LIST, "");
        ArrayList<String> weights = new Gson().fromJson(weightsJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        return weights;
    }

    /**
     * Builds a new list with newWeight at index 0 and then appends the previous entries, which
     * keeps the stored list ordered newest first.
     */
    public static void setMySavedWeights(Context context, String newWeight) {
        ArrayList<String> allweights = new ArrayList<>();
        allweights.add(newWeight);

        ArrayList<String> prevWeights = getMySavedWeights(context);


        if (prevWeights!=null && prevWeights.size() > 0) {
            // Drops a single entry, at index 100, only when more than 100 are stored: with 101
            // saved, the oldest is removed, the new weight is added and 101 are saved again, so
            // the list levels off at 101 entries.
            if (prevWeights.size()>100)
                prevWeights.remove(100);
            allweights.addAll(prevWeights);
        }
        // The TypeToken gives Gson the generic list type, so the value is written as a JSON array
        // of strings matching what getMySavedWeights parses.
        String value = new Gson().toJson(allweights, new TypeToken<ArrayList<String>>() {
        }.getType());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(WEIGHT_LIST, value).apply();


    }

    /**
     * Passing null to putString removes the key, so getMySavedWeights then falls back to its empty
     * default and returns null.
     */
    public static void ClearMySavedWeights(Context context){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(WEIGHT_LIST, null).apply();
    }
    /**
     * The whole day model becomes one JSON string that replaces any earlier one under the same key
     * in its own file.
     */
    public static void saveAllExercisesDataOfDay(Context context, allExercisesDataOfDay allExercisesDataOfDay) {
        SharedPreferences mPrefs = context.getSharedPreferences("AllExercises_Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(allExercisesDataOfDay);
        prefsEditor.putString("AllExercises_Data", json);
        prefsEditor.apply();
    }

    /**
     * Returns null when nothing has been saved yet, because the null default goes straight to
     * Gson; callers must check for it.
     */
    public static allExercisesDataOfDay getAllExercisesDataOfDay(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("AllExercises_Data", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("AllExercises_Data", null);
        return gson.fromJson(json, allExercisesDataOfDay.class);
    }

    /**
     * The booster set here decides which completed-days counter the single-argument
     * getCompletedDays and setCompletedDays use.
     */
    public static void setExerciseBooster(Context context, int ExerciseBooster) {
        SharedPreferences preferences = context.getSharedPreferences(PreferencesKey.ExerciseBooster, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PreferencesKey.ExerciseBooster, ExerciseBooster);
        editor.apply();
    }

    /**
     * Defaults to 0, which selects the COMPLETED_DAYS_E1 counter until a booster is set.
     */
    public static int getExerciseBooster(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ExerciseBooster, MODE_PRIVATE);
        return preferences.getInt(ExerciseBooster, 0);
    }
    /**
     * Rating status is kept as an int rather than a boolean; 0 is returned until a value is set.
     */
    public static void setRateUSstatus(Context context, int check) {
        SharedPreferences preferences = context.getSharedPreferences(RATEUSPREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(IS_RATED, check);
        editor.apply();
    }

    public static int isRated(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RATEUSPREF, MODE_PRIVATE);
        return preferences.getInt(IS_RATED, 0);
    }
    /**
     * Both ad flags can only be turned on here; no method in this class sets them back to false.
     */
    public static void setAdClicked1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ADD_CLICKED, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(is_Clicked1, true);
        editor.apply();
    }

    public static boolean isAdClicked1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ADD_CLICKED, MODE_PRIVATE);
        return preferences.getBoolean(is_Clicked1, false);
    }
    public static void setAdClicked2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ADD_CLICKED, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(is_Clicked2, true);
        editor.apply();
    }

    public static boolean isAdClicked2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ADD_CLICKED, MODE_PRIVATE);
        return preferences.getBoolean(is_Clicked2, false);
    }

    /**
     * The list wrapper is saved as a single JSON string, so each save rewrites the whole step
     * history.
     */
    public static void saveStepProgressArrayListModel(Context context, StepProgressArrayListModel stepProgressArrayListModel) {
        SharedPreferences mPrefs = context.getSharedPreferences("STEP_HISTORY_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(stepProgressArrayListModel);
        prefsEditor.putString("STEP_PROGRESS_ARRAYLIST_MODEL", json);
        prefsEditor.apply();
    }

    public static StepProgressArrayListModel getStepProgressArrayListModel(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("STEP_HISTORY_PREF", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("STEP_PROGRESS_ARRAYLIST_MODEL", null);
        // Unlike getAllExercisesDataOfDay, a missing entry yields a new empty model, so callers
        // always get a non-null object whose list they can add to.
        if (json != null) {
            return gson.fromJson(json, StepProgressArrayListModel.class);
        } else {
            return new StepProgressArrayListModel();
        }

    }
}

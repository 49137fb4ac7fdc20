/*
 * Holds the string names AppPreferences uses both as SharedPreferences file names and as keys
 * inside those files; SWITCH_STATUS, WEIGHT, MINUTE, HOUR and ExerciseBooster each serve as both.
 */
package com.valderel.thirtyfitnesschallenge.preferences;

public class PreferencesKey {

    public static final String SCREEN_STATE_PREF = "screen_state_pref";
    public static final String SCREEN_NO = "screen_no";
    /**
     * Also the name of the file that holds the target weight, height and all eight level counters.
     */
    public static final String COMPLETED_DAYS = "completed_days";
    public static final String COMPLETED_DAYS_ARM = "arm_completed_days";
    public static final String COMPLETED_DAYS_LEG = "leg_completed_days";
    public static final String COMPLETED_DAYS_SHOULDER = "shoulder_completed_days";
    public static final String SWITCH_STATUS = "switch_status";
    public static final String IS_OPENED_ONCE = "IS_OPENED_ONCE";
    public static final String WEIGHT = "weight";
    public static final String MINUTE = "minute";
    public static final String HOUR = "hour";
    public static final String WEIGHT_LIST = "weight-list";
    public static final String is_Clicked1 = "is_Clicked1";
    public static final String is_Clicked2 = "is_Clicked2";
    public static final String ADD_CLICKED = "ADD_CLICKED";


    /**
     * Each of these eight keys holds the completed days of one level, chosen in AppPreferences by
     * the stored ExerciseBooster value.
     */
    public static final String COMPLETED_DAYS_E1 = "COMPLETED_DAYS_E1";
    public static final String COMPLETED_DAYS_M1 = "COMPLETED_DAYS_M1";
    public static final String COMPLETED_DAYS_H1 = "COMPLETED_DAYS_H1";
    public static final String COMPLETED_DAYS_EX1 = "COMPLETED_DAYS_EX1";

    public static final String COMPLETED_DAYS_E2 = "COMPLETED_DAYS_E2";
    public static final String COMPLETED_DAYS_M2 = "COMPLETED_DAYS_M2";
    public static final String COMPLETED_DAYS_H2 = "COMPLETED_DAYS_H2";
    public static final String COMPLETED_DAYS_EX2 = "COMPLETED_DAYS_EX2";



    /**
     * Names both the file and the key of the level selector; renaming it would lose the stored
     * level and change which counter is read.
     */
    public static final String ExerciseBooster = "ExerciseBooster";

    public static final String RATEUSPREF = "RATEUSPREF";
    public static final String IS_RATED = "IS_RATED";
    public static final String TARGET_WEIGHT = "TARGET_WEIGHT";
    public static final String Height = "Height";




}

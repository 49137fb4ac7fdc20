/*
 * Wraps a list of StepProgressModel entries in one object so AppPreferences can save and restore
 * the whole step history as one Gson JSON string.
 */
package com.valderel.thirtyfitnesschallenge.models;

import java.util.ArrayList;

public class StepProgressArrayListModel {

    ArrayList<StepProgressModel> stepProgressModels=new ArrayList<>();

    public ArrayList<StepProgressModel> getStepProgressModels() {
        return stepProgressModels;
    }

    public void setStepProgressModels(ArrayList<StepProgressModel> stepProgressModels) {
        this.stepProgressModels = stepProgressModels;
    }

}

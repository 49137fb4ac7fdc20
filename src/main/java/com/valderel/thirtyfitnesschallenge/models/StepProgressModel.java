package com.valderel.thirtyfitnesschallenge.models;

import java.util.Date;

/**
 * One day's step record. progress is in hundreds of steps.
 */
public class StepProgressModel {

    Date date;
    int progress;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

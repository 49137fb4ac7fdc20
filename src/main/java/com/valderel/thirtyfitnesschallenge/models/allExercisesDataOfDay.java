package com.valderel.thirtyfitnesschallenge.models;

import java.util.ArrayList;

/**
 * The exercises of one day as six parallel lists: entry i of every list belongs to the same
 * exercise. Gson saves and loads it whole.
 */
public class allExercisesDataOfDay {

    ArrayList<String> exeTitle;
    ArrayList<String> isDuration;
    ArrayList<String> timeValueEx;
    ArrayList<String> imgUrl;
    ArrayList<String> description;
    ArrayList<String> videoUrl;

    public ArrayList<String> getExeTitle() {
        return exeTitle;
    }

    public void setExeTitle(ArrayList<String> exeTitle) {
        this.exeTitle = exeTitle;
    }

    public ArrayList<String> getIsDuration() {
        return isDuration;
    }

    public void setIsDuration(ArrayList<String> isDuration) {
        this.isDuration = isDuration;
    }

    public ArrayList<String> getTimeValueEx() {
        return timeValueEx;
    }

    public void setTimeValueEx(ArrayList<String> timeValueEx) {
        this.timeValueEx = timeValueEx;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<String> getDescription() {
        return description;
    }

    public void setDescription(ArrayList<String> description) {
        this.description = description;
    }

    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }
}

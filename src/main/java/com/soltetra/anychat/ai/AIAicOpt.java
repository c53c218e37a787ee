/*
 * Plain holder of one capture task's settings, read-only through getters: mode, x and y margins,
 * content text, compare score, timeout and interval.
 */
package com.soltetra.anychat.ai;

/**
 * Automatic picture capture (AIC) of a user's video.
 */
public class AIAicOpt {
    private int mode;
    private int xMargin;
    private int yMargin;
    private String content;
    private int compareScore;
    private int timeOut;
    private int timeInterval;

    public int getMode() {
        return mode;
    }

    public int getxMargin() {
        return xMargin;
    }

    public int getyMargin() {
        return yMargin;
    }

    public String getContent() {
        return content;
    }

    public int getCompareScore() {
        return compareScore;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}

/*
 * Holds the settings of one face task as plain fields. Only mode has a setter; the rest are read
 * through getters. The nested AfrTagOpt carries the record tag's title, user data, expected face
 * count and pass scores. Getters hand back the stored Bitmaps and list themselves, not copies, so
 * a caller that changes them changes this object.
 */
package com.soltetra.anychat.ai;

import android.graphics.Bitmap;
import java.util.List;

/**
 * Face recognition (AFR): the mode (1 image check, 2 stream check, 3/4 compare, 7/8 two persons, 9/10 posture) and its pictures.
 */
public class AIAfrOpt {
    private int mode;
    private int timeInterval;
    private int timeOut;
    private boolean captureUnLimit;
    private Bitmap image1;
    private Bitmap image2;
    private Bitmap image3;
    private AfrTagOpt tagOpt;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isCaptureUnLimit() {
        return captureUnLimit;
    }

    public Bitmap getImage1() {
        return image1;
    }

    public Bitmap getImage2() {
        return image2;
    }

    public Bitmap getImage3() {
        return image3;
    }

    public AfrTagOpt getTagOpt() {
        return tagOpt;
    }

    /**
     * The record tag of a face check or comparison.
     */
    public static class AfrTagOpt {
        private String title;
        private String userData;
        private int expectedFaceNum;
        /**
         * A list of Integer values, returned by reference by getPassScore.
         */
        private List<Integer> passScore;

        public String getTitle() {
            return title;
        }

        public String getUserData() {
            return userData;
        }

        public int getExpectedFaceNum() {
            return expectedFaceNum;
        }

        public List<Integer> getPassScore() {
            return passScore;
        }
    }
}

/* Stand-in for the screen recorder's service (see MediaProjectionHelper); only its callback type is used. */
package com.iceteck.silicompressorr.mediaprojection.service;

public class MediaProjectionService {

    public interface OnCreateVirtualDisplayBack {
        void start();
    }
}

/* Stand-in for the screen recorder's result callback (see MediaProjectionHelper). */
package com.iceteck.silicompressorr.mediaprojection.interfaces;

import java.io.File;

public abstract class MediaRecorderCallback {

    public void onSuccess(File file) {
    }

    public void onFail() {
    }
}

/*
 * Stand-in for the Banner library's (com.youth.banner 1.4) image loader interface: the banner asks it
 * for one view per image and has it show the image there.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

package com.privetec.carinsurance.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void loadUrlItem(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadUrl(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }
}

/*
 * Loads a URL into an ImageView through a Glide request tied to the given context: plainly, with
 * one drawable used as both placeholder and error image, or cropped to a circle.
 */
package com.privetec.carinsurance.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void loadUrlItem(Context context, String url, ImageView iv) {
        // Builds the same request as the two-argument loadUrl below.
        Glide.with(context).load(url).into(iv);
    }

    public static void loadUrl(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    /** Shows the placeholder while loading and when the load fails. */
    public static void loadUrl(Context context, String url, ImageView iv, int placeholder) {
        // The drawable is resolved once from the resource id and is reused for both the
        // placeholder and the error slots.
        Drawable drawable = ContextCompat.getDrawable(context, placeholder);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(drawable).error(drawable)).into(iv);
    }

    public static void loadUrlCircle(Context context, String url, ImageView iv) {
        // circleCropTransform scales the image to fill the view, crops it to the centre and masks
        // it to a circle.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }
}

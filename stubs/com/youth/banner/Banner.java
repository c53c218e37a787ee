/*
 * Stand-in for the Banner library's (com.youth.banner 1.4) Banner, which is not served in that API.
 * A plain FrameLayout, no ViewPager: start() has the image loader make one view per image and show
 * its image; the first is shown and the others are hidden. A tap reports the shown image's position
 * (0-based) to the OnBannerListener. Titles, indicator style, animation, delay and auto play are kept
 * but do nothing, as nothing pages here.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private ImageLoaderInterface mImageLoader;
    private final List mImages = new ArrayList();
    private List<String> mTitles;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mPageListener;
    private int mBannerStyle;
    private int mIndicatorGravity;
    private int mDelayTime;
    private boolean mAutoPlay;
    private int mCurrent;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPageListener = onPageChangeListener;
    }

    public Banner start() {
        removeAllViews();
        mCurrent = 0;
        if (mImageLoader == null) {
            return this;
        }
        for (int i = 0; i < mImages.size(); i++) {
            View view = mImageLoader.createImageView(getContext());
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(view);
            mImageLoader.displayImage(getContext(), mImages.get(i), view);
        }
        return this;
    }
}

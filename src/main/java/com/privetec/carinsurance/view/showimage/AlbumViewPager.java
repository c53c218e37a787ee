/*
 * Builds a ViewPager whose adapter makes a fresh MatrixImageView for each page, loads that page's
 * URL into it, and removes it when the pager drops the page. Taps and long presses on each page
 * are relayed to mOnSingleTapListener, which is read at the moment of the event. A listener set
 * after onSetAdapter therefore still receives them.
 */
package com.privetec.carinsurance.view.showimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images given by URL, one MatrixImageView a page; taps and long presses on a page go
 * to the listener set with setOnSingleTapListener.
 */
public class AlbumViewPager extends ViewPager {

    /**
     * May stay null; each relay checks it before calling.
     */
    private MatrixImageView.OnSingleTapListener mOnSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the whole adapter. The new adapter copies the list, so later changes to
     * urls do not show until this is called again.
     */
    public void onSetAdapter(Context context, List<String> urls) {
        setAdapter(new ImageAdapter(context, urls));
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    private class ImageAdapter extends PagerAdapter {
        private final Context mContext;
        /**
         * A copy of the caller's list; a null list leaves it empty, and the pager then shows no
         * pages.
         */
        private final List<String> mUrls = new ArrayList<>();

        ImageAdapter(Context context, List<String> urls) {
            mContext = context;
            if (urls != null) {
                mUrls.addAll(urls);
            }
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(mContext);
            imageView.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
                @Override
                public void onSingleTap() {
                    if (mOnSingleTapListener != null) {
                        mOnSingleTapListener.onSingleTap();
                    }
                }

                @Override
                public void onLongClick() {
                    if (mOnSingleTapListener != null) {
                        mOnSingleTapListener.onLongClick();
                    }
                }
            });
            // The page is added to the container here; the pager itself only keeps the returned
            // key.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.loadUrl(mContext, mUrls.get(position), imageView, R.drawable.img_defualt);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the MatrixImageView returned by instantiateItem, so removing it undoes the
            // add.
            container.removeView((View) object);
        }
    }
}

/*
 * Drives an image carousel and an optional row of radio-button dots, both found in the given
 * activity's layout. The constructor looks up the two views. showBanner then configures and starts
 * the carousel. When dots are requested, it also rebuilds the radio group, and this object,
 * registered as page listener, moves the highlighted dot in onPageSelected. The dot drawables and
 * lastPosition are shared by showBanner and onPageSelected, and subclasses supply the banner click
 * handling.
 */
package com.privetec.carinsurance.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerHelper implements OnBannerListener, ViewPager.OnPageChangeListener {

    private Banner mBanner;
    private RadioGroup mRadioGroup;

    /**
     * Drawables for an unselected and a selected dot. setDrawable replaces them, but it must run
     * before showBanner to change the starting look of the dots, since each new dot takes
     * defaultDra when it is created.
     */
    private int defaultDra = R.drawable.shape_crice_white;
    private int selectDra = R.drawable.shape_crice_gray;

    /**
     * Index of the dot now highlighted, so onPageSelected can reset it before lighting the next
     * one.
     */
    private int lastPosition = 0;

    Activity mActivty;

    public BannerHelper(Activity activity) {
        mActivty = activity;
        // Both views must exist in the activity's current content view, or these lookups return
        // null and later calls fail.
        mBanner = (Banner) activity.findViewById(R.id.banner);
        mRadioGroup = (RadioGroup) activity.findViewById(R.id.indicatorRg);
    }

    /**
     * Overwrites width and height on the banner's existing layout params and reapplies them so the
     * new size takes effect.
     */
    public void onSetLayoutParam(int inW, int inH) {
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = inW;
        layoutParams.height = inH;
        mBanner.setLayoutParams(layoutParams);
    }

    public void showBanner(List<String> images, final List<String> imageTitles) {
        // Delegates with the radio dots off, so the carousel's own indicator style is used.
        showBanner(images, imageTitles, false);
    }

    public void setDrawable(int defaultDra, int selectDra) {
        this.defaultDra = defaultDra;
        this.selectDra = selectDra;
    }

    public void showBanner(List<String> images, List<String> imageTitles, boolean useRadioIndicator) {
        // A null title list is replaced by one empty string per image, keeping titles as long as
        // images.
        List<String> titles = imageTitles;
        if (titles == null) {
            titles = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                titles.add("");
            }
        }

        if (useRadioIndicator) {
            // Old dots are removed first so repeated calls don't stack them. One dot is added per
            // image, and lastPosition goes back to 0 to match the restart.
            mRadioGroup.removeAllViews();
            int dotNum = images.size();
            RadioButton radioButton;
            for (int i = 0; i < dotNum; i++) {
                radioButton = new RadioButton(mActivty);
                radioButton.setButtonDrawable(defaultDra);
                radioButton.setPadding(10, 0, 0, 0);
                mRadioGroup.addView(radioButton);
            }
            mRadioGroup.setVisibility(View.VISIBLE);
            lastPosition = 0;
        } else {
            mRadioGroup.setVisibility(View.GONE);
        }

        // Registering this object is what drives onPageSelected and so the dot highlighting.
        mBanner.setOnPageChangeListener(this);
        // banner style: 0 = no indicator, 1 = circle indicator
        mBanner.setBannerStyle(useRadioIndicator ? 0 : 1);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titles);
        // While auto-play is on, pages advance every 3000 ms.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        // indicator gravity 6 = center
        mBanner.setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    public void onSetStop() {
        // Only clears the auto-play flag that showBanner set to true.
        mBanner.isAutoPlay(false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // No dots means the radio indicator is unused or there were no images, so there is nothing
        // to highlight.
        if (mRadioGroup.getChildCount() == 0) return;
        RadioButton lastRadioBtn = (RadioButton) mRadioGroup.getChildAt(lastPosition);
        lastRadioBtn.setButtonDrawable(defaultDra);
        // Page positions map to dots with an offset of one. Position 0 and position count+1 both
        // light the first dot, and any other position p lights dot p-1. With three dots, positions
        // 1, 3 and 4 light dots 0, 2 and 0.
        if (position == 0 || position == mRadioGroup.getChildCount() + 1) {
            RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(0);
            radioButton.setButtonDrawable(selectDra);
            lastPosition = 0;
        } else {
            RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position - 1);
            radioButton.setButtonDrawable(selectDra);
            lastPosition = position - 1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 图片加载
     */
    private class MyLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // The path is turned into a string by concatenation and loaded into the view from
            // createImageView, using the activity rather than the passed context.
            GlideUtils.loadUrl(mActivty, path + "", (ImageView) imageView, R.drawable.img_defualt);
        }

        @Override
        public View createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // FIT_XY stretches each image to fill the full-size view without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }
    }
}

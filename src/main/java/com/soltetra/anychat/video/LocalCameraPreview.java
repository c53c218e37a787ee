/*
 * Lays out a video preview that covers the view while keeping the video's aspect ratio, and
 * overlays optional text and image watermarks at percentage positions. The setters only store
 * settings, and setText splits out a [timestamp] tag. setTextView, and setPic followed by
 * setImageView, then build tagged child views and add them. Each onLayout reads the reference and
 * video sizes from AnyChatCoreSDK options, places the watermark children by tag, scales their
 * sizes from reference units to view pixels, and centers every other child. Timestamp text is
 * rewritten once a second by a runnable that posts itself again.
 */
package com.soltetra.anychat.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetra.anychat.AnyChatCoreSDK;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalCameraPreview extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    /**
     * Kept on the 0-255 scale that ImageView.setImageAlpha expects; 255 is fully opaque.
     */
    private int picAlpha = 255;
    private String text;//要显示的文字内容
    private String leftText;//当有[timestamp]标签时，标签左侧文字
    private String rightText;//当有[timestamp]标签时，标签右侧文字
    private int picX = 5;//要显示的图片位置左边距屏幕的百分比，例如 5 表示图片位于水平位置5%处
    private int picY = 5;//要显示的图片位置顶部距屏幕的百分比，例如 5 表示图片位于垂直位置5%处
    private int textPosX = 65;//要显示的文字位置左边距屏幕的百分比，例如 65 表示文字位于水平位置65%处
    private int textPosY = 5;//要显示的文字位置顶部距屏幕的百分比，例如 5 表示文字位于垂直位置5%处
    private String fontColor = "0xffffff";//字体颜色，当增加文字水印时有效，格式形如 0xffffff 表示白色
    /**
     * Zero tells onLayout to leave the text size alone; any other value is rescaled to the preview
     * on every layout.
     */
    private int fontSize;
    private int picWidth;
    private int picHeight;
    /**
     * When nonzero, textWidth and textHeight replace the text child's measured width and height in
     * onLayout.
     */
    private int textWidth;
    private int textHeight;
    /**
     * Stays -1 until setText sets it to TEXT, TIME or TIME_AND_TEXT.
     */
    private int textType = -1;
    /**
     * Refreshed on every onLayout; this is the reference size that localToRecordWidth and
     * localToRecordHeight scale from.
     */
    private int recordWidth;
    private int recordHeight;
    /**
     * The last laid-out size of this view; zero before the first onLayout.
     */
    private int layoutWidth;
    private int layoutHeight;
    private Context mContext;
    /**
     * These tags mark the watermark children so onLayout can tell them apart from the video views.
     */
    private final String TEXT_VIEW_TAG = "TEXT";
    private final String IMAGE_VIEW_TAG = "IMAGE";
    /**
     * The codes for textType: plain text, timestamp only, or text around a timestamp.
     */
    private int TEXT = 1;
    private int TIME = 2;
    private int TIME_AND_TEXT = 3;

    public LocalCameraPreview(Context context) {
        this(context, null);
    }

    public LocalCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for isPortraitMode, which reads the current screen orientation from this context's
        // resources.
        mContext = context;
    }

    /**
     * 适配 SurfaceView
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; the loop below then lays out every child again
        // with its own bounds.
        super.onLayout(changed, left, top, right, bottom);
        int recordWidth = AnyChatCoreSDK.GetSDKOptionInt(38);
        int recordHeight = AnyChatCoreSDK.GetSDKOptionInt(39);

        // The pair from options 141 and 142 becomes the reference size, and each dimension falls
        // back to the pair from options 38 and 39 when it reads zero. The aspect ratio below
        // always uses the 38/39 pair.
        this.recordWidth = AnyChatCoreSDK.GetSDKOptionInt(141);
        this.recordHeight = AnyChatCoreSDK.GetSDKOptionInt(142);

        if (this.recordWidth == 0) {
            this.recordWidth = recordWidth;
        }
        if (this.recordHeight == 0) {
            this.recordHeight = recordHeight;
        }
        int videoWidth;
        int videoHeight;
        // Portrait swaps the video's width and height, so a 640x480 recording is treated as 480
        // wide and 640 high.
        if (isPortraitMode()) {
            videoHeight = recordWidth;
            videoWidth = recordHeight;
        } else {
            videoHeight = recordHeight;
            videoWidth = recordWidth;
        }
        layoutWidth = right - left;
        layoutHeight = bottom - top;

        int width = 0;
        int height = 0;
        float layoutRatio = (float) layoutWidth / layoutHeight;    //控件宽度和高度的比例
        float videoRatio = (float) videoWidth / videoHeight;    //视频像素宽度和高度比例
        // Scales the video to cover the view: a relatively narrower view matches height and lets
        // width overflow, and a wider view matches width. For example, a 1080x1920 view and
        // 480x640 video give ratios 0.5625 and 0.75, so width = 1920*0.75 = 1440 and height =
        // 1920.
        if (Float.compare(layoutRatio, videoRatio) <= 0) {
            //控件高度和视频高度相等
            width = (int) (layoutHeight * videoRatio);
            height = layoutHeight;
        } else {
            //控件宽度和视频宽度相等
            width = layoutWidth;
            height = (int) (layoutWidth / videoRatio);
        }
        //遍历LocalPreview的所有子View，找文字和图片，按照设定的位置、大小、字色显示
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (TEXT_VIEW_TAG.equals(child.getTag())) {//处理文字水印
                int fontSize = this.fontSize;
                // A zero font size keeps the size setTextView gave. For example, fontSize 20 on a
                // 1080-wide view with a 640 reference width becomes 20*1080/640 = 33 px. When the
                // scaling yields 0, the raw value is used in sp instead.
                if (fontSize != 0) {
                    int remoteFontSize = localToRecordWidth(fontSize);
                    if (remoteFontSize == 0) {
                        TextView textView = (TextView) child;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    } else {
                        TextView textView = (TextView) child;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, remoteFontSize);
                    }
                }
                // Percentages map into the view: textPosX 65 on a 1080-wide view puts the left
                // edge at 702.
                int left1 = textPosX * layoutWidth / 100;
                int top1 = textPosY * layoutHeight / 100;
                int right1 = left1 + child.getWidth();
                int bottom1 = top1 + child.getHeight();
                if (textWidth != 0) {
                    right1 = left1 + textWidth;
                }
                if (textHeight != 0) {
                    bottom1 = top1 + textHeight;
                }
                child.layout(left1, top1, right1, bottom1);
            } else if (IMAGE_VIEW_TAG.equals(child.getTag())) {//处理图片文件水印
                int left1 = this.picX * layoutWidth / 100;
                int top1 = this.picY * layoutHeight / 100;
                int right1 = left1 + child.getWidth();
                int bottom1 = top1 + child.getHeight();
                // A set picture size is in reference units and is scaled the way the font is;
                // without one, the measured size is kept.
                if (this.picWidth != 0) {
                    right1 = left1 + localToRecordWidth(picWidth);
                }
                if (this.picHeight != 0) {
                    bottom1 = top1 + localToRecordHeight(picHeight);
                }
                child.layout(left1, top1, right1, bottom1);
            } else {//处理视频等其余View
                // Other children, such as the video surface, get the covering size and are shifted
                // back by half the overflow to center them. In the 1440x1920 example translationX
                // is (1080-1440)/2 = -180; the halving is integer division done before the float
                // conversion.
                child.layout(0, 0, width, height);
                float translationX = (layoutWidth - width) / 2;
                child.setTranslationX(translationX);
                float translationY = (layoutHeight - height) / 2;
                child.setTranslationY(translationY);
            }
        }

    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined orientations return
     * false.
     */
    private boolean isPortraitMode() {
        int screenOrientation = mContext.getResources().getConfiguration().orientation;

        switch (screenOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return false;
            case Configuration.ORIENTATION_PORTRAIT:
                return true;
        }
        return false;
    }

    /**
     * 要显示的图片透明度
     */
    public int getPicAlpha() {
        // Returns the stored 0-255 value, not the percentage that was passed to setPicAlpha.
        return picAlpha;
    }

    /**
     * 要显示的图片透明度，取值0-100
     */
    public void setPicAlpha(int picAlpha) {
        // Converts a 0-100 percentage to 0-255 with integer math, so 50 gives 127. It affects only
        // an ImageView created by a later setPic call.
        this.picAlpha = (picAlpha * 255 / 100);
    }

    /**
     * Sizes and positions are read only in onLayout; none of these setters requests a new layout.
     */
    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPicX(int picX) {
        this.picX = picX;
    }

    public void setPicY(int picY) {
        this.picY = picY;
    }

    public void setTextPosX(int textPosX) {
        this.textPosX = textPosX;
    }

    public void setTextPosY(int textPosY) {
        this.textPosY = textPosY;
    }

    public void setFontColor(String fontColor) {
        // Turns the 0x prefix into # so Color.parseColor accepts it, for example 0xffffff becomes
        // #ffffff; other strings are stored unchanged. A second call on an already converted value
        // changes nothing, which setTextView relies on.
        if (fontColor.contains("0x")) {
            this.fontColor = fontColor.replace("0x", "#");
        } else {
            this.fontColor = fontColor;
        }
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setText(String text) {
        this.text = text;
        // The tag is found by the last [ and the last ]. For example, Rec [timestamp] live gives
        // leftText Rec , rightText  live and type TIME_AND_TEXT, while [timestamp] alone gives an
        // empty leftText, no rightText and type TIME.
        if (text.contains("[timestamp]")) {
            int leftPos = text.lastIndexOf("[");
            int rightPos = text.lastIndexOf("]");

            if (leftPos != -1) {
                leftText = text.substring(0, leftPos);
                textType = TIME_AND_TEXT;
            }

            rightText = null;
            if (rightPos != -1 && rightPos != text.length() - 1) {
                rightText = text.substring(rightPos + 1);
                textType = TIME_AND_TEXT;
            }

            if (leftPos == 0 && rightPos == text.length() - 1) {
                textType = TIME;
            }
        } else {
            this.text = text;
            textType = TEXT;
        }
    }


    public void setTextView() {
        // Does nothing until setText has stored a string.
        if (text == null) {
            return;
        }
        textView = new TextView(getContext());
        // MATCH_PARENT holds only until onLayout sets the bounds from the percentage position.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params); // 设置布局参数
        textView.setGravity(Gravity.TOP); // 文字居上
        if (textType == TEXT) {
            textView.setText(text);
        } else if (textType == TIME_AND_TEXT) {
            if (leftText != null && rightText != null) {
                textView.setText(leftText + getCurrentTime() + rightText);
            } else if (leftText != null) {
                textView.setText(leftText + getCurrentTime());
            } else if (rightText != null) {
                textView.setText(getCurrentTime() + rightText);
            }
        } else if (textType == TIME) {
            textView.setText(getCurrentTime());
        }
        // A nonzero raw fontSize is applied in pixels here; onLayout rescales it later.
        if (fontSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize); // 设置字体大小
        }
        textView.setTag(TEXT_VIEW_TAG);

        // Converts the stored color to # form again before parsing; a color that cannot be parsed
        // makes Color.parseColor throw.
        setFontColor(fontColor);
        textView.setTextColor(Color.parseColor(this.fontColor));
        addView(textView);

        // Only timestamp text starts the once-a-second refresh.
        if (textType == TIME || textType == TIME_AND_TEXT) {
            timeChange();
        }
    }

    // 每秒刷新一次带时间戳的文字
    private void timeChange() {
        // Posted on the text view, so each tick runs on the UI thread after 1000 ms. Only TIME and
        // TIME_AND_TEXT ticks post again, so once textType becomes TEXT the chain ends after one
        // last update.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textType == TEXT) {
                    textView.setText(text);
                } else if (textType == TIME_AND_TEXT) {
                    if (leftText != null && rightText != null) {
                        textView.setText(leftText + getCurrentTime() + rightText);
                    } else if (leftText != null) {
                        textView.setText(leftText + getCurrentTime());
                    }
                    timeChange();
                } else if (textType == TIME) {
                    textView.setText(getCurrentTime());
                    timeChange();
                }
            }
        }, 1000);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setPic(int resourceId) {
        imageView = new ImageView(getContext());
        // Alpha is fixed when the view is created, so setPicAlpha must be called first, and the
        // view is shown only after setImageView adds it.
        imageView.setImageAlpha(picAlpha);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(resourceId);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setPic(String picFilePath) {
        imageView = new ImageView(getContext());
        imageView.setImageAlpha(picAlpha);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);

        FileInputStream in = null;
        try {
            // A missing file only prints the exception; the ImageView remains without a bitmap and
            // setImageView can still add it.
            in = new FileInputStream(picFilePath);
            Bitmap pic = BitmapFactory.decodeStream(in);
            imageView.setImageBitmap(pic);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setPic(Bitmap bitmap) {
        imageView = new ImageView(getContext());
        imageView.setImageAlpha(picAlpha);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 设置图片
     */
    public void setImageView() {
        // Adds nothing until a setPic overload has created the view; the tag lets onLayout place
        // it at picX and picY.
        if (imageView != null) {
            imageView.setTag(IMAGE_VIEW_TAG);
            addView(imageView);
        }
    }

    /**
     * 获取当前系统时间
     */
    public String getCurrentTime() {
        // Formats the current moment in the default time zone as yyyy-MM-dd HH:mm:ss, always 19
        // characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String curTime = formatter.format(curDate);
        return curTime;
    }

    /**
     * 录像宽度换算为本地控件宽度
     */
    public int localToRecordWidth(int value) {
        // Scales a reference-width value to view pixels with truncating integer math, so 100 on a
        // 1080-wide view with a 640 reference gives 168. Returns 0 before the first onLayout or
        // when either width is zero; the font path then falls back to sp.
        int recordWidth = this.recordWidth;
        if (recordWidth == 0) {
            return 0;
        }
        int layoutWidth = this.layoutWidth;
        if (layoutWidth == 0) {
            return 0;
        }

        return value * layoutWidth / recordWidth;
    }

    /**
     * 录像高度换算为本地控件高度
     */
    public int localToRecordHeight(int value) {
        // Only the reference height is checked; a zero layoutHeight already makes the product 0.
        int recordHeight = this.recordHeight;
        if (recordHeight == 0) {
            return 0;
        }

        return value * layoutHeight / recordHeight;
    }

}

/*
 * Shows a modal handwriting dialog, built in code around a SignatureView, and passes the signature
 * to a SignatureListener when the user taps the finish button. One lazily created instance holds a
 * single cached dialog and a base image. All three showSignatureDialog overloads share them, so
 * whichever overload built the dialog decides what finishing does until finishing or
 * destorySignatureDialog clears it. The two file-based overloads decode the image into mBaseBitmap
 * and shrink it to 720x540. On finish, one of the createSignFile methods draws the 150x60
 * signature onto a mutable copy of that base. destorySignatureDialog releases the dialog, the base
 * image and the instance itself.
 */
package com.soltetra.anychat.signature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 电子签名工具类
 */
public class AnyChatSignature {

    /**
     * Created lazily by getInstance and cleared by destorySignatureDialog. After that, the next
     * getInstance call builds a fresh instance with no cached dialog or base image.
     */
    private static AnyChatSignature sInstance;

    /**
     * Base image for the file-based overloads, held as a 720x540 thumbnail. A later call whose
     * file is missing or cannot be decoded reuses it, and only destorySignatureDialog recycles and
     * clears it.
     */
    private Bitmap mBaseBitmap;

    /**
     * Cached dialog. While it is non-null and owned by the calling activity, the
     * showSignatureDialog overloads reuse it instead of building a new layout, so views and
     * listeners from the first call stay bound.
     */
    private AlertDialog mDialog;

    /**
     * Receives the result when finish is tapped with a non-empty path: the bare 150x60 signature
     * from the first overload, or the composed copy of the base image from the other two.
     */
    public interface SignatureListener {
        void onSignatureDone(Bitmap bitmap);
    }

    private AnyChatSignature() {
    }

    /**
     * Forgets a cached dialog built for a different activity, so the caller gets a new layout
     * whose views and toasts use its own activity. Only the reference is dropped; the old dialog
     * is not dismissed here.
     */
    private void dropDialogOfOtherActivity(Activity activity) {
        if (mDialog != null && mDialog.getOwnerActivity() != activity) {
            mDialog = null;
        }
    }

    /**
     * Double-checked creation: the lock is taken only while sInstance is null. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static AnyChatSignature getInstance() {
        if (sInstance == null) {
            synchronized (AnyChatSignature.class) {
                if (sInstance == null) {
                    sInstance = new AnyChatSignature();
                }
            }
        }
        return sInstance;
    }

    /**
     * 创建签名对话框
     */
    public AlertDialog showSignatureDialog(final Activity activity, final SignatureListener signatureListener) {
        // The layout is built only when no dialog is cached for this activity. A later call from
        // the same activity reuses the old dialog, and its callback stays captured in it.
        dropDialogOfOtherActivity(activity);
        // mDialog is null on first use, after a switch of owner activity, after a finish, or after
        // destorySignatureDialog. Only then are the views and listeners built.
        if (mDialog == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Raw display size in pixels; the orientation chosen below decides which dimension
            // sets the pad height.
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            final int widthPixels = outMetrics.widthPixels;
            final int heightPixels = outMetrics.heightPixels;
            // 创建外层Layout
            LinearLayout mainLinearLayout = new LinearLayout(activity);
            mainLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mainLinearLayout.setGravity(Gravity.CENTER);
            // 创建FrameLayout
            FrameLayout paintLayout = new FrameLayout(activity);
            paintLayout.setPadding(10, 10, 10, 10);
            // The FrameLayout stacks its children, so the hint text and the pad added below
            // overlap in the same area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paintLayout.setLayoutParams(params);
            mainLinearLayout.addView(paintLayout);
            // 添加提示文字
            TextView sign = new TextView(activity);
            sign.setText("手写签名");
            sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            sign.setTextColor(Color.parseColor("#aaaaaa"));
            sign.setGravity(Gravity.CENTER);
            // The hint text and the pad share these params, so both fill the same box, and the
            // pad, added after the hint, lies on top of it.
            LayoutParams signParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int orientation = activity.getResources().getConfiguration().orientation;
            // 横屏时手动修改文字和面板高度
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // params.width is MATCH_PARENT, so in every branch the hint and pad span the full
                // width of the FrameLayout.
                signParams.width = params.width;
                // Landscape takes a quarter of the width, and the other branches a quarter of the
                // height. On a 1920x1080 screen the pad is therefore 1920 / 4 = 480 pixels tall in
                // either orientation.
                signParams.height = widthPixels / 4;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            } else {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            }
            sign.setLayoutParams(signParams);
            paintLayout.addView(sign);
            // 创建签名板View
            final SignatureView paintView = new SignatureView(activity);
            // Same params object as the hint, so a size change here moves both the hint and the
            // pad.
            paintView.setLayoutParams(signParams);
            paintLayout.addView(paintView);
            LinearLayout divider = new LinearLayout(activity);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A strip 3 pixels tall separates the pad from the button row.
            dividerParams.height = 3;
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            mainLinearLayout.addView(divider);
            // 创建底部的Layout
            LinearLayout bottomLayout = new LinearLayout(activity);
            bottomLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLinearLayout.addView(bottomLayout);
            // 添加重写按钮
            LinearLayout.LayoutParams BtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both buttons share these params with weight 1, so they split the row evenly on
            // either side of the 3-pixel vertical line.
            BtnParams.weight = 1;
            TextView redo = new TextView(activity);
            redo.setText("重写");
            redo.setPadding(0, 30, 0, 30);
            redo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            redo.setTextColor(Color.parseColor("#333333"));
            redo.setGravity(Gravity.CENTER);
            redo.setLayoutParams(BtnParams);
            bottomLayout.addView(redo);
            LinearLayout vl = new LinearLayout(activity);
            LinearLayout.LayoutParams vLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vLParams.width = 3;
            vl.setLayoutParams(vLParams);
            vl.setBackgroundColor(Color.parseColor("#dddddd"));
            bottomLayout.addView(vl);
            // 添加完成按钮
            TextView save = new TextView(activity);
            save.setText("完成");
            save.setPadding(0, 30, 0, 30);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            save.setTextColor(Color.parseColor("#333333"));
            save.setGravity(Gravity.CENTER);
            save.setLayoutParams(BtnParams);
            bottomLayout.addView(save);

            // The owner activity recorded here is what dropDialogOfOtherActivity compares on later
            // calls.
            mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(mainLinearLayout).create();
            mDialog.setOwnerActivity(activity);
            mDialog.setInverseBackgroundForced(true);
            // Neither back nor a touch outside closes the dialog, so it ends only through finish
            // or destorySignatureDialog.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Path.isEmpty is true for a path with no lines, including one holding only
                    // the moveTo from a tap. In that case a prompt appears and the dialog stays
                    // open.
                    if (paintView.getPath().isEmpty()) {
                        Toast.makeText(activity, "请先签名，谢谢", Toast.LENGTH_SHORT).show();
                    } else {
                        // The listener receives the 150x60 scaled pad image before the dialog is
                        // dismissed. Nulling mDialog afterwards makes the next call build a new
                        // dialog and an empty pad.
                        signatureListener.onSignatureDone(paintView.getBitmap());
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });
            redo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Erases the pad only; the dialog stays open and cached.
                    paintView.clear();
                }
            });
        }

        // A reused dialog may still be on screen, so it is cancelled before show is called again.
        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
        mDialog.show();

        // The returned dialog is the cached one, and a later call from the same activity hands
        // back this same object.
        return mDialog;
    }

    /**
     * 创建签名对话框，签名合成到传入的底图上
     *
     * @param filePath 底图文件路径
     */
    public AlertDialog showSignatureDialog(final Activity activity, String filePath, final SignatureListener signatureListener) {
        dropDialogOfOtherActivity(activity);
        // A missing file skips decoding, and a failed decode leaves mBaseBitmap unchanged, so the
        // base from an earlier call is used again.
        File file = new File(filePath);
        if (file.exists()) {
            // 获取文件的可更改Bitmap对象
            Bitmap decoded = BitmapFactory.decodeFile(filePath);
            if (decoded != null) {
                // Canvas can only draw on a mutable bitmap, so the decoded image is copied as
                // mutable RGB_565.
                mBaseBitmap = decoded.copy(Bitmap.Config.RGB_565, true);
            }
        }

        // 提取底图缩略图
        mBaseBitmap = ThumbnailUtils.extractThumbnail(mBaseBitmap, 720, 540);

        // extractThumbnail scales and center-crops to exactly 720x540, and returns null for a null
        // source. So this branch is reached only when no base has been loaded by this call or any
        // earlier one.
        if (mBaseBitmap == null) {
            Toast.makeText(activity, "请传递签名文件", Toast.LENGTH_SHORT).show();

            // No dialog is shown, and any cached dialog is left as it was.
            return null;
        }

        // The layout built below matches the first overload; only the finish listener differs.
        if (mDialog == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            final int widthPixels = outMetrics.widthPixels;
            final int heightPixels = outMetrics.heightPixels;
            // 创建外层Layout
            LinearLayout mainLinearLayout = new LinearLayout(activity);
            mainLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mainLinearLayout.setGravity(Gravity.CENTER);
            // 创建FrameLayout
            FrameLayout paintLayout = new FrameLayout(activity);
            paintLayout.setPadding(10, 10, 10, 10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paintLayout.setLayoutParams(params);
            mainLinearLayout.addView(paintLayout);
            // 添加提示文字
            TextView sign = new TextView(activity);
            sign.setText("手写签名");
            sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            sign.setTextColor(Color.parseColor("#aaaaaa"));
            sign.setGravity(Gravity.CENTER);
            LayoutParams signParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int orientation = activity.getResources().getConfiguration().orientation;
            // 横屏时手动修改文字和面板高度
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                signParams.width = params.width;
                signParams.height = widthPixels / 4;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            } else {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            }
            sign.setLayoutParams(signParams);
            paintLayout.addView(sign);
            // 创建签名板View
            final SignatureView paintView = new SignatureView(activity);
            paintView.setLayoutParams(signParams);
            paintLayout.addView(paintView);
            LinearLayout divider = new LinearLayout(activity);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dividerParams.height = 3;
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            mainLinearLayout.addView(divider);
            // 创建底部的Layout
            LinearLayout bottomLayout = new LinearLayout(activity);
            bottomLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLinearLayout.addView(bottomLayout);
            // 添加重写按钮
            LinearLayout.LayoutParams BtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            BtnParams.weight = 1;
            TextView redo = new TextView(activity);
            redo.setText("重写");
            redo.setPadding(0, 30, 0, 30);
            redo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            redo.setTextColor(Color.parseColor("#333333"));
            redo.setGravity(Gravity.CENTER);
            redo.setLayoutParams(BtnParams);
            bottomLayout.addView(redo);
            LinearLayout vl = new LinearLayout(activity);
            LinearLayout.LayoutParams vLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vLParams.width = 3;
            vl.setLayoutParams(vLParams);
            vl.setBackgroundColor(Color.parseColor("#dddddd"));
            bottomLayout.addView(vl);
            // 添加完成按钮
            TextView save = new TextView(activity);
            save.setText("完成");
            save.setPadding(0, 30, 0, 30);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            save.setTextColor(Color.parseColor("#333333"));
            save.setGravity(Gravity.CENTER);
            save.setLayoutParams(BtnParams);
            bottomLayout.addView(save);

            mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(mainLinearLayout).create();
            mDialog.setOwnerActivity(activity);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same empty-path rule as the first overload: a prompt appears and the dialog
                    // stays open.
                    if (paintView.getPath().isEmpty()) {
                        Toast.makeText(activity, "请先签名，谢谢", Toast.LENGTH_SHORT).show();
                    } else {
                        // Here the dialog is dismissed and released before the listener runs,
                        // unlike the first overload.
                        mDialog.dismiss();
                        mDialog = null;
                        // createSignFile draws onto a copy of mBaseBitmap, which the listener keeps
                        // after destorySignatureDialog recycles the base.
                        signatureListener.onSignatureDone(createSignFile(mBaseBitmap.copy(mBaseBitmap.getConfig(), true), paintView.getBitmap()));
                    }
                }
            });
            redo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paintView.clear();
                }
            });
        }

        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
        mDialog.show();

        return mDialog;
    }

    /**
     * 创建签名对话框，签名合成到传入的底图上的指定位置
     *
     * @param filePath  底图文件路径
     * @param positionX 签名内容在底图里的位置X
     * @param positionY 签名内容在底图里的位置Y
     */
    public AlertDialog showSignatureDialog(final Activity activity, String filePath, final int positionX, final int positionY, final SignatureListener signatureListener) {
        dropDialogOfOtherActivity(activity);
        // Loading and thumbnailing work as in the previous overload, including the fallback to an
        // earlier base when this file cannot be used.
        File file = new File(filePath);
        if (file.exists()) {
            // 获取文件的可更改Bitmap对象
            Bitmap decoded = BitmapFactory.decodeFile(filePath);
            if (decoded != null) {
                mBaseBitmap = decoded.copy(Bitmap.Config.RGB_565, true);
            }
        }

        // 提取底图缩略图
        mBaseBitmap = ThumbnailUtils.extractThumbnail(mBaseBitmap, 720, 540);

        if (mBaseBitmap == null) {
            Toast.makeText(activity, "请传递签名文件", Toast.LENGTH_SHORT).show();

            return null;
        }

        // positionX and positionY are captured by the finish listener below, so a reused dialog
        // keeps the coordinates of the call that built it.
        if (mDialog == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            final int widthPixels = outMetrics.widthPixels;
            final int heightPixels = outMetrics.heightPixels;
            // 创建外层Layout
            LinearLayout mainLinearLayout = new LinearLayout(activity);
            mainLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mainLinearLayout.setGravity(Gravity.CENTER);
            // 创建FrameLayout
            FrameLayout paintLayout = new FrameLayout(activity);
            paintLayout.setPadding(10, 10, 10, 10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paintLayout.setLayoutParams(params);
            mainLinearLayout.addView(paintLayout);
            // 添加提示文字
            TextView sign = new TextView(activity);
            sign.setText("手写签名");
            sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            sign.setTextColor(Color.parseColor("#aaaaaa"));
            sign.setGravity(Gravity.CENTER);
            LayoutParams signParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int orientation = activity.getResources().getConfiguration().orientation;
            // 横屏时手动修改文字和面板高度
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                signParams.width = params.width;
                signParams.height = widthPixels / 4;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            } else {
                signParams.width = params.width;
                signParams.height = heightPixels / 4;
            }
            sign.setLayoutParams(signParams);
            paintLayout.addView(sign);
            // 创建签名板View
            final SignatureView paintView = new SignatureView(activity);
            paintView.setLayoutParams(signParams);
            paintLayout.addView(paintView);
            LinearLayout divider = new LinearLayout(activity);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dividerParams.height = 3;
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            mainLinearLayout.addView(divider);
            // 创建底部的Layout
            LinearLayout bottomLayout = new LinearLayout(activity);
            bottomLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLinearLayout.addView(bottomLayout);
            // 添加重写按钮
            LinearLayout.LayoutParams BtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            BtnParams.weight = 1;
            TextView redo = new TextView(activity);
            redo.setText("重写");
            redo.setPadding(0, 30, 0, 30);
            redo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            redo.setTextColor(Color.parseColor("#333333"));
            redo.setGravity(Gravity.CENTER);
            redo.setLayoutParams(BtnParams);
            bottomLayout.addView(redo);
            LinearLayout vl = new LinearLayout(activity);
            LinearLayout.LayoutParams vLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vLParams.width = 3;
            vl.setLayoutParams(vLParams);
            vl.setBackgroundColor(Color.parseColor("#dddddd"));
            bottomLayout.addView(vl);
            // 添加完成按钮
            TextView save = new TextView(activity);
            save.setText("完成");
            save.setPadding(0, 30, 0, 30);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            save.setTextColor(Color.parseColor("#333333"));
            save.setGravity(Gravity.CENTER);
            save.setLayoutParams(BtnParams);
            bottomLayout.addView(save);

            mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(mainLinearLayout).create();
            mDialog.setOwnerActivity(activity);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (paintView.getPath().isEmpty()) {
                        Toast.makeText(activity, "请先签名，谢谢", Toast.LENGTH_SHORT).show();
                    } else {
                        mDialog.dismiss();
                        mDialog = null;
                        // Drawing on a fresh mutable copy leaves the cached base unmarked for
                        // later calls. The coordinates are checked against that copy's size inside
                        // createSignFile.
                        signatureListener.onSignatureDone(createSignFile(positionX, positionY, mBaseBitmap.copy(mBaseBitmap.getConfig(), true), paintView.getBitmap()));
                    }
                }
            });
            redo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    paintView.clear();
                }
            });
        }

        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
        mDialog.show();

        return mDialog;
    }

    /**
     * 合成从签名板导出的图片
     */
    private Bitmap createSignFile(Bitmap photoBitmap, Bitmap signBitmap) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // 定义右、下间距为40
            int left = photoBitmap.getWidth() - signBitmap.getWidth() - 40;
            // Despite its name this is the top coordinate: 540 - 60 - 40 = 440, which leaves
            // 40-pixel margins on the right and bottom.
            int bottom = photoBitmap.getHeight() - signBitmap.getHeight() - 40;
            // 将签名合成在原图右下方
            Canvas canvas = new Canvas(photoBitmap);
            // A null Paint draws the signature pixels as they are, over the base.
            canvas.drawBitmap(signBitmap, left, bottom, null);
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);

            return photoBitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return photoBitmap;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 合成从签名板导出的图片
     */
    private Bitmap createSignFile(int positionX, int positionY, Bitmap photoBitmap, Bitmap signBitmap) {
        ByteArrayOutputStream stream = null;
        try {
            int x = positionX;
            int y = positionY;
            // positionX，positionY无效时，位置默认右、下间距为 40
            if (positionX < 0 || positionX > photoBitmap.getWidth() - signBitmap.getWidth()) {
                x = photoBitmap.getWidth() - signBitmap.getWidth() - 40;
            }

            // Checked separately from x, so one valid coordinate can be kept while the other falls
            // back. With 540 and 60 the range is 0..480, so positionY -1 becomes 440.
            if (positionY < 0 || positionY > photoBitmap.getHeight() - signBitmap.getHeight()) {
                y = photoBitmap.getHeight() - signBitmap.getHeight() - 40;
            }

            stream = new ByteArrayOutputStream();
            // 将签名合成在原图
            Canvas canvas = new Canvas(photoBitmap);
            canvas.drawBitmap(signBitmap, x, y, null);
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);

            return photoBitmap;
        } catch (Exception e) {
            // As in the other overload, the possibly undrawn base copy is returned on failure.
            e.printStackTrace();

            return photoBitmap;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 销毁签名对话框，释放对话框和底图资源
     */
    public void destorySignatureDialog() {
        // Dismisses only if showing, then drops the reference so the next show builds a new
        // dialog.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }

        if (mBaseBitmap != null) {
            // recycle frees the pixels; a listener holds its own copy.
            mBaseBitmap.recycle();
            mBaseBitmap = null;
        }

        // After this, getInstance creates a new object, and this one is no longer the shared
        // instance.
        sInstance = null;
    }

}

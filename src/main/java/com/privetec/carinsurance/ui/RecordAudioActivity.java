/*
 * Runs a hold-to-record audio screen and uploads the recording for the goods id it was started
 * with. The RecordAudioView drives recording and calls back into onRecordStart, onRecordStop and
 * onRecordCancel. Starting a recording launches a background loop that posts to the UI-thread
 * handler every 100 ms so the voice line shows the current level. After a recording stops, a
 * dialog offers the upload, which posts the file and returns id and url to the caller through the
 * activity result.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.RecorderUtil;
import com.privetec.carinsurance.view.RecordAudioView;
import com.privetec.carinsurance.view.VoiceLineView;

import java.io.File;

public class RecordAudioActivity extends BaseActivity implements View.OnClickListener, RecordAudioView.IRecordAudioListener, Runnable {

    private TextView mTextTips;
    private VoiceLineView voiceLineView;
    private RecordAudioView recordAudioView;
    private RecorderUtil mRecorderUtil;
    private TextView textTiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_record_audio);
        setTitleTextRightText("", "录音", "上传", true);

        // The title's right text button starts hidden and is shown only once a recording has
        // stopped, so an upload cannot be offered before there is a file.
        findViewById(R.id.base_contentLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        textTiming = (TextView) findViewById(R.id.textTiming);
        rightTv.setOnClickListener(this);
        rightTv.setVisibility(View.GONE);
        mTextTips = (TextView) findViewById(R.id.textTip);
        voiceLineView = (VoiceLineView) findViewById(R.id.voiceLine);
        recordAudioView = (RecordAudioView) findViewById(R.id.iv_recording);
        recordAudioView.setRecordAudioListener(this);
        // The view is given the same RecorderUtil the activity keeps, so the activity can later
        // read its file path, amplitude and recording state.
        recordAudioView.setAudioRecordManager(init());
    }

    /**
     * Creates the RecorderUtil once and reuses it. Its countdown ticks are written to textTiming,
     * and when time runs out the view is told to stop, just as if the user had released the
     * button.
     */
    private RecorderUtil init() {
        if (mRecorderUtil == null) {
        mRecorderUtil = new RecorderUtil(this) {
            @Override
            public void countTime(String millisecond) {
                textTiming.setText("倒计时：" + millisecond);
            }
            @Override
            public void timeUp() {
                recordAudioView.invokeStop();
                    }
                };
        }
        return mRecorderUtil;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.baseTitle_rightTv) {
            upload();
        }
    }

    /**
     * Checks that a recorder exists and has a non-empty file path before building the File,
     * showing a toast and doing nothing otherwise.
     */
    private void upload() {
        if (mRecorderUtil == null) {
            showToast("请先录音后再上传");
            return;
        }
        String filePath = mRecorderUtil.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            showToast("未找到录音文件，请重新录制");
            return;
        }
        File file = new File(filePath);
        uploadRecordAudioFile(file);
    }

    /**
     * 上传文件
     */
    private void uploadRecordAudioFile(File distFile) {
        // The loading dialog is dismissed in the callback, except when the activity is already
        // finishing.
        DialogUtil.showDialog(lodDialog);
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        requester.getParams().put("ninsorderupfile", distFile);
        // The goods id comes from the intent extra set by invoke.
        requester.getParams().put("order_goods_id", getIntent().getStringExtra("goods_id"));
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), AppUrls
                .getInstance().URL_AUDIO_RECORD), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int state, String json) {
                // The callback can arrive after the user has left, so a finishing activity skips
                // all UI work.
                if (isFinishing()) {
                    return;
                }
                DialogUtil.dismissDialog(lodDialog);
                if (state == 200) {
                    BaseObject<PageData> baseObject = GsonParser.getInstance().parseToObj(json, PageData.class);
                    // Success needs a parsed object, status 1 and non-null data; otherwise the
                    // server message is shown, or a generic failure if nothing parsed.
                    if (null != baseObject && baseObject.status == 1 && baseObject.data != null) {

                        AppUtil.showToast(getApplicationContext(), TextUtils.isEmpty(baseObject.msg) ? "上传成功" : baseObject.msg);
                        Intent intent = new Intent();
                        // The caller's funCallBack extra is echoed back unchanged, next to the
                        // server's id and url, so the caller can match the result to its request.
                        intent.putExtra("funCallBack", getIntent().getStringExtra("funCallBack"));
                        intent.putExtra("id", baseObject.data.id);
                        intent.putExtra("url", baseObject.data.url);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        AppUtil.showToast(getApplicationContext(), null == baseObject ? "上传失败" : baseObject.msg);
                    }
                } else {
                    AppUtil.showToast(getApplicationContext(), "上传失败");
                }
            }
        }, requester, "des");
    }

    /**
     * Target type for Gson when parsing the upload response's data.
     */
    private class PageData {
        String id;
        String url;
    }

    /**
     * Shows the upload button in the title bar and a centered dialog whose upload entry runs the
     * same upload path. Its second entry only dismisses the dialog.
     */
    private void showUploadOrRecord() {
        rightTv.setVisibility(View.VISIBLE);
        final Dialog dialog = DialogUtil.getCenterDialog(this, getLayoutInflater().inflate(R.layout.dialog_show_upload_record, null));
        dialog.findViewById(R.id.textUpload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                upload();
            }
        });
        TextView tv = (TextView) dialog.findViewById(R.id.textRewrite);
        tv.setText("取消");
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (null != window) {
            // The dialog width is four fifths of the screen width, for example 1080 px gives 864
            // px. The dialog is shown only when it has a window.
            window.getAttributes().width = outSize.x * 4 / 5;
            dialog.show();
        }
    }

    /**
     * Starts this screen for a result. The given id becomes the goods id of the upload, and
     * requestCode lets the caller pick out the result.
     */
    public static void invoke(Activity window, String id, String funCallBack, int requestCode) {
        Intent intent = new Intent(window, RecordAudioActivity.class);
        intent.putExtra("goods_id", id);
        intent.putExtra("funCallBack", funCallBack);
        window.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs on the thread started in onRecordStart. It posts one refresh message every 100 ms for
     * as long as the recorder reports it is recording, then ends by itself.
     */
    @Override
    public void run() {
        while (mRecorderUtil.isRecording()) {
            handler.sendEmptyMessage(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * This field is created while the activity is built on the main thread, so handleMessage runs
     * there and may touch views even though run() posts from a background thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (mRecorderUtil == null) {
                return;
            }
            // The amplitude is scaled by 100 and turned into decibels. For example, 1000 gives a
            // ratio of 10 and 20 dB, while any amplitude of 100 or less stays at 0 dB.
            double ratio = (double) mRecorderUtil.getMaxAmplitude() / 100;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            voiceLineView.setVolume((int) (db));
        }

    };

    @Override
    public String onRecordStart() {
        rightTv.setVisibility(View.GONE);
        mTextTips.setText("上滑取消");
        // A new polling thread is started for each recording. It stops once isRecording turns
        // false.
        new Thread(this).start();
        voiceLineView.isStart = true;
        voiceLineView.postInvalidate();
        return null;
    }

    @Override
    public boolean onRecordStop() {
        voiceLineView.isStart = false;
        // Stopping offers the upload dialog right away and invites the user to hold again to
        // record over it.
        showUploadOrRecord();
        mTextTips.setText("按住重录");
        return true;
    }

    @Override
    public boolean onRecordCancel() {
        // Cancelling resets the countdown text to the formatted maximum time. This relies on
        // mRecorderUtil, which is created in onCreate.
        textTiming.setText("倒计时：" + mRecorderUtil.formatMiss(mRecorderUtil.mMaxTime));
        voiceLineView.isStart = false;
        mTextTips.setText("按住录音");
        showToast("录音已取消");
        return true;
    }

    @Override
    public boolean onRecordPrepare() {
        return true;
    }

    @Override
    public void onSlideTop() {
        mTextTips.setText("松开取消");
    }

    @Override
    public void onFingerPress() {
        mTextTips.setText("上滑取消");
    }
}

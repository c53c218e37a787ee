/*
 * Opens the guide page as a user does, from the eighth entry of MainActivity's home grid, and
 * reads its HTML from the in-process server. press can then call the JSInvokeJavaInterface methods
 * the page's buttons name, with the same string arguments. Each test follows what one bridge call
 * leads to: an activity started, possibly for a result with a fixed request code; a permission
 * request; the title-bar share; or a javascript: URL or script sent back to the WebView. Screens
 * that return results are built as their own activities, and their results are fed back through
 * receiveResult so the guide activity's result handling runs.
 */
package com.privetec.carinsurance.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.listener.JSInvokeJavaInterface;
import com.privetec.carinsurance.share.ShareUtil;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.ui.RecordAudioActivity;
import com.privetec.carinsurance.ui.ShowPdfActivity;
import com.privetec.carinsurance.utils.MediaprojectionUtils;
import com.privetec.carinsurance.utils.RecorderUtil;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

/** The home tab's guide page in CommonWebActivity calls the app through its bridge, as its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * These fields are set by openTheGuide before every test: the guide activity, its WebView, the
     * object registered on it as "android", and the page HTML that press searches.
     */
    private CommonWebActivity web;
    private WebView webView;
    private JSInvokeJavaInterface bridge;
    private String html;

    @Before
    public void openTheGuide() throws Exception {
        AppServer.start(0); // before AppUrls loads: it sets the base URL to this server
        // Storage and audio permissions are granted up front so bridge calls run without asking.
        // pdfOpensOnceStorageIsGranted denies storage again to follow the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Clears earlier toasts so that getTextOfLatestToast only sees toasts from this test.
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB1")).setup().get();
        GridView grid = main.findViewById(R.id.home_gridView);
        // getChildCount counts laid-out child views, so this waits until the entries exist before
        // getChildAt(7) is clicked.
        assertTrue(Screens.idleUntil(() -> grid.getChildCount() == 8, 10_000));
        grid.getChildAt(7).performClick(); // 新手指南
        // The intent started by the click is replayed into a real CommonWebActivity.
        web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        webView = web.findViewById(R.id.commonWeb_webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(AppUrls.getInstance().DOMAIN + "/page/guide", url);
        // Fetches the same URL the WebView loaded, so press can read the buttons' calls from the
        // markup.
        html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The bridge is the object registered under "android", the name the page's calls use.
        bridge = (JSInvokeJavaInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Calls the bridge as the page's button does: android.method('arg', ...). */
    private void press(String method) throws Exception {
        // Matches the first call of this method in the page text and takes everything up to the
        // first closing parenthesis as its argument list.
        Matcher call = Pattern.compile("android\\." + method + "\\(([^)]*)\\)").matcher(html);
        assertTrue(method, call.find());
        List<String> args = new ArrayList<>();
        // Each single-quoted piece becomes one argument, with &quot; turned back into a double
        // quote. For example, 'x','{&quot;k&quot;:1}' gives the two Strings x and {"k":1}.
        Matcher arg = Pattern.compile("'([^']*)'").matcher(call.group(1));
        while (arg.find()) {
            args.add(arg.group(1).replace("&quot;", "\""));
        }
        // The method is looked up with one String parameter per argument, so a page call with a
        // different count makes getMethod throw NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.size()];
        Arrays.fill(types, String.class);
        JSInvokeJavaInterface.class.getMethod(method, types).invoke(bridge, args.toArray());
        // Gives work posted by the call 50 ms to run.
        Screens.idleUntil(() -> false, 50);
    }

    /**
     * Takes the next activity started for a result and checks its request code. The tests below
     * expect 11 for the voice recorder, 10 for the camera and 1 for login.
     */
    private ShadowActivity.IntentForResult next(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void pdfIsDownloadedAndOpened() throws Exception {
        press("showPdf");
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("新手指南", intent.getStringExtra("title"));
        ShowPdfActivity viewer = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().get();
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // The PDF loads asynchronously after download, so the page count is polled.
        assertTrue(Screens.idleUntil(() -> pdf.getPageCount() == 3, 10_000)); // the guide record's three pages
    }

    /** Without the storage permission the page's PDF is not opened until the user grants it, and then it is. */
    @Test
    public void pdfOpensOnceStorageIsGranted() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        press("showPdf");
        // With storage denied, the bridge asks for both permissions, and Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(web).getNextStartedActivity().getAction()); // asked, not opened
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertArrayEquals(storage, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage); // the user allows
        // Calling onRequestPermissionsResult with the code the activity asked for plays back the
        // user's grant. The PDF must then open without the button being pressed again.
        web.onRequestPermissionsResult(asked.requestCode, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(web).getNextStartedActivity();
        // String.valueOf(intent) is the failure message, and the ternary lets a missing intent
        // fail this assertion instead of throwing first.
        assertEquals(String.valueOf(intent), new ComponentName(web, ShowPdfActivity.class), intent == null ? null : intent.getComponent());
        assertEquals("新手指南", intent.getStringExtra("title"));
    }

    @Test
    public void getRequestOpensThePageWithItsParameters() throws Exception {
        press("openGetResquest");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.commonWeb_webView)).getLastLoadedUrl();
        // The page's GET call opens a new CommonWebActivity whose URL carries the parameters as a
        // query string, here org_id=9001. Its title is left empty.
        assertEquals(AppUrls.getInstance().DOMAIN + "/page/sx/invite?org_id=9001", url);
        // The server's page for that URL must contain the text 成员.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("成员"));
        assertEquals("", ((TextView) page.findViewById(R.id.baseTitle_milddleTv)).getText().toString());
    }

    @Test
    public void sharedDataOfThePageIsOfferedInTheTitleBar() throws Exception {
        View share = web.findViewById(R.id.baseTitle_rightIv);
        // The share icon stays hidden until the page hands over its share data through openShare.
        assertEquals(View.GONE, share.getVisibility());
        press("openShare");
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // With no QQ app present, the share ends in the failure toast. The assertions after it
        // read what ShareUtil kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogShareOT_layout1).performClick(); // QQ
        assertTrue(Screens.idleUntil(() -> "分享失败：没有安装QQ".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reads the bridge's ShareUtil fields by reflection: title, content, image URL and link.
        // The last two must be on the test server's domain.
        ShareUtil shared = ReflectionHelpers.getField(bridge, "mShareUtil");
        String base = AppUrls.getInstance().DOMAIN;
        assertEquals(Arrays.asList("新手指南", "代理人入门：报价、订单与收入", base + "/img/guide/1.png", base + "/page/guide"),
                Arrays.asList(ReflectionHelpers.getField(shared, "mTitle"), ReflectionHelpers.getField(shared, "mContent"),
                        ReflectionHelpers.getField(shared, "mImageUrl"), ReflectionHelpers.getField(shared, "mLink")));
    }

    @Test
    public void voiceClipAndVideoAreUploadedAndReturnedToThePage() throws Exception {
        press("setogwav");
        ShadowActivity.IntentForResult toRecord = next(11);
        RecordAudioActivity recorder = Robolectric.buildActivity(RecordAudioActivity.class, toRecord.intent).setup().get();
        View hold = recorder.findViewById(R.id.iv_recording);
        // Pressing and holding iv_recording starts the recorder. Event times 0 and 1000 make a
        // one-second hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the device's microphone writes the clip; here the test provides it
        RecorderUtil util = ReflectionHelpers.getField(recorder, "mRecorderUtil");
        byte[] clip = "voice clip".getBytes(StandardCharsets.UTF_8);
        // The clip is written to RecorderUtil's path while the touch is still held, so the release
        // finds a file to upload.
        Files.write(Paths.get(util.getFilePath()), clip);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Releasing shows a dialog whose upload button sends the clip. The recorder must finish
        // once the upload is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.textUpload).performClick();
        assertTrue(Screens.idleUntil(recorder::isFinishing, 10_000));
        Intent clipResult = shadowOf(recorder).getResultIntent();
        // The recorder's result goes to the guide activity for request 11, which passes its id and
        // url to the page as javascript:onVoice('id','url').
        shadowOf(web).receiveResult(toRecord.intent, shadowOf(recorder).getResultCode(), clipResult);
        String id = clipResult.getStringExtra("id");
        String url = clipResult.getStringExtra("url");
        assertEquals("javascript:onVoice('" + id + "','" + url + "')", shadowOf(webView).getLastLoadedUrl());
        // The returned url must serve back exactly the bytes that were written.
        assertArrayEquals(clip, new URL(url).openStream().readAllBytes());

        press("setogvideo");
        ShadowActivity.IntentForResult toCamera = next(10);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, toCamera.intent.getAction());
        byte[] video = "video".getBytes(StandardCharsets.UTF_8);
        assertNotNull(toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app records (files are named by the second) and writes the video where EXTRA_OUTPUT points
        Thread.sleep(1100);
        // The bytes go to the bridge's video utility at mFilePath. The result arrives with
        // RESULT_OK and no data intent, so the bridge must find the video at its own path.
        Files.write(Paths.get((String) ReflectionHelpers.getField(bridge.getmVideoUtil(), "mFilePath")), video);
        shadowOf(web).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        // This result reaches the page through evaluateJavascript, not loadUrl as the voice result
        // did. The script carries a numeric id and the uploaded URL.
        assertTrue(Screens.idleUntil(() -> shadowOf(webView).getLastEvaluatedJavascript() != null, 10_000));
        Matcher called = Pattern.compile("javascript:onVideo\\('(\\d+)','([^']+)'\\)").matcher(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(called.matches());
        assertArrayEquals(video, new URL(called.group(2)).openStream().readAllBytes());
    }

    @Test
    public void loginResultGoesBackToThePage() throws Exception {
        press("onAppLogin");
        ShadowActivity.IntentForResult toLogin = next(1);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.idleUntil(login::isFinishing, 10_000));
        // The login result comes back for request 1. The page then gets javascript:onLogin with
        // the html token and session id now held by HApplication.
        shadowOf(web).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("javascript:onLogin('" + HApplication.getInstance().getHtmlToken() + "','"
                + HApplication.getInstance().getSession_id() + "')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void screenRecordingIsBoundToTheOrderAndUploaded() throws Exception {
        // an order bound before any recording is refused by the platform
        ReflectionHelpers.setStaticField(JSInvokeJavaInterface.class, "waterNumber", null);
        // waterNumber is static, so it is cleared here rather than by the new activity. This first
        // save therefore runs before any recording has started.
        press("saveOrderNumber");
        assertTrue(Screens.idleUntil(() -> "流水号不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Starting the recording asks for screen capture through an activity for result. Answering
        // RESULT_OK with an empty intent grants it.
        press("onStartRecording");
        assertTrue(Screens.idleUntil(() -> shadowOf(web).peekNextStartedActivityForResult() != null, 10_000));
        ShadowActivity.IntentForResult capture = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(capture.intent, Activity.RESULT_OK, new Intent()); // the user allows the capture
        // Once capture has started, the same save call is accepted.
        press("saveOrderNumber");
        assertTrue(Screens.idleUntil(() -> "成功绑定".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        press("onStopRecorderRecall");
        // Stopping the recording uploads it. The file served under P20240001 must begin with
        // "frame 0 ", so the first captured frame is in it.
        assertTrue(Screens.idleUntil(() -> "视频提交成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        byte[] recording = new URL(AppUrls.getInstance().DOMAIN + "/files/recording/P20240001.mp4").openStream().readAllBytes();
        assertTrue(new String(recording, StandardCharsets.UTF_8).startsWith("frame 0 "));
    }

    @Test
    public void bindingAnUnknownWaterNumberIsRefused() {
        // A one-element array lets the anonymous callback store a value that the test method
        // reads.
        String[] answer = new String[1];
        // Calls MediaprojectionUtils directly, with no bridge call and no recording, and checks
        // that the refusal text for P20240002 reaches onSaveOrderError.
        MediaprojectionUtils.getInstance().setContext(web);
        MediaprojectionUtils.getInstance().saveOrderNumber("P20240002", new MediaprojectionUtils.onsaveOrderSuccessBack() {
            @Override
            public void onSaveOrderSuccessBace() {
                answer[0] = "bound";
            }

            @Override
            public void onSaveOrderError(String str) {
                answer[0] = str;
            }
        });
        assertTrue(Screens.idleUntil(() -> answer[0] != null, 10_000));
        assertEquals("流水号不存在", answer[0]);
    }
}

/*
 * Runs the remote double recording through AnyChatUtils as a web page would, with the platform
 * host, port and app id pointed at the in-process AppServer through SharedPreferencesUtils. Before
 * each test, setup opens a CommonWebActivity, signs in and enters the room, and starts the screen
 * recording. It then waits until the single file in AnyChat/Recording holds more than FRAME bytes
 * and lets 5 s of looper time pass. The tests then either complete the recording and check its
 * registration, the page callback or the frame layout, or break one setting to follow a failure
 * path. onDestroy releases the session at the end of a test, or at its start when the test signs
 * in again.
 */
package com.privetec.carinsurance.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.utils.AnychatUtils.AnyChatUtils;
import com.privetec.carinsurance.utils.AnychatUtils.SharedPreferencesUtils;
import com.soltetra.anychat.AnyChatCoreSDK;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.AnyChatRoutes;
import server.AppServer;

/** The remote double recording, driven by AnyChatUtils' calls from a web page, against the engine and platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnyChatFlowTest {

    private static final String APP_ID = "app-7";
    /**
     * 380 pixels × 4 bytes × 100 rows = 152,000 bytes, so a file longer than this holds more than
     * a header.
     */
    private static final int FRAME = 380 * 4 * 100; // at least 100 rows of the 380-pixel-wide RGBA frame
    private URL server;
    private WebView page;
    /**
     * Both flags are set from the sign-in callbacks, which run while idleUntil idles the looper.
     * JUnit builds a new instance for each test, so each test starts with both false.
     */
    private boolean entered;
    private boolean failed;

    @Before
    public void openPage() throws Exception {
        server = new URL(AppServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // The platform host and port are taken from the started server's URL, so that sign-in and
        // upload reach it. unreachablePlatformServerFailsThePage later overwrites the port key.
        SharedPreferencesUtils.save(app, "def_login_java_ip", server.getHost());
        SharedPreferencesUtils.save(app, "def_login_java_port_def", String.valueOf(server.getPort()));
        SharedPreferencesUtils.save(app, "anychat_login_appid", APP_ID);
        // about:blank gives an activity with no page content; the test uses only its WebView,
        // which AnyChatUtils then returns from getBaseWebActivity.
        Intent intent = new Intent(app, CommonWebActivity.class).putExtra("url", "about:blank");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        page = AnyChatUtils.getInstll().getBaseWebActivity();
        assertNotNull(page);

        // sign info, SDK init and login, trade number, enter room
        AnyChatUtils.getInstll().insureSignInfo(activity, APP_ID, new AnyChatUtils.OnCompleteCallback() {
            @Override
            public void onComplete() {
                entered = true;
            }

            @Override
            public void onError() {
                failed = true;
            }
        });
        // The setup allows up to 10 s for the room entry. failed is read right after entry, so an
        // error callback before that point fails the setup.
        assertTrue(Screens.idleUntil(() -> entered, 10000));
        assertFalse(failed);
        // The video step is completed first and then the screen recording is opened. After that,
        // exactly one file must be in AnyChat/Recording.
        AnyChatUtils.getInstll().VideoCompleteBakc(activity);
        AnyChatUtils.getInstll().openScreenRecord(activity);
        // the screen share's first frame (captured off the main thread) goes into the recording, then it runs 5 s
        File[] recording = new File(Environment.getExternalStorageDirectory(), "AnyChat/Recording").listFiles();
        // listFiles returns null when the directory does not exist, so a recording that never
        // started stops setup at this line.
        assertEquals(1, recording.length);
        // Allows up to 20 s for the file to pass 152,000 bytes, which shows that at least one
        // frame was written.
        assertTrue(Screens.idleUntil(() -> recording[0].length() > FRAME, 20000));
        // Advancing the main looper 5 s gives the recording the 5-second duration that the
        // registration test expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void recordingIsRegisteredWithTheOrderAndThePageCompletes() {
        // Completing the recording uploads it and then tells the page through
        // javascript:completeVideo(), which must be the last URL the WebView loaded.
        AnyChatUtils.getInstll().RecordingComplete(page.getContext());
        assertTrue(Screens.idleUntil(() -> "javascript:completeVideo()".equals(shadowOf(page).getLastLoadedUrl()), 10000));

        // The server lists files by trade number. There must be exactly one, with the 5 s from
        // setup, and its url must name a local file longer than FRAME.
        List<AnyChatRoutes.InsureFile> files = AnyChatRoutes.files(HApplication.getInstance().getTradeNo());
        assertEquals(1, files.size());
        assertEquals(5, files.get(0).duration);
        assertTrue(new File(files.get(0).url).length() > FRAME);
        AnyChatUtils.getInstll().onDestroy();
    }

    // every frame in the recording has exactly the stream height registered with the engine
    @Test
    public void recordedFramesHaveTheRegisteredHeight() throws Exception {
        // Reads the height registered with the engine from the SDK instance's
        // mScreenHelper.dwHeight field by reflection.
        int height = ReflectionHelpers.getField(ReflectionHelpers.getField(AnyChatCoreSDK.getInstance(null), "mScreenHelper"), "dwHeight");
        AnyChatUtils.getInstll().RecordingComplete(page.getContext());
        File recording = new File(Environment.getExternalStorageDirectory(), "AnyChat/Recording").listFiles()[0];
        // ISO-8859-1 maps each byte to one char, so string lengths equal byte counts.
        String text = new String(Files.readAllBytes(recording.toPath()), "ISO-8859-1");
        // Everything after the first newline counts as frame data. For example, a header line plus
        // two frames gives frameBytes = 2 × 380 × 4 × height, which divides evenly.
        int frameBytes = text.length() - text.indexOf('\n') - 1;
        assertEquals(0, frameBytes % (380 * 4 * height));
        AnyChatUtils.getInstll().onDestroy();
    }

    // the platform refuses the insure number of an app without an id: the sign-in reports it
    @Test
    public void refusedInsureNumberFailsTheSignIn() {
        // Ends the session opened by setup, then saves an empty app id before signing in again.
        AnyChatUtils.getInstll().onDestroy();
        SharedPreferencesUtils.save(RuntimeEnvironment.getApplication(), "anychat_login_appid", "");
        // onComplete does nothing here. Only the error callback matters, and the wait below fails
        // the test if that callback never comes.
        AnyChatUtils.getInstll().insureSignInfo(page.getContext(), APP_ID, new AnyChatUtils.OnCompleteCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
                failed = true;
            }
        });
        assertTrue(Screens.idleUntil(() -> failed, 10000));
    }

    @Test
    public void unreachablePlatformServerFailsThePage() {
        // Saving port 1 moves the platform address off the started server's port. Completing the
        // recording then fails, and the page gets javascript:failureVideo() instead.
        SharedPreferencesUtils.save(page.getContext(), "def_login_java_port_def", "1");
        AnyChatUtils.getInstll().RecordingComplete(page.getContext());
        assertTrue(Screens.idleUntil(() -> "javascript:failureVideo()".equals(shadowOf(page).getLastLoadedUrl()), 10000));
        AnyChatUtils.getInstll().onDestroy();
    }
}

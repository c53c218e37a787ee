/*
 * Drives a first launch against the in-process AppServer. The test accepts the agreement dialog,
 * waits for LaunchActivity to start MainActivity, and checks the token and session the launch
 * stored. The started intent is replayed into a new MainActivity, whose home grid, company grid
 * and unread count are filled from the server. The message tab then loads a first page of 20 rows
 * and, on scrolling, 4 more, and its second category shows its own list. Waits go through
 * Screens.idleUntil with a time limit, and its boolean result is asserted where a condition must
 * come true.
 */
package com.privetec.carinsurance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.DESUtil;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;
import java.net.URLDecoder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/** From the launcher: the agreement on first run, the token, then the main screen's three tabs filled by the server, messages page by page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeThenTokenThenMainScreenWithItsTabs() throws Exception {
        // The server starts before any activity is built, so the launch's requests go to it.
        AppServer.start(0);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The agreement dialog is the latest dialog shown during the launcher's setup; after its
        // right button is clicked, PactDialog.isShowPactDialog() must return true.
        View pact = ShadowDialog.getLatestDialog().findViewById(R.id.right_btn);
        pact.performClick();
        assertTrue(PactDialog.isShowPactDialog());

        Intent main = null;
        // Polls up to 100 rounds. Each round waits 100 ms and then advances the main looper by 500
        // ms, so delayed launch work gets to run. The loop stops as soon as the launcher has
        // started an activity, after at most 50 s of looper time.
        for (int i = 0; i < 100 && main == null; i++) {
            Screens.idleUntil(() -> false, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            main = shadowOf(launch).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The stored token is URL-encoded DES text. Decrypted, it must be at least one character
        // followed by ten digits; for example, "abc0123456789" matches with "abc" before the
        // digits.
        String plain = DESUtil.decrypt(URLDecoder.decode(HApplication.getInstance().getToken(), "UTF-8"), "YOUR_DES_KEY");
        assertTrue(plain, plain.matches(".+\\d{10}"));
        // The session id held by the application object must equal the one persisted under
        // "session_id", so both copies were written.
        assertEquals(HApplication.getInstance().getSession_id(), PreferencesUtils.getString("session_id"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        GridView grid = activity.findViewById(R.id.home_gridView);
        // Waits for the home grid's eight entries. The company grid's count of five is read after
        // this wait, without a wait of its own.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getCount() == 8, 10_000));
        assertEquals(5, ((GridView) activity.findViewById(R.id.home_companyGridView)).getAdapter().getCount());
        // Child 1 opens the product list with "1" in the cate extra, and child 3 opens
        // ServiceItem2Activity.
        grid.getChildAt(1).performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceTypeListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("1", products.getStringExtra("cate"));
        grid.getChildAt(3).performClick();
        assertEquals(ServiceItem2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TextView count = activity.findViewById(R.id.tv_msg_count);
        // contentEquals compares the CharSequence from getText directly, because a TextView may
        // hold styled text rather than a String.
        assertTrue(Screens.idleUntil(() -> "8".contentEquals(count.getText()), 10_000));

        activity.findViewById(R.id.btn_msg).performClick();
        // Gives the message tab 200 ms to set up before its list is looked up.
        Screens.idleUntil(() -> false, 200);
        ListView list = ((PullListView) activity.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21, 10_000)); // 20 rows under the pull header
        // Selecting row 20, the last loaded row, asks for the next page. The count goes from 21 to
        // 25, so four more rows arrive.
        list.setSelection(20);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 25, 10_000));
        RadioGroup categories = activity.findViewById(R.id.msg_tab_group);
        // The second category's label carries its count in parentheses, here 3.
        assertEquals("活动消息(3)", ((TextView) categories.getChildAt(1)).getText().toString());
        categories.getChildAt(1).performClick(); // the second category's own list
        ViewGroup pages = activity.findViewById(R.id.msg_content);
        // After the click the first page is hidden. The second page's list must reach 12 entries,
        // which is 11 rows plus the pull header, as with the 21 above.
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        ListView events = ((PullListView) pages.getChildAt(1).findViewById(R.id.listview)).getRefreshableView();
        assertTrue(Screens.idleUntil(() -> events.getAdapter() != null && events.getAdapter().getCount() == 12, 10_000));

        activity.findViewById(R.id.main_tab_mine).performClick();
        Screens.idleUntil(() -> false, 200);
        // With no user logged in, the mine tab's name field shows the user_login string.
        assertEquals(activity.getString(R.string.user_login), ((TextView) activity.findViewById(R.id.user_name_tv)).getText().toString());
    }
}

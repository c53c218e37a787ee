/*
 * Reaches the organisation screens from the mine tab of MainActivity through the real login
 * screen, then opens the organisation-type chooser. organization() does the login and returns the
 * chooser, and teamInfo() opens the team profile from its first card. The same card leads to
 * TeamInfoActivity or MyOrganizationActivity depending on the account logged in. One test saves a
 * team profile and checks that an empty name is refused. The other walks the organisation, its
 * teams and members, and checks that a cleared search does not filter a pull-to-refresh. It also
 * checks the life system's login, which uses the stored password, and the page it opens.
 */
package com.privetec.carinsurance.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.netLib.GobalData;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.mine.organization.MemberActivity;
import com.privetec.carinsurance.mine.organization.MemberListActivity;
import com.privetec.carinsurance.mine.organization.MyOrganizationActivity;
import com.privetec.carinsurance.mine.organization.OrganizationTypeActivity;
import com.privetec.carinsurance.mine.organization.TeamListActivity;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.ui.TeamInfoActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** "我的组织" from the 'mine' tab: the team profile, the organisation and the life system's page. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    @Rule
    public final Screens.Opened opened = new Screens.Opened();

    @Before
    public void startServer() {
        // Only the server is started here; each test logs in through the UI with its own account.
        AppServer.start(0);
    }

    /**
     * Consumes the next started Intent, checks its target class and opens it through the rule, so
     * each call must follow the click that started the screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return opened.open(expected, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in from the 'mine' tab and opens "我的组织". */
    private OrganizationTypeActivity organization(String phone, String password, String name) {
        // The "tab" extra selects the mine tab, where the header and organisation entries live.
        MainActivity main = opened.open(MainActivity.class, new Intent().putExtra("tab", "TAB3"));
        main.findViewById(R.id.user_header_ll).performClick();
        // The header starts the login screen for a result, so its Intent is read from the
        // for-result queue.
        UserLoginActivity login = opened.open(UserLoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) login.findViewById(R.id.edit_usename)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login is followed by loading the user, so the test waits until the mine tab shows the
        // expected name.
        assertTrue(Screens.idleUntil(() -> text(main, R.id.user_name_tv).equals(name), 10_000));
        // Clears any Intents queued during login, so next() reads the one started by the
        // organisation click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.user_organization_tv).performClick();
        return next(main, OrganizationTypeActivity.class);
    }

    private TeamInfoActivity teamInfo(OrganizationTypeActivity types) {
        types.findViewById(R.id.OZType_chanxianCV).performClick();
        TeamInfoActivity team = next(types, TeamInfoActivity.class);
        // The title is set once the screen is ready, so waiting on it keeps later field reads from
        // seeing empty views.
        assertTrue(Screens.idleUntil(() -> text(team, R.id.tv_label_title).equals("团队资料"), 5000));
        return team;
    }

    @Test
    public void teamProfileSavesAndRefusesAnEmptyName() {
        OrganizationTypeActivity types = organization("13900000001", "abc12345", "李娜");
        TeamInfoActivity team = teamInfo(types);
        assertEquals("上海车险一队", text(team, R.id.et_name));
        assertEquals("3-5年", text(team, R.id.btn_years));

        ((EditText) team.findViewById(R.id.et_name)).setText("");
        // An empty name is refused with a toast and the screen stays open, so nothing is saved.
        team.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.idleUntil(() -> "请输入团队名称".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!team.isFinishing());

        ((EditText) team.findViewById(R.id.et_name)).setText("浦东车险团队");
        team.findViewById(R.id.btn_years).performClick();
        // Item 3 of the years dialog is the choice asserted after reopening.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        team.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after a successful save.
        assertTrue(Screens.idleUntil(team::isFinishing, 5000));

        // Reopening from the same chooser reloads the profile from the server; the slogan, which
        // was never edited, must keep its value.
        TeamInfoActivity again = teamInfo(types);
        assertEquals("浦东车险团队", text(again, R.id.et_name));
        assertEquals("5年以上", text(again, R.id.btn_years));
        assertEquals("专业护航每一程", text(again, R.id.et_slogan));
    }

    @Test
    public void organisationAndLifePageForTheOtherTeamType() throws Exception {
        OrganizationTypeActivity types = organization("13800000000", "123456", "张伟");
        // For this account the same card opens the organisation screen rather than the team
        // profile.
        types.findViewById(R.id.OZType_chanxianCV).performClick();
        MyOrganizationActivity org = next(types, MyOrganizationActivity.class);
        assertTrue(Screens.idleUntil(() -> "上海分公司-机构".equals(text(org, R.id.myOZ_nameTv)), 5000));
        org.findViewById(R.id.myOZ_teamsListCv).performClick();
        TeamListActivity teams = next(org, TeamListActivity.class);
        assertTrue(Screens.idleUntil(() -> teams.getMList() != null && teams.getMList().size() == 2, 5000));
        // Cards on the organisation screen can be clicked in turn, because it stays open while the
        // lists are opened from it.
        org.findViewById(R.id.myOZ_teamAllListCv).performClick();
        MemberListActivity members = next(org, MemberListActivity.class);
        assertTrue(Screens.idleUntil(() -> members.getMList() != null && members.getMList().size() == 4, 5000));
        ((ListView) members.findViewById(R.id.teamList_lv)).performItemClick(null, 2, 2);
        MemberActivity member = next(members, MemberActivity.class);
        assertTrue(Screens.idleUntil(() -> "陈晨-主管".equals(text(member, R.id.member_teamNameTv)), 5000));
        // a search cleared from the box no longer filters the next pull-to-refresh
        ((EditText) members.findViewById(R.id.teamList_edt)).setText("陈晨");
        members.findViewById(R.id.teamList_searchIv).performClick();
        assertTrue(Screens.idleUntil(() -> members.getMList().size() == 1, 5000));
        ((EditText) members.findViewById(R.id.teamList_edt)).setText("");
        ListView list = members.findViewById(R.id.teamList_lv);
        // Through the adapter, position 0 returns the list's header view itself, the refresh
        // indicator watched below.
        View header = list.getAdapter().getView(0, null, list);
        // A press at y 10 and a release at y 600 drag the list down far enough to start a
        // pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 600, 0));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(Screens.idleUntil(() -> header.getVisibility() == View.GONE, 5000));
        // With the search box emptied, the refresh must return all four members, not the single
        // earlier match.
        assertEquals(4, members.getMList().size());

        // the life system refuses credentials other than the account's own, then logs in with them
        GobalData.TOKEN_SX = "";
        PreferencesUtils.putString("app_pwd", "wrong");
        types.findViewById(R.id.OZType_shouxianCV).performClick();
        assertTrue(Screens.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After a refused login no screen is started.
        assertNull(shadowOf(types).getNextStartedActivity());
        PreferencesUtils.putString("app_pwd", "123456");
        types.findViewById(R.id.OZType_shouxianCV).performClick();
        // A successful login stores the token before the web screen is started.
        assertTrue(Screens.idleUntil(() -> !GobalData.TOKEN_SX.isEmpty(), 5000));
        Intent web = shadowOf(types).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The page is fetched from the url extra directly, checking that it lists the organisation
        // and the team with their members.
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("上海分公司-机构：张伟") && page.contains("浦东一团队-团队：陈晨 黄敏"));
        }
    }
}

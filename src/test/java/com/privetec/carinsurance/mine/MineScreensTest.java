/*
 * Exercises the 'mine' screens under Robolectric against AppServer, logging in before each test.
 * The login is a direct form POST that carries the application's own session id. Each test opens a
 * screen through the Screens.Opened rule and waits with Screens.idleUntil for server data to reach
 * the views. It then clicks into the next screen: startedFrom takes the Intent that click started
 * and checks its target, and the rule opens it. The screens covered are settlement history,
 * withdrawal against the balance, achievement totals with paging, life performance with a date
 * range, and the organisation with its members and teams.
 */
package com.privetec.carinsurance.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.mine.achievement.AchievementTypeActivity;
import com.privetec.carinsurance.mine.achievement.PerformanceFCXActivity;
import com.privetec.carinsurance.mine.achievement.PerformanceFCXDetailActivity;
import com.privetec.carinsurance.mine.organization.InsurancePolicyDetailActivity;
import com.privetec.carinsurance.mine.organization.MemberActivity;
import com.privetec.carinsurance.mine.organization.MemberListActivity;
import com.privetec.carinsurance.mine.organization.MyOrganizationActivity;
import com.privetec.carinsurance.mine.organization.TeamListActivity;
import com.privetec.carinsurance.mine.organization.PerformanceActivity;
import com.privetec.carinsurance.mine.withdraw.ApplyWithdrawActivity;
import com.privetec.carinsurance.data.bean.PFCXDetailBean;
import com.privetec.carinsurance.view.LabelView;
import com.privetec.carinsurance.mine.withdraw.WithdrawDetailActivity;
import com.privetec.carinsurance.mine.withdraw.WithdrawHistoryNewActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

/** The 'mine' screens against the server stand-in, logged in as the seed's agent 13800000000. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Every activity in these tests is opened through this rule's open method, never through
     * Robolectric directly.
     */
    @Rule
    public final Screens.Opened opened = new Screens.Opened();

    @Before
    public void startServerAndLogIn() throws Exception {
        // The server is started before logging in, since the login request below needs it to
        // answer.
        AppServer.start(0);
        // The login request carries the session id the application already holds, so the server
        // ties the login to the session the screens will send.
        String session = HApplication.getInstance().getSession_id();
        HttpURLConnection c = (HttpURLConnection) new URL(AppUrls.getInstance().URL_LOGIN
                + "?sessionid=" + URLEncoder.encode(session, "UTF-8")).openConnection();
        // Requesting output makes HttpURLConnection send a POST, with the form body written below.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("username=13800000000&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; a refused login fails setup
        // here rather than in a later, harder-to-read screen assertion.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Takes the next started Intent off the activity's queue, so each call sees only what was
     * started since the previous one. It fails if nothing was started or if the target class
     * differs, and returns the Intent so it can be opened.
     */
    private static Intent startedFrom(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void settlementHistoryFiltersByStatusAndOpensTheRecord() {
        WithdrawHistoryNewActivity a = opened.open(WithdrawHistoryNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawHistoryNewActivity.class));
        ListView lv = a.findViewById(R.id.WH_lv);
        // last three months: the record of 150 days ago (500.00) is left out
        assertTrue(Screens.idleUntil(() -> a.getMList() != null && a.getMList().size() >= 3, 5000));
        // Checks every loaded row, because the excluded record could sit at any position.
        for (int i = 0; i < a.getMList().size(); i++) {
            assertTrue(!"500.00".equals(a.getMList().get(i).member_atm_money));
        }

        // The status filter is a popup: clicking the type layout shows it, and getMTypeP exposes
        // its window so its list can be clicked.
        a.findViewById(R.id.WH_typeLayout).performClick();
        ListView pop = a.getMTypeP().getContentView().findViewById(R.id.popView_lv);
        pop.performItemClick(null, 3, 3); // 已到账
        assertEquals("已到账", ((TextView) a.findViewById(R.id.WH_typeTv)).getText().toString());
        // Picking a status reloads the list from the server, so the test waits until exactly one
        // matching record remains.
        assertTrue(Screens.idleUntil(() -> a.getMList().size() == 1, 5000));
        assertEquals("300.00", a.getMList().get(0).member_atm_money);

        lv.performItemClick(null, 1, 1); // the header is row 0
        Intent detail = startedFrom(a, WithdrawDetailActivity.class);
        // The detail screen fetches the record itself, so its money text is awaited before the
        // other fields are read.
        WithdrawDetailActivity d = opened.open(WithdrawDetailActivity.class, detail);
        TextView money = d.findViewById(R.id.wDetail_moneyTv);
        assertTrue(Screens.idleUntil(() -> "300.00".equals(money.getText().toString()), 5000));
        assertEquals("已到账", ((TextView) d.findViewById(R.id.wDetail_statusTv)).getText().toString());
        // The code row is an included layout, so its value is looked up inside it with the shared
        // wDetail_rightTv id.
        View code = d.findViewById(R.id.wDetail_code);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals("TX20260001", ((TextView) code.findViewById(R.id.wDetail_rightTv)).getText().toString());
    }

    @Test
    public void withdrawalIsCheckedAgainstTheBalanceAndLowersIt() {
        ApplyWithdrawActivity a = opened.open(ApplyWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyWithdrawActivity.class));
        // The balance label is filled asynchronously; the test waits for it before typing, because
        // the check compares the typed amount with the loaded balance.
        TextView balance = a.findViewById(R.id.AW_moneyTv);
        assertTrue(Screens.idleUntil(() -> "1500.00元，".equals(balance.getText().toString()), 5000));
        EditText money = a.findViewById(R.id.AW_moneyEdt);
        Button apply = a.findViewById(R.id.AW_applyBtn);
        // Validation runs as the text changes, with no click needed: 2000 against a balance of
        // 1500.00 shows the error and disables the button.
        money.setText("2000");
        assertEquals("输入的金额超过可用余额", ((TextView) a.findViewById(R.id.AW_erroTv)).getText().toString());
        assertTrue(!apply.isEnabled());
        // 100 is within the balance, so the button is enabled again.
        money.setText("100");
        assertTrue(apply.isEnabled());

        // The card chooser is a wheel: row 1 is picked and then confirmed with the OK view that
        // sits in the wheel's parent.
        a.findViewById(R.id.AW_cardNameTv).performClick();
        a.getWheelView().performItemClick(null, 1, 1);
        ((View) a.getWheelView().getParent()).findViewById(R.id.wheel_okTv).performClick();
        assertEquals("农业银行  (5678)", ((TextView) a.findViewById(R.id.AW_cardNameTv)).getText().toString());
        apply.performClick();
        // Finishing the activity is taken as the sign that the server accepted the withdrawal.
        assertTrue(Screens.idleUntil(a::isFinishing, 5000));

        // A fresh screen reloads the balance: 1500.00 minus the 100 withdrawn gives 1400.00, which
        // shows the server lowered it.
        ApplyWithdrawActivity again = opened.open(ApplyWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyWithdrawActivity.class));
        TextView after = again.findViewById(R.id.AW_moneyTv);
        assertTrue(Screens.idleUntil(() -> "1400.00元，".equals(after.getText().toString()), 5000));
    }

    /**
     * Each total is an included row carrying its own AType_moneyTv, so the row is found first and
     * the money view inside it.
     */
    private static String amount(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.AType_moneyTv)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void achievementTotalsLeadToTheNonCarRecordsAndTheirDetail() {
        AchievementTypeActivity a = opened.open(AchievementTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AchievementTypeActivity.class));
        // The test waits on one total and then reads the other two directly.
        assertTrue(Screens.idleUntil(() -> "6000.00".equals(amount(a, R.id.AType_feichexian)), 5000));
        assertEquals("21000.00", amount(a, R.id.AType_shouxian));
        assertEquals("5300.00", amount(a, R.id.AType_chexian));

        a.findViewById(R.id.AType_feichexian).performClick();
        PerformanceFCXActivity list = opened.open(PerformanceFCXActivity.class, startedFrom(a, PerformanceFCXActivity.class));
        // The list screen loads its own records; three are expected before paging is checked.
        assertTrue(Screens.idleUntil(() -> list.getMList() != null && list.getMList().size() == 3, 5000));
        // The list screen's summary reuses the organisation layout's myOZ_ ids for its totals.
        assertEquals("760.00", text(list, R.id.myOZ_chexianTv));
        assertEquals("3", text(list, R.id.myOZ_feichexianTv));
        // two records a page: "查看更多" brings the third one, not the first page again
        String third = list.getMList().get(2).id;
        // pageCount is private, so it is set by reflection. A refresh then reloads page one with
        // two of the three records, and the footer click must append the one left at index 2.
        ReflectionHelpers.setField(list, "pageCount", 2);
        ReflectionHelpers.callInstanceMethod(list, "onRefreshData");
        assertTrue(Screens.idleUntil(() -> list.getMList().size() == 2, 5000));
        ((View) ReflectionHelpers.getField(list.findViewById(R.id.performance_lv), "mFooterView")).performClick();
        assertTrue(Screens.idleUntil(() -> list.getMList().size() > 2, 5000));
        assertEquals(third, list.getMList().get(2).id);

        ((ListView) list.findViewById(R.id.performance_lv)).performItemClick(null, 1, 1);
        Intent detail = startedFrom(list, PerformanceFCXDetailActivity.class);
        // Position 1 is the first record, because the header takes position 0; its id travels to
        // the detail screen as the "id" extra.
        assertEquals("701", detail.getStringExtra("id"));
        PerformanceFCXDetailActivity d = opened.open(PerformanceFCXDetailActivity.class, detail);
        ListView groups = d.findViewById(R.id.pFCXDetail_lv);
        // The adapter is only set once the detail data arrives, so its presence is the signal that
        // loading has finished.
        assertTrue(Screens.idleUntil(() -> groups.getAdapter() != null, 5000));
        PFCXDetailBean.DataBeanX first = (PFCXDetailBean.DataBeanX) groups.getAdapter().getItem(0);
        assertEquals(5, first.list.size()); // two rows, a blank separator, two rows
    }

    @Test
    public void lifePerformanceFiltersByDateRangeAndOpensThePolicy() {
        AchievementTypeActivity a = opened.open(AchievementTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AchievementTypeActivity.class));
        a.findViewById(R.id.AType_shouxian).performClick();
        PerformanceActivity p = opened.open(PerformanceActivity.class, startedFrom(a, PerformanceActivity.class));
        assertTrue(Screens.idleUntil(() -> p.getMList() != null && p.getMList().size() == 3, 5000));

        // One date picker sets both ends: the first OK confirms the start day and the second OK
        // confirms the end day, after which the label shows the range.
        p.findViewById(R.id.performance_timeIv).performClick();
        p.getDatePickView().setCurrentChooseTime("2026-11-01");
        p.getDatePickView().findViewById(R.id.datePick_okTv).performClick(); // start day
        p.getDatePickView().setCurrentChooseTime("2026-11-30");
        p.getDatePickView().findViewById(R.id.datePick_okTv).performClick(); // end day
        assertEquals("2026-11-01 ~ 2026-11-30", text(p, R.id.performance_timeTv));
        // The range leaves one record, and the life total is recomputed from that record alone.
        assertTrue(Screens.idleUntil(() -> p.getMList().size() == 1, 5000));
        assertEquals("6000.00", text(p, R.id.myOZ_shouxianTv));

        ((ListView) p.findViewById(R.id.performance_lv)).performItemClick(null, 1, 1);
        InsurancePolicyDetailActivity d = opened.open(InsurancePolicyDetailActivity.class,
                startedFrom(p, InsurancePolicyDetailActivity.class));
        assertTrue(Screens.idleUntil(() -> "已承保".equals(text(d, R.id.IPDetail_statusTv)), 5000));
        assertEquals("6000.00元", ((TextView) d.findViewById(R.id.IPDetail_allMoney).findViewById(R.id.IPDetail_rightTv)).getText().toString());
        LabelView labels = d.findViewById(R.id.IPDetail_proInfo).findViewById(R.id.IPDetail_lableView);
        // LabelView holds one child per label, so two children means two labels were shown for the
        // policy.
        assertEquals(2, labels.getChildCount());
        assertEquals(4, ((ListView) d.findViewById(R.id.IPDetail_infoLv)).getAdapter().getCount());
    }

    @Test
    public void organisationShowsItsMembersAndTeams() {
        // With an empty orgId and this title, the screen loads the organisation whose name and
        // totals are asserted below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyOrganizationActivity.class)
                .putExtra("title", "我的机构").putExtra("orgId", "");
        MyOrganizationActivity org = opened.open(MyOrganizationActivity.class, start);
        // The direct-member count in this label is awaited as the sign that the organisation data
        // has arrived.
        assertTrue(Screens.idleUntil(() -> "直属团队成员(1)".equals(text(org, R.id.myOZ_teamTv)), 5000));
        assertEquals("上海分公司-机构", text(org, R.id.myOZ_nameTv));
        assertEquals("31000.00", text(org, R.id.myOZ_shouxianTv)); // its own and its teams' policies
        assertEquals("张伟", text(org, R.id.myOZ_headerNameTv));

        org.findViewById(R.id.myOZ_teamAllListCv).performClick();
        MemberListActivity members = opened.open(MemberListActivity.class, startedFrom(org, MemberListActivity.class));
        // The member list holds four people before any search is applied.
        assertTrue(Screens.idleUntil(() -> members.getMList() != null && members.getMList().size() == 4, 5000));
        ((EditText) members.findViewById(R.id.teamList_edt)).setText("陈");
        // The search only runs on the icon click, so typing alone does not change the list.
        members.findViewById(R.id.teamList_searchIv).performClick();
        assertTrue(Screens.idleUntil(() -> members.getMList().size() == 1, 5000));
        ((ListView) members.findViewById(R.id.teamList_lv)).performItemClick(null, 1, 1);
        MemberActivity member = opened.open(MemberActivity.class, startedFrom(members, MemberActivity.class));
        assertTrue(Screens.idleUntil(() -> "陈晨-主管".equals(text(member, R.id.member_teamNameTv)), 5000));
        assertEquals("8000.00", text(member, R.id.member_shouxianTv));

        // The organisation screen is still open, so its teams card can be clicked after the member
        // screens.
        org.findViewById(R.id.myOZ_teamsListCv).performClick();
        TeamListActivity teams = opened.open(TeamListActivity.class, startedFrom(org, TeamListActivity.class));
        assertTrue(Screens.idleUntil(() -> teams.getMList() != null && teams.getMList().size() == 2, 5000));
        ((ListView) teams.findViewById(R.id.teamList_lv)).performItemClick(null, 1, 1);
        // A team opens in the same MyOrganizationActivity, which shows the team's own name, member
        // count and head count.
        MyOrganizationActivity team = opened.open(MyOrganizationActivity.class, startedFrom(teams, MyOrganizationActivity.class));
        assertTrue(Screens.idleUntil(() -> "团队成员(2)".equals(text(team, R.id.myOZ_teamTv)), 5000));
        assertEquals("浦东一团队-团队", text(team, R.id.myOZ_nameTv));
        assertEquals("2人", text(team, R.id.myOZ_numberTv));
    }
}

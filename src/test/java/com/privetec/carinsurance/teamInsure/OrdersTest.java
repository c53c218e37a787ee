/*
 * Exercises the group-insurance order screens against AppServer, checking each result both on
 * screen and in TeamRoutes.ORDERS, the server's list of orders. New orders are created by posting
 * straight to the inquiry endpoint through inquire, and seeded orders are found by name together
 * with an XJ2024 order-number prefix. Screens that need an account come after a login through
 * UserLoginActivity. Activities are opened through the Screens.Opened rule from the intents that
 * earlier screens started, and results are fed back with receiveResult. The long test takes one
 * order from quote to insured, then cancels one seeded order and deletes another, and reloads the
 * list to see their statuses.
 */
package com.privetec.carinsurance.teamInsure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.mine.order.OrderTypeActivity;
import com.privetec.carinsurance.service.RegionService;
import com.privetec.carinsurance.teamInsure.adapter.InquiryOrderListAdapter;
import com.privetec.carinsurance.teamInsure.adapter.InsuranceDetailAdapter;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderListInfo;
import com.privetec.carinsurance.ui.AccountActivity;
import com.privetec.carinsurance.ui.AddressListActivity;
import com.privetec.carinsurance.ui.EditAddressActivity;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.ui.NameVerifyOneActivity;
import com.privetec.carinsurance.ui.view.ItemLayoutThree;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.TeamRoutes;

/** My policies from the 'mine' tab: the group orders, an order's quotes, its application materials, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Every activity in these tests is opened through this rule rather than through Robolectric
     * directly.
     */
    @Rule
    public final Screens.Opened opened = new Screens.Opened();

    @Before
    public void startServer() {
        // Started before each test, because the tests read the server's orders and change their
        // statuses and amounts.
        AppServer.start(0);
    }

    /**
     * Takes the next activity started for a result and fails if there is none or if it targets
     * another class. It returns the record so the caller can open the activity and later feed its
     * result back with the same intent.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> expected) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /**
     * Searches the server's orders by id and returns null if none matches. A missing order
     * therefore fails the caller with a NullPointerException when it reads status.
     */
    private static TeamRoutes.Order order(String id) {
        for (TeamRoutes.Order o : TeamRoutes.ORDERS) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Counts only orders whose orderNo starts with XJ2024 and returns the first one with the name,
     * or null if none matches.
     */
    private static String seeded(String name) {
        for (TeamRoutes.Order o : TeamRoutes.ORDERS) {
            if (o.name.equals(name) && o.orderNo.startsWith("XJ2024")) {
                return o.id;
            }
        }
        return null;
    }

    /** An inquiry through the server's inquiry endpoint; answers the new order's id. */
    private static String inquire(String userid) throws Exception {
        // Posts a form body straight to the inquiry address without going through the app, so the
        // order exists before any screen loads.
        HttpURLConnection c = (HttpURLConnection) new URL(AppUrls.getInstance().URL_INQUIRYORDER_CREAT).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON data sets the company, a staff_count of 10, industry 11 and a licence image
            // under the server's domain. The data is URL-encoded as UTF-8 because it holds Chinese
            // text, quotes and braces.
            out.write(("userid=" + userid + "&type_id=101&data=" + URLEncoder.encode("{\"company\":\"测试公司\",\"staff_count\":\"10\",\"industry\":\"11\",\"license\":\""
                    + AppUrls.getInstance().DOMAIN + "/img/team/101.png\"}", "UTF-8")).getBytes("UTF-8"));
        }
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The new id is taken from the reply with a regex on "data":"<digits>". If the reply has
        // no such field, replaceAll changes nothing and the whole body is returned.
        return body.replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }

    /**
     * The pull list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is
     * unwrapped to reach the InquiryOrderListInfo items.
     */
    private static InquiryOrderListAdapter adapter(InquiryOrderListActivity list) {
        ListView lv = list.findViewById(R.id.pullLv);
        return (InquiryOrderListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /**
     * Returns the order's index in the adapter's own data, which does not count header rows, or -1
     * if absent. Callers that click must add getHeaderViewsCount to this index.
     */
    private static int position(InquiryOrderListAdapter adapter, String id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((InquiryOrderListInfo) adapter.getItem(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens a new list screen with isBack set and waits until at least one order has loaded, so
     * each call shows the server's current state.
     */
    private InquiryOrderListActivity loadList(Activity from) {
        InquiryOrderListActivity list = opened.open(InquiryOrderListActivity.class, new Intent(from, InquiryOrderListActivity.class).putExtra("isBack", true));
        assertTrue(Screens.idleUntil(() -> adapter(list).getCount() > 0, 10_000));
        return list;
    }

    /**
     * Every order action here asks for confirmation first, and this clicks commit on the newest
     * dialog.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.commit_btn).performClick();
    }

    /**
     * Fills in the phone and password, submits, and waits up to 10 s for the login screen to
     * finish, which the tests take as a successful login.
     */
    private void login(String phone, String password) {
        UserLoginActivity login = opened.open(UserLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_usename)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.idleUntil(login::isFinishing, 10_000));
    }

    @Test
    public void anUnverifiedAgentIsOfferedTheVerificationInsteadOfTheQuote() throws Exception {
        // The order belongs to userid 1003, and then the account 13700000002 logs in to confirm a
        // quote on it.
        String created = inquire("1003");
        login("13700000002", "654321");
        QuotationInfoActivity quotes = opened.open(QuotationInfoActivity.class, new Intent().putExtra("order_id", created));
        ListView quoteList = quotes.findViewById(R.id.pullLv_qi);
        // Two quotes are expected, and the second one (position 1) is chosen.
        assertTrue(Screens.idleUntil(() -> quoteList.getAdapter().getCount() == 2, 10_000));
        quoteList.performItemClick(null, 1, 1);
        quotes.findViewById(R.id.sure_price_btn).performClick();
        confirm();
        // After confirming, the server's answer brings up a dialog with a right button, so the
        // test waits until that button exists.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commonDialog_rightTv) != null, 10_000));
        TextView toVerify = ShadowDialog.getLatestDialog().findViewById(R.id.commonDialog_rightTv);
        assertEquals("成为营销员", toVerify.getText().toString());
        toVerify.performClick();
        // The button starts NameVerifyOneActivity for a result, while the order's status stays 0,
        // so the quote was not confirmed.
        startedForResult(quotes, NameVerifyOneActivity.class);
        assertEquals(0, order(created).status);
    }

    @Test
    public void aCompletedOrderShowsItsMaterialsAndPolicyPhotos() {
        // A hand-built InquiryOrderListInfo carrying only a seeded order's id and name is enough
        // for the details screen.
        InquiryOrderListInfo info = new InquiryOrderListInfo();
        info.id = seeded("团体意外伤害保险");
        info.name = "团体意外伤害保险";
        InsuranceDetailsActivity details = opened.open(InsuranceDetailsActivity.class,
                new Intent().putExtra("order", info));
        TextView deal = details.findViewById(R.id.deal_btn);
        // The deal button reads 查看资料 only after the order has loaded, so waiting for that text
        // also waits for the load.
        assertTrue(Screens.idleUntil(() -> deal.getText().toString().equals("查看资料"), 10_000));
        deal.performClick();
        LookInsureDetailActivity materials = opened.open(LookInsureDetailActivity.class, shadowOf(details).getNextStartedActivity());
        ListView fields = materials.findViewById(R.id.lookInsureDetail_lv);
        // The materials screen lists three fields for this seeded order.
        assertTrue(Screens.idleUntil(() -> fields.getAdapter().getCount() == 3, 10_000));
        TextView photos = details.findViewById(R.id.policy_photo_tv);
        assertEquals("查看保单照片", photos.getText().toString());
        // The policy-photo link is on the details screen, not on the materials screen, so it is
        // clicked there.
        photos.performClick();
        Intent toPhotos = shadowOf(details).getNextStartedActivity();
        assertEquals(LookInsureRuleActivity.class.getName(), toPhotos.getComponent().getClassName());
        // The photo screen receives one policy photo in the imgs extra.
        assertEquals(1, toPhotos.getStringArrayListExtra("imgs").size());
    }

    @Test
    public void policiesOfACategoryAreSearched() {
        login("13800000000", "123456");
        OrderTypeActivity types = opened.open(OrderTypeActivity.class, new Intent());
        ListView typeList = types.findViewById(R.id.OrderType_lv);
        // The adapter is set only after the types load, which is why it is checked for null first;
        // three order types are expected.
        assertTrue(Screens.idleUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 3, 10_000));
        typeList.performItemClick(null, 1, 1); // 车险保单
        AccountActivity policies = opened.open(AccountActivity.class, shadowOf(types).getNextStartedActivity());
        EditText search = policies.findViewById(R.id.account_searchEt);
        assertEquals("请输入车牌号或姓名搜索", search.getHint().toString());
        ListView list = policies.findViewById(R.id.account_lv);
        // Two car policies are listed before searching, and searching for 湘A8 leaves one.
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 2, 10_000));
        search.setText("湘A8");
        // The search runs on the keyboard's search action, not while the text is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 1, 10_000));
    }

    @Test
    public void anInquiredOrderIsQuotedConfirmedAndInsured() throws Exception {
        // The order is made for userid 1001, the account that logs in as 13800000000 below, so
        // that the order appears in that user's list.
        String created = inquire("1001");
        // The mine tab is TAB3. Tapping its orders entry while logged out starts the login for a
        // result.
        MainActivity main = opened.open(MainActivity.class, new Intent().putExtra("tab", "TAB3"));
        main.findViewById(R.id.user_order_tv).performClick(); // a login first
        UserLoginActivity login = opened.open(UserLoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.idleUntil(login::isFinishing, 10_000));
        // After the login, the same tap starts OrderTypeActivity directly.
        main.findViewById(R.id.user_order_tv).performClick();

        Intent toTypes = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderTypeActivity.class.getName(), toTypes.getComponent().getClassName());
        OrderTypeActivity types = opened.open(OrderTypeActivity.class, toTypes);
        ListView typeList = types.findViewById(R.id.OrderType_lv);
        assertTrue(Screens.idleUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 3, 10_000));
        typeList.performItemClick(null, 0, 0); // 团险订单
        InquiryOrderListActivity list = opened.open(InquiryOrderListActivity.class, shadowOf(types).getNextStartedActivity());
        assertTrue(Screens.idleUntil(() -> adapter(list).getCount() > 0, 10_000));
        // The new order must be in the list. Its row is built through the adapter to read the
        // insured text, which comes from the company in the inquiry data.
        int row = position(adapter(list), created);
        assertTrue(row >= 0);
        TextView insured = adapter(list).getView(row, null, list.findViewById(R.id.pullLv)).findViewById(R.id.insured_tv);
        assertEquals("被保人：测试公司", insured.getText().toString()); // its 投保单位

        // the order and its quotes; one confirmed by a verified agent
        ListView lv = list.findViewById(R.id.pullLv);
        // The click position adds the header rows to the adapter index, and the details screen is
        // started for a result.
        lv.performItemClick(null, row + lv.getHeaderViewsCount(), 0);
        InsuranceDetailsActivity details = opened.open(InsuranceDetailsActivity.class, startedForResult(list, InsuranceDetailsActivity.class).intent);
        TextView deal = details.findViewById(R.id.deal_btn);
        assertTrue(Screens.idleUntil(() -> deal.getText().toString().contains("查看报价"), 10_000));
        InsuranceDetailAdapter fields = (InsuranceDetailAdapter) ((ListView) details.findViewById(R.id.list_basic)).getAdapter();
        // Field 2 of the details is the industry. The inquiry sent id 11, and the screen shows the
        // label path of that choice.
        assertEquals("所属行业", fields.getList().get(2).title);
        assertEquals("制造业/汽车制造", fields.getList().get(2).value); // the picked choice, not its id
        deal.performClick();
        ShadowActivity.IntentForResult toQuotes = startedForResult(details, QuotationInfoActivity.class);
        QuotationInfoActivity quotes = opened.open(QuotationInfoActivity.class, toQuotes.intent);
        ListView quoteList = quotes.findViewById(R.id.pullLv_qi);
        assertTrue(Screens.idleUntil(() -> quoteList.getAdapter().getCount() == 2, 10_000));
        // This time the first quote is chosen, and the logged-in account is a verified agent, so
        // confirming finishes the quote screen.
        quoteList.performItemClick(null, 0, 0);
        quotes.findViewById(R.id.sure_price_btn).performClick();
        confirm();
        assertTrue(Screens.idleUntil(quotes::isFinishing, 10_000));
        // Confirming moves the order's status on the server from 0 to 1 and sets its amount.
        assertEquals(1, order(created).status);
        assertEquals("1200.00", order(created).amount); // 10 insured x 120

        // Robolectric does not deliver results between built activities, so the result is fed back
        // by hand. The details screen then reloads, and its button becomes 立即投保.
        shadowOf(details).receiveResult(toQuotes.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.idleUntil(() -> deal.getText().toString().equals("立即投保"), 10_000));
        deal.performClick();
        ShadowActivity.IntentForResult toUpload = startedForResult(details, UploadDataActivity.class);
        UploadDataActivity upload = opened.open(UploadDataActivity.class, toUpload.intent);
        LinearLayout rows = upload.findViewById(R.id.content_ll);
        // The upload form builds three rows from the server before anything is filled in.
        assertTrue(Screens.idleUntil(() -> rows.getChildCount() == 3, 10_000));

        // a new address: the regions the app saved, the server's address book
        RegionService service = Robolectric.buildService(RegionService.class,
                new Intent(RuntimeEnvironment.getApplication(), RegionService.class)).create().startCommand(0, 1).get();
        // RegionService is run here so that the regions are saved before the address editor offers
        // provinces. As in RegionServiceTest, the test waits for the service to stop itself.
        assertTrue(Screens.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10_000));
        upload.findViewById(R.id.userInfoRl).performClick();
        ShadowActivity.IntentForResult toAddresses = startedForResult(upload, AddressListActivity.class);
        AddressListActivity addresses = opened.open(AddressListActivity.class, toAddresses.intent);
        ListView addressList = addresses.findViewById(R.id.addressList_lv);
        assertTrue(Screens.idleUntil(() -> addressList.getAdapter().getCount() > 0, 10_000));
        // The count before adding is kept because the new address is expected to be last, at index
        // before, once the list reloads.
        int before = addressList.getAdapter().getCount();
        addresses.findViewById(R.id.addressList_addBtn).performClick();
        ShadowActivity.IntentForResult toEdit = startedForResult(addresses, EditAddressActivity.class);
        EditAddressActivity edit = opened.open(EditAddressActivity.class, toEdit.intent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("岳麓大道8号");
        edit.findViewById(R.id.btn_address).performClick();
        // Each clickOnItem answers the newest dialog: first the province dialog, then the city
        // dialog that opens after it.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 湖南省
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 长沙市
        shadowOf(Looper.getMainLooper()).idle(); // the binding takes one click at a time
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Screens.idleUntil(edit::isFinishing, 10_000));
        // Feeding RESULT_OK back makes the address list reload with one more entry. Clicking that
        // entry picks it and finishes the list screen with it as the result.
        shadowOf(addresses).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.idleUntil(() -> addressList.getAdapter().getCount() == before + 1, 10_000));
        addressList.performItemClick(null, before, 0);
        assertTrue(addresses.isFinishing());
        // The picked address goes back to the upload form, which shows its name as the recipient.
        shadowOf(upload).receiveResult(toAddresses.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("收单人：李雷", ((TextView) upload.findViewById(R.id.recipient_tv)).getText().toString());

        // an empty required field is refused; then the materials go in
        upload.findViewById(R.id.submit_tv).performClick();
        // Submitting with rows 0 and 1 empty is refused, and the toast names the empty contact
        // field, so nothing is sent.
        assertEquals("请输入投保联系人", ShadowToast.getTextOfLatestToast());
        ((ItemLayoutThree) rows.getChildAt(0)).getContentEt().setText("李雷");
        ((ItemLayoutThree) rows.getChildAt(1)).getContentEt().setText("13900000009");
        upload.findViewById(R.id.submit_tv).performClick();
        // Once confirmed, the materials reach the server and the order's status becomes 2.
        confirm();
        assertTrue(Screens.idleUntil(() -> order(created).status == 2, 10_000));
        assertTrue(Screens.idleUntil(() -> { // the answer reaches the screen after the server's change
            ShadowActivity.IntentForResult next = shadowOf(upload).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent().getClassName().equals(TeamInsureResultActivity.class.getName());
        }, 10_000));

        // cancel an inquired order, delete a closed one: each shows on the next load
        String toCancel = seeded("团体旅行意外保险");
        String toDelete = seeded("雇主责任保险");
        InquiryOrderListActivity again = loadList(main);
        // The fresh list already shows the uploaded order at status 2.
        assertEquals(2, ((InquiryOrderListInfo) adapter(again).getItem(position(adapter(again), created))).getStatus());
        View cancelRow = adapter(again).getView(position(adapter(again), toCancel), null, again.findViewById(R.id.pullLv));
        TextView cancel = cancelRow.findViewById(R.id.item_IOL_rightTv);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        confirm();
        // Cancelling sets the order's status on the server to 5.
        assertTrue(Screens.idleUntil(() -> order(toCancel).status == 5, 10_000));
        Screens.idleUntil(() -> false, 300); // the list reloads with the answer
        // Positions are looked up again in the reloaded adapter, because the reload may have moved
        // the rows.
        View deleteRow = adapter(again).getView(position(adapter(again), toDelete), null, again.findViewById(R.id.pullLv));
        TextView delete = deleteRow.findViewById(R.id.item_IOL_rightTv);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        confirm();
        // Deleting sets the order's status on the server to 6.
        assertTrue(Screens.idleUntil(() -> order(toDelete).status == 6, 10_000));

        // A later load keeps the cancelled order at status 5 and leaves the deleted order out of
        // the list.
        InquiryOrderListActivity next = loadList(main);
        assertEquals(5, ((InquiryOrderListInfo) adapter(next).getItem(position(adapter(next), toCancel))).getStatus());
        assertEquals(-1, position(adapter(next), toDelete));
    }
}

/*
 * Runs the quick quote on the home tab of MainActivity against AppServer. home() opens the screen
 * and waits for the five insurers to load. A filled form then starts InsureCompanyPriceActivity,
 * whose first row is re-quoted with a listed discount and then with typed coefficients. click()
 * follows each click with a short idle, so that dialogs and toasts appear before they are read. A
 * second test checks the messages for a form missing fields.
 */
package com.privetec.carinsurance.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.ui.InsureCompanyPriceActivity;
import com.privetec.carinsurance.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The home tab's quick quote: the insurers' quotes, a discount and typed coefficients re-quote one. */
@RunWith(RobolectricTestRunner.class)
public class CarQuoteTest {

    @Before
    public void startServer() {
        // The home screen loads its insurer grid from this server, so it must be up before home()
        // runs.
        AppServer.start(0);
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        GridView companies = main.findViewById(R.id.home_companyGridView);
        // The grid fills asynchronously, so five entries are awaited before the form is used.
        assertTrue(Screens.idleUntil(() -> companies.getAdapter().getCount() == 5, 10_000));
        shadowOf(main).clearNextStartedActivities(); // the permission request
        return main;
    }

    private static void click(View v) {
        v.performClick();
        // The condition never holds, so the wait runs its full 50 ms, letting work posted by the
        // click finish.
        Screens.idleUntil(() -> false, 50);
    }

    /**
     * Builds row 0 afresh from the adapter on each call, so it reads the row's current data after
     * a re-quote.
     */
    private static String row(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void quoteTheHomeInsurersThenADiscountThenTypedCoefficients() {
        MainActivity main = home();
        ((EditText) main.findViewById(R.id.et_car_number)).setText("湘A12345");
        ((EditText) main.findViewById(R.id.et_name)).setText("张三");
        ((EditText) main.findViewById(R.id.et_id_number)).setText("430102199001011234");
        click(main.findViewById(R.id.btn_submit));
        Intent next = shadowOf(main).getNextStartedActivity();
        InsureCompanyPriceActivity a = Robolectric.buildActivity(InsureCompanyPriceActivity.class, next).setup().get();
        ListView list = a.findViewById(R.id.listview);
        // The quote screen lists one row per insurer, the same five as on the home grid.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("示例人保财险", row(list, R.id.item_icp_nameTv));
        assertTrue(Screens.idleUntil(() -> row(list, R.id.item_icp_priceTv).equals("¥4200.00"), 10_000));

        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_icp_discountBtn));
        Dialog discounts = ShadowDialog.getLatestDialog();
        ListView options = discounts.findViewById(R.id.discountSelect_listView);
        assertEquals(2, options.getAdapter().getCount());
        options.performItemClick(null, 1, 1); // 续保优惠: 0.85
        // A 0.85 discount on 4200.00 gives 3570.00.
        assertTrue(Screens.idleUntil(() -> row(list, R.id.item_icp_priceTv).equals("¥3570.00"), 10_000));
        assertEquals("续保优惠", row(list, R.id.item_icp_discountTv));
        // The commission, 571.20, is 16% of the discounted 3570.00.
        assertEquals("佣金 ¥571.20 明细", row(list, R.id.item_icp_commissionTv));

        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_icp_discountBtn));
        // From the discount dialog, the write option opens a second dialog for typing
        // coefficients.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.discountSelect_writeTv));
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.discountWrite_channelEdt)).setText("1.2");
        ((EditText) write.findViewById(R.id.discountWrite_underWritingEdt)).setText("0.9");
        click(write.findViewById(R.id.discountWrite_submitTv));
        // A channel coefficient of 1.2 is above 1, so it is refused and the dialog stays open.
        assertEquals("渠道系数输入有误！渠道系数必须大于0小于等于1", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isShowing());
        // a lone "." is refused with the message, the dialog stays open
        ShadowToast.reset();
        ((EditText) write.findViewById(R.id.discountWrite_channelEdt)).setText(".");
        click(write.findViewById(R.id.discountWrite_submitTv));
        assertEquals("渠道系数输入有误！渠道系数必须大于0小于等于1", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isShowing());
        ((EditText) write.findViewById(R.id.discountWrite_channelEdt)).setText("0.9");
        ((EditText) write.findViewById(R.id.discountWrite_underWritingEdt)).setText("0.8");
        click(write.findViewById(R.id.discountWrite_submitTv));
        // 0.9 × 0.8 = 0.72 applied to the base 4200.00 gives 3024.00; applied to the discounted
        // 3570.00 it would have given 2570.40.
        assertTrue(Screens.idleUntil(() -> row(list, R.id.item_icp_priceTv).equals("¥3024.00"), 10_000));
        assertEquals("自主录入", row(list, R.id.item_icp_discountTv));
    }

    @Test
    public void incompleteFormIsRefused() {
        MainActivity main = home();
        click(main.findViewById(R.id.btn_submit));
        // An empty form is refused first for the missing plate number.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        ((CheckBox) main.findViewById(R.id.check_box)).setChecked(true);
        ((EditText) main.findViewById(R.id.et_name)).setText("张三");
        // With the box checked and a name entered, the plate is no longer asked for; the ID number
        // is.
        click(main.findViewById(R.id.btn_submit));
        assertEquals("请输入车主身份证号", ShadowToast.getTextOfLatestToast());
        // A refused form starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

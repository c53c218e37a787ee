/*
 * Opens the product list and commission Activities directly with Robolectric and waits on their
 * content through Screens.idleUntil, since the lists fill only after the screens' requests to
 * AppServer return. The product test keeps one list screen and drives it through sorting, a filter
 * screen whose result is fed back by hand, and opening a product. The commission test goes from
 * the insurer list to a second instance of the same Activity for one insurer's channels, then to a
 * rate dialog. Each expected count, title and order is the data AppServer serves.
 */
package com.privetec.carinsurance.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.model.InsuranceBean;
import com.privetec.carinsurance.ui.CheckCommissionScaleActivity;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.ui.FilterTagActivity;
import com.privetec.carinsurance.ui.InsuranceTypeListActivity;
import com.privetec.carinsurance.view.CustomerRadioGroup;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Non-auto products (browse, sort, filter, open) and commission ratios against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InsureTest {

    @Before
    public void startServer() {
        // Started before every test, ahead of any screen that sends a request.
        AppServer.start(0);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // The condition never holds, so this is only a 100 ms settle of the main looper after
        // setup.
        Screens.idleUntil(() -> false, 100);
        return a;
    }

    private static String firstTitle(ListView list) {
        // Position 1, not 0: position 0 of this adapter is the pull-to-refresh header row, so 1 is
        // the first product.
        return ((InsuranceBean) list.getAdapter().getItem(1)).ninsgoods_title;
    }

    @Test
    public void browseSortFilterAndOpenProduct() {
        // Any running Activity serves as the Context for building the explicit intent.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), InsuranceTypeListActivity.class);
        // Category "1" is the one whose three products the assertions below expect.
        intent.putExtra("cate", "1");
        InsuranceTypeListActivity a = open(InsuranceTypeListActivity.class, intent);
        ListView list = ((PullListView) a.findViewById(R.id.pullListView)).getRefreshableView();
        // header row + the 3 products of category 1, the top one first
        assertTrue(Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 10_000));
        // The first product under the default order, before any sort is picked.
        assertEquals("安心意外险", firstTitle(list));

        // Tapping the sort label opens a dialog of four sort options.
        a.findViewById(R.id.textSalesOrder).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // The dialog may be shown only after a post, so the wait is on isShowing rather than an
        // immediate assert.
        assertTrue(Screens.idleUntil(sort::isShowing, 10_000));
        ListView options = sort.findViewById(R.id.dialog_insuranceOrder_listview);
        assertEquals(4, options.getAdapter().getCount());
        // performItemClick(view, position, id): position 1 is the second option; the list then
        // reloads in that order, and the label takes the option's text.
        options.performItemClick(null, 1, 1); // 价格从低到高
        assertTrue(Screens.idleUntil(() -> "少儿成长意外险".equals(firstTitle(list)), 10_000));
        assertEquals("价格从低到高", ((TextView) a.findViewById(R.id.textSalesOrder)).getText().toString());

        a.findViewById(R.id.textFilter).performClick();
        // The filter screen is started for a result; checking the request code ties the result fed
        // back below to this request.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(FilterTagActivity.REQUEST_CODE, started.requestCode);
        FilterTagActivity f = open(FilterTagActivity.class, started.intent);
        ListView groups = f.findViewById(R.id.filterTag_listview);
        // the second row's radio group holds the tags of 适用人群
        CustomerRadioGroup people = (CustomerRadioGroup) ((android.view.ViewGroup) groups.getAdapter().getView(1, null, groups)).findViewById(R.id.labelView_include_filter);
        ((RadioButton) people.getChildAt(2)).setChecked(true); // 老人
        // with a pick in the first group too, both values are joined whole
        CustomerRadioGroup term = (CustomerRadioGroup) ((android.view.ViewGroup) groups.getAdapter().getView(0, null, groups)).findViewById(R.id.labelView_include_filter);
        ((RadioButton) term.getChildAt(0)).setChecked(true); // 一年
        // Confirming puts the picks in the result under "sx", joined with a comma in group order:
        // group 0 gives "1y", group 1 gives "elder", so "1y,elder".
        f.findViewById(R.id.filterTag_okTv).performClick();
        Intent result = shadowOf(f).getResultIntent();
        assertEquals("1y,elder", result.getStringExtra("sx"));

        // Delivers the result as if the filter screen had finished with RESULT_OK for the same
        // request.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The header row plus the one product matching both tags gives a count of 2.
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 2, 10_000));
        assertEquals("银发无忧意外险", firstTitle(list));

        // Position 1 is again the first product; opening it starts a web page whose URL carries
        // the product's path and a token query.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/page/insurance/3?token="));
    }

    @Test
    public void companiesThenChannelsThenRates() {
        // Type "1" is the car type, the only channel type expected for this insurer below; userid
        // "1001" is the member id the login in LoginFlowTest returns.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), CheckCommissionScaleActivity.class);
        intent.putExtra("types", "1");
        intent.putExtra("userid", "1001");
        intent.putExtra("showName", "张三");
        CheckCommissionScaleActivity a = open(CheckCommissionScaleActivity.class, intent);
        ListView companies = a.findViewById(R.id.checkCommissionScale_listview);
        // Three insurers arrive from the server.
        assertTrue(Screens.idleUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 3, 10_000));

        // Clears earlier toasts so the wait below only sees one produced by this click.
        ShadowToast.reset();
        companies.performItemClick(null, 2, 2); // 人保财险 has no channels
        assertTrue(Screens.idleUntil(() -> "该保险公司暂无渠道数据".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // Position 0 starts a second CheckCommissionScaleActivity for that insurer's channels.
        companies.performItemClick(null, 0, 0);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        assertTrue(Screens.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000));
        CheckCommissionScaleActivity channels = open(CheckCommissionScaleActivity.class, shadowOf(a).getNextStartedActivity());
        // The channel screen shows the name of the insurer picked at position 0.
        assertEquals("阳光保险", ((TextView) channels.findViewById(R.id.checkCommissionScale_safeNameTv)).getText().toString());
        ExpandableListView groups = channels.findViewById(R.id.checkCommissionScale_channelListView);
        // only the car channel (types 1) of this insurer
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        // Expanding group 0 turns its children into list rows, so flat position 1 is its first
        // child, just below the group row.
        groups.expandGroup(0);
        groups.performItemClick(null, 1, 0); // 家用车
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("家用车", ((TextView) detail.findViewById(R.id.dialog_Ccd_channelName2Tv)).getText().toString());
        // The dialog's list shows two rows for this channel.
        assertEquals(2, ((ListView) detail.findViewById(R.id.dialog_Ccd_baseListView)).getAdapter().getCount());
    }
}

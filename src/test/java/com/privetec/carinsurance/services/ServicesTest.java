/*
 * Drives the car-service screens against the local AppServer by building each activity with
 * Robolectric from the intent the previous screen recorded. The first test covers
 * ChangeAddressActivity: it locates the user, lists provinces in pinyin order, and returns the
 * picked province, city and district when confirmed. The second test goes from the service menu to
 * a city's paged shop list, then to a shop's detail. From the detail it checks the dial intent,
 * the picture banner, ShowBigImageActivity and the saving of a picture. Location permissions are
 * granted before each test because both screens show the located city, 长沙市.
 */
package com.privetec.carinsurance.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.amap.api.maps2d.MapView;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.model.Area;
import com.privetec.carinsurance.model.ServiceHomeInfo;
import com.privetec.carinsurance.model.ServiceItemInfo;
import com.privetec.carinsurance.ui.ChangeAddressActivity;
import com.privetec.carinsurance.ui.ServiceDetailActivity;
import com.privetec.carinsurance.ui.ServiceItem2Activity;
import com.privetec.carinsurance.ui.ServiceItemActivity;
import com.privetec.carinsurance.ui.ShowBigImageActivity;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** Car services: the service menu, the shops of a city, a shop; picking a city. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void startServer() {
        AppServer.start(0); // before AppUrls loads: it sets the base URL to this server
        // Without these grants the located-city text that both tests wait for would not be filled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Finds the row whose Area name matches, builds that row's view through the adapter and clicks
     * it, so the click listener must sit on the row view. If no row has the name, the test fails
     * with an AssertionError.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Area) list.getAdapter().getItem(i)).name)) {
                list.getAdapter().getView(i, null, list).performClick();
                // A condition that never holds turns idleUntil into a fixed 50 ms wait, so work
                // posted by the click can run and the next list can fill before the caller reads
                // it.
                Screens.idleUntil(() -> false, 50);
                return;
            }
        }
        throw new AssertionError(name + " not in list");
    }

    /** The intent of ChangeAddressActivity.inVoke(activity, [], "", 2): locates, then picks province, city, district. */
    @Test
    public void pickCityReturnsThePath() {
        // Builds the extras that inVoke would: an empty list of picked names and an empty
        // location, so the screen has to locate the user itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAddressActivity.class);
        intent.putExtra("selectCity", new ArrayList<String>());
        intent.putExtra("location", "");
        ChangeAddressActivity act = Robolectric.buildActivity(ChangeAddressActivity.class, intent).setup().get();
        TextView located = act.findViewById(R.id.changeAddress_locationTv);
        // Waits up to 2 s for the location label to show the located city.
        assertTrue(Screens.idleUntil(() -> "长沙市".equals(located.getText().toString()), 2000));

        ListView provinces = act.findViewById(R.id.changeAddress_listview1);
        // sorted by the first letter of the pinyin: An-hui, Bei-jing, Chong-qing, ...
        assertEquals("安徽省", ((Area) provinces.getAdapter().getItem(0)).name);
        assertEquals("重庆市", ((Area) provinces.getAdapter().getItem(2)).name);

        // Picking a province fills the second list with its cities, and picking a city fills and
        // shows the third list.
        tap(provinces, "湖南省");
        ListView cities = act.findViewById(R.id.changeAddress_listview2);
        tap(cities, "长沙市");
        ListView districts = act.findViewById(R.id.changeAddress_listview3);
        // The district list is only checked for visibility after a city is tapped, because that
        // list is used next.
        assertEquals(View.VISIBLE, districts.getVisibility());
        tap(districts, "天心区");
        tap(districts, "岳麓区"); // replaces the district

        // The title's right text acts as the confirm button: it finishes the screen with RESULT_OK
        // and a selectCity list in province, city, district order. Because the second district tap
        // replaced the first, 岳麓区 ends the list.
        act.findViewById(R.id.baseTitle_rightTv).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(Arrays.asList("湖南省", "长沙市", "岳麓区"),
                shadowOf(act).getResultIntent().getStringArrayListExtra("selectCity"));
    }

    /** Menu → 维修保养 → the located city's shops (page 2 on scrolling to the end) → a shop's detail, its call and its pictures. */
    @Test
    public void menuToShopListToShopDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceItem2Activity.class);
        intent.putExtra("title", "汽车服务");
        // The menu's address comes from AppUrls, which by now points at the test server.
        intent.putExtra("url", AppUrls.getInstance().URL_SERVICE_MENU);
        ServiceItem2Activity menu = Robolectric.buildActivity(ServiceItem2Activity.class, intent).setup().get();
        ListView entries = menu.findViewById(R.id.serviceItem_lListView);
        // The menu loads from the server; four entries are expected, and the first must be 维修保养.
        assertTrue(Screens.idleUntil(() -> entries.getAdapter().getCount() == 4, 3000));
        ServiceHomeInfo.ListBean repair = (ServiceHomeInfo.ListBean) entries.getAdapter().getItem(0);
        assertEquals("维修保养", repair.getServicenav_title());
        // A click with a null view at position 0 is enough to start the shop list. The started
        // intent is only recorded, and it is reused to build the next activity.
        entries.performItemClick(null, 0, 0);
        Intent shopsIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ServiceItemActivity.class.getName(), shopsIntent.getComponent().getClassName());

        ServiceItemActivity shops = Robolectric.buildActivity(ServiceItemActivity.class, shopsIntent).setup().get();
        // PullListView wraps a ListView whose count includes header views, so the header count is
        // subtracted below. A count of 20 therefore means one full page of shops.
        ListView rows = ((PullListView) shops.findViewById(R.id.serviceItem_pullListView)).getRefreshableView();
        int headers = rows.getHeaderViewsCount();
        assertTrue(Screens.idleUntil(() -> rows.getCount() - headers == 20, 3000));
        // The title's right text shows the located city, which selects the shops that are loaded.
        assertEquals("长沙市", ((TextView) shops.findViewById(R.id.baseTitle_rightTv)).getText().toString());
        // Selecting the last row scrolls to the end, and the list then asks for page 2. Page 2
        // adds two rows, bringing the total to 22.
        rows.setSelection(rows.getCount() - 1);
        assertTrue(Screens.idleUntil(() -> rows.getCount() - headers == 22, 3000)); // the 22 shops of 长沙市
        // Positions include the header rows, so position headers is the first shop. Its repairf_id
        // must come through as the detail screen's id extra.
        ServiceItemInfo first = (ServiceItemInfo) rows.getItemAtPosition(headers);
        rows.performItemClick(null, headers, 0);
        Intent detailIntent = shadowOf(shops).getNextStartedActivity();
        assertEquals(first.getRepairf_id(), detailIntent.getStringExtra("id"));

        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.serviceDetail_titleTv);
        // The detail screen loads the shop by id, so the test waits until the shop's name appears
        // in the title.
        assertTrue(Screens.idleUntil(() -> first.getRepairf_name().equals(name.getText().toString()), 3000));
        assertTrue(((TextView) detail.findViewById(R.id.serviceDetail_addressTv)).getText().toString().contains("长沙市"));
        // The map layout must hold exactly one child, and that child must be a MapView.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.serviceDetail_mapLayout)).getChildCount());
        assertTrue(((ViewGroup) detail.findViewById(R.id.serviceDetail_mapLayout)).getChildAt(0) instanceof MapView);

        detail.findViewById(R.id.serviceDetail_contactCompanyLayout).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The contact row opens the dialer rather than placing a call, with a tel: number that
        // begins 0731-.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:0731-"));

        Banner banner = detail.findViewById(R.id.banner);
        // The banner has two children, and clicking the first opens ShowBigImageActivity with both
        // picture addresses in imgList.
        assertEquals(2, banner.getChildCount());
        banner.getChildAt(0).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("imgList").size());

        // the 2nd picture opened big and saved from its long-press menu: the 2nd picture is the one saved
        banner.getChildAt(1).performClick();
        // The big-picture screen is built from the intent started by the second banner click.
        ShowBigImageActivity shown = Robolectric.buildActivity(ShowBigImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((ViewGroup) shown.findViewById(R.id.showBigImage_viewpager)).getChildAt(0).performLongClick();
        // Long-pressing the shown page opens a dialog, and its save item writes the picture and
        // then broadcasts a media-scanner intent for the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_es_saveTv).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The save finishes in the background, so the test waits up to 5 s for the scan broadcast
        // among all broadcasts sent so far.
        assertTrue(Screens.idleUntil(() -> sent.stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())), 5000));
        Intent scan = sent.stream().filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // Comparing last path segments ties the saved file to the second picture's address, which
        // requires the file to be named after that address's last segment.
        assertEquals(Uri.parse(big.getStringArrayListExtra("imgList").get(1)).getLastPathSegment(), scan.getData().getLastPathSegment());
    }
}

package com.privetec.carinsurance.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.model.Area;
import com.privetec.carinsurance.ui.ChangeAddressActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Car services: picking a city. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void startServer() {
        AppServer.start(0); // before AppUrls loads: it sets the base URL to this server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Area) list.getAdapter().getItem(i)).name)) {
                list.getAdapter().getView(i, null, list).performClick();
                Screens.idleUntil(() -> false, 50);
                return;
            }
        }
        throw new AssertionError(name + " not in list");
    }

    /** The intent of ChangeAddressActivity.inVoke(activity, [], "", 2): locates, then picks province, city, district. */
    @Test
    public void pickCityReturnsThePath() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAddressActivity.class);
        intent.putExtra("selectCity", new ArrayList<String>());
        intent.putExtra("location", "");
        ChangeAddressActivity act = Robolectric.buildActivity(ChangeAddressActivity.class, intent).setup().get();
        TextView located = act.findViewById(R.id.changeAddress_locationTv);
        assertTrue(Screens.idleUntil(() -> "长沙市".equals(located.getText().toString()), 2000));

        ListView provinces = act.findViewById(R.id.changeAddress_listview1);
        // sorted by the first letter of the pinyin: An-hui, Bei-jing, Chong-qing, ...
        assertEquals("安徽省", ((Area) provinces.getAdapter().getItem(0)).name);
        assertEquals("重庆市", ((Area) provinces.getAdapter().getItem(2)).name);

        tap(provinces, "湖南省");
        ListView cities = act.findViewById(R.id.changeAddress_listview2);
        tap(cities, "长沙市");
        ListView districts = act.findViewById(R.id.changeAddress_listview3);
        assertEquals(View.VISIBLE, districts.getVisibility());
        tap(districts, "天心区");
        tap(districts, "岳麓区"); // replaces the district

        act.findViewById(R.id.baseTitle_rightTv).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(Arrays.asList("湖南省", "长沙市", "岳麓区"),
                shadowOf(act).getResultIntent().getStringArrayListExtra("selectCity"));
    }
}

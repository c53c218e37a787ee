/*
 * Checks under Robolectric that the running app has queued RegionService, and that running that
 * service until it stops itself leaves the regions where CityUtils can look them up. It also
 * checks the save_address broadcast and the region_has preference flag. AppServer is started
 * before the test because the regions the service saves come from it. Before the service runs, a
 * province lookup gives an empty string.
 */
package com.privetec.carinsurance.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.utils.CityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The region list: the app's start runs RegionService, which saves the server's regions where CityUtils reads them. */
@RunWith(RobolectricTestRunner.class)
public class RegionServiceTest {

    @Before
    public void startServer() {
        // Started before each test, so the service below has a server to fetch regions from.
        AppServer.start(0);
    }

    @Test
    public void theAppsStartSavesTheRegionsAndCityUtilsReadsThemBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", CityUtils.getCityId("湖南省")); // nothing saved yet
        // Robolectric records started services instead of running them, so the queued intent is
        // taken here and its component is checked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegionService.class.getName(), started.getComponent().getClassName());

        // The service is driven by hand from the recorded intent: create, then startCommand with
        // flags 0 and start id 1.
        RegionService service = Robolectric.buildService(RegionService.class, started).create().startCommand(0, 1).get();
        // The work does not end inside startCommand, so the test waits for the service to stop
        // itself, with a 10 000 ms limit, before checking what it saved.
        assertTrue(Screens.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10_000));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "save_address".equals(i.getAction())));
        assertTrue(PreferencesUtils.getBoolean("region_has"));
        assertEquals("430000", CityUtils.getCityId("湖南省"));
        assertEquals("", CityUtils.getCityId("长沙市")); // a city: the names looked up are the provinces'
    }
}

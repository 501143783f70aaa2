/*
 * Checks the first start of a fresh install. Reaching the main screen must leave privacy agreed
 * and the app initialised, with config loaded from the backend replacement. The bottom navigation
 * must show the home, cloud file and personal centre tabs in that order.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.globallibs.business.MainMgr;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void newInstallAgreesLoadsConfigAndShowsThreeTabs() throws Exception {
        Activity main = AppDriver.startToMain();

        assertTrue(main instanceof MainActivity);
        assertTrue(MainMgr.getInstance().hasAgreePrivacy());
        assertTrue(MainMgr.getInstance().isAppInited());
        // The storage settings come from the backend replacement's /pub/Cfg3.
        assertNotNull(MainMgr.getInstance().appcfg);
        // The storage domain must begin with the base URL that TestBackend.startServer put in the
        // priratra.server property.
        assertTrue(MainMgr.getInstance().appcfg.osscfg.domain.startsWith(System.getProperty("priratra.server")));
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The bar must hold exactly three items, checked by position as well as by id.
        assertEquals(3, tabs.size());
        assertEquals(R.id.homeFragment, tabs.getItem(0).getItemId());
        assertEquals(R.id.cloudFileFragment, tabs.getItem(1).getItemId());
        assertEquals(R.id.personalCenterFragment, tabs.getItem(2).getItemId());
    }
}

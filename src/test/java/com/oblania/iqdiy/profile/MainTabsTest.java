/*
 * Robolectric tests of MainActivity's bottom tabs. The forum tab gets one page per section from
 * the server, home loads for the located city, and the mine tab shows the profile summary and
 * dials the hotline. Each test queues replies, opens MainActivity, taps a tab and checks views or
 * the requests sent.
 */
package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTabsTest extends AppTestBase {

    @Test
    public void forumTabHasOnePagePerServerSection() throws Exception {
        // Two sections give two tabs, in reply order, with each section name as the tab text.
        backend.reply("art-app/post/section", JSON.parse("{list:[{id:'s1',name:'藏友'},{id:'s2',name:'鉴定'}]}"));
        MainActivity a = open(MainActivity.class);
        click(a, R.id.tv_tab_forum);
        TabLayout tl = (TabLayout) a.findViewById(R.id.tl_forum);
        assertEquals(2, tl.getTabCount());
        assertEquals("鉴定", tl.getTabAt(1).getText());
        // Any request to findAllSection that carries the first section's id passes.
        assertTrue(backend.requests().stream().anyMatch(q -> q.path.equals("art-app/post/findAllSection") && q.body.contains("\"sectionId\":\"s1\"")));
    }

    @Test
    public void forumTabWithNoSectionsShowsNoPages() throws Exception {
        // An empty list gives zero tabs.
        backend.reply("art-app/post/section", JSON.parse("{list:[]}"));
        MainActivity a = open(MainActivity.class);
        click(a, R.id.tv_tab_forum);
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tl_forum)).getTabCount());
    }

    @Test
    public void homeLoadsForTheLocatedCity() throws Exception {
        // The arguments are latitude, longitude, province, city and district. The city is shown on
        // screen and the district goes into the init request.
        LocationClient.setLocation(31.2, 121.5, "上海市", "上海市", "浦东新区");
        MainActivity a = open(MainActivity.class);
        assertEquals("上海市", ((TextView) a.findViewById(R.id.address)).getText().toString());
        assertTrue(backend.lastRequest("wedding-app/buyer-index/init").body.contains("\"district\":\"浦东新区\""));
    }

    @Test
    public void mineTabShowsProfileSummaryAndCallsHotline() throws Exception {
        // There is no @Before here, so only this test sets a user. The mine tab reads seller-load
        // and select-gold.
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
        backend.reply("art-app/user/seller-load", JSON.parse("{appUser:{id:'u1',name:'小王'}}"));
        backend.reply("art-app/sign/select-gold", JSON.parse("{map:{gold:'30',isRead:'no'}}"));
        MainActivity a = open(MainActivity.class);
        click(a, R.id.tv_tab_mine);
        assertEquals("小王", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("30", ((TextView) a.findViewById(R.id.tv_coin)).getText().toString());
        // isShown needs the view and all its ancestors to be visible.
        assertTrue(a.findViewById(R.id.img_pic).isShown());
        // The permission is granted before the tap, so the test can see the call intent being
        // started.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.rl_hotline);
        // The hotline dialog must be confirmed before any call starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call uses ACTION_CALL with a tel: URI holding the hotline number.
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
    }
}

/*
 * Robolectric tests publish needs: a wedding plan through CehuaActivity, and a general need
 * through GeneralActivity that then moves on to paying its deposit. Two helpers stand in for the
 * user's choices. pickDate taps a date field, moves the year wheel of the TimePickerDialog
 * fragment that opens and confirms. pickPlace taps a place field and hands the started map screen
 * a chosen place as its result. Each test registers backend replies first, then checks toasts,
 * request bodies and which screen starts next. A @Before step logs in user "u1".
 */
package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.wheel.WheelView;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Activity.publics.CehuaActivity;
import com.oblania.iqdiy.Activity.publics.GeneralActivity;
import com.oblania.iqdiy.Activity.publics.PublicNeedActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Publish wedding needs with time and place, pay their deposit. */
public class NeedsTest extends AppTestBase {
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
    }

    /** Taps the date field and picks the same day the given years ahead. */
    static void pickDate(AppCompatActivity a, int field, int years) throws Exception {
        // The tap must open a TimePickerDialog among the activity's fragments. If none is found,
        // no date is picked and the field stays as it was. The year wheel moves by years from its
        // current item before sure is pressed.
        click(a, field);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimePickerDialog) {
                WheelView year = f.getView().findViewById(R.id.year);
                year.setCurrentItem(year.getCurrentItem() + years);
                f.getView().findViewById(R.id.tv_sure).performClick();
            }
        }
        settle();
    }

    /** Taps the place field and hands back the place the map screen chose. */
    static void pickPlace(AppCompatActivity a, int field) throws Exception {
        click(a, field);
        // The PoiInfo supplies the place name and address, and the AddressComponent supplies
        // province and city. receiveResult answers the map intent that the tap started, with
        // result code 11 and these under the extras "address" and "addrBean".
        PoiInfo poi = new PoiInfo();
        poi.name = "喜来登";
        poi.address = "中山路1号";
        ReverseGeoCodeResult.AddressComponent addr = new ReverseGeoCodeResult.AddressComponent();
        addr.province = "广东";
        addr.city = "深圳";
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 11,
                new Intent().putExtra("address", poi).putExtra("addrBean", addr));
    }

    @Test
    public void publishWeddingPlan() throws Exception {
        backend.reply("wedding-app/release/universal", JSON.parse("{list:[{id:'b1',value:'1-3万'}]}"));
        backend.reply("wedding-app/release/saveWeddingPlan", JSON.parse("{}"));
        // StartActivity records a start intent carrying "t1", and the test opens the screen from
        // that intent; "t1" later comes back as skillId.
        CehuaActivity.StartActivity(app, "t1");
        CehuaActivity a = open(CehuaActivity.class, shadowOf(app).getNextStartedActivity());
        click(a, R.id.ed_budget);
        // The budget popup list gets measured and laid out by hand so it creates its rows;
        // otherwise getChildAt(0) would have no row to click. That row is budget entry b1.
        RecyclerView rv = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 300, 300);
        rv.getChildAt(0).performClick();
        pickPlace(a, R.id.ed_local);
        type(a, R.id.ed_email, "a@b.cn");
        type(a, R.id.ed_need, "草坪婚礼");
        // Every other field is filled, so submitting without a wedding date must only show the
        // date prompt and send nothing.
        click(a, R.id.bt_sure);
        assertEquals("请选择婚期！", lastToast());
        pickDate(a, R.id.ed_starttime, 1);
        click(a, R.id.bt_sure);
        // The body must take the city from addrBean, the place name from PoiInfo, the skill from
        // the start intent and the budget id chosen in the popup.
        String body = backend.lastRequest("wedding-app/release/saveWeddingPlan").body;
        assertTrue(body, body.contains("\"city\":\"深圳\"") && body.contains("喜来登") && body.contains("\"skillId\":\"t1\""));
        assertTrue(body, body.contains("\"budgetTypeId\":\"b1\""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void datePickerOpenWhileRecreatedClosesAndOpensAgain() throws Exception {
        // setup takes the screen through create, start and resume. The picker is opened and then
        // the activity is recreated while it is showing. Afterwards a fresh pick on the new
        // activity must still fill the start-time field.
        ActivityController<CehuaActivity> c = Robolectric.buildActivity(CehuaActivity.class, new Intent(app, CehuaActivity.class)).setup();
        click(c.get(), R.id.ed_starttime);
        c.recreate();
        settle();
        pickDate(c.get(), R.id.ed_starttime, 1);
        assertFalse(((TextView) c.get().findViewById(R.id.ed_starttime)).getText().toString().isEmpty());
    }

    @Test
    public void publishGeneralNeedAndPayDeposit() throws Exception {
        // One need type g9. The release reply returns order r7, which must reach the PayBean
        // handed to PayActivity.
        backend.reply("wedding-app/release/selectAll", JSON.parse("{list:[{id:'g9',name:'通用需求'}]}"));
        backend.reply("wedding-app/release/universal_elease", JSON.parse("{orderId:'r7'}"));
        AppCompatActivity list = open(PublicNeedActivity.class);
        ((View) list.findViewById(R.id.tv_name).getParent()).performClick();
        AppCompatActivity a = open(GeneralActivity.class, shadowOf(app).getNextStartedActivity());
        type(a, R.id.ed_title, "婚礼布置");
        type(a, R.id.ed_budget, "2000");
        type(a, R.id.ed_need, "鲜花拱门");
        pickPlace(a, R.id.ed_local);
        pickDate(a, R.id.ed_startTime, 1);
        // The finish date is set two years ahead and the start date one year ahead, so the finish
        // falls after the start.
        pickDate(a, R.id.ed_finishTime, 2);
        click(a, R.id.bt_sure);
        assertTrue(backend.lastRequest("wedding-app/release/universal_elease").body.contains("\"skillId\":\"g9\""));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The PayBean is turned into JSON text so that "r7" can be found without relying on its
        // field names.
        assertTrue(JSON.toJSONString(pay.getSerializableExtra("payBean")).contains("r7"));
    }
}

package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Activity.Hotel.HotelActivity;
import com.oblania.iqdiy.Activity.Hotel.HotelDetailActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

/** Jobs 42-44: find a hotel, make and share an e-invitation, see guests' replies. */
public class HotelInvitationTest extends AppTestBase {
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
    }

    /** Whether a shown TextView under v reads text. */
    static boolean shows(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    @Test
    public void job42_findHotelSeeHallsAndMenus() throws Exception {
        backend.reply("wedding-app/hotel/list", JSON.parse("{hotelList:[{id:'h1',name:'喜来登',tableNum:'30'}]}"));
        backend.reply("wedding-app/hotel/detail", JSON.parse("{hotelDetail:{name:'喜来登',brief:'五星',bhList:[{name:'大宴会厅',tableNum:'30'}],"
                + "hlmList:[{name:'如意套餐',price:'3888',hmpList:[{comboName:'热菜',name:'龙虾,鲍鱼'}]}]}}"));
        Activity a = open(HotelActivity.class);
        EditText search = a.findViewById(R.id.ed_search);
        search.setText("喜来");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(backend.lastRequest("wedding-app/hotel/list").body.contains("\"name\":\"喜来\""));
        assertEquals("可容30桌", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        ((View) a.findViewById(R.id.tv_content).getParent()).performClick();
        Activity d = open(HotelDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(backend.lastRequest("wedding-app/hotel/detail").body.contains("h1"));
        View root = d.getWindow().getDecorView();
        assertTrue(shows(root, "五星"));
        TabLayout tab = d.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        settle();
        assertTrue(shows(root, "大宴会厅"));
        tab.getTabAt(2).select();
        settle();
        assertTrue(shows(root, "如意套餐  3888/桌"));
    }
}

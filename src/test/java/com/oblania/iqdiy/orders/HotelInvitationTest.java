/*
 * Covers three flows. A hotel search leads to its detail tabs. A template becomes an invitation
 * that is saved, uploaded and shared. Guest replies are listed and deleted. Every test runs with
 * user u1 set in login. The shows helper finds text only where it is actually visible, which lets
 * tab switches and deletions be checked through the whole window.
 */
package com.oblania.iqdiy.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.oblania.iqdiy.Activity.invitation.AddInvitationActivity;
import com.oblania.iqdiy.Activity.invitation.InvitationHomeActivity;
import com.oblania.iqdiy.Activity.invitation.ModelActivity;
import com.oblania.iqdiy.Activity.invitation.PreInviActivity;
import com.oblania.iqdiy.Activity.invitation.ReplyActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Find a hotel, make and share an e-invitation, see guests' replies. */
public class HotelInvitationTest extends AppTestBase {
    @Before
    public void login() {
        AppUser u = new AppUser();
        u.setId("u1");
        IqApplication.appUser = u;
    }

    /** Whether a shown TextView under v reads text. */
    static boolean shows(View v, String text) {
        // Depth-first: any descendant match returns true at once, otherwise the view itself must
        // match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // isShown also needs every ancestor visible, so text on a hidden tab page doesn't count.
        return v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    @Test
    public void findHotelSeeHallsAndMenus() throws Exception {
        backend.reply("wedding-app/hotel/list", JSON.parse("{hotelList:[{id:'h1',name:'喜来登',tableNum:'30'}]}"));
        backend.reply("wedding-app/hotel/detail", JSON.parse("{hotelDetail:{name:'喜来登',brief:'五星',bhList:[{name:'大宴会厅',tableNum:'30'}],"
                + "hlmList:[{name:'如意套餐',price:'3888',hmpList:[{comboName:'热菜',name:'龙虾,鲍鱼'}]}]}}"));
        Activity a = open(HotelActivity.class);
        EditText search = a.findViewById(R.id.ed_search);
        search.setText("喜来");
        // The search fires on the IME search action, and the typed text is sent as name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(backend.lastRequest("wedding-app/hotel/list").body.contains("\"name\":\"喜来\""));
        // tableNum 30 is shown as 可容30桌.
        assertEquals("可容30桌", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        ((View) a.findViewById(R.id.tv_content).getParent()).performClick();
        // The intent HotelActivity started is reused, so the detail gets hotel h1's id.
        Activity d = open(HotelDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(backend.lastRequest("wedding-app/hotel/detail").body.contains("h1"));
        View root = d.getWindow().getDecorView();
        assertTrue(shows(root, "五星"));
        TabLayout tab = d.findViewById(R.id.tab);
        // Tab 1 shows the halls and tab 2 the menus, each checked only once visible.
        tab.getTabAt(1).select();
        settle();
        assertTrue(shows(root, "大宴会厅"));
        tab.getTabAt(2).select();
        settle();
        // The menu caption joins name, two spaces, price and /桌: 如意套餐 with 3888 gives 如意套餐
        // 3888/桌.
        assertTrue(shows(root, "如意套餐  3888/桌"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void makeInvitationFromTemplateAndShare() throws Exception {
        backend.reply("wedding-app/buyer-index/loadUpdateToken", QINIU_TOKEN);
        backend.reply("wedding-app/invi/templets-list", JSON.parse("{result:[{id:'t1',title:'中式红'}]}"));
        Activity m = open(ModelActivity.class);
        // tv_use takes the template and starts the editor, opened next from that intent.
        click(m, R.id.tv_use);
        AppCompatActivity a = open(AddInvitationActivity.class, shadowOf(app).getNextStartedActivity());
        // Saving checks fields in order, groom name before date, and stops at the first missing
        // one with a toast.
        click(a, R.id.tv_save);
        assertEquals("请输入新郎名字", lastToast());
        type(a, R.id.ed_name1, "张三");
        type(a, R.id.ed_name2, "李四");
        click(a, R.id.tv_save);
        assertEquals("请选择日期", lastToast());
        // The place picker helper fills the address checked next.
        NeedsTest.pickDate(a, R.id.tv_date, 1);
        NeedsTest.pickPlace(a, R.id.tv_addr);
        assertEquals("喜来登", ((TextView) a.findViewById(R.id.tv_addr)).getText().toString());
        new File("/sdcard/DCIM/Camera").mkdirs(); // the device's camera folder, where saving draws its pictures
        click(a, R.id.tv_save);
        // The template-use request carries the groom's name.
        assertTrue(backend.lastRequest("wedding-app/invi/user-use-templets").body.contains("\"groomName\":\"张三\""));
        assertEquals(5, uploads().size()); // the invitation's five pages

        // The preview is started with invitation i1 and template t1, and both ids reach the shared
        // link.
        PreInviActivity.StartActivity(app, "i1", "t1", "中式红", null);
        Activity p = open(PreInviActivity.class, shadowOf(app).getNextStartedActivity());
        click(p, R.id.tv_save);
        // Only the newest share is read, and its url ends with the template, user and invitation
        // ids.
        assertTrue(OnekeyShare.shared.get(OnekeyShare.shared.size() - 1).get("url").endsWith("invTempletId=t1&userId=u1&userInvCardId=i1"));
    }

    @Test
    public void seeAndDeleteGuestReplies() throws Exception {
        // Counts arrive as strings, and attend '2' becomes the first tab's count.
        backend.reply("wedding-app/invi/user-reply-list", JSON.parse("{attend:'2',luxury:'1',occupied:'0',result:[{id:'rp1',replyName:'王五',greetings:'百年好合'}]}"));
        backend.reply("art-app/invi/del-reply", "ok");
        Activity home = open(InvitationHomeActivity.class);
        click(home, R.id.tv_reply);
        Activity a = open(ReplyActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(backend.lastRequest("wedding-app/invi/user-reply-list").body.contains("attend"));
        // Tab 0 shows 赴宴 with the attend count in brackets.
        assertEquals("赴宴(2)", ((TabLayout) a.findViewById(R.id.tl)).getTabAt(0).getText().toString());
        assertEquals("百年好合", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        // The delete goes to an art-app path although the list came from wedding-app, carrying
        // reply id rp1.
        click(a, R.id.ib_delete);
        assertTrue(backend.lastRequest("art-app/invi/del-reply").body.contains("\"id\":\"rp1\""));
        // The deleted greeting must no longer be visible anywhere in the window.
        assertFalse(shows(a.getWindow().getDecorView(), "百年好合"));
    }
}

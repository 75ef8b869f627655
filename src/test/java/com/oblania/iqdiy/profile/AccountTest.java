/*
 * Robolectric tests of the profile screens: settings with feedback, logout and about, daily
 * sign-in, balance and withdrawal, coupons, bank cards, favourites and the real-name check. Each
 * test queues backend replies, opens a screen, taps or types, and asserts on views, toasts or
 * request bodies. follow, sent and row are shared helpers. follow opens whatever Activity was
 * started last, sent reads one key from the "data" object of a request body, and row returns a
 * laid-out RecyclerView child.
 */
package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.User.AttestationActivity;
import com.oblania.iqdiy.Activity.User.BalanceActivity;
import com.oblania.iqdiy.Activity.User.CollectActivity;
import com.oblania.iqdiy.Activity.User.FeedBackActivity;
import com.oblania.iqdiy.Activity.User.MyBankActivity;
import com.oblania.iqdiy.Activity.User.SettingActivity;
import com.oblania.iqdiy.Activity.User.SignActivity;
import com.oblania.iqdiy.Activity.User.TieziFragment;
import com.oblania.iqdiy.Activity.User.YouhuiActivity;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {

    /**
     * IqApplication.appUser is static, so each test sets a fresh user with id "u1". The logout
     * test expects it to be null afterwards.
     */
    @Before
    public void logIn() {
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    @Test
    public void feedbackFromSettingsRefusesEmptyThenSends() throws Exception {
        // This only checks that FeedBackActivity was started. The test then opens one directly
        // instead of following the intent.
        click(open(SettingActivity.class), R.id.tv_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted());
        backend.reply("wedding-app/feedback/save", JSON.parse("{}"));
        FeedBackActivity a = open(FeedBackActivity.class);
        // Empty content is refused with a toast before any request is sent.
        click(a, R.id.bt_sure);
        assertEquals("请输入点意见吧！", lastToast());
        type(a, R.id.ed_content, "很好用");
        click(a, R.id.bt_sure);
        // The text travels under the key "context".
        assertTrue(backend.lastRequest("wedding-app/feedback/save").body.contains("\"context\":\"很好用\""));
        assertEquals("感谢您的反馈！", lastToast());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        // Logout must clear the static user and start a class whose name ends in LoginActivity.
        click(open(SettingActivity.class), R.id.bt_logout);
        assertNull(IqApplication.appUser);
        assertTrue(nextStarted().endsWith("LoginActivity"));
    }

    @Test
    public void dailySignInEarnsCoins() throws Exception {
        // signList has two entries, and the coin in the day row at index 2, the third, is what
        // gets tapped.
        backend.reply("art-app/sign/cheak-oneDate-sign", JSON.parse("{signList:[{gold:'5'},{gold:'5'}]}"));
        backend.reply("art-app/sign/click-sign", JSON.parse("{gold:'10'}"));
        SignActivity a = open(SignActivity.class);
        LinearLayout days = (LinearLayout) a.findViewById(R.id.ll_sign_day);
        days.getChildAt(2).findViewById(R.id.tv_coin).performClick();
        // The tap goes through the backend, so the test waits before reading the toast.
        settle();
        // The toast shows the gold from the click-sign reply (10), not the 5 in signList.
        assertEquals("恭喜你获得10金币", lastToast());
        assertTrue(backend.lastRequest("art-app/sign/click-sign").body.contains("SIGN_INTEGRAL"));
    }

    @Test
    public void balanceShowsIncomeRecords() throws Exception {
        // The balance string is shown unchanged, and the first record fills the first row.
        backend.reply("art-app/finance/load", JSON.parse("{balance:'88.5',result:[{id:'r1',name:'退款',money:'20',date:'2024-01-02'}]}"));
        BalanceActivity a = open(BalanceActivity.class);
        assertEquals("88.5", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        assertEquals("退款", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void couponsAreListed() throws Exception {
        // full of 100 is rendered into the tv_full text of the first coupon row.
        backend.reply("wedding-app/user/couponList", JSON.parse("{userCouponList:[{storeName:'花店',money:'10',full:'100',startDate:0,endDate:4102444800000}]}"));
        YouhuiActivity a = open(YouhuiActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        assertEquals("满100元使用", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_full)).getText().toString());
    }

    /**
     * Opens the Activity named by the component of the last started intent, using that intent so
     * its extras arrive. If nothing was started, i is null and getComponent throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        Intent i = shadowOf(app).getNextStartedActivity();
        return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** The "data" field key of the last request to path. */
    private String sent(String path, String key) {
        // Parses the body as JSON and reads the key from its "data" object as a string. For
        // example, in the withdraw test the "money" key gives "50".
        return JSON.parseObject(backend.lastRequest(path).body).getJSONObject("data").getString(key);
    }

    /**
     * getChildAt counts only the rows currently laid out, so i = 0 is the first visible row.
     */
    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(i);
    }

    @Test
    public void withdrawToAChosenCard() throws Exception {
        // The balance, the cash description, a single card and the cash path are all queued before
        // the screen opens.
        backend.reply("art-app/finance/load", JSON.parse("{balance:'88.5'}"));
        backend.reply("art-app/finance/cash-desc", JSON.parse("{cashDesc:'T+1到账'}"));
        backend.reply("art-app/bankcard/list-card", JSON.parse("{cardList:[{id:'c1',bankNamez:'工行',cardNumber:'6222',bankName:{}}]}"));
        backend.reply("art-app/finance/cash", null);
        click(open(BalanceActivity.class), R.id.bt_tixian);
        Activity t = follow();
        // The withdraw screen shows the balance from the load reply with a ¥ prefix.
        assertEquals("¥88.5", ((TextView) t.findViewById(R.id.tv_money)).getText().toString());
        click(t, R.id.bt_des);
        assertEquals("T+1到账", ((TextView) follow().findViewById(R.id.tv_content)).getText().toString());
        // Picking a card round-trips: MyBankActivity is opened with the pick intent, its first row
        // is tapped, and its result code and intent are handed back to t as the result of that
        // intent.
        click(t, R.id.rl_bank);
        Intent pick = shadowOf(app).getNextStartedActivity();
        Activity b = open(MyBankActivity.class, pick);
        row(b, 0).performClick();
        shadowOf(t).receiveResult(pick, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // Typing "0." and deleting the first character leaves ".", which must be refused like an
        // empty amount.
        type(t, R.id.ed_money, "0.");
        ((TextView) t.findViewById(R.id.ed_money)).getEditableText().delete(0, 1);
        click(t, R.id.bt_sure);
        assertEquals("请输入提现金额", lastToast());
        type(t, R.id.ed_money, "50");
        click(t, R.id.bt_sure);
        // The card id c1 comes from the row picked above.
        assertEquals("50 c1", sent("art-app/finance/cash", "money") + " " + sent("art-app/finance/cash", "bankCardId"));
        assertEquals("申请提现成功！", lastToast());
    }

    @Test
    public void withdrawWaitsForTheBalance() throws Exception {
        // With no balance reply queued, tapping withdraw must start nothing.
        click(open(BalanceActivity.class), R.id.bt_tixian);
        assertNull(nextStarted());
    }

    @Test
    public void bankCardsListedAddedDeleted() throws Exception {
        backend.reply("art-app/bankcard/list-card", JSON.parse("{cardList:[{id:'c1',bankNamez:'工行',cardNumber:'6222',bankName:{}}]}"));
        backend.reply("art-app/bankcard/list-cardName", JSON.parse("{cardNameList:[{id:'n1',bankName:'农行'}]}"));
        backend.reply("art-app/bankcard/save", null);
        backend.reply("art-app/bankcard/del", null);
        MyBankActivity b = open(MyBankActivity.class);
        // The row shows the string bankNamez, while bankName is an empty object in the reply.
        assertEquals("工行", ((TextView) row(b, 0).findViewById(R.id.tv_name)).getText().toString());
        click(b, R.id.ib_add);
        Activity a = follow();
        type(a, R.id.ed_name, "张三");
        type(a, R.id.ed_number, "622200000000000001");
        // The tap opens a popup holding a list of bank names.
        click(a, R.id.ll_bank);
        RecyclerView rv = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out by
        // hand before child 0 is read.
        rv.measure(0, 0);
        rv.layout(0, 0, 300, 300);
        rv.getChildAt(0).performClick();
        click(a, R.id.bt_sure);
        // The id and name of the bank come from the list-cardName reply.
        assertEquals("n1 农行", sent("art-app/bankcard/save", "bankNameId") + " " + sent("art-app/bankcard/save", "bankName"));
        // b is still the first card list. A long press opens a dialog whose button1 confirms the
        // delete.
        row(b, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertEquals("c1", sent("art-app/bankcard/del", "id"));
    }

    @Test
    public void oldFavouritesByTabWithSwipeDelete() throws Exception {
        // coList fills the first tab, allCollect fills tab 1, and universalCollect answers the
        // cancel.
        backend.reply("art-app/collect/coList", JSON.parse("{list:[{id:'f1',merName:'花束',price:'99'}]}"));
        backend.reply("wedding-app/collect/allCollect", JSON.parse("{collect:[{service:{id:'s1',serviceName:'跟拍'},store:{name:'影楼'}}]}"));
        backend.reply("wedding-app/collect/universalCollect", JSON.parse("{}"));
        CollectActivity c = open(CollectActivity.class);
        assertEquals("花束", ((TextView) c.findViewById(R.id.mingzi)).getText().toString());
        ((TabLayout) c.findViewById(R.id.tl)).getTabAt(1).select();
        // Switching tabs loads data, so the test waits before reading the list.
        settle();
        RecyclerView rv = (RecyclerView) c.findViewById(R.id.rv);
        assertEquals("跟拍", ((TextView) rv.findViewById(R.id.tv_service_name)).getText().toString());
        ((ViewGroup) rv.getChildAt(0)).getChildAt(1).performClick();
        settle();
        // The wedding-app path sends the key "id" with the collectType "services".
        assertEquals("s1 services", sent("wedding-app/collect/universalCollect", "id") + " " + sent("wedding-app/collect/universalCollect", "collectType"));
        // These replies are queued before tab 3 is selected so that its load gets them.
        backend.reply("art-app/collect/allCollect", JSON.parse("{collect:[{appUser:{name:'小李'},photos:[],post:{id:'p1',title:'好帖'}}]}"));
        backend.reply("art-app/collect/universalCollect", JSON.parse("{}"));
        ((TabLayout) c.findViewById(R.id.tl)).getTabAt(3).select();
        settle();
        View posts = null;
        // Keeps the view of the last TieziFragment found. If none is attached, posts stays null.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            posts = f instanceof TieziFragment ? f.getView() : posts;
        }
        click(posts, R.id.ib_delete);
        // The art-app path is read with the key "Id", unlike "id" on the wedding-app path.
        assertEquals("p1 post", sent("art-app/collect/universalCollect", "Id") + " " + sent("art-app/collect/universalCollect", "collectType"));
    }

    @Test
    public void aboutFromSettingsAndRealNameCheck() throws Exception {
        // The HTML content must show as its inner text once trimmed.
        backend.reply("art-app/systemSet/getOne", JSON.parse("{systemSet:{content:'<p>关于我们</p>'}}"));
        click(open(SettingActivity.class), R.id.tv_about);
        assertEquals("关于我们", ((TextView) follow().findViewById(R.id.tv_content)).getText().toString().trim());
        assertEquals("regard", sent("art-app/systemSet/getOne", "type"));
        backend.reply("wedding-app/user/attestation", JSON.parse("{}"));
        Activity a = open(AttestationActivity.class);
        type(a, R.id.name, "张三");
        // A five-digit number is refused with a toast, and the 18-character number typed next is
        // sent as cardNum.
        type(a, R.id.shenfenzheng, "12345");
        click(a, R.id.tijiao);
        assertEquals("请输入正确的身份证号码", lastToast());
        type(a, R.id.shenfenzheng, "11010519491231002X");
        click(a, R.id.tijiao);
        assertEquals("11010519491231002X", sent("wedding-app/user/attestation", "cardNum"));
        // The screen finishes after a successful submit.
        assertTrue(a.isFinishing());
    }
}

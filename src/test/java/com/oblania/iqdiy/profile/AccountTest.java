package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.User.BalanceActivity;
import com.oblania.iqdiy.Activity.User.FeedBackActivity;
import com.oblania.iqdiy.Activity.User.SettingActivity;
import com.oblania.iqdiy.Activity.User.SignActivity;
import com.oblania.iqdiy.Activity.User.YouhuiActivity;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Before;
import org.junit.Test;

public class AccountTest extends AppTestBase {

    @Before
    public void logIn() {
        IqApplication.appUser = new AppUser();
        IqApplication.appUser.setId("u1");
    }

    @Test
    public void feedbackFromSettingsRefusesEmptyThenSends() throws Exception {
        click(open(SettingActivity.class), R.id.tv_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted());
        backend.reply("wedding-app/feedback/save", JSON.parse("{}"));
        FeedBackActivity a = open(FeedBackActivity.class);
        click(a, R.id.bt_sure);
        assertEquals("请输入点意见吧！", lastToast());
        type(a, R.id.ed_content, "很好用");
        click(a, R.id.bt_sure);
        assertTrue(backend.lastRequest("wedding-app/feedback/save").body.contains("\"context\":\"很好用\""));
        assertEquals("感谢您的反馈！", lastToast());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        click(open(SettingActivity.class), R.id.bt_logout);
        assertNull(IqApplication.appUser);
        assertTrue(nextStarted().endsWith("LoginActivity"));
    }

    @Test
    public void dailySignInEarnsCoins() throws Exception {
        backend.reply("art-app/sign/cheak-oneDate-sign", JSON.parse("{signList:[{gold:'5'},{gold:'5'}]}"));
        backend.reply("art-app/sign/click-sign", JSON.parse("{gold:'10'}"));
        SignActivity a = open(SignActivity.class);
        LinearLayout days = (LinearLayout) a.findViewById(R.id.ll_sign_day);
        days.getChildAt(2).findViewById(R.id.tv_coin).performClick();
        settle();
        assertEquals("恭喜你获得10金币", lastToast());
        assertTrue(backend.lastRequest("art-app/sign/click-sign").body.contains("SIGN_INTEGRAL"));
    }

    @Test
    public void balanceShowsIncomeRecords() throws Exception {
        backend.reply("art-app/finance/load", JSON.parse("{balance:'88.5',result:[{id:'r1',name:'退款',money:'20',date:'2024-01-02'}]}"));
        BalanceActivity a = open(BalanceActivity.class);
        assertEquals("88.5", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        assertEquals("退款", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void couponsAreListed() throws Exception {
        backend.reply("wedding-app/user/couponList", JSON.parse("{userCouponList:[{storeName:'花店',money:'10',full:'100',startDate:0,endDate:4102444800000}]}"));
        YouhuiActivity a = open(YouhuiActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        assertEquals("满100元使用", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_full)).getText().toString());
    }
}

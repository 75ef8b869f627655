package com.oblania.iqdiy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.User.BindPhoneActivity;
import com.oblania.iqdiy.Activity.User.LoginActivity;
import com.oblania.iqdiy.Activity.User.PhoneLoginActivity;
import com.oblania.iqdiy.Activity.artwork.WelcomeAty;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;

import org.junit.Test;

import cn.smssdk.SMSSDK;

public class AccountTest extends AppTestBase {
    private static final String MAIN = MainActivity.class.getName();

    private static Object j(String json) {
        return JSON.parse(json.replace('\'', '"'));
    }

    private Object body(String path) {
        return JSON.parse(backend.lastRequest(path).body);
    }

    private String stored() {
        return app.getSharedPreferences("appUser", 0).getString("appUser", null);
    }

    /** Opens the screen the app started last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        Intent i = shadowOf(app).getNextStartedActivity();
        return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    private LoginActivity login() throws Exception {
        backend.reply("art-app/area/phoneCode", j("{'codeList':[{'phoneCode':'86'},{'phoneCode':'852'}]}"));
        return open(LoginActivity.class);
    }

    @Test
    public void launchGoesToLoginWithoutStoredPasswordElseToMain() throws Exception {
        pass(open(WelcomeAty.class), 2500);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        app.getSharedPreferences("appUser", 0).edit().putString("appUser", "{\"id\":\"7\"}").commit();
        pass(open(WelcomeAty.class), 2500);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        app.getSharedPreferences("appUser", 0).edit().putString("appUser", "{\"id\":\"7\",\"pwd\":\"abc123\"}").commit();
        pass(open(WelcomeAty.class), 2500);
        assertEquals(MAIN, nextStarted());
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        LoginActivity a = login();
        ListView codes = (ListView) a.findViewById(R.id.listView);
        click(a, R.id.tv_quhao);
        codes.measure(0, 0);
        codes.layout(0, 0, 300, 300);
        assertEquals(2, codes.getAdapter().getCount());
        codes.getChildAt(1).findViewById(R.id.tv_fenleiitem).performClick();
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_quhao)).getText().toString());
        type(a, R.id.ed_phone, "13800000001");
        type(a, R.id.ed_pwd, "abc123");
        click(a, R.id.cb_remmber);
        backend.reply("art-app/user/login", j("{'appUser':{'id':'7','phone':'13800000001'}}"));
        click(a, R.id.bt_login);
        assertEquals(j("{'data':{'username':'13800000001','password':'abc123'}}"), body("art-app/user/login"));
        assertEquals(MAIN, nextStarted());
        assertEquals("7", IqApplication.appUser.getId());
        assertTrue(stored().contains("\"pwd\":\"abc123\""));
    }

    @Test
    public void loginRefusesEmptyOrShortFieldsAndShowsErrorReply() throws Exception {
        LoginActivity a = login();
        click(a, R.id.bt_login);
        assertEquals("手机号码不能为空！", lastToast());
        type(a, R.id.ed_phone, "13800000001");
        click(a, R.id.bt_login);
        assertEquals("密码不能为空！", lastToast());
        type(a, R.id.ed_pwd, "abc");
        click(a, R.id.bt_login);
        assertEquals("密码长度不能少于6位数！", lastToast());
        assertNull(backend.lastRequest("art-app/user/login"));
        type(a, R.id.ed_pwd, "abc123");
        backend.replyError("art-app/user/login", "密码错误");
        click(a, R.id.bt_login);
        assertEquals("登录出错：密码错误", lastToast());
        assertNull(nextStarted());
    }
}

/*
 * Drives the sign-in, registration and password screens end to end. Each test replies to the
 * screens' network calls through the backend, then checks the JSON each screen sends, the toasts
 * it shows, the screen it starts next and the user it stores. Helpers build JSON from
 * single-quoted text, pick an area code from the pop-up list, sign in as an unknown WeChat user
 * and open the last started screen with its intent. A reply is set with backend.reply before the
 * click that sends its request, and lastRequest then shows what was sent.
 */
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

import com.oblania.iqdiy.Activity.User.SetPwdActivity;
import com.oblania.iqdiy.Activity.User.SettingActivity;
import com.oblania.iqdiy.Activity.User.RegisterActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;

public class AccountTest extends AppTestBase {
    private static final String MAIN = MainActivity.class.getName();

    private static final String OTHER = "art-app/user/other-lgn-reg";

    /**
     * Lets JSON be written with single quotes inside Java strings; parsed objects compare by
     * content, so key order does not matter.
     */
    private static Object j(String json) {
        return JSON.parse(q(json));
    }

    /**
     * Every single quote becomes a double quote, so a value holding an apostrophe cannot be
     * written this way.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    /** The "data" of the last request to path. */
    private String sent(String path, String key) {
        return JSON.parseObject(backend.lastRequest(path).body).getJSONObject("data").getString(key);
    }

    /** Shows the area-code list and taps its row i. */
    private static void pick(Activity a, int tv, int list, int i) throws Exception {
        click(a, tv);
        ListView codes = (ListView) a.findViewById(list);
        // Measured and laid out by hand so its rows exist as child views; getChildAt counts only
        // rows placed in the 300-pixel area.
        codes.measure(0, 0);
        codes.layout(0, 0, 300, 300);
        codes.getChildAt(i).findViewById(R.id.tv_fenleiitem).performClick();
    }

    /** Signs in with WeChat as an account the server does not know. */
    private void weChatUnknown(Activity a) throws Exception {
        // The reply marks the account unbound with username u1, which the bind request later sends
        // as number.
        backend.reply(OTHER, j("{'appUser':{'bind':false,'username':'u1'}}"));
        HashMap<String, Object> u = new HashMap<>();
        u.put("openid", "wx1");
        u.put("gender", "0");
        ShareSDK.setUser(Wechat.NAME, u);
        // The same user map serves Facebook, so a later Facebook tap also lands on this unknown
        // account while the reply stays.
        ShareSDK.setUser(Facebook.NAME, u);
        click(a, R.id.bt_wx);
    }

    private Object body(String path) {
        return JSON.parse(backend.lastRequest(path).body);
    }

    private String stored() {
        // The signed-in user as JSON in the appUser preferences, or null when none was saved.
        return app.getSharedPreferences("appUser", 0).getString("appUser", null);
    }

    /** Opens the screen the app started last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        // Takes the next started intent off the queue, so nextStarted no longer returns it
        // afterwards.
        Intent i = shadowOf(app).getNextStartedActivity();
        return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    private LoginActivity login() throws Exception {
        // The login screen loads area codes when it opens, so the reply is set first; its list
        // then holds 86 and 852.
        backend.reply("art-app/area/phoneCode", j("{'codeList':[{'phoneCode':'86'},{'phoneCode':'852'}]}"));
        return open(LoginActivity.class);
    }

    @Test
    public void launchGoesToLoginWithoutStoredPasswordElseToMain() throws Exception {
        // pass advances 2.5 s of looper time so the welcome screen's delayed start fires.
        pass(open(WelcomeAty.class), 2500);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // A stored user without pwd still leads to login; only one with a saved password goes
        // straight to the main screen.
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
        // Row 1 is 852, shown on the button as +852.
        pick(a, R.id.tv_quhao, R.id.listView, 1);
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_quhao)).getText().toString());
        type(a, R.id.ed_phone, "13800000001");
        type(a, R.id.ed_pwd, "abc123");
        // The remember box is ticked; the stored user is later expected to hold the password.
        click(a, R.id.cb_remmber);
        backend.reply("art-app/user/login", j("{'appUser':{'id':'7','phone':'13800000001'}}"));
        click(a, R.id.bt_login);
        // The picked area code is not in the login body, which holds only username and password.
        assertEquals(j("{'data':{'username':'13800000001','password':'abc123'}}"), body("art-app/user/login"));
        assertEquals(MAIN, nextStarted());
        assertEquals("7", IqApplication.appUser.getId());
        assertTrue(stored().contains("\"pwd\":\"abc123\""));
    }

    @Test
    public void loginRefusesEmptyOrShortFieldsAndShowsErrorReply() throws Exception {
        LoginActivity a = login();
        // Each check stops before any request: empty phone, empty password, then a password under
        // 6 characters.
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
        // The server answers with an error message, which the screen shows after its own prefix
        // while staying put.
        backend.replyError("art-app/user/login", "密码错误");
        click(a, R.id.bt_login);
        assertEquals("登录出错：密码错误", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void thirdPartyLoginKnownOpensMainUnknownOpensBindPhone() throws Exception {
        LoginActivity a = login();
        // A bound account: QQ and then Weibo sign-ins go straight to the main screen, sending the
        // third-party id as token with the matching type.
        backend.reply(OTHER, j("{'appUser':{'id':'7','bind':true}}"));
        // Sets the token and profile the QQ SDK hands back on the next sign-in; openid qq1 becomes
        // the token.
        Tencent.setSignIn(q("{'access_token':'t','expires_in':'9','openid':'qq1'}"), q("{'ret':0,'nickname':'Q','gender':'男'}"));
        click(a, R.id.bt_qq);
        assertEquals(MAIN, nextStarted());
        assertEquals("qq1 qq", sent(OTHER, "token") + " " + sent(OTHER, "type"));
        assertTrue(stored().contains("\"id\":\"7\""));
        // Weibo's uid 55 is sent as the token.
        SsoHandler.setSignIn("55", "t", q("{'id':'55','name':'W','gender':'m'}"));
        click(a, R.id.bt_wb);
        assertEquals(MAIN, nextStarted());
        assertEquals("55 weibo", sent(OTHER, "token") + " " + sent(OTHER, "type"));
        // From here the reply says unbound, so WeChat and Facebook both lead to binding a phone.
        weChatUnknown(a);
        assertEquals(BindPhoneActivity.class.getName(), nextStarted());
        click(a, R.id.bt_facebook);
        assertEquals("facebook", sent(OTHER, "type"));
        assertEquals(BindPhoneActivity.class.getName(), nextStarted());
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        LoginActivity a = login();
        weChatUnknown(a);
        // The bind screen gets the sign-in details through the intent it was started with, so
        // follow passes that intent on.
        Activity b = follow();
        type(b, R.id.phonenumbertxt_bind, "13800000002");
        click(b, R.id.getchecknumber_bind);
        assertEquals("验证码发送成功！", lastToast());
        // The code the SMS SDK sent for this number is read back so the right one is typed.
        String code = SMSSDK.getSentCode("13800000002");
        type(b, R.id.checknumber_bind, code);
        backend.reply("art-app/user/bind-phone", j("{'appUser':{'id':'8'}}"));
        click(b, R.id.bt_next);
        // The bind body joins the phone and code with the sign-in data: username u1 as number,
        // openid wx1 as token, type weixin and the default area code 86.
        assertEquals(j("{'data':{'username':'13800000002','verificationCode':'" + code + "','appUserType':'buyer','number':'u1','token':'wx1','areaCode':'86','type':'weixin'}}"), body("art-app/user/bind-phone"));
        assertEquals(MAIN, nextStarted());
        assertEquals("8", IqApplication.appUser.getId());
    }

    @Test
    public void smsLogin() throws Exception {
        // SMS login uses the wedding-app API for both sending the code and signing in.
        click(login(), R.id.bt_phone_login);
        Activity p = follow();
        type(p, R.id.ed_phone, "13800000003");
        // Here the code goes out through the server, unlike registration and recovery, whose code
        // is read from the SMS SDK.
        backend.reply("wedding-app/user/sendRegisterCode", null);
        click(p, R.id.tv_get_code);
        assertEquals("验证码发送成功！", lastToast());
        assertEquals(j("{'data':{'username':'13800000003'}}"), body("wedding-app/user/sendRegisterCode"));
        type(p, R.id.ed_code, "1234");
        backend.reply("wedding-app/user/fast-login", j("{'appUser':{'id':'9'}}"));
        click(p, R.id.bt_login);
        assertEquals(j("{'data':{'username':'13800000003','verificationCode':'1234'}}"), body("wedding-app/user/fast-login"));
        assertEquals(MAIN, nextStarted());
        assertEquals("9", IqApplication.appUser.getId());
    }

    @Test
    public void registerWithAreaCodeSmsCodeAndAgreement() throws Exception {
        click(login(), R.id.tv_register);
        Activity r = follow();
        // Picking +852 makes areaCode 852 appear in the register body.
        pick(r, R.id.tv_quhao, R.id.listView, 1);
        type(r, R.id.ed_phone, "13800000004");
        click(r, R.id.tv_get_code);
        assertEquals("验证码发送成功！", lastToast());
        String code = SMSSDK.getSentCode("13800000004");
        type(r, R.id.ed_code, code);
        type(r, R.id.ed_pwd, "abc123");
        type(r, R.id.ed_re_pwd, "abc123");
        click(r, R.id.cb__agree);
        // Tapping the agreement loads the terms from the server and opens a screen showing their
        // text without the HTML tags.
        backend.reply("art-app/systemSet/getOne", j("{'systemSet':{'content':'<p>服务协议</p>'}}"));
        click(r, R.id.tv_agree);
        Activity s = follow();
        assertEquals("服务协议", ((TextView) s.findViewById(R.id.tv_content)).getText().toString().trim());
        backend.reply("art-app/user/register", null);
        click(r, R.id.tv_sure);
        assertEquals(j("{'data':{'username':'13800000004','password':'abc123','verificationCode':'" + code + "','appUserType':'buyer','areaCode':'852'}}"), body("art-app/user/register"));
        assertEquals("注册成功！请登录！", lastToast());
        assertTrue(r.isFinishing());
    }

    @Test
    public void registerRefusesEmptyFieldsBadPasswordsAndWrongCode() throws Exception {
        // Opened directly, with no area-code reply set.
        RegisterActivity r = open(RegisterActivity.class);
        click(r, R.id.tv_get_code);
        assertEquals("手机号码不能为空！", lastToast());
        // The agreement check comes before the field checks, so submitting with every field empty
        // first asks for agreement.
        click(r, R.id.tv_sure);
        assertEquals("请先同意本协议", lastToast());
        click(r, R.id.cb__agree);
        type(r, R.id.ed_phone, "13800000004");
        click(r, R.id.tv_sure);
        assertEquals("验证码不能为空！", lastToast());
        type(r, R.id.ed_code, "0000");
        // Six letters with no digit fail the letters-and-digits rule.
        type(r, R.id.ed_pwd, "abcdef");
        click(r, R.id.tv_sure);
        assertEquals("密码应为6-20位的字母加数字！", lastToast());
        type(r, R.id.ed_pwd, "abc123");
        // The repeat field is still empty, so the two passwords differ.
        click(r, R.id.tv_sure);
        assertEquals("两次密码不一致，请重新输入！", lastToast());
        assertNull(backend.lastRequest("art-app/user/register"));
        type(r, R.id.ed_re_pwd, "abc123");
        // A server error shows as is, without the login screen's prefix, and the screen stays
        // open.
        backend.replyError("art-app/user/register", "验证码错误");
        click(r, R.id.tv_sure);
        assertEquals("验证码错误", lastToast());
        assertTrue(!r.isFinishing());
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        click(login(), R.id.bt_forgive_pwd);
        Activity f = follow();
        assertEquals("找回密码", ((TextView) f.findViewById(R.id.my_title_password)).getText().toString());
        type(f, R.id.ed_phone, "13800000005");
        click(f, R.id.tv_get_code);
        assertEquals("验证码发送成功！", lastToast());
        String code = SMSSDK.getSentCode("13800000005");
        type(f, R.id.ed_code, code);
        type(f, R.id.ed_pwd, "abc1234");
        type(f, R.id.ed_re_pwd, "abc1234");
        backend.reply("art-app/user/forget-pwd", null);
        click(f, R.id.tv_sure);
        // Recovery sends the new password twice, as password and cancelPassWord, with the default
        // area code 86.
        assertEquals(j("{'data':{'username':'13800000005','password':'abc1234','cancelPassWord':'abc1234','verificationCode':'" + code + "','areaCode':'86','appUserType':'buyer'}}"), body("art-app/user/forget-pwd"));
        assertEquals("设置密码成功！", lastToast());
        assertTrue(f.isFinishing());
    }

    @Test
    public void setLoginAndWithdrawalPasswords() throws Exception {
        // Static starter that launches the set-password screen for this phone and code; follow
        // then opens it.
        SetPwdActivity.StartActivity("13800000006", "1234", app);
        Activity s = follow();
        type(s, R.id.ed_pwd, "abc123");
        type(s, R.id.ed_repwd, "abc123");
        backend.reply("wedding-app/user/set-pwd", j("{'appUser':{'id':'6'}}"));
        click(s, R.id.bt_sure);
        assertEquals(j("{'data':{'username':'13800000006','password':'abc123','cancelPassWord':'abc123','verificationCode':'1234'}}"), body("wedding-app/user/set-pwd"));
        // Setting the password signs the user in and opens the main screen.
        assertEquals(MAIN, nextStarted());
        backend.reply("wedding-app/user/sendRegisterCode", null);
        backend.reply("wedding-app/seller/up-password", null);
        // The login-password and withdrawal-password entries in settings both open a form posting
        // to seller/up-password; the replies set before the loop serve both rounds.
        for (int id : new int[]{R.id.tv_pwd, R.id.tv_tx_pwd}) {
            // Each round starts with a password set directly on the shared appUser.
            IqApplication.appUser.setPwd("old123");
            click(open(SettingActivity.class), id);
            Activity t = follow();
            type(t, R.id.phonenumber, "13800000006");
            click(t, R.id.getchecknum);
            assertEquals("验证码发送成功！", lastToast());
            type(t, R.id.checknumber, "1234");
            type(t, R.id.newpassword, "new123");
            type(t, R.id.newpasswordagain, "new123");
            click(t, R.id.qure);
            // info.userId is 6, the id from the set-password reply.
            assertEquals(j("{'data':{'username':'13800000006','password':'new123','newpassWord':'new123','verificationCode':'1234'},'info':{'userId':'6'}}"), body("wedding-app/seller/up-password"));
            assertTrue(t.isFinishing());
            // After the change the stored user holds only its id, with no saved password.
            assertEquals("{\"id\":\"6\"}", stored());
        }
    }
}

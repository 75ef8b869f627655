/*
 * Runs the login screen: phone-and-password login against the app server, plus third-party sign-in
 * through WeChat and Facebook (ShareSDK), QQ (Tencent SDK) and Weibo (SSO). readUser loads a saved
 * AppUser from shared preferences into appUser so initData can prefill the form, and initData also
 * fetches the phone area codes shown in a pop-down list. ShareSDK results reach MyHandler as
 * messages, while the QQ and Weibo results arrive through SDK listeners fed by onActivityResult.
 * Every third-party path ends in otherLogin, which saves the user and opens the main screen, or
 * sends the user to bind a phone number. State shared between these callbacks lives in fields such
 * as appUser, info, mTencent and mSsoHandler.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.LoadingDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.artwork.bean.AreaNumberBean;
import com.oblania.iqdiy.Activity.artwork.bean.OtherLoginInfo;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.OtherLoginBean;
import com.oblania.iqdiy.Bean.QQUserInfoBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private EditText edPhone, edPwd;
    private Button btPhoneLogin;
    private CheckBox cbRemmber;
    private AppUser appUser;
    private TextView tvSetting;
    private TextView tvTitle;
    private TextView tv_quhao;
    private ListView listView;

    /**
     * Filled in initView with the public Apiconfig fields whose names contain TEST_URL, and, in
     * the same order, their string values, after which one extra label is appended, so textName
     * always holds one more entry than textFiled.
     */
    private List<Field> textFiled = new ArrayList<>();
    private List<String> textName = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * True while the area-code list is collapsed, so the next tap on tv_quhao expands it; both
     * that toggle and picking a row keep this flag in step with the list's visibility.
     */
    private boolean zhankai = true;
    public static IWXAPI wxApi;
    /**
     * Starts with no data and is filled from the area-number response in initData. Each row reuses
     * convertView when it can and shows one phoneCode; tapping a row collapses the list and writes
     * the code with a plus sign, e.g. phoneCode "86" becomes "+86".
     */
    private BaseListAdapter<AreaNumberBean.AreaNumberChildBean> adapter = new BaseListAdapter<AreaNumberBean.AreaNumberChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.quhao_item, null);
            }
            TextView tv_fenleiitem = ViewHolder.get(convertView, R.id.tv_fenleiitem);
            AreaNumberBean.AreaNumberChildBean bean = mAdapterDatas.get(position);
            tv_fenleiitem.setText(bean.phoneCode);
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.setVisibility(View.GONE);
                    zhankai = true;
                    tv_quhao.setText("+" + bean.phoneCode);
                }
            });
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_login);
        // The handler must exist before any ShareSDK callback from authorize posts to it;
        // handleMessage runs on the thread whose looper was current here.
        myHandler = new MyHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set just before WeChat authorization starts, so the first resume after that
        // shows the loading dialog; clearing it stops later resumes from showing it again, and
        // otherLogin dismisses it on success.
        if (IqApplication.getIsAuthWX()) {
            showLoadingDialog();
            IqApplication.setIsAuthWX(false);
        }
    }

    /**
     * Creates the dialog lazily; closeLoadingDialog drops the reference after dismissing, so a
     * later call builds a fresh one.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void getDataFromLocal() {
        //读本地的用户信息
        readUser();
    }

    @Override
    protected void initView() {
        tv_quhao = (TextView) findViewById(R.id.tv_quhao);
        listView = (ListView) findViewById(R.id.listView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        btPhoneLogin = (Button) findViewById(R.id.bt_phone_login);
        cbRemmber = (CheckBox) findViewById(R.id.cb_remmber);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        findViewById(R.id.bt_forgive_pwd).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.bt_wx).setOnClickListener(this);
        findViewById(R.id.bt_qq).setOnClickListener(this);
        findViewById(R.id.bt_wb).setOnClickListener(this);
        findViewById(R.id.bt_facebook).setOnClickListener(this);
        btPhoneLogin.setOnClickListener(this);

        //收集 Apiconfig 中所有 TEST_URL 字段及其取值
        Class c = Apiconfig.class;
        // getFields returns only public fields, inherited ones included; passing the Class object
        // to Field.get works for static fields, where the receiver argument is ignored.
        Field[] fields = c.getFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().contains("TEST_URL")) {
                textFiled.add(fields[i]);
                try {
                    textName.add((String) fields[i].get(c));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        textName.add("改变调试环境");
    }

    @Override
    protected void initData() {
        //判断是否有记录用户信息
        if (appUser != null) {
            edPhone.setText(appUser.getPhone());
            Log.e(TAG, "" + appUser.toString());
            if (appUser.getPwd() != null && !"".equals(appUser.getPwd())) {
                edPwd.setText("" + appUser.getPwd());
                cbRemmber.setChecked(true);
            }
        }
        // The area-code request is typed as Object, so the response is serialized back to JSON and
        // parsed into AreaNumberBean; the adapter is attached only when codeList is non-empty,
        // otherwise the list stays without one.
        showLoading();
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("type", "app")
                .build();
        ApiConfigSingletonNew.getApiconfig().areaNumber(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                AreaNumberBean bean = JSON.parseObject(JSON.toJSONString(o), AreaNumberBean.class);
                if (bean.codeList != null && bean.codeList.size() > 0) {
                    listView.setAdapter(adapter);
                    adapter.setList(bean.codeList);
                }
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
        tv_quhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zhankai) {
                    zhankai = false;
                    listView.setVisibility(View.VISIBLE);
                } else {
                    zhankai = true;
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initOnclick() {
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private MyHandler myHandler;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the outcome (0 success, 1 error, 2 cancel); for success, arg2 picks the
            // login type: 100 means facebook, any other value weixin.
            int status = msg.arg1;
            switch (status) {
                case 0:
                    String data = String.valueOf(msg.obj);
                    // msg.obj is the exported ShareSDK platform data as a JSON string; the parsed
                    // result is kept in the shared info field.
                    info = JSON.parseObject(data, OtherLoginInfo.class);
                    String const1 = "weixin";
                    if (msg.arg2 == 100) {
                        const1 = "facebook";
                    }
                    String gender = info.getGender();
                    String sex;
                    // Only the gender value "0" maps to the male label; any other value, e.g. "1",
                    // maps to the female label.
                    if (gender.equals("0")) {
                        sex = "男";
                    } else {
                        sex = "女";
                    }
                    // The third-party openid becomes the login token, and age is always sent as
                    // "0".
                    otherLogin(info.getOpenid(), const1, "0", info.getIcon(), info.getNickname(), sex);
                    break;

                case 1:
                    Toast.makeText(LoginActivity.this, "账户异常，登录失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * status 100 picks Facebook and any other value WeChat. The cached account is removed first so
     * a fresh authorization runs, and showUser starts it; each outcome is turned into a message
     * for myHandler instead of being handled inside the listener.
     */
    private void authorize(final Integer status) {
        Platform plat = null;
        if (status == 100) {
            plat = ShareSDK.getPlatform(Facebook.NAME);
        } else {
            plat = ShareSDK.getPlatform(Wechat.NAME);
        }
        plat.removeAccount(false);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  登录成功");
                Message msg = new Message();
                msg.arg1 = 0;
                msg.obj = platform.getDb().exportData();
                // arg2 tells handleMessage which platform answered; the error and cancel messages
                // leave arg2 unset because handleMessage ignores it for those cases.
                if (status == 100) {
                    msg.arg2 = 100;
                } else {
                    msg.arg2 = 99;
                }
                myHandler.sendMessage(msg);
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = platform.getDb().exportData();
                myHandler.sendMessage(msg);
            }

            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  登录取消");
                Message msg = new Message();
                msg.arg1 = 2;
                msg.obj = platform.getDb().exportData();
                myHandler.sendMessage(msg);
            }
        });
        plat.showUser(null);
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent();
        switch (view.getId()) {
            case R.id.tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.bt_forgive_pwd://忘记密码
                myIntent = new Intent(LoginActivity.this, FindPwdActivity.class);
                //是否是从找回密码跳转过去的
                myIntent.putExtra("isForget", true);
                startActivity(myIntent);
                break;
            case R.id.bt_login://登录
                // Checks run in order and stop at the first failure: phone present, password
                // present, then password length of at least six, measured on the untrimmed text
                // while the trimmed text is what gets sent.
                if (!TextUtil.isValidate(edPhone.getText().toString())) {
                    com.dalteza.utils.T.showShort(getApplicationContext(), "手机号码不能为空！");
                    break;
                }
                if (!TextUtil.isValidate(edPwd.getText().toString())) {
                    com.dalteza.utils.T.showShort(getApplicationContext(), "密码不能为空！");
                    break;
                }
                if ((edPwd.getText().toString()).length() < 6) {
                    com.dalteza.utils.T.showShort(getApplicationContext(), "密码长度不能少于6位数！");
                    break;
                }

                ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
                Map<String, String> params = new HashMap<>();
                params.put("username", edPhone.getText().toString().trim());
                params.put("password", edPwd.getText().toString().trim());
                mapReqst.setData(params);
                showLoading("登录中...");
                // showLoading and closeLoading manage a loading indicator separate from
                // mLoadingDialog, which only the WeChat path and otherLogin use.
                Call<ResResultNew<Map<String, AppUser>>> result = ApiConfigSingletonNew.getApiconfig().login(mapReqst);
                result.enqueue(new Callback<ResResultNew<Map<String, AppUser>>>() {
                    @Override
                    public void onResponse(Call<ResResultNew<Map<String, AppUser>>> call, Response<ResResultNew<Map<String, AppUser>>> response) {
                        // Retrofit leaves body() null when the response could not be read as a
                        // successful result, so only the HTTP status code can be shown then.
                        if (response.body() != null) {
                            if (response.body().isSuccessful()) {
                                appUser = response.body().getData().get("appUser");

                                // The password is stored only when the remember box is checked,
                                // under the same preference file and key that readUser reads, so
                                // the next visit can prefill it.
                                if (cbRemmber.isChecked()) {
                                    // 记住密码
                                    appUser.setPwd(edPwd.getText().toString().trim());
                                }

                                //保存用户信息
                                SharePreHelper spHelper = SharePreHelper.getIns();
                                spHelper.initialize(LoginActivity.this, "appUser");
                                spHelper.saveShrepreValue("appUser", JSON.toJSONString(appUser));
                                ((IqApplication) getApplication()).setAppUser(appUser);

                                // Navigation happens before closeLoading; every branch of
                                // onResponse ends by closing the indicator.
                                MainActivity.StartActivity(context);
                            } else {
                                com.dalteza.utils.T.showShort(LoginActivity.this, "登录出错：" + response.body().getErrMsg());
                            }
                        } else {
                            com.dalteza.utils.T.showShort(LoginActivity.this, "网络出错：" + response.code());
                        }
                        closeLoading();
                    }

                    @Override
                    public void onFailure(Call<ResResultNew<Map<String, AppUser>>> call, Throwable t) {
                        com.dalteza.utils.T.showShort(LoginActivity.this, t.getMessage() + "网络请求错误！！");
                        closeLoading();
                    }
                });
                break;
            case R.id.bt_phone_login://手机号登录
                myIntent = new Intent(this, PhoneLoginActivity.class);
                startActivity(myIntent);
                break;
            case R.id.bt_qq://qq登录
                // The Tencent instance is created once and reused; login results come back through
                // baseUiListener, and onActivityResult forwards the activity result to it as well.
                if (mTencent == null) {
                    // appId
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                }
                mTencent.login(this, "all", baseUiListener);
                break;
            case R.id.bt_wx://微信登录
                // Set before authorization so onResume can show the loading dialog when the WeChat
                // round trip returns to this screen.
                IqApplication.setIsAuthWX(true);
                authorize(99);
                break;
            case R.id.bt_wb://微博登录
                // mSsoHandler is kept in a field because onActivityResult must hand it the SSO
                // result; AuthListener receives the outcome.
                mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                mSsoHandler = new SsoHandler(this, mAuthInfo);
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.bt_facebook:
                authorize(100);
                break;
            default:
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (mTencent != null) {
            Tencent.handleResultData(data, baseUiListener);
        }
    }

    /**
     * Returns true when a saved JSON string exists, and in that case replaces appUser with the
     * parsed value; a missing entry leaves appUser untouched.
     */
    private boolean readUser() {
        boolean hasAppUser = false;
        SharePreHelper spHelper = SharePreHelper.getIns();
        spHelper.initialize(LoginActivity.this, "appUser");
        String appString = spHelper.getShrepreValue("appUser", null);
        if (appString != null) {
            hasAppUser = true;
            appUser = JSON.parseObject(appString, AppUser.class);
        }
        return hasAppUser;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    //================================腾讯qq登录接入

    Tencent mTencent;

    /**
     * 获取用户信息
     *
     * @param qqToken
     */
    public void getUserInfo(QQToken qqToken) {
        // Second QQ step, run only after baseUiListener has set the token and openid; a ret of 0
        // means success and leads to otherLogin with the qq type, the openid as token and the
        // avatar URL from getFigureurl_qq_2.
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(Object o) {
                QQUserInfoBean qqUserInfoBean = JSON.parseObject(o.toString(), QQUserInfoBean.class);
                if (qqUserInfoBean.getRet() == 0) {
                    //获取信息成功登录成功
                    otherLogin(mTencent.getOpenId(), OtherLogin.qq.name(), "0", qqUserInfoBean.getFigureurl_qq_2(), qqUserInfoBean.getNickname(), qqUserInfoBean.getGender());
                } else {
                    com.dalteza.utils.T.showShort(LoginActivity.this, "腾讯获取用户信息失败！" + qqUserInfoBean.getRet());
                }
            }

            @Override
            public void onError(UiError uiError) {
                com.dalteza.utils.T.showShort(LoginActivity.this, "QQ登录出错：" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                com.dalteza.utils.T.showShort(LoginActivity.this, "用户取消");
            }
        });
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * onComplete完成 onError错误 onCancel取消
     */
    private IUiListener baseUiListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            com.dalteza.utils.T.showShort(LoginActivity.this, "成功");
            // First QQ step: the result is cast to JSONObject, and a missing key leaves its
            // variable null, which fails the validity check below and shows an error toast instead
            // of requesting the profile.
            JSONObject jo = (JSONObject) o;
            String expires = null, access_token = null, openid = null;
            try {
                access_token = jo.getString("access_token");
                expires = jo.getString("expires_in");
                openid = jo.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtil.isValidate(expires) && TextUtil.isValidate(access_token) && TextUtil.isValidate(openid)) {
                //设置访问令牌
                mTencent.setAccessToken(access_token, expires);
                //设置用户openid
                mTencent.setOpenId(openid);
                //获取用户信息
                getUserInfo(mTencent.getQQToken());
            } else {
                com.dalteza.utils.T.showShort(LoginActivity.this, "获取token或openid失败");
            }

        }

        @Override
        public void onError(UiError e) {
            com.dalteza.utils.T.showLong(LoginActivity.this, "错误：code：" + e.errorCode + ",msg:" + e.errorMessage + ",detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            com.dalteza.utils.T.showShort(LoginActivity.this, "取消");
        }
    };

    //=======================微博登录接入

    AuthInfo mAuthInfo;
    SsoHandler mSsoHandler;
    Oauth2AccessToken mAccessToken;
    UsersAPI mUsersAPI;

    OtherLoginInfo info;

    /**
     * Handles the Weibo SSO outcome: a valid token leads to a profile lookup by the numeric uid,
     * sent to mListener; an invalid one shows the "code" value from the bundle, or an empty string
     * when it is absent.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onWeiboException(WeiboException exception) {
            com.dalteza.utils.T.showShort(LoginActivity.this, exception.getMessage());
        }

        @Override
        public void onCancel() {
            com.dalteza.utils.T.showShort(LoginActivity.this, "用户取消");
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // getUid is parsed with Long.parseLong because UsersAPI.show takes the uid as a long.
            if (mAccessToken.isSessionValid()) {
                mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                //获取userId
                long users = Long.parseLong(mAccessToken.getUid());
                //获取用户信息
                mUsersAPI.show(users, mListener);
            } else {
                String code = values.getString("code", "");
                com.dalteza.utils.T.showShort(LoginActivity.this, "微博授权出错：" + code);
            }
        }
    }

    /**
     * 微博 OpenAPI 回调接口。
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            String sex = null;
            if (!TextUtils.isEmpty(response)) {
                User info = User.parse(response);
                //获取成功，登录
                if (info.gender.equalsIgnoreCase("f")) {
                    sex = "女";
                } else if (info.gender.equalsIgnoreCase("m")) {
                    sex = "男";
                } else if (info.gender.equalsIgnoreCase("n")) {
                    sex = "未知";
                }
                otherLogin(info.id, OtherLogin.weibo.name(), "0", info.profile_image_url, info.name, sex);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            com.dalteza.utils.T.showShort(LoginActivity.this, e.getMessage());
        }
    };

    /**
     * Shared end point of every third-party login: sends the openid as token with the login type,
     * profile fields and a fixed buyer user type. When the server reports the account bound, it
     * stores the user like password login does and opens the main screen; otherwise it opens
     * BindPhoneActivity with the openid, type and server username.
     */
    private void otherLogin(String oppenId, String loginPoint, String age, String head, String name, String sex) {
        ReqstNew<Map<String, String>> mapReqes = new ReqstNew<Map<String, String>>();
        Map<String, String> params = new HashMap<>();
        params.put("token", oppenId);
        params.put("type", loginPoint);
        params.put("age", age);
        params.put("sex", sex);
        params.put("head", head);
        params.put("name", name);
        params.put("appUserType", "buyer");
        mapReqes.setData(params);
        Call<ResResultNew<Map<String, OtherLoginBean>>> result = ApiConfigSingletonNew.getApiconfig().otherLogin(mapReqes);
        result.enqueue(new ResultHolderNew<Map<String, OtherLoginBean>>(context) {
            @Override
            public void onSuccess(Map<String, OtherLoginBean> stringOtherLoginBeanMap) {
                closeLoadingDialog();
                // This local OtherLoginBean is what gets stored and set on the application; the
                // appUser field itself is left unchanged.
                OtherLoginBean appUser = stringOtherLoginBeanMap.get("appUser");
                if (appUser.getBind()) {
                    //保存用户信息
                    SharePreHelper spHelper = SharePreHelper.getIns();
                    spHelper.initialize(LoginActivity.this, "appUser");
                    spHelper.saveShrepreValue("appUser", JSON.toJSONString(appUser));
                    ((IqApplication) getApplication()).setAppUser(appUser);
                    MainActivity.StartActivity(context);
                } else {
                    BindPhoneActivity.StartActivity(oppenId, loginPoint, appUser.getUsername(), context);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Names used as the type string for the qq and weibo logins; the WeChat and Facebook paths use
     * the literal strings "weixin" and "facebook" in MyHandler.
     */
    public enum OtherLogin {
        qq, weixin, weibo
    }

    /**
     * Dismisses and drops the dialog only when it is showing; showLoadingDialog creates a new one
     * on its next call.
     */
    public void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }
}

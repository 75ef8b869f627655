/*
 * Runs the registration screen. On start it loads area codes from areaNumber into a drop-down
 * ListView that tv_quhao toggles, and picking a row writes "+code" into tv_quhao. A code request
 * goes through SMSSDK: eventHandler is registered, a code is requested for the area code and
 * phone, and TimeThread drives the same 60-second countdown through handler. SMSSDK results are
 * passed through handlershow, which reports whether the code was sent or, on a submit event, posts
 * the registration. The confirm button checks the agreement and the fields, then calls register
 * directly with the area code. onDestroy unregisters every SMSSDK handler.
 */
package com.oblania.iqdiy.Activity.User;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.ServiceAgreementAty;
import com.oblania.iqdiy.Activity.artwork.bean.AreaNumberBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件名称 RegisterActivity
 * 类描述：注册
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    private EditText edPhone;
    private EditText edCode;
    private ImageView ibBack;
    private EditText edPwd;
    private EditText edRePwd;
    private TextView tvAgree;
    private TextView tvSure;
    private TextView tvGetCode;
    private CheckBox cbAgree;
    private boolean isGetchecknum = true;//获取验证码
    private Handler handler;//获取验证码
    private ListView listView;
    private TextView tv_quhao;

    /**
     * True while the area-code list is hidden, so the next tap on tv_quhao shows it. Picking a row
     * hides the list and sets this back to true, which keeps the toggle in step with what is
     * visible.
     */
    private boolean zhankai = true;
    /**
     * Holds the last picked area code without the "+" prefix shown in tv_quhao.
     */
    String areaText = "";

    /**
     * Starts with a null list and is attached to listView only after areaNumber returns a
     * non-empty codeList. Each row reuses convertView when given one, shows the entry's phoneCode
     * and gets its own click listener that picks that code.
     */
    private BaseListAdapter<AreaNumberBean.AreaNumberChildBean> adapter = new BaseListAdapter<AreaNumberBean.AreaNumberChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.quhao_item, null);
            }
            TextView tv_fenleiitem = (TextView) ViewHolder.get(convertView, R.id.tv_fenleiitem);
            // mAdapterDatas is the list last passed to setList, so position indexes the codeList
            // from the server.
            final AreaNumberBean.AreaNumberChildBean bean = mAdapterDatas.get(position);
            tv_fenleiitem.setText(bean.phoneCode);
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.setVisibility(View.GONE);
                    zhankai = true;

                    //选中地区号码
                    areaText = bean.getPhoneCode();
                    tv_quhao.setText("+" + areaText);
                }
            });
            return convertView;
        }
    };

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        tv_quhao = (TextView) findViewById(R.id.tv_quhao);
        listView = (ListView) findViewById(R.id.listView);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edCode = (EditText) findViewById(R.id.ed_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        edRePwd = (EditText) findViewById(R.id.ed_re_pwd);
        cbAgree = (CheckBox) findViewById(R.id.cb__agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        //0.获取验证码
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Same countdown rendering as the login screen: arg1 is the seconds left, the gray
                // shape shows while counting, and the blue shape and original text return on the
                // tick carrying 0.
                int i = msg.arg1;
                tvGetCode.setText("剩余" + i + "秒");
                tvGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray));
                if (i == 0) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_bule));
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void initData() {

        // Both onSuccess and onFail close this dialog, so the screen is unblocked whichever way
        // the area-code call ends.
        showLoading();
        // The request data holds a single entry, "type" set to "app".
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("type", "app")
                .build();
        Logger.json(JSON.toJSONString(reqstNew));

        ApiConfigSingletonNew.getApiconfig().areaNumber(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                Logger.json(JSON.toJSONString(o));
                // The result arrives as a generic Object; turning it into a JSON string and
                // parsing that gives an AreaNumberBean. A null or empty codeList leaves the
                // adapter unattached, so the drop-down shows nothing when opened.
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

        //区号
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
        ibBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                // Only the phone number is required here, because the code does not exist yet.
                if (!TextUtil.isValidate(edPhone.getText().toString())) {
                    T.showLong(context, "手机号码不能为空！");
                } else {
                    tvGetCodeSms();
                }
                break;
            case R.id.tv_sure://确定注册
                tvSureVerSMS();
                break;
            case R.id.tv_agree://用户服务协议
                startActivity(new Intent(this, ServiceAgreementAty.class));
                break;
        }
    }

    /**
     * 获取短信验证码。
     */
    private void tvGetCodeSms() {
        Log.e("RegisterActivity", "获取验证码");
        if (isGetchecknum) {
            // eventHandler is registered again on every request, and onDestroy removes all
            // handlers at once. The area code is taken from tv_quhao's current text through
            // subAreaText, so it follows the last picked row. The countdown starts right after,
            // whatever the SDK later reports.
            SMSSDK.registerEventHandler(eventHandler);
            SMSSDK.getVerificationCode(TextVerUtils.subAreaText(tv_quhao.getText().toString()), edPhone.getText().toString());
            //开始倒计时
            new TimeThread().start();
        }
    }

    /**
     * Copies SMSSDK's event, result and data into a Message's arg1, arg2 and obj and sends it to
     * handlershow, so all handling happens on handlershow's thread.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            handlershow.sendMessage(msg);
        }
    };
    //注册提交手机号码，处理获取到的验证码是否发送成功。
    Handler handlershow = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;//事件类型，取值包括了：提交验证码操作（SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE）、获取验证码操作（SMSSDK.EVENT_GET_VERIFICATION_CODE）。
            int result = msg.arg2;//操作的结果。包括了失败（SMSSDK.RESULT_ERROR）、成功（SMSSDK.RESULT_COMPLETE）。
            Object data = msg.obj;//根据不同的事件有所不同
            Log.e("RegisterActivity", "event:" + event + "---result:" + result + "----data:" + data.toString());
            // Branching is by event; a GET_VERIFICATION_CODE event reports success only when
            // result is RESULT_COMPLETE, otherwise it falls through to the failure branch.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码回调代码
                Log.e("RegisterActivity", "回调结果");
                // Builds the same username, password, verificationCode and appUserType fields as
                // tvSureVerSMS, but without areaCode.
                ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
                Map<String, String> params = new HashMap<>();
                params.put("username", edPhone.getText().toString().trim());
                params.put("password", edPwd.getText().toString().trim());
                params.put("verificationCode", edCode.getText().toString().trim());
                params.put("appUserType", "buyer");
                mapReqst.setData(params);
                Log.e("RegisterActivity", "发送信息：" + params.keySet().toString());
                Call<ResResultNew<Object>> resulttt = ApiConfigSingletonNew.getApiconfig().register(mapReqst);
                resulttt.enqueue(new retrofit2.Callback<ResResultNew<Object>>() {
                    @Override
                    public void onResponse(Call<ResResultNew<Object>> call, Response<ResResultNew<Object>> response) {
                        Log.e("RegisterActivity", "" + response.body().isSuccessful());
                        Log.e("RegisterActivity", "" + response.body().toString());
                        // On success the activity finishes and the user returns to the previous
                        // screen to log in; otherwise the server's errMsg is shown.
                        if (response.body().isSuccessful()) {
                            T.showShort(RegisterActivity.this, "注册成功！请登录！");
                            RegisterActivity.this.finish();
                        } else {
                            T.showShort(RegisterActivity.this, response.body().getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResResultNew<Object>> call, Throwable t) {
                        Log.e("RegisterActivity", "网络请求出错");
                        T.showShort(RegisterActivity.this, t.getMessage() + "网络请求出错");
                    }
                });
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
                T.showShort(RegisterActivity.this, "验证码发送成功！");
            } else {
                // Every other event and result pair, including a failed code request, ends here
                // with a generic toast; the data is logged.
                Log.e("RegisterActivity", "验证信息失败" + data.toString());
                T.showShort(RegisterActivity.this, "信息发送失败");
            }
        }
    };

    //确定注册
    private void tvSureVerSMS() {
        // Checks run in order: agreement ticked, phone, code and password not empty, password not
        // rejected by isChar or isNumeric, length at least 6, then both passwords equal. Only the
        // first failing check shows a toast, and no request is sent until all of them pass.
        if (!cbAgree.isChecked()) {
            T.showShort(this, "请先同意本协议");
        } else {
            String strPhone = edPhone.getText().toString().trim();
            String strCode = edCode.getText().toString().trim();
            String strPwd = edPwd.getText().toString().trim();
            String strRePwd = edRePwd.getText().toString().trim();
            if (!TextUtil.isValidate(strPhone)) {
                T.showShort(getApplicationContext(), "手机号码不能为空！");
            } else if (!TextUtil.isValidate(strCode)) {
                T.showShort(getApplicationContext(), "验证码不能为空！");
            } else if (!TextUtil.isValidate(strPwd)) {
                T.showShort(getApplicationContext(), "密码不能为空！");
            } else if (TextVerUtils.isChar(strPwd) || TextVerUtils.isNumeric(strPwd)) {
                T.showShort(getApplicationContext(), "密码应为6-20位的字母加数字！");
            } else if (strPwd.length() < 6) {
                T.showShort(getApplicationContext(), "密码长度不能少于6位数！");
            } else if (!strPwd.equals(strRePwd)) {
                T.showShort(getApplicationContext(), "两次密码不一致，请重新输入！");
            } else {
                //提交注册信息
                Log.e("RegisterActivity", "回调结果");
                ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
                Map<String, String> params = new HashMap<>();
                params.put("username", edPhone.getText().toString().trim());
                params.put("password", edPwd.getText().toString().trim());
                params.put("verificationCode", edCode.getText().toString().trim());
                params.put("appUserType", "buyer");
                // The area code again comes from tv_quhao's text through subAreaText, and is
                // turned into a string by concatenation.
                params.put("areaCode", "" + TextVerUtils.subAreaText(tv_quhao.getText().toString().trim()));
                mapReqst.setData(params);
                Log.e("RegisterActivity", "发送信息111：" + params.keySet().toString());
                Call<ResResultNew<Object>> resulttt = ApiConfigSingletonNew.getApiconfig().register(mapReqst);
                resulttt.enqueue(new Callback<ResResultNew<Object>>() {
                    @Override
                    public void onResponse(Call<ResResultNew<Object>> call, Response<ResResultNew<Object>> response) {
                        // A missing body, as happens for non-2xx replies, shows the generic
                        // network error and returns before any method is called on the body.
                        if (response.body() == null) {
                            T.showShort(RegisterActivity.this, "网络请求出错");
                            return;
                        }
                        Log.e("RegisterActivity", "" + response.body().isSuccessful());
                        Log.e("RegisterActivity", "" + response.body().toString());
                        // Success closes the screen with a prompt to log in; failure keeps it open
                        // and shows the server's errMsg.
                        if (response.body().isSuccessful()) {
                            T.showShort(RegisterActivity.this, "注册成功！请登录！");
                            RegisterActivity.this.finish();
                        } else {
                            T.showShort(RegisterActivity.this, response.body().getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResResultNew<Object>> call, Throwable t) {
                        Log.e("RegisterActivity", "网络请求出错" + t.getMessage());
                        T.showShort(RegisterActivity.this, "网络请求出错");
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every SMSSDK event handler, including eventHandler, so SDK results no longer
        // reach this activity once it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }

    /**
     * Same countdown as on the login screen: 61 ticks from 60 to 0, one about every second, with
     * isGetchecknum false for the whole run, so tvGetCodeSms ignores taps until it ends.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            isGetchecknum = false;
            for (int i = 60; i >= 0; i--) {
                Message message = Message.obtain();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message.arg1 = i;
                handler.sendMessage(message);
            }
            isGetchecknum = true;
        }
    }
}

/*
 * Lets a user reset their password with a phone number, an SMS code and a new password entered
 * twice, plus a selectable country calling code. initView wires the views, the SMS countdown
 * handler and the submit button. initData fetches the calling-code list into the dropdown adapter,
 * and it needs initView to have already assigned tv_quhao and listView. The SMS request, a
 * background TimeThread and the main-thread Handler share isGetchecknum, which blocks repeat code
 * requests while the countdown runs. Submitting posts a forgetPwd request and closes the screen on
 * success.
 */
package com.oblania.iqdiy.Activity.User;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
 * 修改密码
 */
public class FindPwdActivity extends BaseActivity{
    private static final String TAG = "FindPwdActivity";
    private TextView my_title_password;
    private TextView tvGetCode;
    private TextView tv_quhao;
    private TextView tvSure;
    private ImageView ibBack;
    private EditText edPhone;
    private EditText edCode;
    private EditText edPwd;
    private EditText edRePwd;
    /**
     * True when a new SMS code may be requested; TimeThread clears it for the length of the
     * countdown and sets it back when the countdown ends.
     */
    private boolean isGetchecknum=true;

    private ListView listView;
    /**
     * True while the calling-code list is collapsed, so the next tap on tv_quhao expands it; both
     * the row click and the toggle keep it matched to listView's visibility.
     */
    private boolean zhankai = true;
    /**
     * Fills each row of the calling-code dropdown from mAdapterDatas, reusing the recycled view
     * when one is passed in.
     */
    private BaseListAdapter<AreaNumberBean.AreaNumberChildBean> adapter = new BaseListAdapter<AreaNumberBean.AreaNumberChildBean>(null) {
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.quhao_item, null);
            }
            TextView tv_fenleiitem = ViewHolder.get(view, R.id.tv_fenleiitem);
            AreaNumberBean.AreaNumberChildBean bean = mAdapterDatas.get(i);
            tv_fenleiitem.setText(bean.phoneCode);
            // The listener is set again on every bind so that a recycled row captures the bean for
            // its current position rather than a stale one.
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.setVisibility(View.GONE);
                    zhankai = true;
                    // Picking a code collapses the list and shows it with a "+" prefix; both the
                    // SMS request and the reset request later read this text back through
                    // subAreaText.
                    tv_quhao.setText("+" + bean.phoneCode);
                }
            });
            return view;
        }
    };

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_find_pwd);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        my_title_password = (TextView) findViewById(R.id.my_title_password);
        // The title changes only when the caller passes isForget=true; otherwise the layout's
        // default title stays.
        boolean fg = getIntent().getBooleanExtra("isForget",false);//忘记密码从登陆跳进来
        if(fg){
            my_title_password.setText("找回密码");
        }


        tv_quhao = (TextView) findViewById(R.id.tv_quhao);
        listView = (ListView) findViewById(R.id.listView);

        ibBack = (ImageView) findViewById(R.id.ib_back);//返回

        edPhone = (EditText) findViewById(R.id.ed_phone);//输入手机号
        edCode = (EditText) findViewById(R.id.ed_code);//输入验证码

        tvGetCode = (TextView) findViewById(R.id.tv_get_code);//获取验证码
        edPwd = (EditText) findViewById(R.id.ed_pwd);//输入密码
        edRePwd = (EditText) findViewById(R.id.ed_re_pwd);//再次输入密码

        tvSure = (TextView) findViewById(R.id.tv_sure);//确定


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one is shown, so for example
                // "abc12" passes the empty checks but stops at the length check because it has 5
                // characters.
                if (!TextUtil.isValidate(edPhone.getText().toString())){
                    T.showShort(getApplicationContext(),"手机号码不能为空！");
                }else if (!TextUtil.isValidate(edCode.getText().toString())){
                    T.showShort(getApplicationContext(),"验证码不能为空！");
                }else if (!TextUtil.isValidate(edPwd.getText().toString())){
                    T.showShort(getApplicationContext(),"密码不能为空！");
                }else if (TextVerUtils.isChar(edPwd.getText().toString()) || TextVerUtils.isNumeric(edPwd.getText().toString())){
                    T.showShort(getApplicationContext(),"密码应为6-20位的字母加数字！");
                }else if (edPwd.getText().toString().length() < 6){
                    T.showShort(getApplicationContext(),"密码长度不能少于6位数！");
                }else if (!edPwd.getText().toString().equals(edRePwd.getText().toString())){
                    T.showShort(getApplicationContext(),"两次密码不一致，请重新输入！");
                }else{
                    /**重置密码**/
                    ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
                    Map<String, String> params=new HashMap<>();
                    params.put("username", edPhone.getText().toString().trim());
                    params.put("password", edPwd.getText().toString().trim());
                    params.put("cancelPassWord", edRePwd.getText().toString().trim());
                    params.put("verificationCode", edCode.getText().toString().trim());
                    // areaCode is built from the displayed dropdown text, so it carries whatever
                    // calling code the user last picked there.
                    params.put("areaCode", "" + TextVerUtils.subAreaText(tv_quhao.getText().toString().trim()));
                    params.put("appUserType", "buyer");
                    mapReqst.setData(params);

                    Log.e(TAG,"发送信息111："+params.get("username"));

                    Call<ResResultNew<Object>> resulttt = ApiConfigSingletonNew.getApiconfig().forgetPwd(mapReqst);
                    resulttt.enqueue(new Callback<ResResultNew<Object>>() {
                        @Override
                        public void onResponse(Call<ResResultNew<Object>> call, Response<ResResultNew<Object>> response) {
                            // A null body means Retrofit could not parse a body, typically on a
                            // non-2xx status, so the HTTP code is shown instead of a server
                            // message.
                            if(response.body()!=null){
                                Log.e(TAG,""+response.body().isSuccessful());
                                Log.e(TAG,""+response.body().toString());
                                // isSuccessful here is the server's result flag inside the body,
                                // not the HTTP status; only when it is true does the screen close.
                                if (response.body().isSuccessful()) {
                                    T.showShort(FindPwdActivity.this,"设置密码成功！");
                                    finish();
                                } else {
                                    T.showShort(FindPwdActivity.this,"设置密码出错："+response.body().getErrMsg());
                                }
                            }else{
                                T.showShort(FindPwdActivity.this,"设置密码失败！"+response.code());
                            }
                        }
                        @Override
                        public void onFailure(Call<ResResultNew<Object>> call, Throwable t) {
                            T.showShort(FindPwdActivity.this,t.getMessage());
                        }
                    });
                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvGetCode.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                if (!TextUtil.isValidate(edPhone.getText().toString())){
                    T.showShort(getApplicationContext(),"手机号码不能为空!");
                }else if (isGetchecknum){
                    // A new EventHandler is registered on each accepted tap; onDestroy removes all
                    // of them together.
                    SMSSDK.registerEventHandler(new EventHandler() {
                        @Override
                        public void afterEvent(int event, int result, Object data) {
                            Log.e(TAG, "event:" + event + "---result:" + result + "----data:" + data.toString());
                            // afterEvent may run off the main thread; the success toast is shown
                            // only for RESULT_COMPLETE, and other results are only logged.
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                T.showShort(FindPwdActivity.this, "验证码发送成功！");
                            }else{
                                Log.e(TAG,"验证失败："+data.toString());
                            }
                        }
                    });
                    SMSSDK.getVerificationCode(TextVerUtils.subAreaText(tv_quhao.getText().toString()), edPhone.getText().toString());
                    TimeThread tt = new TimeThread();
                    tt.start();
                }
            }
        });
        // Created here on the main thread so that TimeThread's messages update tvGetCode on the UI
        // thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 显示倒计时
                int i = msg.arg1;
                tvGetCode.setText("剩余" + i + "秒");
                tvGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray));
                if (i==0){//倒计时结束
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_bule));
                }
                super.handleMessage(msg);
            }
        };
    }
    private Handler handler;
    /**
     * Sends one message per second for i from 60 down to 0, which is 61 messages, so "剩余60秒"
     * appears after the first second and the button resets after about 61 seconds.
     */
    public class TimeThread extends Thread{
        @Override
        public void run() {
            isGetchecknum=false;
            for (int i = 60; i >=0 ; i--) {
                // The sleep happens before each send, so every value, including the first, is
                // shown only after a one-second delay.
                Message message = Message.obtain();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message.arg1=i;
                handler.sendMessage(message);
            }
            // Set only after the loop finishes, which is what allows the next code request.
            isGetchecknum= true;
        }
    }
    @Override
    protected void initData() {
        // Both onSuccess and onFail call closeLoading, so the loading indicator is dismissed
        // whichever way the request ends.
        showLoading();
        ReqstNew<Map<String, String>> param = new ReqstBuilderNew<>()
                .put("type", "app")
                .build();
        Logger.json(JSON.toJSONString(param));
        // Requests the calling-code list with type=app.
        ApiConfigSingletonNew.getApiconfig().areaNumber(param).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();

                Logger.json(JSON.toJSONString(o));
                // The untyped result is serialized back to JSON and parsed as AreaNumberBean to
                // turn it into a typed object.
                AreaNumberBean bean = JSON.parseObject(JSON.toJSONString(o), AreaNumberBean.class);
                // The adapter is attached only when codeList has entries; otherwise the dropdown
                // stays without an adapter and shows nothing.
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
        // Toggles the dropdown; this listener depends on initView having assigned tv_quhao and
        // listView.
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every SMS event handler registered by the get-code button so that none outlives
        // this activity.
        SMSSDK.unregisterAllEventHandler();
    }
}

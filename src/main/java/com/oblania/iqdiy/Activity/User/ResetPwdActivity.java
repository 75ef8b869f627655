/*
 * Lets a user reset a password by phone number. One button requests a verification code and starts
 * a 60-second countdown; another checks the form and submits the new password. The code button
 * posts a send-code request, then starts a TimeThread that sends one Message per second to the UI
 * Handler, which relabels the button. The isGetchecknum flag is cleared while that thread runs and
 * set again at its end, so taps during the countdown do nothing. On a successful reset, the stored
 * password of the global user is cleared, that user is saved to preferences and the screen closes.
 */
package com.oblania.iqdiy.Activity.User;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.view.water.WaterButton;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ResetPwdActivity extends BaseActivity {

    private ImageButton ibBack;
    private Button getchecknum;
    /**
     * Created in initData and bound to the looper of the thread that calls it; it receives the
     * countdown ticks from TimeThread, so the button's text and background change on that thread.
     */
    private Handler handler;
    /**
     * Gate for the code button: when true, a tap sends a request and starts the countdown;
     * TimeThread holds it false for the whole of its loop.
     */
    private boolean isGetchecknum = true;
    private EditText phonenumber;//手机号
    private EditText newpassword;//新密码
    private EditText checknumber;//验证码
    private EditText newpasswordagain;//再次输入
    private WaterButton qure;
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        getchecknum = (Button) findViewById(R.id.getchecknum);
        phonenumber= (EditText) findViewById(R.id.phonenumber);
        newpassword= (EditText) findViewById(R.id.newpassword);
        checknumber= (EditText) findViewById(R.id.checknumber);
        newpasswordagain=(EditText)findViewById(R.id.newpasswordagain);
        qure=(WaterButton)findViewById(R.id.qure);

    }

    @Override
    protected void initData() {
        // msg.arg1 holds the seconds left. Every tick first shows the gray remaining-time state,
        // e.g. arg1 = 42 gives "剩余时间42秒". The last tick, with arg1 = 0, then overwrites that with
        // the original label and background, so the button looks active again.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;
                getchecknum.setText("剩余时间" + arg1 + "秒");
                getchecknum.setBackgroundResource(R.mipmap.bg_code_gray);
                if (arg1 == 0) {
                    getchecknum.setText("获取验证码");
                    getchecknum.setBackgroundResource(R.mipmap.bg_code);

                }
                super.handleMessage(msg);
            }
        };


    }

    @Override
    protected void initOnclick() {
        getchecknum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored while a countdown runs. The countdown starts as soon as the request is
                // queued, whatever the request's outcome, so even a failed send locks the button
                // for the full period.
                if (isGetchecknum) {
                    // A new Retrofit instance is built on each tap against
                    // ApiConfigSingleton.SERVIER. Converters are tried in the order they are
                    // added; the scalars converter only handles strings and primitives, so the
                    // Reqst body and the ResResult reply go through Gson.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(ApiConfigSingleton.SERVIER)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Apiconfig sservice = retrofit.create(Apiconfig.class);
                    Reqst<Map<String, String>> mapreqst = new Reqst<>();
                    Map<String, String> map = new HashMap<>();
                    // The phone number field is sent as the username, exactly as typed.
                    map.put("username", phonenumber.getText().toString());
                    mapreqst.setData(map);
                    Call<ResResult<Object>> resResultCall = sservice.sendRegisterCode(mapreqst);

                    resResultCall.enqueue(new Callback<ResResult<Object>>() {
                        @Override
                        public void onResponse(Call<ResResult<Object>> call, Response<ResResult<Object>> response) {

                            // The success toast needs both a parsed body and isSuccessful() on it;
                            // a missing body and a server-side failure give the same failure
                            // message. Transport errors reach onFailure, which shows the
                            // throwable's message.
                            if (response.body() != null && response.body().isSuccessful()) {
                                T.showShort(context, "验证码发送成功！");

                            } else {
                                T.showLong(context, "验证码获取失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResResult<Object>> call, Throwable t) {
                            T.showShort(context, t.getMessage());
                        }
                    });
                    new TimeThread().start();
                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //确定按钮
        qure.setOnClickListener(new View.OnClickListener() {
            // Checks stop at the first problem, in this order: the new password, the repeated
            // password, the phone number and the code must each pass TextUtil.isValidate. Then
            // both passwords must have at least 6 characters, then they must match exactly. Only
            // after that is the request built.
            @Override
            public void onClick(View v) {
                //判空
                if(!TextUtil.isValidate(newpassword.getText().toString())){
                    T.showShort(context,"请输入密码！");
                }else if(!TextUtil.isValidate(newpasswordagain.getText().toString())){
                    T.showShort(context,"请输入密码！");
                }else if(!TextUtil.isValidate(phonenumber.getText().toString())){
                    T.showShort(context,"请输入手机号！");
                }else if(!TextUtil.isValidate(checknumber.getText().toString())){
                    T.showShort(context,"请输入验证码！");
                }else {
                    //判断密码的长度
                    if (newpassword.getText().toString().length()<6||newpasswordagain.getText().toString().length()<6){
                        T.showShort(getApplicationContext(),"密码长度不能少于6位数！");
                    }else {
                        //判断两次输入的密码是否相同
                        if (!newpassword.getText().toString().equals(newpasswordagain.getText().toString())){
                            T.showShort(context, "两次密码不一致");
                        }else {
                            //提交请求
                            Reqst<Map<String,String>> reqst;
                            // If building throws, its message is toasted and the method returns
                            // before the loading indicator appears, so no request is sent.
                            try {
                                // Both password fields are sent, under password and newpassWord;
                                // after the equality check above they hold the same text.
                                reqst = new ReqstBuilder<Map<String,String>>()
                                        .put("username", phonenumber.getText().toString())
                                        .put("password", newpassword.getText().toString())
                                        .put("newpassWord", newpasswordagain.getText().toString()).put("verificationCode",checknumber.getText().toString())
                                        .setUsrId().build();
                            } catch (Exception e) {
                                e.printStackTrace();
                                T.showShort(context, e.getMessage());
                                return;
                            }
                            // The loading indicator is closed in onFail; the success path finishes
                            // the activity instead.
                            showLoading("正在修改中...");
                            ApiConfigSingleton.getApiconfig().sellerUpPassword(reqst).enqueue(new ResultHolder<Object>(context) {
                                @Override
                                public void onSuccess(Object o) {
                                    Logger.json(JSON.toJSONString(o));
                                    // The password in the in-memory user is cleared, then the
                                    // whole user is saved again as JSON under key appUser in the
                                    // appUser preferences, so the stored copy no longer holds the
                                    // old password.
                                    IqApplication.appUser.setPwd(null);
                                    SharePreHelper helper = SharePreHelper.getIns();
                                    helper.initialize(context, "appUser");
                                    helper.saveShrepreValue("appUser", JSON.toJSONString(IqApplication.appUser));
                                    finish();
                                }
                                @Override
                                public void onFail() {
                                    closeLoading();
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * Counts from 60 down to 0, sleeping one second before each of its 61 messages. The first tick
     * shows 60 about a second after the tap, and the button is restored at 0 about 61 seconds
     * after it. An interrupted sleep is only logged, and the loop goes on to the next value.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            isGetchecknum = false;
            for (int i = 60; i >= 0; i--) {
                Message message = Message.obtain();
                try {
                    sleep(1000);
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

/*
 * Runs the phone quick-login screen: the user requests an SMS code for a phone number, then logs
 * in with the number and the code. Tapping the get-code label posts the number to sendRegisterCode
 * and starts a TimeThread. That thread counts down from 60 and posts each remaining second to the
 * handler built in initData, which redraws the label. The isGetchecknum flag blocks new code
 * requests while a countdown runs. The login button checks both fields, posts them to fastLogin,
 * stores the returned user in IqApplication.appUser and opens MainActivity as a fresh task. Views
 * from initView and the handler from initData must exist before any listener set in initOnclick
 * fires.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件名称 PhoneLoginActivity
 * 类描述：手机快速登陆
 */
public class PhoneLoginActivity extends BaseActivity {
    /**
     * Created in initData on the thread that runs it, so tick messages sent from TimeThread's
     * background thread are handled there, where tvGetCode may be changed.
     */
    private Handler handler;
    /**
     * True while a new code may be requested; TimeThread clears it at its start and sets it back
     * only after its last tick, so taps during the countdown do nothing.
     */
    private boolean isGetchecknum = true;
    private EditText edPhone;
    private EditText edCode;
    private TextView tvGetCode;
    private Button btLogin;
    private Button btRegister;
    private ImageButton ibBack;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_phone_login);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edCode = (EditText) findViewById(R.id.ed_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btLogin = (Button) findViewById(R.id.bt_login);
        btRegister = (Button) findViewById(R.id.bt_register);
    }

    @Override
    protected void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 is the number of seconds left. Every tick shows it over the gray
                // background, and the tick carrying 0 restores the original text and background,
                // so the label looks tappable again exactly when isGetchecknum is about to be
                // reset.
                int i = msg.arg1;
                tvGetCode.setText("剩余时间" + i + "秒");
                tvGetCode.setBackgroundResource(R.mipmap.bg_code_gray);
                if (i == 0) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setBackgroundResource(R.mipmap.bg_code);
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is checked before the code, and only the first empty field gets
                // a toast; no request is sent until both pass TextUtil.isValidate.
                if (!TextUtil.isValidate(edPhone.getText().toString())) {
                    T.showShort(getApplicationContext(), "手机号码不能为空！");
                } else if (!TextUtil.isValidate(edCode.getText().toString())) {
                    T.showShort(getApplicationContext(), "验证码不能为空！");
                } else {
                    //快速登陆
                    Reqst<Map<String, String>> mapReqst = new Reqst<>();
                    Map<String, String> map = new HashMap<>();
                    // Both values are trimmed before sending, while the code request below sends
                    // the phone text as typed.
                    map.put("username", edPhone.getText().toString().trim());
                    map.put("verificationCode", edCode.getText().toString().trim());
                    mapReqst.setData(map);
                    // The loading dialog is shown before the call is queued, and each of onSuccess
                    // and onFail closes it.
                    showLoading("快速登录中...");
                    Call<ResResult<Map<String, AppUser>>> result = ApiConfigSingleton.getApiconfig().fastLogin(mapReqst);
                    result.enqueue(new ResultHolder<Map<String, AppUser>>(context) {
                        @Override
                        public void onSuccess(Map<String, AppUser> map) {
                            String s = JSON.toJSONString(map);
                            Logger.json(s);

                            // The user is read from the "appUser" key of the response map; if that
                            // key is absent, Map.get yields null and null is stored as the current
                            // user.
                            AppUser appUser = map.get("appUser");
                            IqApplication.appUser = appUser;
                            Intent intent = new Intent(context, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK clears the existing back stack, so
                            // pressing back in MainActivity does not return to this login screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            closeLoading();
                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }
                    });
                }
            }
        });
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneLoginActivity.this, RegisterActivity.class));
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGetchecknum) {
                    //发送验证码
                    Reqst<Map<String, String>> mapReqst = new Reqst<>();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", edPhone.getText().toString());
                    mapReqst.setData(params);
                    Call<ResResult<Object>> resultCall = ApiConfigSingleton.getApiconfig().sendRegisterCode(mapReqst);
                    resultCall.enqueue(new Callback<ResResult<Object>>() {
                        @Override
                        public void onResponse(Call<ResResult<Object>> call, Response<ResResult<Object>> response) {
                            // response.body() is null for non-2xx HTTP replies, so those reach
                            // the failure toast with the HTTP status message.
                            ResResult<Object> body = response.body();
                            // Success needs both a body and isSuccessful(); otherwise the toast
                            // shows the server's errMsg, or the HTTP status message when there is
                            // no body.
                            if (body != null && body.isSuccessful()) {
                                T.showShort(PhoneLoginActivity.this, "验证码发送成功！");
                            } else {
                                T.showLong(PhoneLoginActivity.this, "验证码获取失败:" + (body != null ? body.getErrMsg() : response.message()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResResult<Object>> call, Throwable t) {
                            // Network or parsing failures show only the throwable's message.
                            T.showShort(PhoneLoginActivity.this, t.getMessage());
                        }
                    });
                    // The countdown starts as soon as the request is queued, not in its callback,
                    // so it runs for the full minute even when sending the code fails.
                    new TimeThread().start();
                }
            }
        });
    }

    /**
     * Sends 61 messages, with arg1 running from 60 down to 0, each after a one-second sleep. The
     * first update therefore appears about one second after the tap and the label resets after
     * about 61 seconds. An interrupt only prints the stack trace, and that tick is sent without
     * its delay.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            isGetchecknum = false;
            for (int i = 60; i >= 0; i--) {
                // Message.obtain takes a message from the shared pool; each one is filled and
                // handed to the handler exactly once.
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

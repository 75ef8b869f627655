/*
 * Password-reset form that uses a verification code sent to the entered phone number. Pressing
 * getchecknum, when no countdown is running, posts the number to sendRegisterCode through a
 * Retrofit client built on the spot, and starts TimeThread. TimeThread ticks from 60 down to 0,
 * once a second, and passes each value to handler, which updates the button text and background on
 * the looper it was created on. isGetchecknum blocks further code requests while a countdown runs.
 * The confirm button checks the fields, then sends sellerUpPassword; on success it clears the
 * cached password on appUser, saves appUser to shared preferences and closes the screen.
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

public class TxPwdSettingActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button getchecknum;
    private EditText phonenumber;
    private EditText newpassword;
    private EditText checknumber;
    private EditText newpasswordagain;
    private WaterButton qure;
    /**
     * True while a code may be requested; TimeThread sets it false when it starts and true after
     * its last tick.
     */
    private boolean isGetchecknum = true;


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_tx_pwd_setting);

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        getchecknum = (Button) findViewById(R.id.getchecknum);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        newpassword = (EditText) findViewById(R.id.newpassword);
        checknumber = (EditText) findViewById(R.id.checknumber);
        newpasswordagain = (EditText) findViewById(R.id.newpasswordagain);
        qure = (WaterButton) findViewById(R.id.qure);

    }


    /**
     * Built in initData, so it must exist before a countdown thread sends to it. The no-argument
     * Handler binds to the looper of the thread that runs initData.
     */
    private Handler handler;

    @Override
    protected void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 holds the seconds left: every tick shows the grey countdown label, and the
                // tick with 0 restores the original label and background.
                int current = msg.arg1;
                getchecknum.setText("剩余时间" + current + "秒");
                getchecknum.setBackgroundResource(R.mipmap.bg_code_gray);
                if (current == 0) {
                    getchecknum.setText("获取验证码");
                    getchecknum.setBackgroundResource(R.mipmap.bg_code);
                }
                super.handleMessage(msg);
            }
        };
    }


    public class TimeThread extends Thread {
        @Override
        public void run() {
            isGetchecknum = false;
            // Counting from 60 down to 0 inclusive sends 61 messages, each after a one-second
            // sleep, so the button is locked for about 61 seconds.
            int i = 60;
            for (; i >= 0; i--) {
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

    @Override
    protected void initOnclick() {


        getchecknum.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               if (isGetchecknum) {
                                                   // Retrofit tries converters in the order added, so
                                                   // the scalars converter handles plain String bodies
                                                   // before Gson gets a turn.
                                                   Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiConfigSingleton.SERVIER).addConverterFactory(ScalarsConverterFactory.create())
                                                           .addConverterFactory(GsonConverterFactory.create())
                                                           .build();
                                                   Apiconfig apiconfig = retrofit.create(Apiconfig.class);
                                                   Reqst<Map<String, String>> mapReqst = new Reqst<>();
                                                   Map<String, String> params = new HashMap<>();
                                                   // Only the entered phone number is sent, and it is
                                                   // not checked before sending.
                                                   params.put("username", phonenumber.getText().toString());

                                                   mapReqst.setData(params);

                                                   Call<ResResult<Object>> resultCall = apiconfig.sendRegisterCode(mapReqst);
                                                   resultCall.enqueue(new Callback<ResResult<Object>>() {
                                                       @Override
                                                       public void onResponse(Call<ResResult<Object>> call, Response<ResResult<Object>> response) {
                                                           // Success needs both a parsed body and its own
                                                           // success flag; a missing body, as with an HTTP
                                                           // error reply, falls to the failure toast.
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

                                                   // The countdown starts as soon as the request is
                                                   // queued, whatever the reply turns out to be.
                                                   new TimeThread().start();

                                               }

                                           }
                                       }
        );


        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (new password, repeat, phone, code, length, match), and the
                // first failure shows its toast and stops; for example "12345" fails the length
                // rule, and "123456" against "123457" fails the match.
                if (!TextUtil.isValidate(newpassword.getText().toString())) {
                    T.showShort(context, "请输入密码！");
                    return;
                }
                if (!TextUtil.isValidate(newpasswordagain.getText().toString())) {
                    T.showShort(context, "请输入密码！");
                    return;
                }
                if (!TextUtil.isValidate(phonenumber.getText().toString())) {
                    T.showShort(context, "请输入手机号！");
                    return;
                }
                if (!TextUtil.isValidate(checknumber.getText().toString())) {
                    T.showShort(context, "请输入验证码！");
                    return;
                }
                if (newpassword.getText().toString().length() < 6 || newpasswordagain.getText().toString().length() < 6) {
                    T.showShort(getApplicationContext(), "密码长度不能少于6位数！");
                    return;
                }
                if (!newpassword.getText().toString().equals(newpasswordagain.getText().toString())) {
                    T.showShort(context, "两次密码不一致");
                    return;
                }

                Reqst<Map<String, String>> mapReqst;
                try {
                    // Both password fields carry the typed values, which the match check has
                    // already made equal; setUsrId adds the user id, and any exception from
                    // building is shown as a toast and aborts the submit.
                    mapReqst = new ReqstBuilder<Map<String, String>>()
                            .put("username", phonenumber.getText().toString())
                            .put("password", newpassword.getText().toString())
                            .put("newpassWord", newpasswordagain.getText().toString())
                            .put("verificationCode", checknumber.getText().toString())
                            .setUsrId().build();

                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                    return;
                }
                TxPwdSettingActivity.this.showLoading("正在修改中...");
                ApiConfigSingleton.getApiconfig().sellerUpPassword(mapReqst).
                        enqueue(new ResultHolder<Object>(context) {
                            @Override
                            public void onSuccess(Object resResult) {
                                Logger.json(JSON.toJSONString(resResult));
                                //清空appuser的密码信息

                                IqApplication.appUser.setPwd(null);
                                SharePreHelper sharePreHelper = SharePreHelper.getIns();
                                sharePreHelper.initialize(context,"appUser");
                                sharePreHelper.saveShrepreValue("appUser",JSON.toJSONString(IqApplication.appUser));

                                finish();

                            }

                            @Override
                            public void onFail() {
                                // On failure only the loading dialog is closed, and the form keeps
                                // its input so the user can retry.
                                closeLoading();

                            }
                        });
            }
        });
    }

}

/*
 * Lets a user bind a phone number to the account described by the token, type and number extras
 * that StartActivity puts in the launching Intent. initData loads the area-code list from the
 * server into a ListView. Picking an entry writes "+code" into the area label, and tapping the
 * label shows or hides the list. The get-code button checks the network and the phone text, asks
 * SMSSDK to send a code, and starts TimeThread, whose 60-second countdown drives the button
 * through handler. SMS results come back through eventHandler to handlershow as toasts. The next
 * button posts phone, code, area code, token, type and number to bindPhone, and on success saves
 * the returned appUser and opens MainActivity.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.NetworkUtils;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.LoadingDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Activity.artwork.bean.AreaNumberBean;
import com.oblania.iqdiy.Bean.OtherLoginBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.ContainsEmojiEditText;
import com.orhanobut.logger.Logger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * Intent extra keys shared by StartActivity and getDataFromLocal; the "number" key is written
     * as a literal in both places instead.
     */
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    private ImageButton ibBakc;
    private Button btNext;
    private ListView listView;
    private Handler handler;
    private Button getchecknumber;
    private TextView tv_quhao_bind;
    private ContainsEmojiEditText checknumber_bind;
    private ContainsEmojiEditText mContainsEmojiEditText;
    /**
     * Cleared by TimeThread on its own thread for the whole countdown and read on click in
     * tvGetCodeSms, so a second code request is ignored until the countdown reaches 0.
     */
    private boolean isGetchecknum = true;
    private LoadingDialog mLoadingDialog;
    /**
     * Flipped by each tap on the area label: true after a tap that hid the list, false after one
     * that showed it; starting false means the first tap hides the list.
     */
    private boolean zhankai = false;
    public String token;
    public String type;
    /**
     * Passed through unchanged from the Intent into the bindPhone request.
     */
    private String number;

    /**
     * Each extra read back in getDataFromLocal; a missing extra leaves the matching field null and
     * it is sent as such.
     */
    public static void StartActivity(String token, String type, String number, Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(TOKEN, token);
        intent.putExtra(TYPE, type);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void getDataFromLocal() {
        token = getIntent().getStringExtra(TOKEN);
        type = getIntent().getStringExtra(TYPE);
        number = getIntent().getStringExtra("number");
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView_check);
        ibBakc = (ImageButton) findViewById(R.id.ib_bakc);
        btNext = (Button) findViewById(R.id.bt_next);
        getchecknumber = (Button) findViewById(R.id.getchecknumber_bind);
        tv_quhao_bind = (TextView) findViewById(R.id.tv_quhao_bind);
        checknumber_bind = (ContainsEmojiEditText) findViewById(R.id.checknumber_bind);
        mContainsEmojiEditText = (ContainsEmojiEditText) findViewById(R.id.phonenumbertxt_bind);
        // Built with the no-arg constructor, so messages run on the looper of the thread that
        // calls initView; arg1 carries seconds left, from 60 down to 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int i = msg.arg1;
                getchecknumber.setText("剩余" + i + "秒");
                getchecknumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_gray));
                // At 0 the countdown text just set is overwritten with the default label and the
                // blue shape, so the button looks ready again.
                if (i == 0) {
                    getchecknumber.setText("获取验证码");
                    getchecknumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_bule));
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Does nothing when no dialog is showing; nulling the field means a dismissed dialog is never
     * reused.
     */
    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void initData() {
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>().put("type", "app").build();
        ApiConfigSingletonNew.getApiconfig().areaNumber(reqstNew).enqueue(new ResultHolderNew<Object>(BindPhoneActivity.this) {
            @Override
            public void onSuccess(Object result) {
                BindPhoneActivity.this.closeLoadingDialog();
                Logger.json(JSON.toJSONString(result));
                // Serialising the untyped result and parsing it again converts whatever structure
                // came back into an AreaNumberBean.
                AreaNumberBean mArtbBeanNew = JSON.parseObject(JSON.toJSONString(result), AreaNumberBean.class);
                // The adapter is attached only for a non-empty list, so a null or empty codeList
                // leaves the ListView with no adapter.
                if (mArtbBeanNew.codeList != null && mArtbBeanNew.codeList.size() > 0) {
                    listView.setAdapter(adapter);
                    adapter.setList(mArtbBeanNew.codeList);
                }

            }

            @Override
            public void onFail() {
                BindPhoneActivity.this.closeLoadingDialog();
            }
        });
        tv_quhao_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        ibBakc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneActivity.this.finish();
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read from the views at tap time and nothing is checked here, so
                // empty phone or code text is sent as is.
                ReqstNew<Map<String, String>> mapReqst = new RequestBuilderNew()
                        .put("username", mContainsEmojiEditText.getText().toString())
                        .put("verificationCode", checknumber_bind.getText().toString())
                        .put("appUserType", "buyer")
                        .put("number", number)
                        .put("token", token)
                        .put("areaCode", TextVerUtils.subAreaText(tv_quhao_bind.getText().toString().trim()))
                        .put("type", type)
                        .build();
                Logger.json(JSON.toJSONString(mapReqst));
                Call<ResResultNew<Object>> resultCall = ApiConfigSingletonNew.getApiconfig().bindPhone(mapReqst);
                resultCall.enqueue(new Callback<ResResultNew<Object>>() {
                    @Override
                    public void onResponse(Call<ResResultNew<Object>> call, Response<ResResultNew<Object>> response) {
                        // Two levels of success: the HTTP status first, then the flag inside the
                        // response body.
                        if (response.isSuccessful()) {
                            if (response.body().isSuccessful()) {
                                String s = JSON.toJSONString(response.body().getData());
                                // Only the appUser object inside data is kept; the same JSON
                                // string is both stored and parsed into OtherLoginBean, so the
                                // saved copy and the in-memory user match.
                                String ms = JSON.toJSONString(JSON.parseObject(s).get("appUser"));
                                OtherLoginBean mLoginBean = JSON.parseObject(ms, OtherLoginBean.class);
                                SharePreHelper sharePreHelper = SharePreHelper.getIns();
                                // Uses a preference file named "appUser" and writes the JSON under
                                // the key of the same name.
                                sharePreHelper.initialize(BindPhoneActivity.this, "appUser");
                                sharePreHelper.saveShrepreValue("appUser", ms);
                                ((IqApplication) getApplication()).setAppUser(mLoginBean);
                                // MainActivity is opened without finishing this activity, so it
                                // stays on the back stack.
                                MainActivity.StartActivity(context);
                                T.showShort(getApplicationContext(), "绑定手机成功！");
                            } else {
                                T.showShort(context, response.body().getErrMsg());
                            }
                        } else {
                            // An HTTP error shows only the numeric status code.
                            T.showShort(context, "" + response.code());
                            Logger.d(response.code());
                        }


                    }

                    @Override
                    public void onFailure(Call<ResResultNew<Object>> call, Throwable t) {
                        T.showShort(context, "" + t.getMessage());
                        Logger.d(t.getMessage());
                    }
                });
            }
        });
        getchecknumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNetWorkAvailable already toasts on failure, so nothing more happens here
                // when offline.
                if (checkNetWorkAvailable()) {
                    // Any phone text that TextUtil.isValidate rejects gets the empty-number
                    // message.
                    if (!TextUtil.isValidate(mContainsEmojiEditText.getText().toString())) {

                        T.showLong(context, "手机号码不能为空！");
                    } else {
                        tvGetCodeSms();
                    }

                }

            }
        });
    }

    @Override
    public boolean checkNetWorkAvailable() {
        // Starts from true, so only a negative answer from NetworkUtils produces the toast and a
        // false result.
        boolean isNetworkAvailable = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showShort(this, "网络连接失败，请检查网络连接！");
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }

    /**
     * 短息验证
     */
    private void tvGetCodeSms() {
        // While a countdown runs the tap is silently ignored, and SMSSDK is not called.
        if (isGetchecknum) {
            SMSSDK.registerEventHandler(eventHandler);
            // The area code is taken from the label through subAreaText, the same way the bind
            // request reads it, and the phone is taken as typed.
            SMSSDK.getVerificationCode(TextVerUtils.subAreaText(tv_quhao_bind.getText().toString()), mContainsEmojiEditText.getText().toString());
            new TimeThread().start();
        }

    }

    /**
     * Created with a null list; setList in initData supplies the rows once the area codes arrive.
     */
    private BaseListAdapter<AreaNumberBean.AreaNumberChildBean> adapter = new BaseListAdapter<AreaNumberBean.AreaNumberChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.quhao_item, null);
            }
            TextView tv_fenleiitem = ViewHolder.get(convertView, R.id.tv_fenleiitem);
            final AreaNumberBean.AreaNumberChildBean bean = mAdapterDatas.get(position);
            tv_fenleiitem.setText(bean.phoneCode);
            tv_fenleiitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a code hides the list and sets zhankai to true, so the next tap on
                    // the label opens it again.
                    listView.setVisibility(View.GONE);
                    zhankai = true;
                    // The label keeps the "+" prefix for display, and readers pass it through
                    // subAreaText before sending.
                    tv_quhao_bind.setText("+" + bean.phoneCode);
                }
            });
            return convertView;
        }
    };


    /**
     * 短信回调
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // SMSSDK callback values are copied into a Message and handed to handlershow, so the
            // toasts are raised from that handler's thread.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;

            handlershow.sendMessage(msg);
        }
    };
    Handler handlershow = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            // A get-code event is reported as sent only when its result is RESULT_COMPLETE; data is
            // not read.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE) {
                T.showShort(BindPhoneActivity.this, "验证码发送成功！");
            } else {
                T.showShort(BindPhoneActivity.this, "信息发送失败");
            }
        }
    };

    /**
     * 60秒计时线程
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            isGetchecknum = false; // 防止用户在倒计时内重复点击发送按钮
            // The loop runs 61 times and sleeps before each send, so the button shows 60 after
            // about one second and 0 after about 61.
            for (int i = 60; i >= 0; i--) {
                Message msg = Message.obtain();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on to send the next second.
                    e.printStackTrace();
                }
                msg.arg1 = i;
                handler.sendMessage(msg);
            }
            // Reset only after the message for 0 has been queued, which re-enables code requests.
            isGetchecknum = true;
        }
    }

}

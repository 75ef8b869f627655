/*
 * Sets a password for a username and verification code that StartActivity passes in as intent
 * extras; getDataFromLocal reads them back. The sure button checks the two password fields, then
 * submits all four values with setPwd. On success, the returned user becomes the global
 * IqApplication.appUser and MainActivity is opened.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.utils.IqApplication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//设置密码
public class SetPwdActivity extends BaseActivity {

    private ImageButton ibBack;
    private Button btSure;
    /**
     * Filled from the extras put by StartActivity; they stay null if the activity is started
     * without them.
     */
    private String username;
    private String code;
    private EditText edPwd;
    private EditText edRepwd;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void getDataFromLocal() {
        username = getIntent().getStringExtra("username");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        edRepwd = (EditText) findViewById(R.id.ed_repwd);
        btSure = (Button) findViewById(R.id.bt_sure);

    }

    @Override
    protected void initData() {


    }

    /**
     * Use this to open the screen, so that the extras named username and code are both present.
     */
    public static void StartActivity(String username, String code, Context context) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first failure: the password must be non-empty, then at least
                // 6 characters, then exactly equal to the repeat field. The repeat field needs no
                // check of its own, because to equal a password of 6 or more characters it must
                // match it in full; e.g. "abc123" against "abc12" fails at the equality step.
                if (!TextUtil.isValidate(edPwd.getText().toString())) {
                    T.showShort(getApplicationContext(),"密码不能为空！");
                } else if (edPwd.getText().toString().length()<6) {
                    T.showShort(getApplicationContext(),"密码长度不能少于6位数！");
                } else if (!edPwd.getText().toString().equals(edRepwd.getText().toString())){
                    T.showShort(context, "两次密码不一致！");
                }else {
                    //正确，提交注册
                    //获取数据
                    Reqst<Map<String, String>> reqst = new RequestBuilder()
                            .put("username", username)
                            .put("password", edPwd.getText().toString())
                            .put("cancelPassWord", edRepwd.getText().toString())
                            .put("verificationCode", code)
                            .build();
                    //创建请求
                    Call<ResResult<Map<String, AppUser>>> result = ApiConfigSingleton.getApiconfig().setPwd(reqst);
                    // The request carries username, password, the repeat field as cancelPassWord,
                    // and the code. A successful reply must hold its user under key appUser in the
                    // data map; that user is stored globally before MainActivity starts.
                    result.enqueue(new Callback<ResResult<Map<String, AppUser>>>() {
                        @Override

                        public void onResponse(Call<ResResult<Map<String, AppUser>>> call, Response<ResResult<Map<String, AppUser>>> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccessful()) {
                                    AppUser appUser = response.body().getData().get("appUser");
                                    T.showShort(context, "登录成功！");
                                    IqApplication.appUser = appUser;
                                    MainActivity.StartActivity(SetPwdActivity.this);
                                } else {
                                    // A body that reports a server-side failure shows its errMsg,
                                    // a missing body shows the HTTP status code (e.g. 500), and
                                    // transport errors reach onFailure with the throwable's
                                    // message.
                                    T.showShort(context, "出错：" + response.body().getErrMsg());
                                }
                            } else {
                                T.showShort(context, "网络出错：" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResResult<Map<String, AppUser>>> call, Throwable t) {
                            T.showShort(context, t.getMessage());

                        }
                    });
                }
            }
        });

    }
}

/*
 * Submits a real-name check. The user enters a name and an identity card number, and the number
 * must match a 15- or 18-character pattern. Both values are then posted through the older Reqst
 * API, and success closes the screen. Click listeners are attached in initData, while initOnclick
 * stays empty.
 */
package com.oblania.iqdiy.Activity.User;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class AttestationActivity extends BaseActivity {

    private ImageButton ibBack;
    private EditText name;
    private EditText shenfenzheng;
    private Button tijiao;


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_attestation);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        name = (EditText) findViewById(R.id.name);
        shenfenzheng = (EditText) findViewById(R.id.shenfenzheng);
        tijiao = (Button) findViewById(R.id.tijiao);
    }

    @Override
    protected void initData() {
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isValidate(name.getText().toString())) {
                    T.showShort(context, "请输入姓名！");
                    return;
                }
                // The pattern accepts 14 digits plus one letter or digit (15 characters), or 17
                // digits plus one letter or digit (18 characters). Seventeen digits followed by X
                // passes; sixteen digits fails. The text is not trimmed, so a trailing space
                // fails.
                if (!shenfenzheng.getText().toString().matches("(^\\d{14}[0-9a-zA-Z])$|(^\\d{17}[0-9a-zA-Z]$)")) {
                    T.showShort(context, "请输入正确的身份证号码");
                    return;
                }
                Reqst<Map<String, String>> mapReqst = null;
                try {
                    mapReqst = new ReqstBuilder<String>()
                            .put("name", name.getText().toString())
                            .put("cardNum", shenfenzheng.getText().toString()).setUsrId().build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading dialog stays up until a callback closes it. onSuccess logs the reply
                // and finishes; onFail only dismisses the dialog.
                showLoading("正在认证中...");
                ApiConfigSingleton.getApiconfig().userAttestation(mapReqst).enqueue(new ResultHolder<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.json(JSON.toJSONString(data));
                        finish();
                        closeLoading();
                    }

                    @Override
                    public void onFail() {
                        closeLoading();
                    }
                });
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initOnclick() {

    }


}

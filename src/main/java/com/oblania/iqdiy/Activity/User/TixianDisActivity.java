/*
 * Shows a text from the server in one text view, with a back button that closes the screen.
 * getDataFromLocal shows a loading indicator and asks financeCashDesc for the signed-in user's
 * record. It then reads the cashDesc field from the reply into tvContent, which initView assigns.
 * The indicator is closed on both success and failure.
 */
package com.oblania.iqdiy.Activity.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianDisActivity extends BaseActivity {


    private ImageView ibBack;
    private TextView tvContent;
    private String desc;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_tixian);
    }

    @Override
    protected void getDataFromLocal() {
        showLoading();

        // The request carries no data payload, only an info block holding the current user id.
        ReqstNew<String> reqst = new ReqstNew<>();
        ReqstInfoNew reqstInfoNew =new ReqstInfoNew();
        reqstInfoNew.setUserId(IqApplication.appUser.getId());
        reqst.setInfo(reqstInfoNew);
        ApiConfigSingletonNew.getApiconfig().financeCashDesc(reqst).
                enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {

                        // The untyped reply is turned back into JSON text so org.json can pull out
                        // the single field.
                        String s = JSON.toJSONString(o);
                        Logger.json(s);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                             desc = jsonObject.getString("cashDesc");
                             tvContent.setText(desc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        closeLoading();
                    }

                    @Override
                    public void onFail() {
                        closeLoading();
                    }
                });
    }

    @Override
    protected void initView() {

        ibBack = (ImageView) findViewById(R.id.ib_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }
}

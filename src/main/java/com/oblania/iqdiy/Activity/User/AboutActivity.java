/*
 * Shows a text page loaded from the server. initData asks the content endpoint for the entry of
 * type "regard" and renders the reply's HTML into the text view, with images loaded by
 * MyImageGetter. The back button closes the screen.
 */
package com.oblania.iqdiy.Activity.User;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.bean.ContentShuoMingBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.MyImageGetter;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ibBack;
    private TextView tv_content;


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        showLoading();
        // The request carries a single parameter, type=regard, which selects the content entry the
        // server returns.
        ReqstNew<Map<String, String>> mapReqstNew = new ReqstBuilderNew<String>()
                .put("type", "regard").build();
        ApiConfigSingletonNew.getApiconfig().contentShuoMing(mapReqstNew)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        closeLoading();
                        Logger.json(JSON.toJSONString(data));
                        // The callback hands over an untyped Object, so it is serialized to JSON
                        // and parsed again to get the typed bean.
                        ContentShuoMingBean contentShuoMingBean = JSON.parseObject(JSON.toJSONString(data), ContentShuoMingBean.class);

                        // replaceAll is a regex replace on every "input" substring, text included,
                        // so those tags become img tags that Html.fromHtml loads through
                        // MyImageGetter into tv_content.
                        tv_content.setText(Html.fromHtml(contentShuoMingBean.systemSet.content.replaceAll("input", "img"), new MyImageGetter(tv_content, context), null));

                    }

                    @Override
                    public void onFail() {
                        // On failure the text view is left as it was; only the loading indicator
                        // is dismissed.
                        closeLoading();
                    }
                });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}

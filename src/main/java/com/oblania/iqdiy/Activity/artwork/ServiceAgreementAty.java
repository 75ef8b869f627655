/*
 * Shows the service agreement by requesting content from the API and rendering the returned HTML,
 * with embedded images, in a TextView. A loading indicator covers the request and closes on
 * success or failure. The back button finishes the activity.
 */
package com.oblania.iqdiy.Activity.artwork;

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

import java.util.Map;

public class ServiceAgreementAty extends BaseActivity implements View.OnClickListener {
    private ImageView ib_back;
    private TextView tv_content;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_service_agreement);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        showLoading();
        // The only request parameter is type=service.
        ReqstNew<Map<String, String>> api = new ReqstBuilderNew<String>().put("type", "service").build();
        ApiConfigSingletonNew.getApiconfig().contentShuoMing(api).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                // The untyped result is serialised back to JSON and parsed again so it maps onto
                // ContentShuoMingBean.
                ContentShuoMingBean contentShuoMingBean = JSON.parseObject(JSON.toJSONString(o), ContentShuoMingBean.class);
                // Every occurrence of the substring "input" becomes "img", so tags written as
                // input are parsed by Html.fromHtml as images and loaded through MyImageGetter; no
                // tag handler is passed.
                tv_content.setText(Html.fromHtml(contentShuoMingBean.systemSet.content.replaceAll("input", "img"), new MyImageGetter(tv_content, ServiceAgreementAty.this.context), null));
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void initOnclick() {
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}

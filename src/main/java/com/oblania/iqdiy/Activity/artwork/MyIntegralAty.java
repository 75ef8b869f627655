/*
 * Shows the signed-in user's points. initData sends jiFenDetails with the user id in the request
 * info, then writes the number field of the answer into the one text view. The back button is the
 * only registered click target, so onClick simply finishes.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.bean.UserJiFenDetailsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;

/**
 * My points: the total that jiFenDetails answers for the signed-in user.
 */
public class MyIntegralAty extends BaseActivity implements View.OnClickListener {
    private TextView tv_integral;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_my_integral);
    }

    @Override
    protected void getDataFromLocal() {
    }

    @Override
    protected void initView() {
        tv_integral = (TextView) findViewById(R.id.tv_integral);
    }

    @Override
    protected void initData() {
        ReqstInfoNew info = new ReqstInfoNew();
        info.setUserId(IqApplication.appUser.getId());
        ReqstNew<Object> reqst = new ReqstNew<>();
        reqst.setInfo(info);
        showLoading();
        ApiConfigSingletonNew.getApiconfig().jiFenDetails(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                // The untyped response goes through JSON to become a UserJiFenDetailsBean, and
                // getNumber goes to the view without formatting.
                UserJiFenDetailsBean bean = JSON.parseObject(JSON.toJSONString(o), UserJiFenDetailsBean.class);
                tv_integral.setText(bean.getNumber());
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void initOnclick() {
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}

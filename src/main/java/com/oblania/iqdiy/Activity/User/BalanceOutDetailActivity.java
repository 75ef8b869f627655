/*
 * Shows the details of a single balance record, identified by an id passed in the launching
 * Intent. StartActivity puts the id under the "id" extra and getDataFromLocal reads it back.
 * initData then shows a loading indicator and calls detail, which sends the id with the current
 * user's id to financeDetail. The response fills the money, time and trade id views, and puts the
 * status name in the type view. Both success and failure close the loading indicator.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.BalanceODBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

public class BalanceOutDetailActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvMoney;
    private TextView tvTradeid;
    private TextView tvTime;
    private TextView tvType;
    /**
     * Record id taken from the "id" Intent extra; it is null if the activity was started without
     * that extra.
     */
    private String id;

    public static void StartActivity(Context context, String id) {
        Intent intent = new Intent(context, BalanceOutDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_balance_out_detail);
    }

    @Override
    protected void getDataFromLocal() {
        id = getIntent().getStringExtra("id");
    }

    private void detail() {
        // The request body is just the id string. The user id goes in the separate info part, so
        // IqApplication.appUser must already be set.
        ReqstNew<String> params = new ReqstNew<>();
        params.setData(id);
        ReqstInfoNew reqstInfo = new ReqstInfoNew();
        reqstInfo.setUserId(IqApplication.appUser.getId());
        params.setInfo(reqstInfo);
        // Only the info part is logged, not the id being looked up.
        Logger.json(JSON.toJSONString(reqstInfo));
        ApiConfigSingletonNew.getApiconfig()
                .financeDetail(params)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        BalanceODBean balanceODBean = JSON.parseObject(s, BalanceODBean.class);
                        // The amount is prefixed with "¥", so a money value of "12.50" is shown as
                        // "¥12.50".
                        tvMoney.setText("¥" + balanceODBean.getPlatFormPayVo().getMoney());
                        tvTime.setText(balanceODBean.getPlatFormPayVo().getDate());
                        tvTradeid.setText(balanceODBean.getPlatFormPayVo().getSn());
                        tvType.setText(balanceODBean.getPlatFormPayVo().getStatName());
                        // Loading is closed after the views are filled, and in onFail too, so the
                        // indicator shown in initData is dismissed either way.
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
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTradeid = (TextView) findViewById(R.id.tv_tradeid);
    }

    @Override
    protected void initData() {
        showLoading();
        detail();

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

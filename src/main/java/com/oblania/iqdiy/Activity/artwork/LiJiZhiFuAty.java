/*
 * Pays an order named by the "payId" extra, either from the account balance or through a payment
 * call named "alipay" that must report success first, and then tells the server which route was
 * taken. initializeData reads the extras once. onClick builds one request with payId and the
 * signed-in user's id, and sends it to balancePay or artworkAliPay depending on the first radio
 * button. A successful answer shows a toast and closes the screen; a failure only hides the
 * loading dialog.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalteza.activity.BaseActivity;
import com.dalteza.utils.T;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;

import retrofit2.Call;
import standin.pay.PayService;

/**
 * 立即支付: pays an artwork order or a bid deposit (extras payId, price, dollar) from the balance,
 * or through Alipay with the result reported back to the server.
 */
public class LiJiZhiFuAty extends BaseActivity {

    private ImageView ibBack;
    private RadioButton rbBalance;
    private TextView btSure;
    /**
     * Both come from intent extras and may be null. price is shown raw after "¥" and is parsed as
     * a double only on the non-balance route.
     */
    private String payId;
    private String price;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_lijizhifu);
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        rbBalance = (RadioButton) findViewById(R.id.rb1);
        btSure = (TextView) findViewById(R.id.bt_sure);
    }

    @Override
    protected void initializeData() {
        payId = getIntent().getStringExtra("payId");
        price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + price);
        ((TextView) findViewById(R.id.tv_dollar)).setText(getIntent().getStringExtra("dollar"));
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        btSure.setOnClickListener(this);
    }

    /**
     * Only the back button and the confirm button get this listener, so any click that is not back
     * is treated as confirm.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
            return;
        }
        ReqstBuilderNew<Object> builder = new ReqstBuilderNew<Object>()
                .put("payId", payId).put("userId", IqApplication.appUser.getId());
        Call<ResResultNew<Object>> call;
        if (rbBalance.isChecked()) {
            call = ApiConfigSingletonNew.getApiconfig().balancePay(builder.build());
        } else {
            // A null price passes null to the payment call. The server is told of the payment only
            // when this call returns true; otherwise a toast appears and no request is sent.
            if (!PayService.pay("alipay", payId, price == null ? null : Double.valueOf(price))) {
                T.showShort(this, "支付未完成");
                return;
            }
            call = ApiConfigSingletonNew.getApiconfig().artworkAliPay(builder.build());
        }
        // Shown just before enqueue and closed in each callback below.
        showLoadingDialog();
        call.enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                T.showShort(LiJiZhiFuAty.this, "支付成功");
                finish();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }
}

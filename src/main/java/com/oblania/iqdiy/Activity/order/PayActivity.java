/*
 * Collects payment for one order described by a PayBean from the intent, with balance, WeChat Pay,
 * UnionPay or Alipay chosen in a RadioGroup. pay builds the request from the bean. It then either
 * calls the server first (balance, WeChat Pay, UnionPay) or goes straight to PayService (Alipay).
 * send runs each server call behind a loading indicator. On success it either ends in paid or
 * hands off to payOutside, which runs PayService and reports the outcome with a second call.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigNew;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.PayType;

import java.util.Map;

import retrofit2.Call;
import standin.pay.PayService;

/**
 * 支付：余额（支付密码）、支付宝、微信、银联
 */
public class PayActivity extends BaseActivity {
    private PayBean payBean;
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvMoney;
    private RadioGroup rg;
    private EditText edPwd;
    private Button btSure;

    public static void StartActivity(Context context, PayBean payBean) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payBean", payBean);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void getDataFromLocal() {
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        rg = (RadioGroup) findViewById(R.id.rg);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        btSure = (Button) findViewById(R.id.bt_sure);
    }

    @Override
    protected void initData() {
        // Needs payBean and the views already set, so it must come after getDataFromLocal and
        // initView. The amount is appended as text, so 12.5 shows as ¥12.5.
        tvTitle.setText(payBean.getTitle());
        tvContent.setText(payBean.getBody());
        tvMoney.setText("¥" + payBean.getAmount());
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                edPwd.setVisibility(checkedId == R.id.rb_balance ? View.VISIBLE : View.GONE);
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        ApiConfigNew api = ApiConfigSingletonNew.getApiconfig();
        // goods is true only when the bean's pay type equals PayType.goods's name. It picks the
        // WeChat order call here and the report call in payOutside.
        boolean goods = PayType.goods.name().equals(payBean.getPayType());
        // getCheckedRadioButtonId returns -1 when nothing is checked, and that case falls through
        // to the Alipay branch.
        int checked = rg.getCheckedRadioButtonId();
        // Concatenation turns the amount into text, so 99.9 is sent as "99.9". These three keys go
        // into each server request built in pay.
        ReqstBuilderNew<Map<String, String>> builder = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId", payBean.getOrderId())
                .put("payType", payBean.getPayType())
                .put("amount", "" + payBean.getAmount());
        try {
            // setUsrId may throw; its message is shown in a toast, and no request is sent.
            builder.setUsrId();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (checked == R.id.rb_balance) {
            String pwd = edPwd.getText().toString().trim();
            if (pwd.isEmpty()) {
                Toast.makeText(context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Channel null tells send that a success completes the payment, so paid runs with no
            // outside step.
            send(api.balancePay(builder.put("payPassword", pwd).build()), null);
        } else if (checked == R.id.rb_wx) {
            ReqstNew<Map<String, String>> reqst = builder.build();
            // Both calls take the same request. goods orders use the unified-order call, anything
            // else the advance-pay call, and on success send passes "wx" on to payOutside.
            send(goods ? api.payWxpayUnifiedOrder(reqst) : api.payWxpayUnifiedAdvncePay(reqst), "wx");
        } else if (checked == R.id.rb_union) {
            send(api.merchandiseUnionpay(builder.build()), "union");
        } else {
            // Alipay, or no choice at all, goes straight to PayService without a first server
            // call.
            payOutside("alipay");
        }
    }

    /** Sends a pay call; channel null is the balance pay (done once the server answers). */
    private void send(Call<ResResultNew<Object>> call, final String channel) {
        // closeLoading is called in both onSuccess and onFail, so the indicator shown here is
        // hidden whichever callback runs.
        showLoading();
        call.enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                if (channel == null) {
                    paid();
                } else {
                    // A non-null channel marks the first of two calls. payOutside runs PayService
                    // and then calls send again with null, so the chain ends after that second
                    // call.
                    payOutside(channel);
                }
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    /** Pays through the outside payment service, then tells the server the result. */
    private void payOutside(String channel) {
        // A false result from PayService.pay shows a toast and stops here, so nothing is reported
        // to the server.
        if (!PayService.pay(channel, payBean.getOrderId(), payBean.getAmount())) {
            Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // The report carries only orderId and payChannel, for example payChannel "union", with no
        // user id or amount.
        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId", payBean.getOrderId()).put("payChannel", channel).build();
        ApiConfigNew api = ApiConfigSingletonNew.getApiconfig();
        // goods pay types report through paySignResultOrder, all others through
        // paySignResultServe; channel null makes a success end in paid.
        send(PayType.goods.name().equals(payBean.getPayType()) ? api.paySignResultOrder(reqst) : api.paySignResultServe(reqst), null);
    }

    private void paid() {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}

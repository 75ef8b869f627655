/*
 * Lets the user request a cash withdrawal to a bank card. The caller passes the available amount,
 * and the user picks a card on the bank list screen, which is opened for a result. The user then
 * types an amount, limited to two decimals, and confirm posts the amount and the card id to the
 * finance endpoint. onActivityResult keeps the picked card in cardList. Confirm sends nothing
 * until a card is set and the amount parses to a non-zero number.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.BankListBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.Map;

public class ApplyTixianActivity extends BaseActivity {
    /**
     * Static entry point. The amount travels as the "money" double extra and is only displayed; it
     * is never compared with the typed amount.
     */
    public static void StartActivit(Context context, double money) {
        Intent intent = new Intent(context, ApplyTixianActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }
    private ImageView ibBack;
    private Button btDes;
    private TextView tvMoney;
    private EditText edMoney;
    private TextView tvName;
    private TextView tvNumber;
    private ImageView imPic;
    private TextView btSure;
    private RelativeLayout rl_bank;
    private double money;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_apply_tixian);
    }

    @Override
    protected void getDataFromLocal() {
        // The default is the field's current value, 0.0 on a fresh instance, so a missing extra
        // shows ¥0.0.
        money = getIntent().getDoubleExtra("money", money);
    }

    @Override
    protected void initView() {
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        btDes = (Button) findViewById(R.id.bt_des);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        edMoney = (EditText) findViewById(R.id.ed_money);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        imPic = (ImageView) findViewById(R.id.im_pic);
        btSure = (TextView) findViewById(R.id.bt_sure);

        //控制输入的最多2位小数
        edMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A dot typed at the very start rewrites the field so that it begins with "0." and
                // places the cursor after those two characters.
                if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                    edMoney.setText("0" + source + dest);
                    edMoney.setSelection(2);
                }

                // Drops input once the text has two digits after the dot and the cursor is within
                // the last two characters. For dest "12.34", 5 minus the dot index 2 gives 3.
                // Typing at the end (dstart 5, 5-5=0 < 3) returns "" and is dropped, while typing
                // before the dot (dstart 1, 5-1=4) is kept.
                if (dest.toString().indexOf(".") != -1 && (dest.length() - (dest.toString().indexOf("."))) > 2 && ((dest.length() - dstart) <3)) {
                    return "";
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});

    }

    @Override
    protected void initData() {
        tvMoney.setText("¥" + money);
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,TixianDisActivity.class));
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cardList is only set by onActivityResult, so a card must be chosen on the bank
                // screen first.
                if (cardList == null) {
                    T.showShort(context, "请先选择银行卡");
                    return;
                }
                // Invalid text, a zero such as "0.00" and any text that does not parse all end
                // here with the same toast.
                if (edMoney.getText().toString() == null || !TextUtil.isValidate(edMoney.getText().toString())
                        || isZeroOrUnparsable(edMoney.getText().toString())) {
                    T.showShort(context, "请输入提现金额");
                    return;
                }
                ReqstNew<Map<String, String>> reqstNew;
                try {
                    // The amount is sent exactly as typed, without rounding. A builder exception
                    // is shown as a toast and stops the request.
                    reqstNew = new ReqstBuilderNew<String>()
                            .put("money", edMoney.getText().toString())
                                    .put("bankCardId",cardList.getId()).setUsrId().build();
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                    return;
                }
                showLoading();
                ApiConfigSingletonNew.getApiconfig().financeCash(reqstNew).enqueue(
                        new ResultHolderNew<Object>(context) {
                            @Override
                            public void onSuccess(Object data) {
                                T.showShort(context,"申请提现成功！");
                                finish();
                                closeLoading();
                            }

                            @Override
                            public void onFail() {
                                closeLoading();
                            }
                        }
                );
            }
        });
        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bank list with choice=true and waits for a reply under REQUESTCODE.
                Intent intent = new Intent(context, MyBankActivity.class);
                intent.putExtra("choice",true);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    /**
     * A result is used only when both codes match, so the bank screen must reply with RESULTCODE.
     */
    public static final int REQUESTCODE = 10;
    public static final int RESULTCODE = 11;


    /**
     * Double.valueOf does the parsing. "0" and "0.0" give true and "12.5" gives false. Text it
     * cannot parse, such as ".", also counts as true.
     */
    private static boolean isZeroOrUnparsable(String text) {
        try {
            return Double.valueOf(text) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    BankListBean.CardList cardList;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            if (data.hasExtra("card")) {
                // The card arrives as a Serializable extra. Its bank name, its card number and its
                // bank's logo URL fill the card row.
                cardList = (BankListBean.CardList) data.getSerializableExtra("card");
                tvName.setText(cardList.getBankNamez());
                tvNumber.setText(cardList.getCardNumber());
                IQGlide.setImageRes(context, cardList.getBankName().getBankUrl(), imPic);
            }
        }
    }
}

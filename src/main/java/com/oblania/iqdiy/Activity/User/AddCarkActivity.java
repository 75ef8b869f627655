/*
 * Lets a buyer register a bank card. The bank-name list is fetched once and shown in a popup list,
 * and picking an entry fills the bank label and remembers its id. The confirm button validates the
 * form and then posts it. The list callback writes into baseAdapter, which initView builds, and
 * the save request reads bankId, which only the popup's item click sets. A successful save closes
 * the screen and sends a broadcast.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.BankNameBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCarkActivity extends BaseActivity {


    private ImageView ibBack;
    private EditText edName;
    private EditText edNumber;
    private LinearLayout llBank;
    private TextView tvBank;
    private Button btSure;
    PublicPopupWindow pop_card;
    private BaseAdapter baseAdapter;
    private List<BankNameBean.CardNameList> datas = new ArrayList<>();

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_add_cark);
    }

    @Override
    protected void getDataFromLocal() {
        ReqstNew<Object> n = new ReqstNew<>();
        // The bank-name request has no parameters. On failure nothing is shown, so the popup list
        // simply stays empty.
        ApiConfigSingletonNew.getApiconfig().bankcardListCarName(n).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object data) {
                String dataStr = JSON.toJSONString(data);
                Logger.json(dataStr);
                BankNameBean bankNameBean = JSON.parseObject(dataStr, BankNameBean.class);
                // Relies on initView having created baseAdapter before this reply arrives.
                baseAdapter.adddatas(bankNameBean.getCardNameList());
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        edName = (EditText) findViewById(R.id.ed_name);
        edNumber = (EditText) findViewById(R.id.ed_number);
        llBank = (LinearLayout) findViewById(R.id.ll_bank);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        btSure = (Button) findViewById(R.id.bt_sure);

        pop_card = new PublicPopupWindow(context);
        pop_card.setParent(llBank);


        // Each row uses the platform's one-line list item, so the bank name is written into
        // android.R.id.text1.
        baseAdapter = new BaseAdapter<BankNameBean.CardNameList>(datas, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                return view;
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(android.R.id.text1, datas.get(position).getBankName());
            }

        };
        pop_card.setBaseAdapter(baseAdapter);

        // The label text and bankId are always updated together, from the same picked entry.
        pop_card.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                tvBank.setText(((BankNameBean.CardNameList) data).getBankName());
                bankId = ((BankNameBean.CardNameList) data).getId();
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Id of the picked bank, sent as bankNameId. It stays null until an entry in the popup is
     * clicked.
     */
    String bankId;

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCarkActivity.this.finish();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, each with its own toast:
                // cardholder name, card number present, card number length, bank chosen.
                if (!TextUtil.isValidate(edName.getText().toString().trim())) {
                    T.showShort(context, "请输入持卡人姓名");
                    return;
                }
                if (!TextUtil.isValidate(edNumber.getText().toString().trim())) {
                    T.showShort(context, "请输入卡号");
                    return;
                }
                // Only the length is checked, not the characters. Trimmed numbers shorter than 18
                // characters are refused: a 16-digit number is rejected, while 18 or 19 characters
                // pass.
                if (edNumber.getText().toString().trim().length() < 18) {
                    T.showShort(context, "请输入18位银行卡号");
                    return;
                }
                if (!TextUtil.isValidate(tvBank.getText().toString())) {
                    T.showShort(context, "请选择开户行");
                    return;
                }

                ReqstNew<Map<String, String>> mapReqst;
                try {
                    // The values are sent as typed, without the trimming used by the checks. The
                    // user type is fixed to buyer. If building throws, its message is shown as a
                    // toast and nothing is sent.
                    mapReqst = new ReqstBuilderNew<String>()
                            .put("cardNumber", edNumber.getText().toString())
                            .put("name", edName.getText().toString())
                            .put("bankNameId", bankId)
                            .put("userType", UserType.buyer.name())
                            .put("bankName", tvBank.getText().toString())
                            .setUsrId().build();
                    showLoading("正在添加银行卡...");
                    ApiConfigSingletonNew.getApiconfig().bankCardSave(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object data) {
                            String dataStr = JSON.toJSONString(data);
                            Logger.json(dataStr);
                            // finish only schedules the close, so the broadcast and closeLoading
                            // still run in this callback. Any receiver registered for the
                            // bankFilter action is told that a card was added.
                            finish();
                            sendBroadcast(new Intent("bankFilter"));
                            closeLoading();
                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                    return;
                }
            }
        });
    }
}

/*
 * Shows one bid on an order and lets the user accept or refuse it. getDataFromLocal reads the bid
 * id, order id and flag from the intent and fetches the bid details by id. When they arrive, upUI
 * fills the store image, store name and bid content. The flag hides the accept and refuse buttons.
 * The two buttons post the same confirm request, differing only in the Type name they send.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.BidBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class BidDetailActivity extends BaseActivity {


    private ImageButton ibBack;
    private ImageView imPic;
    private LinearLayout llBt;
    private String bidId, orderId;
    /**
     * When true, initData hides the button row so the bid is view-only.
     */
    private boolean flag;
    private TextView tvStoreName, tvContent;
    private Button bt2, bt1;
    private BidBean bidBean;

    /**
     * Writes the extras getDataFromLocal reads back under the same keys.
     */
    public static void StartActivity(Context context, String bid, String orderId, boolean flag) {
        Intent intent = new Intent(context, BidDetailActivity.class);
        intent.putExtra("bidId", bid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_bid_detail);
    }

    @Override
    protected void getDataFromLocal() {
        bidId = getIntent().getStringExtra("bidId");
        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getBooleanExtra("flag", false);
        // The detail request carries only the bid id and, unlike the confirm requests, no user id.
        Reqst<Map<String, String>> mapReqst = new ReqstBuilder<Map<String, String>>()
                .put("bidId", bidId)
                .build();
        ApiConfigSingleton.getApiconfig().orderBidDetails(mapReqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Converts the untyped result back to a JSON string and parses that string into a
                // BidBean, since the callback only gives an Object.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                bidBean = JSON.parseObject(s, BidBean.class);
                upUI();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Runs from the network callback and uses the views bound in initView, so those must already
     * be set when the response arrives.
     */
    private void upUI() {
        IQGlide.setImageRes(context, bidBean.getStoreImg(), imPic);
        tvContent.setText(bidBean.getBidDetails().getContent());
        tvStoreName.setText(bidBean.getStoreName());
    }


    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        imPic = (ImageView) findViewById(R.id.im_pic);
        llBt = (LinearLayout) findViewById(R.id.ll_bt);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        bt2 = (Button) findViewById(R.id.bt2);
        bt1 = (Button) findViewById(R.id.bt1);
    }

    @Override
    protected void initData() {
        // Reads flag, so it needs getDataFromLocal to have run first.
        if (flag) {
            llBt.setVisibility(View.GONE);
        } else {
            llBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reqst<Map<String, String>> mapReqst;
                try {
                    // The type is sent as the enum constant's name, "ok" for accept and "refuse"
                    // for refuse.
                    mapReqst = new ReqstBuilder<Map<String, String>>()
                            .put("bidId", bidId)
                            .put("type", Type.ok.name())
                            .put("orderId", orderId)
                            .setUsrId()
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                    return;
                }

                // Both callbacks are empty, so after the call the screen stays as it is, with no
                // message or reload.
                ApiConfigSingleton.getApiconfig().orderIsReqOrderConfirm(mapReqst).enqueue(new ResultHolder<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reqst<Map<String, String>> mapReqst;
                try {
                    mapReqst = new ReqstBuilder<Map<String, String>>()
                            .put("bidId", bidId)
                            .put("type", Type.refuse.name())
                            .put("orderId", orderId)
                            .setUsrId()
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                    return;
                }
                // Same endpoint and keys as accept, only with the refuse type.
                ApiConfigSingleton.getApiconfig().orderIsReqOrderConfirm(mapReqst).enqueue(new ResultHolder<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }

    /**
     * The constant names are the strings sent as "type", so renaming a constant changes what the
     * server receives.
     */
    public enum Type {
        ok, refuse
    }
}

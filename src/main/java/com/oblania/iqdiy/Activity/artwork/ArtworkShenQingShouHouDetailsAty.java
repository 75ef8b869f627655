/*
 * Shows the after-sales request details of one order: the order id arrives as the "orderId" intent
 * extra, the dollar rate is read from shared preferences, and initializeData asks the server for
 * that order and fills the views. It overrides the BaseActivity hooks setContentview,
 * initializeViews, initializeData and initializeonclick. The data step relies on orderId and
 * getRate already being set and on the views already being found. The parsed response is kept in
 * bean so that a tap on the goods row can open the artwork detail screen with the order's artId.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderDetailsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;

import java.util.Map;

/**
 * 申请售后详情
 */
public class ArtworkShenQingShouHouDetailsAty extends BaseActivity {


    private ImageView ibBack;

    private Context context;
    /**
     * Starts empty, so with no extra the request in initializeData is skipped. getStringExtra can
     * still set it to null when the intent lacks the key, and initializeData checks it with
     * TextUtil.isValidate before any request.
     */
    private String orderId = "";


    private TextView storeName;
    private TextView zhuangtai;
    private ImageView shangpinPic;
    private TextView shangpinName;
    private TextView renminbi;
    private TextView meiyuan;
    private TextView shuliang;
    private TextView bianhao;
    private TextView chuangjianshijian;
    private TextView fukuanshijian;
    private TextView fahuoshijian;
    private RelativeLayout goto_detail;
    TextView txt_refund_rmb;
    TextView txt_refund_dollar;
    TextView txt_time;

    /**
     * Set only by a successful details response and null until then; onClick checks it before
     * opening the artwork page.
     */
    ArtworkOrderDetailsBean bean;
    /**
     * Multiplier from RMB to dollars, read once in setContentview. It falls back to 0 when no
     * "rate" preference exists, so every dollar amount is then computed as 0.
     */
    Double getRate = 0.0;


    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_shenqingshouhou);
        // Kept for the Glide call and the request callback, which run inside an anonymous class.
        this.context = this;

        // orderId is read here, before initializeData needs it.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }


        SharePreHelper s = SharePreHelper.getIns();
        s.initialize(this, "rate");
        // The rate is stored as text: "0.15" becomes 0.15 below and scales every RMB amount on
        // this screen.
        String strRate = s.getShrepreValue("rate", "0");
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", getRate + "");
    }


    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);

        storeName = (TextView) findViewById(R.id.storeName);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);
        shangpinPic = (ImageView) findViewById(R.id.shangpinPic);
        shangpinName = (TextView) findViewById(R.id.shangpinName);
        renminbi = (TextView) findViewById(R.id.renminbi);
        meiyuan = (TextView) findViewById(R.id.meiyuan);
        shuliang = (TextView) findViewById(R.id.shuliang);
        bianhao = (TextView) findViewById(R.id.bianhao);
        chuangjianshijian = (TextView) findViewById(R.id.chuangjianshijian);
        fukuanshijian = (TextView) findViewById(R.id.fukuanshijian);
        fahuoshijian = (TextView) findViewById(R.id.fahuoshijian);
        txt_refund_rmb = (TextView) findViewById(R.id.txt_refund_rmb);
        txt_refund_dollar = (TextView) findViewById(R.id.txt_refund_dollar);
        txt_time = (TextView) findViewById(R.id.txt_time);
        goto_detail = (RelativeLayout) findViewById(R.id.goto_detail);
        // The goods row is wired here and the back button in initializeonclick; both clicks go to
        // onClick.
        goto_detail.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        // Without a valid id, no request and no loading dialog are started, so the views keep
        // their layout defaults.
        if (TextUtil.isValidate(orderId)) {
            showLoadingDialog();
            // The request body carries only the orderId key.
            ReqstNew<Map<String, String>> req = new ReqstBuilderNew<Map<String, String>>().put("orderId", orderId).build();
            ApiConfigSingletonNew.getApiconfig().artworkOrderDetailsShouHou(req).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    // The dialog is closed on every successful reply, before the response is
                    // parsed.
                    closeLoadingDialog();

                    // The untyped response is turned back into JSON text and parsed again to map
                    // it onto ArtworkOrderDetailsBean.
                    bean = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderDetailsBean.class);
                    if (bean != null) {

                        storeName.setText(bean.order.storeName);

                        //state:paying:待付款,mr_delivery:待发货,mr_takeDelivery;待收货,sevaluate:待评价,mr_completed:已完成,mr_afterSale:退款/售后,mr_refundSucess:退款成功,mr_cancel:已取消
                        if (TextUtil.isValidate(bean.order.status)) {
                            // A status not in this chain leaves the label as it was in the layout.
                            if (bean.order.status.equals("paying")) {
                                zhuangtai.setText("待付款");
                            } else if (bean.order.status.equals("mr_delivery")) {
                                zhuangtai.setText("待发货");
                            } else if (bean.order.status.equals("mr_takeDelivery")) {
                                zhuangtai.setText("待收货");
                            } else if (bean.order.status.equals("sevaluate")) {
                                zhuangtai.setText("待评价");
                            } else if (bean.order.status.equals("mr_completed")) {
                                zhuangtai.setText("已完成");
                            } else if (bean.order.status.equals("mr_afterSale")) {
                                zhuangtai.setText("退款/售后");
                            } else if (bean.order.status.equals("mr_refundSucess")) {
                                zhuangtai.setText("退款成功");
                            }else if (bean.order.status.equals("mr_cancel")){
                                zhuangtai.setText("已取消");
                            }
                        }

                        // On a failed load the image view shows the d2d2d2 color resource.
                        Glide.with(context)
                                .load(bean.order.imgUrl)
                                .error(R.color.d2d2d2)
                                .into(shangpinPic);
                        shangpinName.setText(bean.order.artName);



                        txt_refund_rmb.setText("¥" + bean.order.factFee);
                        // The refund in dollars is the RMB refund times the stored rate: a factFee
                        // of "200" with rate 0.15 gives 30.0 before TextVerUtils.double2Text
                        // formats it.
                        Double refunddollar = getRate * (Double.parseDouble(bean.getOrder().getFactFee()));
                        txt_refund_dollar.setText("$" + TextVerUtils.double2Text(refunddollar));

                        renminbi.setText("¥" + bean.order.price);
                        // The same conversion is applied to the order price: "100" with rate 0.15
                        // gives 15.0.
                        Double dollar = getRate * (Double.parseDouble(bean.getOrder().getPrice()));
                        meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
                        shuliang.setText("X" + bean.order.num);
                        bianhao.setText(bean.order.orderNum);
                        chuangjianshijian.setText(bean.order.createTime);
                        fukuanshijian.setText(bean.order.payTime);

                        // The delivery-time label is filled from recievingTime.
                        fahuoshijian.setText(bean.order.recievingTime);

                        txt_time.setText(bean.order.applyTime);

                    }


                }

                @Override
                public void onFail() {
                    // On failure only the dialog is closed; the fields keep their defaults and
                    // bean stays null.
                    closeLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.goto_detail:
                // details are only available once the order has been loaded
                if (bean == null || bean.order == null) {
                    break;
                }
                Intent intent = new Intent(context, ArtworkGoodsDetailsAty.class);
                // The detail screen receives the artwork id and isOrder set to "yes".
                intent.putExtra("Artwork_id", bean.order.artId);
                intent.putExtra("isOrder", "yes");
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows one artwork order that is waiting for the buyer to receive it, and offers the buyer's
 * actions on it. setContentview takes the order-list row from the intent extra "orderId" and reads
 * the stored exchange rate. initializeViews binds the widgets. initializeData fetches the full
 * order by the row's order id, fills the screen with yuan prices and converted dollar prices, and
 * only then wires the three action buttons. onClick handles back, goods details, chat with the
 * seller, calling the stored phone number and the logistics screen. The goods, chat and phone
 * branches depend on the fetched details held in bean.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.LogisticsVo;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.CommomDialog;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class ArtworkDaiShouHuoDetailsAty extends BaseActivity {

    /**
     * Holds this activity so anonymous callbacks and listeners can start screens, load images and
     * build dialogs with it.
     */
    private Context context;
    private ImageView ibBack;
    private RelativeLayout rl_daishouhuo, goto_detail;
    private LinearLayout ll_daipingjia;
    LinearLayout lilayout_seller;
    LinearLayout linear_phone;
    private TextView name, phone, address, storeName, zhuangtai, shangpinName,
            renminbi, shuliang, yunfei, shifukuanrenminbi, liuyan, bianhao,
            chuangjianshijian, fukuanshijian, fahuoshijian, tv1, tv2, tv3, meiyuan, shifukuanmeiyuan;
    private ImageView shangpinPic;
    /**
     * Full order details from the server; null until the detail request succeeds, and the click
     * branches that read it check for that first.
     */
    ArtworkOrderDetailsBean bean;
    TextView txtWuliu, txtWuliutime;
    LogisticsVo logisticsVo;
    /**
     * Multiplier from yuan to dollars, read from preferences; it stays 0.0 when nothing is stored,
     * so every dollar figure then shows zero.
     */
    Double getRate = 0.0;
    /**
     * The order-list row that opened this screen; its order id drives the detail request and its
     * express fields drive the logistics query.
     */
    ArtworkOrderListBean.ArtworkOrderListChildBean orderBean = null;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_daishouhuo_pingjia);
        context = this;
        if (getIntent() != null) {
            // The key is "orderId" but the extra is the whole row object, so the sender must have
            // put an ArtworkOrderListChildBean under that key for the cast to succeed.
            orderBean = (ArtworkOrderListBean.ArtworkOrderListChildBean) getIntent().getSerializableExtra("orderId");
        }
        SharePreHelper sp = SharePreHelper.getIns();
        // Both the preference file and the key are named "rate"; the default "0" parses to 0.0,
        // and any stored text must be numeric for parseDouble to accept it.
        sp.initialize(this, "rate");
        String strRate = sp.getShrepreValue("rate", "0");
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", "" + getRate);
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        rl_daishouhuo = (RelativeLayout) findViewById(R.id.rl_daishouhuo);
        ll_daipingjia = (LinearLayout) findViewById(R.id.ll_daipingjia);
        lilayout_seller = (LinearLayout) findViewById(R.id.lilayout_seller);
        linear_phone = (LinearLayout) findViewById(R.id.linear_phone);

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);

        storeName = (TextView) findViewById(R.id.storeName);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);


        shangpinPic = (ImageView) findViewById(R.id.shangpinPic);
        shangpinName = (TextView) findViewById(R.id.shangpinName);
        renminbi = (TextView) findViewById(R.id.renminbi);
        meiyuan = (TextView) findViewById(R.id.meiyuan);
        shuliang = (TextView) findViewById(R.id.shuliang);

        yunfei = (TextView) findViewById(R.id.yunfei);

        shifukuanmeiyuan = (TextView) findViewById(R.id.shifukuanmeiyuan);
        shifukuanrenminbi = (TextView) findViewById(R.id.shifukuanrenminbi);

        liuyan = (TextView) findViewById(R.id.liuyan);


        bianhao = (TextView) findViewById(R.id.bianhao);
        chuangjianshijian = (TextView) findViewById(R.id.chuangjianshijian);
        fukuanshijian = (TextView) findViewById(R.id.fukuanshijian);
        fahuoshijian = (TextView) findViewById(R.id.fahuoshijian);
        txtWuliu = (TextView) findViewById(R.id.tv_wuliu);
        txtWuliutime = (TextView) findViewById(R.id.tv_wuliu_time);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        goto_detail = (RelativeLayout) findViewById(R.id.goto_detail);
        goto_detail.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        // The layout is shared with other order states, so the awaiting-receipt bar is shown, the
        // awaiting-review bar is hidden, and the three generic buttons are relabelled as confirm
        // receipt, extend receipt and refund/return.
        rl_daishouhuo.setVisibility(View.VISIBLE);
        rl_daishouhuo.setOnClickListener(this);
        ll_daipingjia.setVisibility(View.GONE);
        tv1.setText("确认收货");
        tv2.setText("延长收货");
        tv3.setText("退款/退货");
        // When TextUtil.isValidate rejects the row's order id, no request is sent and the screen
        // keeps the layout's default contents.
        if (TextUtil.isValidate(orderBean.getOrderId())) {
            showLoadingDialog();
            ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderBean.getOrderId())

                    .build();
            ApiConfigSingletonNew.getApiconfig()
                    .artworkOrderDetails(reqst)
                    .enqueue(new ResultHolderNew<Object>(this) {
                        @Override
                        public void onSuccess(Object object) {
                            closeLoadingDialog();// 关闭数据加类发dialog
                            Logger.json(JSON.toJSONString(object));
                            // Round-trips the untyped result through JSON text so fastjson can map
                            // it onto ArtworkOrderDetailsBean.
                            bean = JSON.parseObject(JSON.toJSONString(object), ArtworkOrderDetailsBean.class);
                            if (bean != null) {

                                name.setText("收货人：" + bean.order.deliveryName);
                                phone.setText(bean.order.phoneNum);
                                address.setText("收货地址：" + bean.order.address);
                                storeName.setText(bean.order.storeName);
                                Glide.with(context)
                                        .load(bean.order.imgUrl)
                                        .error(R.color.d2d2d2)
                                        .into(shangpinPic);

                                shangpinName.setText(bean.order.artName);

                                renminbi.setText("¥" + bean.order.price);
                                // The dollar price is the rate times the yuan price string; for
                                // example, a rate of 0.15 and a price of "200" give 30.0 before
                                // double2Text formats it.
                                Double dollar = getRate * Double.parseDouble(bean.getOrder().getPrice());
                                meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
                                shuliang.setText("X" + bean.order.num);

                                // Postage is set as plain text, without the yuan sign that the
                                // price and the paid amount get.
                                yunfei.setText(bean.getOrder().getPostage());
                                shifukuanrenminbi.setText("¥" + bean.order.factFee);
                                // Applies the same rate conversion to the amount actually paid,
                                // e.g. "100" at 0.15 gives 15.0.
                                Double dollar1 = getRate * Double.parseDouble(bean.getOrder().getFactFee());
                                shifukuanmeiyuan.setText("$" + TextVerUtils.double2Text(dollar1));
                                liuyan.setText(bean.getOrder().getMessage());

                                bianhao.setText(bean.order.orderNum);
                                chuangjianshijian.setText(bean.order.createTime);
                                fukuanshijian.setText(bean.order.payTime);
                                fahuoshijian.setText(bean.order.deliveryTime);
                                // When no logistics message exists, the receiver's name is shown
                                // in its place; a missing logistics time shows as blank.
                                txtWuliu.setText(bean.order.getExContent() == null ? bean.order.deliveryName : bean.order.getExContent());
                                txtWuliutime.setText(bean.order.getExTime() == null ? "" : bean.order.getExTime());
                                // These listeners are attached only after the details load, so
                                // before that the three buttons do nothing. They send
                                // bean.order.id from the details, not the list row's orderId.
                                tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showLoadingDialog();
                                        // Sends the details' order id together with the logged-in
                                        // user's id.
                                        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                                                .put("orderId", bean.order.id)
                                                .put("userId", IqApplication.appUser.getId())
                                                .build();
                                        ApiConfigSingletonNew.getApiconfig()
                                                .buyerQueRenShouHuo(reqst)
                                                .enqueue(new ResultHolderNew<Object>(context) {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        closeLoadingDialog();// 关闭数据加类发dialog
                                                        // On success the screen closes. On failure only the
                                                        // loading dialog is removed and the user stays here.
                                                        finish();
                                                    }


                                                    @Override
                                                    public void onFail() {
                                                        closeLoadingDialog();// 关闭数据加类发dialog
                                                    }
                                                });
                                    }
                                });
                                tv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showLoadingDialog();
                                        ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String, String>>()
                                                .put("orderId", bean.order.id)
                                                .put("userId", IqApplication.appUser.getId())
                                                .build();
                                        ApiConfigSingletonNew.getApiconfig()
                                                .buyerYanChangShouHuo(reqst)
                                                .enqueue(new ResultHolderNew<Object>(context) {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        closeLoadingDialog();// 关闭数据加类发dialog
                                                        // Unlike confirm receipt, success here keeps the
                                                        // screen open and only shows a short toast.
                                                        T.showShort(context, "操作成功");
                                                    }


                                                    @Override
                                                    public void onFail() {
                                                        closeLoadingDialog();// 关闭数据加类发dialog
                                                    }
                                                });
                                    }
                                });
                                tv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The refund screen receives the order id and the order
                                        // total as extras.
                                        Intent intent = new Intent(context, ShenQingTuiKuanAty.class);
                                        intent.putExtra("orderId", bean.order.id);
                                        intent.putExtra("total", bean.getOrder().getTotal());
                                        startActivity(intent);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFail() {
                            // On failure only the loading dialog is closed, so the fields keep
                            // their layout defaults and the action buttons stay unwired.
                            closeLoadingDialog();// 关闭数据加类发dialog
                        }
                    });
        }

    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        lilayout_seller.setOnClickListener(this);
        linear_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.goto_detail:
                if (bean == null) break;
                Intent intent = new Intent(context, ArtworkGoodsDetailsAty.class);
                // A tap does nothing until the details have loaded, because bean is null until then.
                intent.putExtra("Artwork_id", bean.order.artId);
                intent.putExtra("isOrder", "yes");
                startActivity(intent);
                break;
            case R.id.lilayout_seller:
                // A tap before loading finishes does nothing, because bean is still null.
                if (bean == null) break;
                // Opens a chat with the seller's app user id and labels it with the store name.
                IqApplication.chatById(bean.getOrder().getAppUserId(), bean.getOrder().getStoreName(), this);
                break;
            case R.id.linear_phone:
                // The empty branch means a usable number exists. Otherwise a toast says the number
                // cannot be obtained and the switch exits before any dialog is built.
                if (bean != null && bean.getOrder().getPhoneNum() != null && !"".equals(bean.getOrder().getPhoneNum())) {
                } else {
                    Toast.makeText(this, "无法获取电话号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The confirm dialog shows the number with a call button. Only a confirm both
                // dismisses it and dials.
                CommomDialog dialog1 = new CommomDialog(context, R.style.dialog, (bean.getOrder().getPhoneNum() + ""), new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            phoneHotline(bean.getOrder().getPhoneNum());
                        }
                    }
                }).setTitle("温馨提示").setContentColor("#FF3175E4").setContentGravity(Gravity.CENTER).setPositiveButton("呼叫");
                dialog1.show();

                break;

            case R.id.rl_daishouhuo:
                // The logistics query reads the list row, not bean, so it can run before the
                // details have loaded.
                getLogisticsData();
                break;
            default:
                break;
        }
    }

    private void phoneHotline(String phoneNum) {
        // Without CALL_PHONE permission, this branch only requests it with request code 10 and
        // places no call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            // ACTION_CALL dials the number at once instead of opening the dialer, which is why the
            // permission is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }

    private void getLogisticsData() {
        ReqstNew<Map<String, String>> params = null;
        try {
            // String concatenation turns any null field into the text "null" instead of leaving
            // the parameter out.
            params = new ReqstBuilderNew<Map<String, String>>()
                    .put("sn", "" + orderBean.getExpressNum())
                    .put("com", "" + orderBean.getExpressCom())
                    .put("userId", "" + (orderBean.getAppUserId()))
                    .put("orderId", "" + (orderBean.getOrderId()))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.json(JSON.toJSONString(params));
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig()
                .getLogistics(params)
                .enqueue(new ResultHolderNew<Object>(this) {
                    @Override
                    public void onSuccess(Object object) {
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(object));
                        // The reply is only logged; the logistics screen receives the list row
                        // under "lBean" and nothing from this response.
                        Intent intent = new Intent(context, LogisticsDataActivity.class);
                        intent.putExtra("lBean", orderBean);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });
    }
}

/*
 * Shows the details of one unpaid artwork order, named by the "orderId" intent extra, and lets the
 * user pay for it, cancel it, chat with the seller or call the listed phone number. setContentview
 * reads the order id and a stored exchange rate, initializeViews binds the widgets, and
 * initializeData fetches the order and fills those widgets, so it needs the views bound first. The
 * fetched bean is the shared state: the seller and phone handlers check it, and the pay and cancel
 * buttons only get listeners once it has arrived. Dollar amounts are the yuan amounts multiplied
 * by the stored rate.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderDetailsBean;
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

/**
 * 代付款订单的详情页
 */
public class ArtworkDaiFuKuanDetailsAty extends BaseActivity {
    private ImageView ibBack;
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView storeName;
    private TextView zhuangtai;
    private ImageView shangpinPic;
    private TextView shangpinName;
    private TextView renminbi;
    private TextView meiyuan;  //美元
    private TextView shuliang;
    private TextView yunfei;
    private TextView shifukuanrenminbi;
    private TextView shifukuanmeiyuan;  //美元

    private TextView liuyan;
    private TextView bianhao;
    private TextView chuangjianshijian;
    private TextView fukuanshijian;
    private TextView fahuoshijian;

    private TextView tv1;
    private TextView tv2;
    private Context context;
    /**
     * Stays empty when the activity has no intent; getStringExtra can still replace it with null
     * when the extra is absent, which initializeData checks before sending any request.
     */
    private String orderId = "";
    /**
     * Null until the detail request succeeds; the click handlers test it before reading order
     * fields.
     */
    ArtworkOrderDetailsBean bean;
    /**
     * Multiplier from yuan to dollars, for example a rate of 0.15 turns a price of "200" into 30.0
     * before formatting; with the default 0 every dollar field shows a zero amount.
     */
    Double getRate=0.0;
    LinearLayout lilayout_seller;
    LinearLayout linear_phone;


    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_daifukuan_daifahuo);
        context = this;
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Reads the "rate" key from the "rate" preferences, falling back to "0"; a stored value
        // that is not a number makes parseDouble throw here.
        SharePreHelper sharePreHelper = SharePreHelper.getIns();
        sharePreHelper.initialize(this, "rate");
        String strRate = sharePreHelper.getShrepreValue("rate", "0");
        getRate = Double.parseDouble(strRate);
        Log.e("BiddingListActivity", "" + getRate);
    }

    @Override
    protected void initializeViews() {

        lilayout_seller = (LinearLayout) findViewById(R.id.lilayout_seller);
        linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
        ibBack = (ImageView) findViewById(R.id.ib_back);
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


        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

    }


    @Override
    protected void initializeData() {
        // Status and button labels are set before the request, so they show even when the order id
        // is invalid or the request fails.
        zhuangtai.setText("待支付");
        tv1.setText("支付");
        tv2.setText("取消订单");
        // Without a valid id no request is made, the views keep their layout defaults and the pay
        // and cancel buttons stay without listeners.
        if (TextUtil.isValidate(orderId)) {
            showLoadingDialog();
            ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>().put("orderId", orderId).build();
            Logger.json(JSON.toJSONString(reqstNew));
            ApiConfigSingletonNew.getApiconfig()
                    .artworkOrderDetails(reqstNew)
                    .enqueue(new ResultHolderNew<Object>(ArtworkDaiFuKuanDetailsAty.this) {
                        @Override
                        public void onSuccess(Object o) {
                            // The loading dialog is closed in both onSuccess and onFail so it
                            // never stays on screen.
                            closeLoadingDialog();
                            // The untyped response is serialized back to JSON and parsed into the
                            // bean, which maps the generic object onto the typed order fields.
                            bean = JSON.parseObject(JSON.toJSONString(o), ArtworkOrderDetailsBean.class);
                            // On a null bean the fields and the pay and cancel listeners are left
                            // as they were.
                            if (bean == null) {
                                return;
                            }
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
                            // Price arrives as a string and is parsed before conversion, for
                            // example "200" at rate 0.15 gives 30.0.
                            double dollar = getRate * Double.parseDouble(bean.getOrder().getPrice());
                            meiyuan.setText("$"+ TextVerUtils.double2Text(dollar));
                            shuliang.setText("X" + bean.order.num);
                            yunfei.setText(bean.getOrder().getPostage());
                            shifukuanrenminbi.setText("¥" + bean.order.factFee);
                            // factFee is the amount actually payable; the same value is also
                            // handed to the payment screen below.
                            double dollar1 = getRate * Double.parseDouble(bean.getOrder().getFactFee());
                            shifukuanmeiyuan.setText("$"+ TextVerUtils.double2Text(dollar1));
                            liuyan.setText(bean.getOrder().getMessage());
                            bianhao.setText(bean.order.orderNum);
                            chuangjianshijian.setText(bean.order.createTime);
                            fukuanshijian.setText(bean.order.payTime);
                            fahuoshijian.setText(bean.getOrder().getDeliveryTime());

                            // Listeners are attached only here, so pay and cancel work only after
                            // details have loaded; a reload replaces them with new ones bound to
                            // the fresh bean.
                            tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The payment screen gets the order id and the amount to pay.
                                    Intent intent = new Intent(context, LiJiZhiFuAty.class);
                                    intent.putExtra("payId", orderId);
                                    intent.putExtra("price", bean.order.factFee);
                                    startActivity(intent);
                                }
                            });
                            tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling the order is done by the delete request.
                                    deleteArtOrder();
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            closeLoadingDialog();
                        }
                    });
        }

    }

    //删除订单
    private void deleteArtOrder() {
        // The delete request needs both the order id and the logged-in user's id, so
        // IqApplication.appUser must be set by this point.
        ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                .put("orderId", orderId)
                .put("userId", IqApplication.appUser.getId())
                .build();
        ApiConfigSingletonNew.getApiconfig()
                .deteleArtOrder(reqstNew)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        closeLoadingDialog();
                        Logger.json(JSON.toJSONString(o));
                        T.showShort(context, "删除成功");
                        // After a successful delete the detail request runs again for the same id,
                        // refreshing the page with what the server now returns.
                        initializeData();
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void initializeonclick() {
        // The activity itself handles these three views; pay and cancel are wired separately once
        // the order has loaded.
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
            case R.id.lilayout_seller:
                // Chatting needs the seller's user id and store name from the bean, so a tap
                // before the order loads does nothing.
                if (bean == null) {
                    break;
                }
                IqApplication.chatById(bean.getOrder().getAppUserId(), bean.getOrder().getStoreName(), this);
                break;
            case R.id.linear_phone:
                // Covers three cases with one toast: order not loaded, phone null, or phone empty.
                if (bean == null || bean.getOrder().getPhoneNum() == null || "".equals(bean.getOrder().getPhoneNum())) {
                    Toast.makeText(this, "无法获取电话号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog shows the number as its content; only a confirmed tap dismisses it
                // and starts the call.
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, "" + bean.getOrder().getPhoneNum(), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            phoneHotline(bean.getOrder().getPhoneNum());
                        }
                    }
                }).setTitle("温馨提示").setContentColor("#FF3175E4").setContentGravity(Gravity.CENTER).setPositiveButton("呼叫");
                dialog.show();

                break;
            default:
                break;
        }

    }

    /**
     * 拨打电话
     */
    private void phoneHotline(String phone) {
        // Without CALL_PHONE this asks for it with request code 10 and returns without dialing, so
        // the number is dialed only on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    10);

        } else {
            //说明已经获取到拨打电话权限了  直接拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer,
            // which is why the permission check above is needed.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }


}

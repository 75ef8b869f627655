/*
 * Shows one artwork order's details, loaded by the order id passed in the launching Intent.
 * setContentview reads that id and a stored rate, initializeViews binds the widgets, and
 * initializeData requests the order and then fills the screen and wires the two action buttons.
 * The parsed bean is shared state: the remind, refund, product, seller-chat and phone actions all
 * read it, and the click handler skips or warns while it is still null. The stored rate is
 * multiplied into the price and the paid amount to give the "$" figures.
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
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.CommomDialog;

import java.util.Map;

/**
 * Lifecycle hooks come from BaseActivity. This class also acts as the click listener for the back,
 * seller, phone and product views.
 */
public class ArtworkDaiFaHuoDetailsAty extends BaseActivity {

    private Context context;
    private ImageView ibBack;
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView storeName;
    private TextView zhuangtai;
    private ImageView shangpinPic;
    private TextView shangpinName;
    private TextView renminbi;
    private TextView meiyuan;
    private TextView shuliang;
    private TextView yunfei;
    private TextView shifukuanmeiyuan;
    private TextView shifukuanrenminbi;
    private TextView liuyan;
    private TextView bianhao;
    private TextView chuangjianshijian;
    private TextView fukuanshijian;
    private TextView fahuoshijian;
    private TextView tv1;
    private TextView tv2;
    LinearLayout lilayout_seller, linear_phone;
    private RelativeLayout goto_detail;

    /**
     * Stays empty if there is no Intent. getStringExtra returns null when the extra is absent, and
     * initializeData only sends a request when TextUtil.isValidate accepts the id.
     */
    private String orderId = "";
    /**
     * Null until the details request succeeds. Every handler that reads order data depends on it
     * being set.
     */
    ArtworkOrderDetailsBean bean;
    /**
     * Multiplier read from shared preferences. It defaults to 0 when no "rate" entry is stored,
     * which makes both "$" amounts 0.
     */
    Double getRate=0.00;
    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_daifukuan_daifahuo);
        context = this;
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }

        // Opens the "rate" preferences and parses the stored string. For example, a stored "0.15"
        // gives getRate 0.15, and the default "0" gives 0.0.
        SharePreHelper preHelper = SharePreHelper.getIns();
        preHelper.initialize(this,"rate");
        String rate = preHelper.getShrepreValue("rate","0");
        getRate = Double.parseDouble(rate);
        Log.e("BiddingListActivity",""+getRate);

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
        goto_detail = (RelativeLayout) findViewById(R.id.goto_detail);
        // goto_detail is routed to this activity's onClick. The back, seller and phone views are
        // registered the same way in initializeonclick.
        goto_detail.setOnClickListener(this);

    }

    @Override
    protected void initializeData() {
        // The status label and both button captions are fixed here, not taken from the response,
        // so the screen presents this one order state whatever the server returns.
        zhuangtai.setText("待发货");
        tv1.setText("提醒发货");
        tv2.setText("退款");
        // Without a valid order id no request is made, and the screen keeps only these static
        // labels and the layout defaults.
        if (TextUtil.isValidate(orderId)) {
            showLoadingDialog();
        ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>().put("orderId", orderId).build();
        ApiConfigSingletonNew.getApiconfig().artworkOrderDetails(params).enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object object) {
                closeLoadingDialog();
                // Serializes the untyped response back to JSON and parses it into
                // ArtworkOrderDetailsBean, turning the generic result into typed fields.
                bean = JSON.parseObject(JSON.toJSONString(object), ArtworkOrderDetailsBean.class);
                if (bean != null) {
                    name.setText("收货人：" + bean.order.deliveryName);
                    phone.setText(bean.order.phoneNum);
                    address.setText("收货地址：" + bean.order.address);
                    storeName.setText(bean.order.storeName);
                    Glide.with(context).load(bean.order.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
                    shangpinName.setText(bean.order.artName);
                    renminbi.setText("¥" + bean.order.price);
                    // The price arrives as a string, and the converted value is rate times price.
                    // For example, rate 0.15 and price "200" give 30.0 before double2Text formats
                    // it.
                    Double dollar = getRate*Double.parseDouble(bean.getOrder().getPrice());
                    meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
                    shuliang.setText("X" + bean.order.num);
                    yunfei.setText(bean.getOrder().getPostage());
                    shifukuanrenminbi.setText("¥" + bean.order.factFee);
                    // Applies the same rate conversion to factFee, the amount actually paid, for
                    // the second currency line.
                    Double dollar1 = getRate*Double.parseDouble(bean.getOrder().getFactFee());
                    shifukuanmeiyuan.setText("$" + TextVerUtils.double2Text(dollar1));
                    liuyan.setText(bean.getOrder().getMessage());
                    bianhao.setText(bean.order.orderNum);
                    chuangjianshijian.setText(bean.order.createTime);
                    fukuanshijian.setText(bean.order.payTime);
                    fahuoshijian.setText(bean.order.deliveryTime);

                    //提醒发货
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog();
                            // Sends the loaded order's own id, not the orderId extra, together
                            // with the logged-in user's id from IqApplication.appUser.
                            ReqstNew<Map<String, String>> params = new ReqstBuilderNew<Map<String, String>>().put("orderId", bean.order.id).put("userId",IqApplication.appUser.getId()).build();
                            ApiConfigSingletonNew.getApiconfig().buyerTiXingFaHuo(params).enqueue(new ResultHolderNew<Object>(context) {
                                @Override
                                public void onSuccess(Object object) {
                                    closeLoadingDialog();
                                    T.showShort(context,"提醒成功");
                                }
                                // The loading dialog is closed on failure as well as on success,
                                // so a failed reminder leaves no dialog on screen. No message is
                                // shown in that case.
                                @Override
                                public void onFail() {
                                    closeLoadingDialog();
                                }
                            });
                        }
                    });
                    //退款
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the refund request screen and passes it the order id and the
                            // order total.
                            Intent intent = new Intent(context, ShenQingTuiKuanAty.class);
                            intent.putExtra("orderId", bean.order.id);
                            intent.putExtra("total",bean.getOrder().getTotal());
                            startActivity(intent);
                        }
                    });
                }
            }
            // On failure only the loading dialog is closed. The fields keep their layout defaults
            // and the buttons stay unwired.
            @Override
            public void onFail() {
                closeLoadingDialog();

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

    /**
     * Single handler for every view registered with this activity. Ids that match no case fall to
     * default and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The goto_detail listener is set in initializeViews, before the order loads; bean is
            // still null until the response arrives, so an early tap does nothing.
            case R.id.goto_detail:
                if (bean == null) {
                    break;
                }
                // Passes the product id as "Artwork_id" and sets "isOrder" to "yes" to mark that
                // the launch came from an order screen.
                Intent intent = new Intent(context, ArtworkGoodsDetailsAty.class);
                intent.putExtra("Artwork_id", bean.order.artId);
                intent.putExtra("isOrder", "yes");
                startActivity(intent);
                break;
            case R.id.lilayout_seller:
                //联系卖家
                if (bean == null) {
                    break;
                }
                // Starts a chat using the seller's user id and store name from the loaded order. A
                // tap before loading is ignored.
                IqApplication.chatById(bean.getOrder().getAppUserId(), bean.getOrder().getStoreName(), this);
                break;
            case R.id.linear_phone:
                // This branch guards against a bean that is not loaded yet or a missing or
                // empty phone number, and it shows a toast instead of opening the dialog.
                if (bean==null||bean.getOrder().getPhoneNum()==null||"".equals(bean.getOrder().getPhoneNum())) {
                    Toast.makeText(this, "无法获取电话号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog shows the phone number as its content. Only a confirming click
                // dismisses it and dials. The bean is read again at click time, and it is already
                // non-null by then.
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, "" + bean.getOrder().getPhoneNum(), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            phoneHotline(bean.getOrder().getPhoneNum());
                        }
                    }
                }).setTitle("温馨提示").setContentColor("#FF3175E4").setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER).setPositiveButton("呼叫");
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Dials at once when CALL_PHONE is granted. Otherwise it requests the permission with request
     * code 10 and places no call in this method, so a call needs another tap after the permission
     * is granted.
     */
    private void phoneHotline(String phoneNum) {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            //有权限，直接拨号。
            Intent intent = new Intent(Intent.ACTION_CALL);
            // With a "tel:" URI, ACTION_CALL places the call directly instead of opening the
            // dialer for the user to confirm.
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }
}

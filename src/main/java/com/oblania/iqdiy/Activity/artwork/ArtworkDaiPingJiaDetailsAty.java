/*
 * Shows one artwork order, fetched by the order id passed in the launching Intent, and offers
 * actions on it. On success the server result becomes an ArtworkOrderDetailsBean, whose fields
 * fill the views, with each price also shown in dollars using a rate read from shared preferences.
 * The bean field is shared state: tv1 and tv3 get their listeners only after it loads, and onClick
 * ignores every view but the back button while it is null. orderId and getRate must be set before
 * initializeData runs, because it reads both.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseActivity;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderDetailsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;

import java.util.Map;

public class ArtworkDaiPingJiaDetailsAty extends BaseActivity{
    private Context context;
    private ImageView ibBack;
    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_daishouhuo_pingjia);
        context = this;
        // orderId keeps its empty default when the extra is missing, so initializeData then sends
        // no request and the screen stays unfilled.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        SharePreHelper sd = SharePreHelper.getIns();
        // Reads the "rate" key from the "rate" preference store, with "0" as the default. A
        // missing key therefore gives a rate of 0 and every dollar amount shows as $0, while a
        // stored value that is not a number makes parseDouble throw here.
        sd.initialize(ArtworkDaiPingJiaDetailsAty.this,"rate");
        String strrate= sd.getShrepreValue("rate","0");
        getRate = Double.parseDouble(strrate);//取出美元汇率
        Log.e("BiddingListActivity",""+getRate);

    }
    private RelativeLayout rl_daishouhuo;
    private LinearLayout ll_daipingjia;
    private RelativeLayout goto_detail;
    /*个人信息*/
    LinearLayout lilayouSeller;
    LinearLayout lilayoutPhone;
    private TextView zhuangtai;
    private ImageView shangpinPic;
    private TextView shangpinName,renminbi,meiyuan,shuliang,yunfei,liuyan,storeName;
    private TextView shifukuanmeiyuan,shifukuanrenminbi,
            bianhao,chuangjianshijian,fukuanshijian,fahuoshijian;
    private TextView tv1,tv2,tv3;
    TextView txtTime;
    private TextView  name,phone,address;

    @Override
    protected void initializeViews() {

        ibBack = (ImageView) findViewById(R.id.ib_back);

        rl_daishouhuo = (RelativeLayout)findViewById(R.id.rl_daishouhuo);
        ll_daipingjia = (LinearLayout)findViewById(R.id.ll_daipingjia);
        /*个人信息*/
        lilayouSeller = (LinearLayout) findViewById(R.id.lilayout_seller);
        lilayoutPhone = (LinearLayout) findViewById(R.id.linear_phone);

        name = (TextView)findViewById(R.id.name);
        phone = (TextView)findViewById(R.id.phone);
        address = (TextView)findViewById(R.id.address);
        storeName = (TextView)findViewById(R.id.storeName);
        zhuangtai = (TextView)findViewById(R.id.zhuangtai);
        shangpinPic = (ImageView)findViewById(R.id.shangpinPic);
        shangpinName = (TextView)findViewById(R.id.shangpinName);
        renminbi = (TextView)findViewById(R.id.renminbi);
        meiyuan = (TextView)findViewById(R.id.meiyuan);
        shuliang = (TextView)findViewById(R.id.shuliang);
        yunfei = (TextView)findViewById(R.id.yunfei);

        shifukuanmeiyuan =(TextView) findViewById(R.id.shifukuanmeiyuan);
        shifukuanrenminbi = (TextView) findViewById(R.id.shifukuanrenminbi);
        liuyan = (TextView)findViewById(R.id.liuyan);

        bianhao = (TextView) findViewById(R.id.bianhao);
        chuangjianshijian = (TextView) findViewById(R.id.chuangjianshijian);
        fukuanshijian = (TextView) findViewById(R.id.fukuanshijian);
        fahuoshijian = (TextView) findViewById(R.id.fahuoshijian);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);

        txtTime= (TextView) findViewById(R.id.txt_daishouhuo_pingjia_time);

        goto_detail= (RelativeLayout) findViewById(R.id.goto_detail);
        // goto_detail is wired here, while the other clickable rows are wired in
        // initializeonclick. All of them route to onClick.
        goto_detail.setOnClickListener(this);
    }

    private String orderId="";
    ArtworkOrderDetailsBean bean;
    /**
     * Holds the dollar rate set in setContentview. It stays 0.00 only if that assignment never
     * runs.
     */
    Double getRate=0.00;
    @Override
    protected void initializeData() {
        // Hides the rl_daishouhuo panel and shows ll_daipingjia, and relabels the shared action
        // buttons so this screen offers only the tv1 and tv3 actions.
        rl_daishouhuo.setVisibility(View.GONE);
        ll_daipingjia.setVisibility(View.VISIBLE);
        tv1.setText("评价");tv2.setVisibility(View.GONE);tv3.setText("退货");
        // The request is sent only for a valid orderId. When it is skipped, no loading dialog is
        // shown and bean stays null.
        if (TextUtil.isValidate(orderId)) {
            showLoadingDialog();
            ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderId)
                    .build();

            ApiConfigSingletonNew.getApiconfig().artworkOrderDetails(reqstNew).enqueue(new ResultHolderNew<Object>(ArtworkDaiPingJiaDetailsAty.this) {
                @Override
                public void onSuccess(Object result) {
                    closeLoadingDialog();

                    // Converts the untyped result to JSON text and back to the bean. If parsing
                    // yields null, nothing is filled and the action buttons get no listeners.
                    bean = JSON.parseObject(JSON.toJSONString(result), ArtworkOrderDetailsBean.class);
                    if (bean != null) {
                        name.setText("收货人："+bean.order.deliveryName);
                        phone.setText(bean.order.phoneNum);
                        address.setText("收货地址："+bean.order.address);
                        storeName.setText(bean.order.storeName);

                        Glide.with(context).load(bean.order.imgUrl).error(R.color.d2d2d2).into(shangpinPic);
                        shangpinName.setText(bean.order.artName);
                        renminbi.setText("¥"+bean.order.price);
                        // Dollar price = rate × price. For example, a rate of 0.14 and a price of
                        // "100" give 14.0, which double2Text formats for display. parseDouble
                        // throws on a price that is null or not a number.
                        Double dollar = getRate * Double.parseDouble(bean.getOrder().getPrice());
                        meiyuan.setText("$" + TextVerUtils.double2Text(dollar));
                        shuliang.setText("X"+bean.order.num);
                        yunfei.setText(bean.getOrder().getPostage());

                        shifukuanrenminbi.setText("¥"+bean.order.factFee);
                        // Applies the same conversion to factFee, the amount shown as actually
                        // paid, next to its yuan figure.
                        Double dollar1 = getRate * Double.parseDouble(bean.getOrder().getFactFee());
                        shifukuanmeiyuan.setText("$" + TextVerUtils.double2Text(dollar1));



                        liuyan.setText(bean.getOrder().getMessage());

                        bianhao.setText(bean.order.orderNum);
                        chuangjianshijian.setText(bean.order.createTime);
                        fukuanshijian.setText(bean.order.payTime);
                        fahuoshijian.setText(bean.order.deliveryTime);
                        // The time text above the details repeats the delivery time, not the
                        // create or pay time.
                        txtTime.setText(bean.order.deliveryTime);

                        // These listeners exist only after a successful load, so tapping tv1 or
                        // tv3 earlier does nothing. Each one reads bean when tapped, not when it
                        // was registered.
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent =new Intent(context,PingJiaAty.class);
                                intent.putExtra("orderId",bean.order.id);
                                intent.putExtra("imgUrl",bean.order.imgUrl);
                                startActivity(intent);
                            }
                        });
                        tv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ApplyReturnsActivity.class);
                                intent.putExtra("orderId", bean.getOrder().getId());
                                // Passes factFee as the "total" for the return request, so the
                                // paid amount is used rather than the unit price.
                                intent.putExtra("total",bean.getOrder().getFactFee());
                                startActivity(intent);
                            }
                        });

                    }
                }

                @Override
                public void onFail() {
                    // On failure only the dialog closes. bean stays null, so the rows guarded in
                    // onClick stay inert.
                    closeLoadingDialog();
                }
            });
        }

    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
        lilayouSeller.setOnClickListener(this);
        lilayoutPhone.setOnClickListener(this);
    }

    /**
     * goto_detail, the seller row and the phone row read bean. A tap before the order loads, or
     * after it failed, is ignored.
     */
    @Override
    public void onClick(View v) {
        // The back button is exempt from the null check, so the screen can always be closed, even
        // while loading or after a failed request.
        if (bean == null && v.getId() != R.id.ib_back) {
            return;
        }
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.goto_detail:
                Intent intent = new Intent(context,ArtworkGoodsDetailsAty.class);
                intent.putExtra("Artwork_id",bean.order.artId);
                // The "yes" flag tells ArtworkGoodsDetailsAty that it was opened from an order.
                // Artwork_id carries the artwork's id, not the order id.
                intent.putExtra("isOrder","yes");
                startActivity(intent);
                break;
            case R.id.lilayout_seller:
                // The ChatUtil constructor is passed the buyer's appUserId and the store's id and
                // name. The callback is empty, so nothing on this screen reacts when the chat
                // finishes loading.
                new ChatUtil(bean.order.getAppUserId(), bean.getOrder().getStoreId(), bean.getOrder().getStoreName(), this, new ChatUtil.FinishChatLoad() {
                    @Override
                    public void finishChat() {
                    }
                });
                break;
            case R.id.linear_phone:
                // Without the CALL_PHONE permission, the method asks for it with request code 10
                // and returns without dialing. A later tap, once the permission is granted, passes
                // this check and places the call.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            10);

                    return;
                }
                // ACTION_CALL dials straight away rather than opening the dialer, which is why the
                // permission check above must come first. An empty or null number shows a short
                // toast instead.
                if (bean.getOrder().getPhoneNum() != null && TextUtil.isValidate(bean.getOrder().getPhoneNum())) {
                    Intent intent1 = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + bean.getOrder().getPhoneNum());
                    intent1.setData(data);
                    startActivity(intent1);
                } else {
                    T.showShort(this, "无法获取电话信息！");

                }
                break;
        }
    }

}

/*
 * Shows one goods order in two tabs, status and detail, that share a single fragment container,
 * and offers a chat with the store and a refund or return action. The launchers put the order id,
 * total price, optional wuliu flag and order status into the intent. getDataFromLocal reads them,
 * builds both fragments with the same arguments and requests the order details asynchronously. The
 * fetched orderBean feeds the chat button, which does nothing until it arrives. switchcont records
 * the visible fragment in model, so each tab change hides that fragment and adds or shows the next
 * one.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.ShopODBean;
import com.oblania.iqdiy.Bean.SignBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class ShopDetailActivity extends BaseActivity {

    private ImageView ibBack;
    private ImageView img_pic;
    private ImageView iv_xiaoxi;
    private Button btComplaint;
    private TabLayout tabLayout;
    private String orderId;
    /**
     * Stays null until the details request succeeds; the chat click handler checks for this.
     */
    private ShopODBean.OrderBean orderBean;
    private ImageButton ibPhone;
    private FragmentModel modelDetail, modelStatus;
    /**
     * Fragment currently shown in R.id.container; null before the first switchcont call, which
     * makes that call add rather than hide.
     */
    private FragmentModel model;
    private TabLayout tl;
    private OStatusType statusType;
    /**
     * When true, the detail tab is selected at start instead of the status tab.
     */
    boolean wuliu;
    private double totalPrice;


    /**
     * Passes no wuliu extra, so getBooleanExtra falls back to false and the screen opens on the
     * status tab.
     */
    public static void StartActivity(Context context, String orderId, double price, OStatusType statusType) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalPrice", price);
        // The enum travels as a Serializable extra and is cast back in getDataFromLocal.
        intent.putExtra("statusType", statusType);
        context.startActivity(intent);
    }

    public static void StartActivity(Context context, String orderId, double price, boolean wuliu, OStatusType statusType) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("wuliu", wuliu);
        intent.putExtra("totalPrice", price);
        intent.putExtra("statusType", statusType);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_detail);
    }

    @Override
    protected void getDataFromLocal() {
        // In debug builds a fixed order id is used and the intent's orderId extra is ignored.
        if (AppConfig.DEBUG) {
            this.orderId = "9d23bceb986141da9f6f1c42b1cdcd90";
        } else {
            orderId = getIntent().getStringExtra("orderId");
        }
        wuliu = getIntent().getBooleanExtra("wuliu", false);
        // A missing price becomes 0, which is then forwarded to the refund and return screens.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        // Null when the extra is absent; the complaint button then shows no sheet, because no
        // status branch matches.
        statusType = (OStatusType) getIntent().getSerializableExtra("statusType");
        // One Bundle instance is the arguments of both fragments, so they receive the same order
        // id and the goods order type.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", OrderType.goods.name());

        modelDetail = new FragmentModel(1, new ShopDetailFragment());
        modelStatus = new FragmentModel(0, new ShopStatusgment());
        modelDetail.mFragment.setArguments(bundle);
        modelStatus.mFragment.setArguments(bundle);

        // The result arrives later on a callback, so orderBean may still be null while the views
        // are in use.
        getDetail();
    }

    private void getDetail() {

        try {
            // Request body carries the order id plus the current user id added by setUsrId.
            ReqstNew<Map<String, String>> datas = new ReqstBuilderNew<Map<String, String>>()
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
            Logger.json(JSON.toJSONString(datas));
            // Both onSuccess and onFail close this loading indicator.
            showLoading();
            ApiConfigSingletonNew.getApiconfig().orderGoodsDetails(datas).enqueue(
                    new ResultHolderNew<Object>(ShopDetailActivity.this) {
                        @Override
                        public void onSuccess(Object result) {
                            closeLoading();
                            Logger.json(JSON.toJSONString(result));
                            // Round-trips the untyped result through a JSON string so fastjson can
                            // map it onto ShopODBean.
                            ShopODBean shopBean = JSON.parseObject(JSON.toJSONString(result), ShopODBean.class);
                            orderBean = shopBean.getOrder();


                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tl);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        btComplaint = (Button) findViewById(R.id.bt_complaint);
        ibPhone = (ImageButton) findViewById(R.id.ib_phone);
        tl = (TabLayout) findViewById(R.id.tl);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order details not loaded yet
                if (orderBean == null) {
                    return;
                }
                // Opens a chat with the store's app user, identified by store id and name; the
                // finish callback does nothing.
                new ChatUtil(orderBean.getStoreAppUserId(), orderBean.getStoreId(), orderBean.getStoreName(), ShopDetailActivity.this, new ChatUtil.FinishChatLoad() {
                    @Override
                    public void finishChat() {

                    }
                });
            }
        });
    }


    @Override
    protected void initData() {
        // On the first call model is still null, so switchcont(null, modelStatus) adds the status
        // fragment and stores it in model.
        switchcont(model, modelStatus);
    }

    private void getsignSelectGold() {
        ReqstInfoNew info = new ReqstInfoNew();
        // Needs IqApplication.appUser to be set, since its id is read directly.
        info.setUserId(IqApplication.appUser.getId());
        ReqstNew<Object> req = new ReqstNew<>();
        req.setInfo(info);
        Logger.json(JSON.toJSONString(req));

        ApiConfigSingletonNew.getApiconfig().signSelectGold(req)
                .enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object result) {

                        String resultStr = JSON.toJSONString(result);
                        Logger.json(resultStr);

                        SignBean signBean = JSON.parseObject(resultStr, SignBean.class);
                        // Only an isRead value of "no" shows img_pic; any other value, including
                        // null, hides it.
                        if ("no".equals(signBean.getMap().getIsRead())) {

                            img_pic.setVisibility(View.VISIBLE);
                        } else {
                            img_pic.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFail() {

                    }
                });


    }

    @Override
    protected void initOnclick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab position 0 maps to the status fragment and 1 to the detail fragment,
                // matching the order used in initData.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelStatus);
                        break;
                    case 1:
                        switchcont(model, modelDetail);
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery states offer only the refund item; completed, evaluation and after-sale
                // states offer only the return item; any other status opens no sheet.
                if (statusType == OStatusType.mr_delivery || statusType == OStatusType.mr_takeDelivery) {
                    new ActionSheetDialog(ShopDetailActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("申请退款", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                            .show();
                } else if (statusType == OStatusType.mr_completed || statusType == OStatusType.sevaluate || statusType == OStatusType.mr_afterSale) {
                    new ActionSheetDialog(ShopDetailActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("申请退货", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                            .show();
                }

            }
        });
        // Selecting tab 1 fires the listener added above, which already switches fragments; the
        // following switchcont then finds oldF equal to newF and only reassigns model.
        if (wuliu) {
            tabLayout.getTabAt(1).select();
            switchcont(model, modelDetail);
        }


    }

    /**
     * Shared by both sheets; it routes on the clicked item's text, so these strings must match the
     * labels passed to addSheetItem exactly.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String name) {
            if (name.equals("申请退款")) {
                ApplyRefundActivity.StartActivity(context, +Integer.MAX_VALUE, orderId, OrderType.goods, totalPrice);
            } else if (name.equals("申请退货")) {
                ApplyReturnGoodsActivity.StartActivity(context, orderId, OrderType.goods, totalPrice);
            }
        }
    };


    /**
     * Example: model is status and newF is detail. If detail was never added, the transaction
     * hides status and adds detail; otherwise it hides status and shows detail. A repeat switch to
     * the same fragment commits nothing. Fragments are hidden, never removed, so their state
     * survives tab changes.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        if (oldF == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            model = newF;
            transaction.add(R.id.container, newF.mFragment).commit();
        } else {
            if (oldF != newF) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                if (!newF.mFragment.isAdded()) {
                    transaction.hide(oldF.mFragment).add(R.id.container,
                            newF.mFragment).commit();
                } else {

                    transaction.hide(oldF.mFragment).show(newF.mFragment)
                            .commit();
                }
            }
            model = newF;
        }
    }

}

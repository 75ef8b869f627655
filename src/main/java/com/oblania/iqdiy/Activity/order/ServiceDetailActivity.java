/*
 * Shows one order behind two tabs in a single container: tab 0 holds the status fragment and tab 1
 * holds the detail fragment. Callers start it through StartActivity with the id, price, status and
 * an optional requirement flag. getDataFromLocal reads these values, picks ServiceDetail2Fragment
 * when the flag is set and ServiceDetailFragment otherwise, and passes both fragments the same
 * bundle. switchcont records the visible fragment in model, and initData shows the status tab
 * first. The complaint button offers a refund only in certain statuses.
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

import com.dalteza.activity.FragmentModel;
import com.dalteza.view.ActionSheetDialog;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;

public class ServiceDetailActivity extends BaseActivity {
    private TabLayout tabLayout;
    private String orderId;
    /**
     * The fragment currently in the container. It is null until the first switchcont call, which
     * makes that call add instead of hide/show.
     */
    private FragmentModel model;
    private FragmentModel modelDetail, modelStatus;
    private ImageButton ibBack;
    private Button btComplaint;
    private ImageButton ibPhone;
    private TabLayout tl;
    /**
     * Read from the intent extra with a default of 0.00, and passed on to the refund screen.
     */
    private Double totalPrice;
    private boolean isrequirement;
    private OStatusType statusType;

    /**
     * Sends no requirement flag, so getDataFromLocal reads false and uses ServiceDetailFragment.
     */
    public static void StartActivity(Context context, String orderId, double totalPrice, OStatusType statusType) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalPrice", totalPrice);
        // Sent as a Serializable extra and read back with getSerializableExtra; Java enums are
        // serializable.
        intent.putExtra("statusType", statusType);
        context.startActivity(intent);
    }

    public static void StartActivity(Context context, String orderId, double totalPrice, boolean requirement, OStatusType statusType) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("requirement", requirement);
        intent.putExtra("statusType", statusType);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_service_detail);
    }

    @Override
    protected void getDataFromLocal() {
        if (AppConfig.DEBUG) {
            // In debug builds a fixed order id overrides the intent extra.
            orderId = "b89cb5677f2e4c188a114fa30ed4d356";
        } else {
            orderId = getIntent().getStringExtra("orderId");
        }
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.00);
        isrequirement = getIntent().getBooleanExtra("requirement", false);
        // Null when the launching intent carries no status. The complaint button then offers only
        // the complaint item.
        statusType = (OStatusType) getIntent().getSerializableExtra("statusType");
        // Both fragments receive this same bundle, with "orderId" and an "orderType" derived from
        // the requirement flag.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if (isrequirement) {
            bundle.putString("orderType", OrderType.requirement.name());
        } else {
            bundle.putString("orderType", OrderType.service.name());
        }
        if (isrequirement) {
            modelDetail = new FragmentModel(1, new ServiceDetail2Fragment());
        } else {
            modelDetail = new FragmentModel(1, new ServiceDetailFragment());
        }
        modelStatus = new FragmentModel(0, new ShopStatusgment());
        // Arguments are attached here, before switchcont adds either fragment to the container.
        modelDetail.mFragment.setArguments(bundle);
        modelStatus.mFragment.setArguments(bundle);

    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tl);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btComplaint = (Button) findViewById(R.id.bt_complaint);
        ibPhone = (ImageButton) findViewById(R.id.ib_phone);
        tl = (TabLayout) findViewById(R.id.tl);
    }

    @Override
    protected void initData() {
        // model is still null here, so switchcont adds the status fragment, which matches the
        // default tab 0.
        switchcont(model, modelStatus);
    }

    @Override
    protected void initOnclick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to the status fragment and position 1 to the detail fragment;
                // any other position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        switchcont(model, modelStatus);
                        break;
                    case 1:
                        switchcont(model, modelDetail);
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
                // A refund is offered only when the order is set out, in place, over or in
                // after-sale. Every other status, including a null one, gets only the complaint
                // item.
                if (statusType == OStatusType.sr_setout || statusType == OStatusType.sr_inplace || statusType == OStatusType.sr_over || statusType == OStatusType.sr_after) {
                    new ActionSheetDialog(ServiceDetailActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("申请退款", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                            .addSheetItem("服务投诉", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                            .show();
                } else {
                    new ActionSheetDialog(ServiceDetailActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("服务投诉", ActionSheetDialog.SheetItemColor.Blue, changeavder)
                            .show();
                }
            }
        });
    }

    /**
     * One listener serves both sheet items and dispatches on the item text, so these strings must
     * match the labels added above exactly.
     */
    private ActionSheetDialog.OnSheetItemClickListener changeavder = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, String text) {
            if (text.equals("申请退款")) {
                ApplyAfterSaleActivity.StartActivity(context, orderId, totalPrice);
            } else if (text.equals("服务投诉")) {
                ServiceComplainActivity.StartActivity(context, orderId);
            }
        }
    };

    /**
     * The first call adds newF. Later calls hide the old fragment and either add newF, if it was
     * never added, or show it. Hidden fragments stay alive, so each tab keeps its loaded state
     * across switches, and passing the same model twice changes nothing.
     */
    public void switchcont(FragmentModel oldF, FragmentModel newF) {
        //切换Frgament
        if (oldF == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            model = newF;
            transaction.add(R.id.container, newF.mFragment).commit();
        } else {
            if (oldF != newF) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                // Checking isAdded keeps the same fragment from being added to the manager a
                // second time.
                if (!newF.mFragment.isAdded()) { // 先判断是否被add过
                    transaction.hide(oldF.mFragment)
                            .add(R.id.container, newF.mFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(oldF.mFragment).show(newF.mFragment)
                            .commit(); // 隐藏当前的fragment，显示下一个
                }
            }
            model = newF;
        }
    }
}

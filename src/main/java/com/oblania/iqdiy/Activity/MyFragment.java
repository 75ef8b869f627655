/*
 * Shows the user's profile header (name, coin value, round avatar) and a set of buttons that open
 * the user's other screens. When local data is loaded, the fragment takes the application's cached
 * user. It asks the server for a fresh copy and registers a broadcast receiver that repeats that
 * request whenever it fires. A successful reply replaces the user in the application, in
 * SharedPreferences as JSON and in the fragment's appUser field, then redraws the header through
 * upUI. The receiver is registered on the host activity and unregistered from it in onDestroy.
 */
package com.oblania.iqdiy.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.customview.NotificationView;
import com.oblania.iqdiy.Activity.AfterSale.AfterSaleActivity;
import com.oblania.iqdiy.Activity.User.BalanceActivity;
import com.oblania.iqdiy.Activity.User.CollectActivity;
import com.oblania.iqdiy.Activity.User.MyBankActivity;
import com.oblania.iqdiy.Activity.User.SettingActivity;
import com.oblania.iqdiy.Activity.User.SignActivity;
import com.oblania.iqdiy.Activity.User.YouhuiActivity;
import com.oblania.iqdiy.Activity.order.MyorderActivity;
import com.oblania.iqdiy.Activity.shop.ShopCartActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private ImageButton ibSetting;
    private NotificationView notice;
    private ImageView imAvder;
    private TextView tvName;
    private TextView tvCoin;
    private Button btOrder;
    private Button btCart;
    private Button btCollect;
    private Button btAftersale;
    private Button btSign;
    private Button btBalance;
    private Button bt_youhui;
    private Button bt_bank;


    /**
     * Last user shown by upUI; while it is null, upUI leaves the header untouched.
     */
    private AppUser appUser;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // appUser starts as the application's cached user and is replaced once seller_load
        // succeeds.
        appUser = IqApplication.appUser;
        updateAppUser();
        difindReceiver();
    }

    private AppUserReceiver appUserReceiver;

    /**
     * The receiver listens on the host activity for the action "appUserReceiverFilter". Each
     * matching broadcast triggers another server reload, and onDestroy unregisters the receiver
     * from the same activity.
     */
    private void difindReceiver() {
        appUserReceiver = new AppUserReceiver();
        IntentFilter intentFilter = new IntentFilter("appUserReceiverFilter");
        getActivity().registerReceiver(appUserReceiver, intentFilter);
    }

    public class AppUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateAppUser();
        }
    }

    /**
     * If the request cannot be built with a user id, the user is asked to log in and nothing is
     * sent. The loading dialog is shown only after this point, so the early return leaves no
     * dialog open.
     */
    private void updateAppUser() {
        Reqst<Map<String, String>> mapReqst;
        try {
            mapReqst = new ReqstBuilder<Map<String, String>>()
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
            T.showShort(getContext(), "请登录!");
            return;
        }

        showLoadingDialog("加载用户信息");
        ApiConfigSingleton.getApiconfig().seller_load(mapReqst).enqueue(new ResultHolder<Map<String, AppUser>>(getActivity()) {
            @Override
            public void onSuccess(Map<String, AppUser> stringAppUserMap) {
                closeLoadingDialog();
                // The dialog is closed first. If the fragment is no longer attached, getActivity()
                // is null, and the rest is skipped because it needs the activity for the
                // application and preferences.
                if (getActivity() == null) {
                    return;
                }
                String s = JSON.toJSONString(stringAppUserMap);
                Logger.json(s);
                // The server's user is read from the "appUser" key of the reply map.
                AppUser user = stringAppUserMap.get("appUser");
                // A password already held by the application's user is copied onto the fresh
                // server object, so it survives the replacement.
                if(TextUtil.isValidate(IqApplication.appUser.getPwd())){
                    user.setPwd(IqApplication.appUser.getPwd());
                }
                // The new user is stored in the application, then in the "appUser" preferences
                // entry as JSON, then in this fragment's field, and only then is the header
                // redrawn.
                IqApplication application = (IqApplication) getActivity().getApplication();
                application.setAppUser(user);
                //保存shareprepre中
                SharePreHelper sharePreHelper = SharePreHelper.getIns();
                sharePreHelper.initialize(getActivity(), "appUser");
                sharePreHelper.saveShrepreValue("appUser", JSON.toJSONString(user));
                appUser = user;

                upUI();
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }


    @Override
    protected void initView() {
        ibSetting = (ImageButton) rootView.findViewById(R.id.ib_setting);
        notice = (NotificationView) rootView.findViewById(R.id.notice);
        imAvder = (ImageView) rootView.findViewById(R.id.im_avder);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvCoin = (TextView) rootView.findViewById(R.id.tv_coin);
        btOrder = (Button) rootView.findViewById(R.id.bt_order);
        btCart = (Button) rootView.findViewById(R.id.bt_cart);
        btSign = (Button) rootView.findViewById(R.id.bt_sign);
        btCollect = (Button) rootView.findViewById(R.id.bt_collect);
        btAftersale = (Button) rootView.findViewById(R.id.bt_aftersale);
        btBalance = (Button) rootView.findViewById(R.id.bt_balance);
        bt_youhui = (Button) rootView.findViewById(R.id.bt_youhui);
        bt_bank = (Button) rootView.findViewById(R.id.bt_bank);
    }
    @Override
    protected void initData() {
        upUI();
    }
    private void upUI() {
        if (appUser != null) {
            tvCoin.setText(appUser.getGold());
            // A null or empty name is shown as an empty string.
            tvName.setText(TextUtil.isEmpty(appUser.getName()) ? "" : appUser.getName());
            Logger.d(appUser.getHeadPortrait());
            IQGlide.setCircleIamgeRes(getActivity(), appUser.getHeadPortrait(), imAvder);

        }
    }
    @Override
    protected void initOnclick() {
        btCollect.setOnClickListener(this);
        btAftersale.setOnClickListener(this);
        btSign.setOnClickListener(this);
        btAftersale.setOnClickListener(this);
        btBalance.setOnClickListener(this);
        btCart.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
        bt_bank.setOnClickListener(this);
        btCart.setOnClickListener(this);
        bt_youhui.setOnClickListener(this);
        // The order button has its own listener rather than going through the shared onClick
        // switch, which has no case for bt_order.
        btOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyorderActivity.class));
            }
        });
    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id without a case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.bt_collect:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.bt_cart:
                startActivity(new Intent(getActivity(), ShopCartActivity.class));
                break;
            case R.id.ib_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                // Passing 0, 0 turns off the transition animation when the settings screen opens.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.bt_sign:
                startActivity(new Intent(getActivity(), SignActivity.class));
                break;
            case R.id.bt_aftersale:
                AfterSaleActivity.StartActivity(getActivity());
                break;
            case R.id.bt_balance:
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            case R.id.bt_youhui:
                startActivity(new Intent(getActivity(), YouhuiActivity.class));
                break;
            case R.id.bt_bank:
                startActivity(new Intent(getActivity(), MyBankActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where difindReceiver never ran, so unregisterReceiver is
        // called only for a registered receiver.
        if (appUserReceiver != null) {
            getActivity().unregisterReceiver(appUserReceiver);
        }
    }

    public class UserBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}

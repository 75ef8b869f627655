/*
 * Shows the signed-in user's profile page: name, avatar, gold total and a sign-in dot, plus a set
 * of entries that open other screens. On each resume it sends two requests keyed by the stored
 * user id, unless reading that id throws. One request reloads the user record and stores it in the
 * application and in shared preferences. The other fetches the gold total and read state. initView
 * finds the views that initOnclick wires to this fragment's onClick, so initView must run first;
 * the hotline row leads through a confirm dialog to phoneHotline, which asks for call permission
 * when it is missing.
 */
package com.oblania.iqdiy.Activity.artwork.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.User.BalanceActivity;
import com.oblania.iqdiy.Activity.User.FeedBackActivity;
import com.oblania.iqdiy.Activity.User.ManagerAddrActivity;
import com.oblania.iqdiy.Activity.User.SettingActivity;
import com.oblania.iqdiy.Activity.User.YouhuiActivity;
import com.oblania.iqdiy.Activity.artwork.ArtworkOrderAty;
import com.oblania.iqdiy.Activity.artwork.BiddingListActivity;
import com.oblania.iqdiy.Activity.artwork.ChengJiaoJiLuAty;
import com.oblania.iqdiy.Activity.artwork.MyCollectionAty;
import com.oblania.iqdiy.Activity.artwork.MyIntegralAty;
import com.oblania.iqdiy.Activity.artwork.MyOrderAty;
import com.oblania.iqdiy.Activity.artwork.MyPostAty;
import com.oblania.iqdiy.Activity.artwork.ShenFenYanZhengAty;
import com.oblania.iqdiy.Activity.shop.ShopCartActivity;
import com.oblania.iqdiy.Bean.AppUser;
import com.oblania.iqdiy.Bean.SignBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.view.CommomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every entry it wires, since initOnclick passes this to each view
 * and onClick dispatches on the view id.
 */
public class MineFragmentNew extends BaseFragment {

    private ImageView iv_setting;
    private ImageView iv_xiaoxi;
    private ImageView iv_touxiang;
    private TextView tv_name;
    /**
     * Shows the gold total from the sign-in request and also opens the integral screen when
     * tapped.
     */
    private TextView tv_coin;
    private LinearLayout bt_order;
    private LinearLayout bt_cart;
    private LinearLayout bt_mypost;
    RelativeLayout rlHotline;
    private TextView bt_wode_yishupin;
    private TextView bt_bidding_list;
    private TextView bt_wode_yue;
    private TextView bt_wode_shoucang;
    private TextView bt_chengjiao_jilu;
    private TextView bt_shouhuo_dizhi;
    private TextView bt_wode_youhuiquan;
    private TextView bt_shenfen_yanzheng;
    private TextView bt_zonghe;
    private TextView bt_kaidianpu;
    /**
     * The sign-in dot: visible only when the server reports isRead as "no", hidden otherwise.
     */
    private ImageView img_pic;

    /**
     * Captured in setContentView so request callbacks and click handlers can build intents and
     * dialogs without calling getActivity again.
     */
    private Context context;
    private static final String TAG="MineFragmentNew";
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the network callbacks that use context, so they see the hosting activity.
        context=getActivity();
        return  inflater.inflate(R.layout.frag_mine_new, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        iv_setting = (ImageView) rootView.findViewById(R.id.iv_setting);
        iv_xiaoxi = (ImageView) rootView.findViewById(R.id.iv_xiaoxi);
        iv_touxiang = (ImageView) rootView.findViewById(R.id.iv_touxiang);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_coin = (TextView) rootView.findViewById(R.id.tv_coin);
        bt_order = (LinearLayout) rootView.findViewById(R.id.bt_order);
        bt_cart = (LinearLayout) rootView.findViewById(R.id.bt_cart);
        bt_mypost = (LinearLayout) rootView.findViewById(R.id.bt_mypost);
        rlHotline = (RelativeLayout) rootView.findViewById(R.id.rl_hotline);
        bt_wode_yishupin = (TextView) rootView.findViewById(R.id.bt_wode_yishupin);
        bt_bidding_list = (TextView) rootView.findViewById(R.id.bt_bidding_list);
        bt_wode_yue = (TextView) rootView.findViewById(R.id.bt_wode_yue);
        bt_wode_shoucang = (TextView) rootView.findViewById(R.id.bt_wode_shoucang);
        bt_chengjiao_jilu = (TextView) rootView.findViewById(R.id.bt_chengjiao_jilu);
        bt_shouhuo_dizhi = (TextView) rootView.findViewById(R.id.bt_shouhuo_dizhi);
        bt_wode_youhuiquan = (TextView) rootView.findViewById(R.id.bt_wode_youhuiquan);
        bt_shenfen_yanzheng = (TextView) rootView.findViewById(R.id.bt_shenfen_yanzheng);
        bt_zonghe = (TextView) rootView.findViewById(R.id.bt_zonghe);
        bt_kaidianpu = (TextView) rootView.findViewById(R.id.bt_kaidianpu);
        img_pic=(ImageView)rootView.findViewById(R.id.img_pic);
    }

    @Override
    protected void initData() {


    }
    @Override
    public void onResume() {
        // The profile is reloaded on every resume rather than once, so edits made on other screens
        // show up on return.
        super.onResume();
        try{


        // The dialog is closed first thing in both onSuccess and onFail, so the early returns
        // below still dismiss it.
        showLoadingDialog();
      final  ReqstNew<Map<String,String>> mapReqst= new ReqstNew<>();
        ReqstInfoNew info=new ReqstInfoNew();


        // Reads the user held in the application; if it is null, getId throws, the catch below
        // logs it, and neither request is sent.
        AppUser appUser = IqApplication.appUser;
        String userId = appUser.getId();
        info.setUserId(userId);
        mapReqst.setInfo(info);
      ApiConfigSingletonNew.getApiconfig().seller_load(mapReqst).enqueue(new ResultHolderNew<Map<String,AppUser>>(context) {
          @Override
          public void onSuccess(Map<String, AppUser> stringAppUserMap) {
              closeLoadingDialog();
             Log.e(TAG,""+JSON.toJSONString(stringAppUserMap));

              // The reply is read as a map, and only its "appUser" entry is used; any other keys
              // are ignored.
              AppUser user=stringAppUserMap.get("appUser");
              if (null == user) {
                  return;
              }
              // Keeps the locally held password when it passes TextUtil.isValidate, because the
              // server copy replaces the whole user object in the next steps.
              if(TextUtil.isValidate(IqApplication.appUser.getPwd())){
                  user.setPwd(IqApplication.appUser.getPwd());
              }
              // Gold is always taken from the local user rather than the reply; the displayed gold
              // instead comes from getsignSelectGold.
              user.setGold(IqApplication.appUser.getGold());
              // getActivity() can be null if the fragment was detached before the reply arrived;
              // this callback runs outside the try block in onResume, so that case returns here.
              if (null == getActivity()) {
                  return;
              }
              // Replaces the application's user with the merged copy, so later reads of
              // IqApplication.appUser see the server data.
              IqApplication appContext=(IqApplication)getActivity().getApplication();
              appContext.setAppUser(user);

              SharePreHelper sharePreHelper = SharePreHelper.getIns();
              // Persists the same merged user as JSON under the key "appUser", so it can be
              // restored from preferences later.
              sharePreHelper.initialize(getActivity(), "appUser");
              sharePreHelper.saveShrepreValue("appUser", JSON.toJSONString(user));
              // A response without "appUser" has already returned above, so this check always
              // passes here.
              if (null != user) {
                  // An empty or missing name is shown as blank text rather than the word null.
                  tv_name.setText(TextUtil.isEmpty(user.getName())?"":user.getName());
                  IQGlide.setCircleIamgeRes(getActivity(), user.getHeadPortrait(), iv_touxiang);
              }
          }

          @Override
          public void onFail() {
              closeLoadingDialog();
          }
      });

            // Sent right after the profile request without waiting for it; the two replies can
            // arrive in either order since they touch different views.
            getsignSelectGold();

    }catch (Exception e){
            // Catches only exceptions thrown while building and sending the requests; failures
            // inside the callbacks are not routed here.
            Log.e("MIneFragmentNew：","失败原因："+e.getMessage());
        }
    }




    //签到小红点显示
    private void getsignSelectGold() {
        ReqstInfoNew info=new ReqstInfoNew();
        AppUser appUser = IqApplication.appUser;
        String userId = appUser.getId();
        info.setUserId(userId);
        ReqstNew<Object> mapReqst= new ReqstNew<Object>();
        mapReqst.setInfo(info);
        ApiConfigSingletonNew.getApiconfig().signSelectGold(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {

                // Round-trips the untyped reply through JSON to bind it to SignBean, whose map
                // holds the gold total and the read flag.
                String str= JSON.toJSONString(o);
                SignBean signBean = JSON.parseObject(str, SignBean.class);
                tv_coin.setText(""+signBean.getMap().getGold());
                String isRead = signBean.getMap().getIsRead();
                // The constant is on the left, so a null isRead hides the dot instead of throwing;
                // for example, "yes" or null gives GONE, "no" gives VISIBLE.
                if("no".equals(isRead)){
                        img_pic.setVisibility(View.VISIBLE);
                }else{
                    img_pic.setVisibility(View.GONE);
                }

            }

            // On failure the coin text and dot keep whatever state they last had.
            @Override
            public void onFail() {

            }

        });
    }
    @Override
    protected void initOnclick() {
        // Uses the fields set in initView, so it must be called after that method.
        iv_setting.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        tv_coin.setOnClickListener(this);
        bt_order.setOnClickListener(this);
        bt_cart.setOnClickListener(this);
        bt_mypost.setOnClickListener(this);
        bt_wode_yishupin.setOnClickListener(this);
        bt_bidding_list.setOnClickListener(this);
        bt_wode_yue.setOnClickListener(this);
        bt_wode_shoucang.setOnClickListener(this);
        bt_chengjiao_jilu.setOnClickListener(this);
        bt_shouhuo_dizhi.setOnClickListener(this);
        bt_wode_youhuiquan.setOnClickListener(this);
        bt_shenfen_yanzheng.setOnClickListener(this);
        bt_zonghe.setOnClickListener(this);
        bt_kaidianpu.setOnClickListener(this);
        rlHotline.setOnClickListener(this);
    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {
        // Most cases call startActivity with a class, an overload Fragment itself lacks, so it
        // comes from BaseFragment; the others build an Intent directly.
        switch (v.getId()) {
            case R.id.iv_xiaoxi:
                // The map passed to RongIM holds the private conversation type alone, with the
                // flag set to false.
                Map<String , Boolean> supportMap = new HashMap<>();
                supportMap.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(context, supportMap);
                break;
            case R.id.tv_coin:
                startActivity(MyIntegralAty.class);
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.bt_order:
                startActivity(MyOrderAty.class);
                break;
            case R.id.bt_cart:
                startActivity(new Intent(context, ShopCartActivity.class));
                break;
            case R.id.bt_mypost:
                startActivity(new Intent(getActivity(), MyPostAty.class));
                break;
            case R.id.bt_wode_yishupin:
                startActivity(ArtworkOrderAty.class);
                break;
            case R.id.bt_bidding_list:
                startActivity(BiddingListActivity.class);
                break;
            case R.id.bt_wode_yue:
                startActivity(BalanceActivity.class);
                break;
            case R.id.bt_chengjiao_jilu:
                startActivity(ChengJiaoJiLuAty.class);
                break;
            case R.id.bt_wode_shoucang:
                startActivity(MyCollectionAty.class);
                break;
            case R.id.bt_shouhuo_dizhi:
                startActivity(ManagerAddrActivity.class);
                break;
            case R.id.bt_wode_youhuiquan:
                startActivity(YouhuiActivity.class);
                break;
            case R.id.bt_shenfen_yanzheng:
                startActivity(ShenFenYanZhengAty.class);
                break;
            case R.id.bt_zonghe:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.bt_kaidianpu://跳转到应用商城
                // Opens a web address with ACTION_VIEW, so the system chooses a browser or another
                // app that handles it.
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=jobnew.jqdiy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.rl_hotline:
                // The number shown in this dialog and the one dialed in phoneHotline are separate
                // literals, so changing one means changing the other.
                final CommomDialog dialog = new CommomDialog(context, R.style.dialog, "4000-000-000",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Only the confirm button places the call; on cancel this listener
                                // does nothing.
                                if (confirm) {
                                    dialog.dismiss();
                                    phoneHotline(); //拨打电话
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
     * Places a direct call when CALL_PHONE is granted; otherwise it only asks for the permission,
     * and no call is made on that tap.
     */
    private void phoneHotline() {
        //拨打电话，无权限时先申请
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 10 goes through the activity, so the grant result reaches the
            // activity's callback, not this fragment's; the user taps again to call once granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            // ACTION_CALL dials straight away without showing the dialer, which is why the
            // permission check above is required.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:4000000000");
            intent.setData(data);
            startActivity(intent);
        }
    }


}

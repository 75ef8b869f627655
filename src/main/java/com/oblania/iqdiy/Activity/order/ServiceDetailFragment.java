/*
 * Shows the details of one service order and offers the actions its status allows.
 * getDataFronLocal reads the order id and posts it to the order-detail endpoint. On success it
 * stores the parsed response in bean and srvOrderBean, and upUI then fills the views bound by
 * initView and rebuilds the action buttons. The contact, call and action handlers all read
 * srvOrderBean, so they have data only after that request succeeds, and deleting sends a second
 * request that closes the host activity when it succeeds.
 */
package com.oblania.iqdiy.Activity.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.ServiceODBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.DeleteDialog;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.OStatusType;
import com.oblania.iqdiy.utils.OrderType;
import com.oblania.iqdiy.utils.PayType;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * description：服务订单详情
 */
public class ServiceDetailFragment extends BaseFragment {

    private TextView tvPeople;
    private TextView tvPhone;
    private TextView tvTime;
    private LinearLayout llCaozuo;
    private TextView tvPrice;
    private TextView tvAddr;
    /**
     * Id of the shown order, set in getDataFronLocal and reused by the evaluate, delete and pay
     * actions.
     */
    private String orderId;
    private TextView tvStoreName;
    private TextView tvStatu;
    private RelativeLayout rlContent;
    private ImageView imPic;
    private TextView tvServiceName;
    private TextView textView33;
    private TextView textView34;
    private TextView tvServiceContent;
    private TextView tvAllPrice;
    private TextView tvCoin;
    private TextView tvFactPrice;
    private TextView tvMessage;
    private Button btLianxiSeller;
    private Button btPhone;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvDeliveryTime;
    /**
     * Whole parsed detail response; upUI reads the coin amount from it directly and everything
     * else from srvOrderBean.
     */
    private ServiceODBean bean;
    /**
     * Order part of bean; it stays null until the detail request succeeds, which the call handlers
     * check for.
     */
    private ServiceODBean.SrvOrderDelVoBean srvOrderBean;

    @Override
    protected View setContentView(LayoutInflater inFlater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the inflated view to container to the caller.
        return inFlater.inflate(R.layout.fragment_service_detail, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // Debug builds use a fixed order id and ignore the fragment arguments; otherwise an
        // "orderId" argument must be present, since getArguments() is dereferenced directly.
        if (AppConfig.DEBUG) {
            orderId = "b89cb5677f2e4c188a114fa30ed4d356";
        } else {
            orderId = getArguments().getString("orderId");
        }
        // Only the order id is put into this request.
        Reqst<Map<String, String>> srvOrderDirectOrderDel = new ReqstBuilder<Map<String, String>>()
                .put("orderId", orderId)
                .build();
        ApiConfigSingleton.getApiconfig()
                .srvOrderDirectOrderDel(srvOrderDirectOrderDel)
                .enqueue(new ResultHolder<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object result) {
                        // The result arrives as an untyped object, so it is serialized back to
                        // JSON text and parsed again into ServiceODBean to get typed fields.
                        String sResult = JSON.toJSONString(result);
                        Logger.json(sResult);
                        ServiceDetailFragment.this.bean = JSON.parseObject(sResult, ServiceODBean.class);
                        srvOrderBean = bean.getSrvOrderDelVo();
                        upUI();
                    }

                    // A failed request leaves every view as the layout set it and srvOrderBean
                    // null.
                    @Override
                    public void onFail() {
                    }
                });

    }

    /**
     * Shows "暂无" only for null; an empty string is shown as it is.
     */
    private String getString(String s) {
        return s == null ? "暂无" : s;
    }

    /**
     * Fills every detail view from srvOrderBean and rebuilds the action bar. The service, store
     * and picture list are dereferenced without checks, so they must be present, and only the
     * first picture is loaded.
     */
    private void upUI() {
        // Cleared first so a second call does not append a duplicate set of buttons.
        llCaozuo.removeAllViews();//清除操作栏布局
        tvPeople.setText(srvOrderBean.getName());
        tvPhone.setText(srvOrderBean.getPhone());
        tvTime.setText(srvOrderBean.getServiceTime());
        tvAddr.setText(srvOrderBean.getAddress());
        tvStoreName.setText(srvOrderBean.getServiceVo().getStore().getName());
        // Matches the status string against the enum constant names; when none matches, the status
        // label keeps its layout text.
        for (OStatusType critter : OStatusType.values()) {
            if (critter.name().equals(srvOrderBean.getStatus())) {
                tvStatu.setText(critter.getDiscription());
            }
        }
        //刷新详情布局
        IQGlide.setImageRes(getActivity(), srvOrderBean.getServiceVo().getSerPictures().get(0).getImageUrl(), imPic);
        tvServiceName.setText(srvOrderBean.getServiceVo().getService().getServiceName());
        // Each content entry becomes one "name:describe" line, so entries ("A","x") and ("B","y")
        // give "A:x\nB:y\n"; when the list fails TextUtil.isValidate the text stays empty.
        String serContent = "";
        if (TextUtil.isValidate(srvOrderBean.getServiceVo().getServiceContent())) {
            for (int i = 0; i < srvOrderBean.getServiceVo().getServiceContent().size(); i++) {
                serContent = serContent + srvOrderBean.getServiceVo().getServiceContent().get(i).getName() + ":"
                        + srvOrderBean.getServiceVo().getServiceContent().get(i).getDiscribe() + "\n";
            }
        }
        tvServiceContent.setText(serContent);
        // Total and actual fees get the yuan sign prefix, while the coin amount and message fall
        // back to "暂无" when null.
        tvAllPrice.setText("¥" + srvOrderBean.getTotalFee());
        tvCoin.setText(getString(bean.getGold()));
        tvFactPrice.setText("¥" + srvOrderBean.getFactFee());
        tvMessage.setText(getString(srvOrderBean.getLeaveMessage()));

        //订单编号
        tvOrderNo.setText("订单编号：" + getString(srvOrderBean.getOrderNumber()));
        //服务价格
        tvPrice.setText("¥" + srvOrderBean.getServiceVo().getService().getPrice());
        //创建时间
        tvCreateTime.setText("创建时间：" + srvOrderBean.getCreatTime());
        //付款时间
        if (srvOrderBean.getPayTime() != null) {
            // Set only when a pay time exists, so an unpaid order keeps the layout's text.
            tvPayTime.setText("付款时间：" + srvOrderBean.getPayTime());
        }
        //按订单状态生成操作按钮
        OStatusType type = OStatusType.valueOf(srvOrderBean.getStatus());
        // valueOf above requires the status to equal an enum constant name exactly; each label
        // from getCaozuo becomes one button in the bar.
        for (String caozuo : type.getCaozuo()) {
            // Inflated with llCaozuo as parent so its layout params apply, but attached only by
            // the addView below.
            final Button button = (Button) inFlater.inflate(R.layout.item_detail_bt, llCaozuo, false);
            button.setText(caozuo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Actions are chosen by the button's label text, so labels from getCaozuo must
                    // match these strings exactly; any other label does nothing when tapped.
                    if (button.getText().toString().equals("评价")) {
                        CommentOrderActivity.StartActivity(getActivity(), orderId, OrderType.service);
                    } else if (button.getText().toString().equals("删除订单")) {
                        // The order is deleted only once the dialog's confirm listener fires.
                        new DeleteDialog(getContext(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delete(OrderType.service, orderId);
                                    }
                                });
                    } else if (button.getText().toString().equals("支付")) {
                        // Pays the total fee, not the actual fee, using the requirement pay type
                        // with "购买服务" as both title and description.
                        PayBean payBean = new PayBean("购买服务", "购买服务", orderId, srvOrderBean.getTotalFee(), PayType.requirement.name());
                        PayActivity.StartActivity(getContext(), payBean);
                    }else if (button.getText().toString().equals("联系卖家")) {
                        // Works like the seller button: any exception while building the chat,
                        // including one from missing store data, shows a toast instead.
                        try {
                            new ChatUtil(srvOrderBean.getSelleId(),
                                    srvOrderBean.getServiceVo().getStore().getId(),
                                    srvOrderBean.getServiceVo().getStore().getName(),getActivity(), new ChatUtil.FinishChatLoad() {
                                @Override
                                public void finishChat() {

                                }
                            });
                        } catch (Exception e) {
                            T.showShort(getContext(), "无法获取联系人！");
                        }
                    }
                }
            });
            llCaozuo.addView(button);
        }
    }

    /**
     * Sends a delete request for the given order type and id with the current user id attached,
     * then closes the host activity on success.
     */
    public void delete(OrderType orderType, String orderId) {
        Reqst<Map<String, String>> orderDel = null;
        // If building the request throws, the message is shown and no request is sent.
        try {
            orderDel = new ReqstBuilder<Map<String, String>>()
                    .put("orderType", orderType.name())
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getContext(), e.getMessage());
            return;
        }
        ApiConfigSingleton.getApiconfig()
                .orderDeleteOrder(orderDel)
                .enqueue(new ResultHolder<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object result) {
                        String sResult = JSON.toJSONString(result);
                        Logger.json(sResult);
                        // The fragment may be detached by the time the response arrives, so the
                        // activity is closed only while it is still attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    // On failure the screen stays open and no message is shown.
                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    protected void initView() {
        // Binds every view field from rootView; upUI and initOnclick use these fields, so this
        // must run before either.
        tvPeople = (TextView) rootView.findViewById(R.id.tv_people);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        llCaozuo = (LinearLayout) rootView.findViewById(R.id.ll_caozuo);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
        tvStoreName = (TextView) rootView.findViewById(R.id.tv_store_name);
        tvStatu = (TextView) rootView.findViewById(R.id.tv_statu);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        imPic = (ImageView) rootView.findViewById(R.id.im_pic);
        tvServiceName = (TextView) rootView.findViewById(R.id.tv_service_name);
        textView33 = (TextView) rootView.findViewById(R.id.textView33);
        textView34 = (TextView) rootView.findViewById(R.id.textView34);
        tvServiceContent = (TextView) rootView.findViewById(R.id.tv_service_content);
        tvAllPrice = (TextView) rootView.findViewById(R.id.tv_all_price);
        tvCoin = (TextView) rootView.findViewById(R.id.tv_coin);
        tvFactPrice = (TextView) rootView.findViewById(R.id.tv_fact_price);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        btLianxiSeller = (Button) rootView.findViewById(R.id.bt_lianxi_seller);
        btPhone = (Button) rootView.findViewById(R.id.bt_phone);
        tvOrderNo = (TextView) rootView.findViewById(R.id.tv_order_no);
        tvCreateTime = (TextView) rootView.findViewById(R.id.tv_create_time);
        tvPayTime = (TextView) rootView.findViewById(R.id.tv_pay_time);
        tvDeliveryTime = (TextView) rootView.findViewById(R.id.tv_delivery_time);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {
        // Opens a chat with the seller and the store. Before the detail has loaded srvOrderBean is
        // null, and the exception that follows is caught and reported by the toast.
        btLianxiSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ChatUtil(srvOrderBean.getSelleId(),
                            srvOrderBean.getServiceVo().getStore().getId(),
                            srvOrderBean.getServiceVo().getStore().getName(),getActivity(), new ChatUtil.FinishChatLoad() {
                        @Override
                        public void finishChat() {

                        }
                    });
                } catch (Exception e) {
                    T.showShort(getContext(), "无法获取联系人！");
                }
            }
        });
        btPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the CALL_PHONE permission it only requests it, with code 10; once
                // granted, the call is placed from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
                } else {
                    // Dials directly with ACTION_CALL only when the order and its phone number are
                    // present.
                    if (srvOrderBean != null && TextUtil.isValidate(srvOrderBean.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + srvOrderBean.getPhone()));
                        startActivity(intent);
                    } else {
                        T.showShort(getActivity(), "无法获取电话信息！");
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty result array, as when the request is
        // interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
            //允许权限，调用拨号
            Logger.d("用户允许");
            // Repeats the call button's checks, since the order may still be unloaded when
            // permission is granted.
            if (srvOrderBean != null && TextUtil.isValidate(srvOrderBean.getPhone())) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + srvOrderBean.getPhone()));
                startActivity(intent);
            } else {
                T.showShort(getActivity(), "无法获取电话信息！");
            }
        } else {
            T.showShort(getActivity(), "用户阻止授权");
        }

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {

    }
}

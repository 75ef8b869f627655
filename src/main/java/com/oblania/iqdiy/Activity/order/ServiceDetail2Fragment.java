/*
 * Shows one order's details: it loads the order by id, fills the header text views, lists the
 * order's bids, and builds a row of action buttons from the order's status. getDataFronLocal sets
 * orderId, initView wires the views and the adapter, and initData starts the spinner and the first
 * load through reqOrderConfirm. Each successful load stores reqDel and oStatusType. Later clicks
 * and adapter binds read these two fields, so the bid buttons and the detail mode follow the most
 * recent load. A pull-to-refresh, or accepting or refusing a bid, clears the list and the buttons
 * and then reloads.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.ReqOrderDelBean;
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
import com.oblania.iqdiy.view.NewRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceDetail2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refresh;
    private String orderId;
    private NewRecyclerView rv;
    private BaseAdapter baseAdapter;
    /**
     * The adapter is built on this list, and bindView and the item click read it by position, so
     * it must hold exactly the rows the adapter shows.
     */
    private List<ReqOrderDelBean.ReqDel.ListBean> datas = new ArrayList<>();
    private TextView tvPeople;
    private TextView tvMoney;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvAddr;
    private TextView tvTitle;
    private LinearLayout llNeed;
    private TextView tvNeed;
    private LinearLayout llCaozuo;
    /**
     * Holds the last loaded order and stays null until the first successful load. upUI and the
     * action-button handlers dereference it.
     */
    private ReqOrderDelBean.ReqDel reqDel;
    /**
     * Set in upUI from the order's stat field. The adapter reads it to decide whether bid rows get
     * accept/refuse buttons and which mode the bid detail screen opens in.
     */
    OStatusType oStatusType;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_detail2, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // In debug builds a fixed order id replaces the argument. Otherwise the id comes from the
        // "orderId" argument, which ServiceDetailActivity puts in the bundle.
        if (AppConfig.DEBUG) {
            orderId = "f3b4384140314872929e8b3cd4ed181w";
        } else {
            orderId = getArguments().getString("orderId");
        }
    }

    private void reqOrderConfirm() {
        Reqst reqst = null;
        // If building the request throws, the message is toasted and no request is sent.
        try {
            reqst = new ReqstBuilder<Map<String, String>>()
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getContext(), e.getMessage());
            return;
        }
        ApiConfigSingleton.getApiconfig().orderReqOrderConfirm(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                // The response arrives as a generic object, so it is written back to JSON text and
                // re-parsed into ReqOrderDelBean.
                String s = JSON.toJSONString(result);
                Logger.json(s);
                ReqOrderDelBean reqOrderDelBean = JSON.parseObject(s, ReqOrderDelBean.class);
                reqDel = reqOrderDelBean.getReqOrderDel();
                // Appends rather than replaces, which is why onRefresh clears the adapter before
                // calling this method again.
                baseAdapter.adddatas(reqOrderDelBean.getReqOrderDel().getList());
                // Must run after reqDel is assigned, because upUI reads only that field.
                upUI();
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail() {
                // On failure only the spinner stops. After onRefresh the list and the buttons were
                // already cleared, so the screen stays empty until the next successful load.
                refresh.setRefreshing(false);
            }

        });
    }

    private void upUI() {
        // Removes the buttons from the previous call so that repeated loads don't stack
        // duplicates.
        llCaozuo.removeAllViews();
        tvPeople.setText(reqDel.getName());
        tvMoney.setText("¥" + reqDel.getBudget());
        tvAddr.setText(reqDel.getSite());
        // Start and end times are joined with "到", for example "9:00到12:00".
        tvTime.setText(reqDel.getStartTime() + "到" + reqDel.getEndTime());
        tvTitle.setText(reqDel.getTitle());
        // Enum valueOf throws if stat is null or is not the exact name of an OStatusType constant.
        oStatusType = OStatusType.valueOf(reqDel.getStat());
        // Builds one "label：value\n" line for each field that passes TextUtil.isValidate. For
        // example, if only age "25" and the specification pass, the text becomes
        // "年龄：25\n具体需求：…\n".
        String content = "";
        // releaseAdd may be absent. In that case only the specification line can appear.
        if (reqDel.getReleaseAdd() != null) {
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getAge())) {
                content += "年龄：" + reqDel.getReleaseAdd().getAge() + "\n";
            }
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getHeight())) {
                content += "身高：" + reqDel.getReleaseAdd().getHeight() + "\n";
            }
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getGreetSite())) {
                content += "接新娘地点：" + reqDel.getReleaseAdd().getGreetSite() + "\n";
            }
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getCarBrand())) {
                content += "婚车品牌：" + reqDel.getReleaseAdd().getCarBrand() + "\n";
            }
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getCarSerie())) {
                content += "车系：" + reqDel.getReleaseAdd().getCarSerie() + "\n";
            }
            if (TextUtil.isValidate(reqDel.getReleaseAdd().getCarName())) {
                content += "车名：" + reqDel.getReleaseAdd().getCarName() + "\n";
            }
        }
        if (TextUtil.isValidate(reqDel.getSpecification())) {//需求详情
            content += "具体需求：" + reqDel.getSpecification() + "\n";
        }
        tvNeed.setText(content);
        // Adds one button per label from the status. The click handler dispatches by comparing the
        // button text, so these labels must match the strings below exactly; a label that matches
        // none does nothing.
        for (String s : oStatusType.getCaozuo()) {
            final Button button = (Button) inFlater.inflate(R.layout.item_detail_bt, llCaozuo, false);
            button.setText(s);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button.getText().toString().equals("评价")) {
                        CommentOrderActivity.StartActivity(getActivity(), orderId, OrderType.service);
                    } else if (button.getText().toString().equals("删除订单")) {
                        new DeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is sent with the requirement order type, and the call
                                // runs from the DeleteDialog's click callback.
                                delete(OrderType.requirement, orderId);
                            }
                        });
                    } else if (button.getText().toString().equals("支付")) {
                        // The payment amount is the order's budget, and the order id is reused as
                        // the payment's reference.
                        PayBean payBean = new PayBean("购买服务", "购买服务", orderId, Double.valueOf(reqDel.getBudget()), PayType.requirement.name());
                        PayActivity.StartActivity(getContext(), payBean);
                    } else if (button.getText().toString().equals("联系卖家")) {
                        // Opens a chat with the seller of this order. The completion callback does
                        // nothing.
                        new ChatUtil(reqDel.getSellerId(), reqDel.getId(), "服务提供商", getActivity(), new ChatUtil.FinishChatLoad() {
                            @Override
                            public void finishChat() {

                            }
                        });
                    } else if (button.getText().toString().equals("等待确认订单")) {
                        T.showShort(getActivity(), "没有确认投标或没有投标信息");
                    }
                }
            });
            llCaozuo.addView(button);
        }
    }

    /**
     * Deletes the given order on the server. On success it closes the hosting activity; a failure
     * is silent, and a failed request build only toasts the error.
     */
    public void delete(OrderType orderType, String orderId) {
        Reqst reqst = null;
        try {
            reqst = new ReqstBuilder<Map<String, String>>()
                    .put("orderType", orderType.name())
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getContext(), e.getMessage());
            return;
        }
        ApiConfigSingleton.getApiconfig().orderDeleteOrder(reqst).enqueue(new ResultHolder<Object>(getActivity()) {

            @Override
            public void onSuccess(Object result) {
                String s = JSON.toJSONString(result);
                Logger.json(s);
                // getActivity is null if the fragment was detached before the response arrived.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail() {
            }

        });
    }

    @Override
    protected void initView() {
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        tvPeople = (TextView) rootView.findViewById(R.id.tv_people);
        tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        llNeed = (LinearLayout) rootView.findViewById(R.id.ll_need);
        tvNeed = (TextView) rootView.findViewById(R.id.tv_need);
        llCaozuo = (LinearLayout) rootView.findViewById(R.id.ll_caozuo);
        // Each row shows the bidder's name, content and image. Its accept/refuse buttons post the
        // row's bidId together with this order's id.
        baseAdapter = new BaseAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_service_order_del, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder h = (BaseHolder) holder;
                h.setText(R.id.tv_store_name, datas.get(position).getName());
                h.setText(R.id.tv_name, datas.get(position).getContent());
                IQGlide.setImageRes(getActivity(), datas.get(position).getImg(), (ImageView) h.getView(R.id.im_pic));
                final Button b1 = (Button) h.getView(R.id.bt1);
                final Button b2 = (Button) h.getView(R.id.bt2);
                LinearLayout llBt = (LinearLayout) h.getView(R.id.ll_bt);
                // The accept/refuse row is visible only while the order is in sr_confirm.
                if (oStatusType == OStatusType.sr_confirm) {
                    llBt.setVisibility(View.VISIBLE);
                } else {
                    llBt.setVisibility(View.GONE);
                }
                // Accepts the bid with type ok. On success onRefresh reloads the whole order, so
                // the status, the buttons and the list reflect the decision.
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reqst reqst = null;
                        try {
                            reqst = new ReqstBuilder<Map<String, String>>()
                                    .put("bidId", datas.get(position).getBidId())
                                    .put("type", BidDetailActivity.Type.ok.name())
                                    .put("orderId", orderId)
                                    .setUsrId()
                                    .build();
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showShort(getContext(), e.getMessage());
                            return;
                        }
                        ApiConfigSingleton.getApiconfig().orderIsReqOrderConfirm(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
                            @Override
                            public void onSuccess(Object result) {
                                onRefresh();
                            }

                            @Override
                            public void onFail() {
                            }


                        });
                    }
                });
                // Refuses the bid with type refuse. It otherwise mirrors the accept handler,
                // including the full reload on success.
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reqst reqst = null;
                        try {
                            reqst = new ReqstBuilder<Map<String, String>>()
                                    .put("bidId", datas.get(position).getBidId())
                                    .put("type", BidDetailActivity.Type.refuse.name())
                                    .put("orderId", orderId)
                                    .setUsrId()
                                    .build();
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showShort(getContext(), e.getMessage());
                            return;
                        }
                        ApiConfigSingleton.getApiconfig().orderIsReqOrderConfirm(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
                            @Override
                            public void onSuccess(Object result) {
                                onRefresh();
                            }

                            @Override
                            public void onFail() {
                            }


                        });
                    }
                });
            }
        };
        // Opens the bid detail screen with false while the order is in sr_confirm, and with true
        // in any other status.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                if (oStatusType == OStatusType.sr_confirm) {
                    BidDetailActivity.StartActivity(getActivity(), ((ReqOrderDelBean.ReqDel.ListBean) data).getBidId(), orderId, false);
                } else {
                    BidDetailActivity.StartActivity(getActivity(), ((ReqOrderDelBean.ReqDel.ListBean) data).getBidId(), orderId, true);
                }
            }
        });
        rv = (NewRecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getFullLinearLayoutManager());
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // Shown manually because this first load does not come from a swipe gesture.
        refresh.setRefreshing(true);
        reqOrderConfirm();
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Clears the rows and the buttons before reloading, because reqOrderConfirm appends and
        // upUI rebuilds from an empty state.
        baseAdapter.clear();
        llCaozuo.removeAllViews();
        reqOrderConfirm();
    }
}

/*
 * Shows the signed-in user's after-sale service requests in a pull-to-refresh list and lets the
 * user delete entries. afterSale() requests the list for a user id, parses the reply into
 * ASServiceBean, appends the rows to datas and stops the spinner. The adapter reads datas
 * directly, and each row's buttons and status text come from the ASStatus that matches the row's
 * refundType. A swipe clears datas and calls afterSale() again. Deleting sends the order id to the
 * server and removes that row only after the server replies with success.
 */
package com.oblania.iqdiy.Activity.AfterSale;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.ASServiceBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ReqstInfo;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.ASStatus;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.OrderType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ASServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    private BaseAdapter baseAdapter;

    /**
     * Single backing list for the adapter: afterSale appends to it, onRefresh empties it and
     * delete removes from it, each followed by notifyDataSetChanged so the RecyclerView matches
     * the list.
     */
    private List<ASServiceBean.ListBean> datas = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_only_rv2, container, false);
    }

    @Override
    protected void getDataFronLocal() {
    }


    /**
     * 售后服务列表
     */
    private void afterSale() {
        Reqst<Object> reqst = new Reqst<>();
        ReqstInfo info = new ReqstInfo();
        // Debug builds query with a fixed user id; other builds use the id of
        // IqApplication.appUser.
        if (AppConfig.DEBUG) {
            info.setUserId("06534fdd1da54d43825611563f71028e");
        } else {
            info.setUserId(IqApplication.appUser.getId());
        }
        reqst.setInfo(info);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingleton.getApiconfig().orderGoodsSrvAfterSale(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The reply arrives untyped, so it is turned back into JSON and parsed into
                // ASServiceBean to get typed rows.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                ASServiceBean asbean = JSON.parseObject(s, ASServiceBean.class);
                // Rows are appended, not replaced, so a caller that wants a fresh list must clear
                // datas first, as onRefresh does.
                if (TextUtil.isValidate(asbean.getList())) {
                    datas.addAll(asbean.getList());
                    baseAdapter.notifyDataSetChanged();
                }
                // The spinner stops whether or not the reply had rows, and onFail does the same,
                // so a finished call never leaves it spinning.
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initView() {
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);

        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        // The adapter is built on datas itself, so changes to that list show up after a notify
        // call.
        baseAdapter = new BaseAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_af_service, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, TextUtil.getString(datas.get(position).getFactFree()));//名称
                holder1.setText(R.id.tv_price, "退款金额¥" + datas.get(position).getRefundPrice());//价格
                holder1.setText(R.id.tv_store_name, TextUtil.getString(datas.get(position).getStoreName()));//卖家名称
                // Enum.valueOf needs refundType to match an ASStatus constant name exactly, or it
                // throws IllegalArgumentException.
                holder1.setText(R.id.tv_status, ASStatus.valueOf(datas.get(position).getRefundType()).getDiscription());
                final LinearLayout linearLayout = (LinearLayout) holder1.getView(R.id.ll_button);

                if (TextUtil.isValidate(datas.get(position).getPics())) {
                    // Only the first picture of a row is shown; rows without pictures pass an
                    // empty URL to IQGlide.
                    IQGlide.setImageRes(getActivity(), datas.get(position).getPics().get(0).getImageUrl(), (ImageView) holder1.getView(R.id.im_pic));

                } else {
                    IQGlide.setImageRes(getActivity(), "", (ImageView) holder1.getView(R.id.im_pic));
                }


                /**
                 * 订单状态 换货状态
                 */
                ASStatus oStatusType = ASStatus.valueOf(datas.get(position).getRefundType());
                final Button button1 = (Button) holder1.getView(R.id.bt1);
                Button button2 = (Button) holder1.getView(R.id.bt2);
                // Row views are recycled, so both buttons and their row are made visible again
                // before deciding what to hide for this row.
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                // getCaozuo() holds the actions for this status. If it has no first entry, the
                // access throws, and button1 and the whole button row are hidden. For example, a
                // one-entry array shows only button1.
                try {
                    button1.setText(oStatusType.getCaozuo()[0]);

                } catch (Exception e) {
                    button1.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                }

                // If there is no second entry, only button2 is hidden and button1 stays as set
                // above.
                try {
                    button2.setText(oStatusType.getCaozuo()[1]);
                } catch (Exception e) {
                    button2.setVisibility(View.GONE);
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a first button labelled "删除" does anything; a click on any other
                        // label is ignored.
                        if (button1.getText().toString().equals("删除")) {
                            delete(datas.get(position).getOrderId(), position);
                        }
                    }
                });

            }


        };
        rv.setAdapter(baseAdapter);

        // Tapping a row opens its detail screen by orderId, using the row's bean that the adapter
        // passes in as data.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {

                AsDetailActivity.StartActivity(getActivity(),((ASServiceBean.ListBean)data).getOrderId());
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is turned on by hand for the first load, because the layout shows it on its
        // own only during a swipe.
        refresh.setRefreshing(true);
        afterSale();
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
        // Clearing first is needed because afterSale appends; without it, each pull would
        // duplicate every row.
        datas.clear();
        baseAdapter.notifyDataSetChanged();
        afterSale();
    }


    private void delete(String orderId, final int position) {
        // The row is read now, while position still matches the list the user tapped.
        final ASServiceBean.ListBean item = datas.get(position);
        Reqst<Map<String, String>> mapReqst;
        try {
            // The request carries the service order type, the orderId and the user id. If building
            // it throws, the message is shown as a toast and nothing is sent.
            mapReqst = new ReqstBuilder<Map<String, String>>()
                    .put("orderType", OrderType.service.name())
                    .put("orderId", orderId)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getContext(), e.getMessage());
            return;
        }
        Logger.json(JSON.toJSONString(mapReqst));
        ApiConfigSingleton.getApiconfig().orderGoodsDelAfterSale(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // Removes the row captured when the delete started; if it is no longer in the list,
                // nothing is removed.
                datas.remove(item);
                baseAdapter.notifyDataSetChanged();
            }

            // On failure the row stays in the list and no message is shown.
            @Override
            public void onFail() {

            }
        });
    }

}

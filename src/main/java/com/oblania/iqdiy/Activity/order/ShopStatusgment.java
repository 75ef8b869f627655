/*
 * Shows an order's status history as a pull-to-refresh list. The order id and type are read from
 * the fragment arguments. initView builds an adapter over the shared states list. initData shows
 * the spinner and calls getStatus, which sends an asynchronous request; on success its entries are
 * appended to states and the spinner stops. A swipe clears the adapter and fetches again. When
 * AppConfig.DEBUG is set, the request uses a fixed order id and the service order type instead of
 * the arguments.
 */
package com.oblania.iqdiy.Activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.OrderStatusBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.OrderType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopStatusgment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private BaseAdapter baseAdapter;
    private RecyclerView rv;
    private SwipeRefreshLayout refresh;
    /**
     * This list is passed to the adapter and read directly in bindView, so entries appended by the
     * request callback show up once notifyDataSetChanged is called.
     */
    private List<OrderStatusBean.ListBean> states = new ArrayList<>();
    private String orderId;
    private String orderType;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_only_rv, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // The creator must supply an arguments Bundle, or getArguments() returns null and this
        // line throws; a missing key only leaves the field null.
        orderId = getArguments().getString("orderId");
        orderType = getArguments().getString("orderType");
    }

    private void getStatus() {
        ReqstNew<Map<String, String>> mapReqst;
        // The debug branch ignores orderId and orderType read from the arguments.
        if(AppConfig.DEBUG){
            try {
                mapReqst = new ReqstBuilderNew<Map<String, String>>()
                        .put("orderId", "b89cb5677f2e4c188a114fa30ed4d356")
                        .put("orderType", OrderType.service.name())
                        .setUsrId()
                        .build();
            } catch (Exception e) {
                // If building the request throws, its message is shown as a toast and no request
                // is sent.
                T.showShort(getContext(), e.getMessage());
                e.printStackTrace();
                return;
            }
        }else {
            try {
                mapReqst = new ReqstBuilderNew<Map<String, String>>()
                        .put("orderId", orderId)
                        .put("orderType", orderType)
                        .setUsrId()
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(getContext(), e.getMessage());
                return;
            }
        }
        Logger.json(JSON.toJSONString(mapReqst));
        // The request runs asynchronously, and the callbacks below update the views when the
        // response arrives.
        ApiConfigSingletonNew.getApiconfig().srvOrderGetOrderState(mapReqst).enqueue(new ResultHolderNew<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The untyped response is serialized back to JSON and parsed again so it can be
                // mapped onto OrderStatusBean fields.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                OrderStatusBean statusBean = JSON.parseObject(s, OrderStatusBean.class);
                // When TextUtil.isValidate rejects the list, states is left unchanged, but the
                // spinner is still stopped below.
                if (TextUtil.isValidate(statusBean.getList())) {
                    // Results are appended rather than replacing the list, so onRefresh must clear
                    // the adapter before fetching.
                    states.addAll(statusBean.getList());
                    baseAdapter.notifyDataSetChanged();
                }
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
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        baseAdapter = new BaseAdapter(states, getActivity()) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_order_status, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                RelativeLayout rl = (RelativeLayout) baseHolder.getView(R.id.rl_item);
                // Only the row at position 0, the first entry in the server's order, is drawn as
                // selected.
                if (position == 0) {
                    rl.setSelected(true);
                } else {
                    rl.setSelected(false);
                }
                baseHolder.setText(R.id.tv_state, states.get(position).getState());
                baseHolder.setText(R.id.tv_time, states.get(position).getTime());
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // The spinner is turned on here because a fetch started from code does not trigger the
        // swipe gesture.
        refresh.setRefreshing(true);
        getStatus();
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
        // Clearing first keeps the appended results from duplicating the rows already shown.
        baseAdapter.clear();
        getStatus();
    }
}

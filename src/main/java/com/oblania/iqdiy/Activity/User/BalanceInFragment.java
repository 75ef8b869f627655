/*
 * Shows a paged list of balance income records in a RecyclerView and reports the current balance
 * to the hosting BalanceActivity. Each onResume clears the list, returns to page 1 and calls
 * balanceData, which posts pageNo, pageSize and a sourceType of "0" to financeLoad. Scrolling to
 * the bottom makes RefreshUtil call refreshBottom, which asks for the next page. A successful
 * response goes to the adapter through adddatas, and pageNo, datas and the adapter are shared by
 * these paths.
 */
package com.oblania.iqdiy.Activity.User;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.BalanceBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额收入
 */
public class BalanceInFragment extends BaseFragment implements RefreshUtil.ReFreshData {
    private RecyclerView rv;

    /**
     * Page numbers start at 1. onResume resets this to 1, refreshBottom advances it, and a failed
     * request moves it back one, never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Handed to the adapter at construction and cleared in onResume; bindView reads rows from
     * datas by position.
     */
    private List<BalanceBean.ResultBean> datas = new ArrayList<>();
    private RefresnAdapter baseAdapter;
    BalanceBean balanceBean;
    RefreshUtil refreshUtil;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_in, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new RefresnAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.item_balance_in, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getName());
                holder1.setText(R.id.tv_money, datas.get(position).getMoney());
                holder1.setText(R.id.tv_date, datas.get(position).getDate());
            }
        };
        rv.setAdapter(baseAdapter);
        refreshUtil = new RefreshUtil(rv);
        // Registers this fragment so RefreshUtil calls refreshBottom when the list reaches its
        // end.
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here reloads from the first page each time the fragment becomes visible again,
        // so every return starts with an empty list at page 1.
        datas.clear();
        pageNo = 1;
        balanceData();
    }

    @Override
    protected void initData() {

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

    private void balanceData() {
        Map<String, String> params = new HashMap<>();
        // sourceType "0" is the only field that differs from the request BalanceOutFragment sends,
        // which uses "1".
        params.put("sourceType", "0");
        try {
            ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("pageNo", pageNo)
                    .put("pageSize", pageSize)
                    .put("params", params)
                    .setUsrId()
                    .build();
            Logger.json(JSON.toJSONString(mapReqst));
            ApiConfigSingletonNew.getApiconfig()
                    .financeLoad(mapReqst)
                    .enqueue(new ResultHolderNew<Object>(getActivity()) {
                        @Override
                        public void onSuccess(Object o) {
                            // The response arrives as a generic Object, so it is written back to
                            // JSON and parsed again to get a typed BalanceBean.
                            String s = JSON.toJSONString(o);
                            Logger.json(s);
                            balanceBean = JSON.parseObject(s, BalanceBean.class);
                            baseAdapter.adddatas(balanceBean.getResult());
                            refreshUtil.setRefreshing(false);
                            // The balance is pushed only when TextUtil accepts the string, and the
                            // cast assumes this fragment is hosted by BalanceActivity.
                            if (TextUtil.isValidate(balanceBean.getBalance())) {
                                ((BalanceActivity) getActivity()).upUI(Double.valueOf(balanceBean.getBalance()));
                            }
                        }

                        @Override
                        public void onFail() {
                            // Undoes the increment from refreshBottom so the same page is asked
                            // for again. At page 3, a scroll asks for 4, a failure returns to 3,
                            // and the next scroll asks for 4 again. Page 1 stays at 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            refreshUtil.setRefreshing(false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while building or enqueuing the request are shown as a short toast
            // with their message.
            T.showShort(getActivity(), e.getMessage());
        }
    }

    /**
     * Called by RefreshUtil when the list is scrolled to the bottom; it asks for the next page,
     * and pageNo is rolled back if that request fails.
     */
    @Override
    public void refreshBottom() {
        pageNo++;
        balanceData();
    }
}

/*
 * Shows a paged list of balance spending records, each with a payment status, and reports the
 * current balance to the hosting BalanceActivity. Each onResume clears the list, returns to page 1
 * and calls balanceData, which posts pageNo, pageSize and a sourceType of "1" to financeLoad. When
 * the list is scrolled to its end, RefreshUtil calls refreshBottom to load the next page. Tapping
 * a row opens BalanceOutDetailActivity with that row's id.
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
import com.oblania.iqdiy.Adapter.BaseAdapter;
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
 * 余额支出
 */
public class BalanceOutFragment extends BaseFragment implements RefreshUtil.ReFreshData {
    private RecyclerView rv;

    /**
     * A 1-based page counter. onResume resets it, refreshBottom raises it, and a failed request
     * lowers it again, never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<BalanceBean.ResultBean> datas = new ArrayList<>();

    RefresnAdapter baseAdapter;
    BalanceBean balanceBean;
    RefreshUtil refreshUtil;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_out, container, false);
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
                // Unlike the income list, rows here are inflated with the adapter's own inFlater
                // rather than the activity's layout inflater.
                return inFlater.inflate(R.layout.item_balance_out, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getName());
                holder1.setText(R.id.tv_money, datas.get(position).getMoney());
                holder1.setText(R.id.tv_date, datas.get(position).getDate());
                // Adds the payment status column, which the income rows do not have.
                holder1.setText(R.id.tv_status, datas.get(position).getPayStatus());
            }
        };
        rv.setAdapter(baseAdapter);
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The clicked item is cast to BalanceBean.ResultBean, so the adapter must hand
                // back entries from datas. The entry's id becomes the detail screen's "id" extra.
                BalanceOutDetailActivity.StartActivity(getActivity(), ((BalanceBean.ResultBean) data).getId());
            }
        });
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from scratch each time the fragment resumes, including after coming back from
        // the detail screen opened by a row click.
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

    /**
     * Called when the list is scrolled to the bottom; pageNo is advanced before the request and is
     * rolled back if that request fails.
     */
    @Override
    public void refreshBottom() {
        pageNo++;
        balanceData();
    }

    private void balanceData() {
        Map<String, String> params = new HashMap<>();
        // sourceType "1" is the only field that differs from the income list's request, which
        // sends "0".
        params.put("sourceType", "1");
        try {
            ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<Map<String, Object>>()
                    .put("pageNo", pageNo)
                    .put("pageSize", pageSize)
                    .put("params", params)
                    .setUsrId()
                    .build();
            String s = JSON.toJSONString(mapReqst);
            Logger.json(s);
            ApiConfigSingletonNew.getApiconfig()
                    .financeLoad(mapReqst)
                    .enqueue(new ResultHolderNew<Object>(getActivity()) {
                        @Override
                        public void onSuccess(Object o) {
                            // Shadows the outer s. The generic response Object is turned back into
                            // JSON and parsed as a typed BalanceBean.
                            String s = JSON.toJSONString(o);
                            Logger.json(s);
                            balanceBean = JSON.parseObject(s, BalanceBean.class);
                            baseAdapter.adddatas(balanceBean.getResult());
                            refreshUtil.setRefreshing(false);
                            // Only a balance string that TextUtil accepts is converted to a double
                            // and pushed, and the cast requires the host to be BalanceActivity.
                            if (TextUtil.isValidate(balanceBean.getBalance())) {
                                ((BalanceActivity) getActivity()).upUI(Double.valueOf(balanceBean.getBalance()));
                            }
                        }

                        @Override
                        public void onFail() {
                            // From page 2, a scroll asks for page 3. If that load fails, pageNo
                            // returns to 2, so the next scroll asks for 3 again.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            refreshUtil.setRefreshing(false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building or enqueuing the request are shown as a short toast
            // with their message.
            T.showShort(getActivity(), e.getMessage());
        }
    }

}

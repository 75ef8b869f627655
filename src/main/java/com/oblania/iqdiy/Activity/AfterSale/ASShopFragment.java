/*
 * Shows the shop's after-sale orders in a pull-to-refresh list, and lets the user open an order or
 * act on it. initView builds the outer adapter over datas. initData turns the spinner on and calls
 * orderAfterSale, whose callback adds the parsed rows and stops the spinner. onRefresh clears the
 * adapter and fetches again. Each row builds its own nested adapter of items, and its action
 * button calls delete, which removes the row from datas once the server confirms. Tapping a row or
 * a nested item opens AsDetailActivity with that order's id.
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
import com.oblania.iqdiy.Bean.ASShopBean;
import com.oblania.iqdiy.Bean.PicsBean;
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

public class ASShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list of the outer adapter; bindView reads rows from it by index, and delete removes
     * from it directly.
     */
    private List<ASShopBean.ListBean> datas = new ArrayList<>();
    private BaseAdapter baseAdapter;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_only_rv2, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }


    private void orderAfterSale() {
        //店铺售后界面
        Reqst<Object> reqst = new Reqst<>();
        ReqstInfo info = new ReqstInfo();
        // In debug builds a fixed user id is sent, so the list does not depend on
        // IqApplication.appUser.
        if (AppConfig.DEBUG) {
            info.setUserId("06534fdd1da54d43825611563f71028e");
        } else {
            info.setUserId(IqApplication.appUser.getId());
        }
        reqst.setInfo(info);
        ApiConfigSingleton.getApiconfig().orderGoodeMerAfterSale(reqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The response arrives as a generic Object, so it is serialized back to JSON and
                // parsed again into ASShopBean.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                ASShopBean asShopBean = JSON.parseObject(s, ASShopBean.class);
                baseAdapter.adddatas(asShopBean.getList());
                // The spinner is stopped on both success and failure, so it does not stay on after
                // a request ends.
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
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        baseAdapter = new BaseAdapter(datas, getActivity()) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_af_shop, parent, false);
            }

            @Override
            public void bindView(final RecyclerView.ViewHolder holder, final int index) {
                BaseHolder holder1 = (BaseHolder) holder;
                // The store name comes from the first MerPka entry, so every row needs at least
                // one.
                holder1.setText(R.id.tv_store_name, datas.get(index).getMerPka().get(0).getStoreName());

                // ASStatus.valueOf maps refundType to its enum constant by name and throws
                // IllegalArgumentException on a name it does not know.
                holder1.setText(R.id.tv_status, ASStatus.valueOf(datas.get(index).getRefundType()).getDiscription());

                holder1.setText(R.id.tv_return_fee, "¥" + datas.get(index).getRefundPrice());
                holder1.setText(R.id.tv_fact_fee, "¥" + datas.get(index).getFactFree());

                LinearLayout liButton = (LinearLayout) holder1.getView(R.id.ll_button);

                // Copies the row's items into a list owned by this bind call, which the nested
                // adapter and its click handlers read.
                final List<ASShopBean.ListBean.MerPka> shops = new ArrayList<>();
                shops.addAll(datas.get(index).getMerPka());

                RecyclerView rv = (RecyclerView) holder1.getView(R.id.rv);
                // A new nested adapter is made on every bind, so a recycled view shows only the
                // current row's items.
                rv.setLayoutManager(getFullLinearLayoutManager());
                BaseAdapter baseAdapter1 = new BaseAdapter(shops, getActivity()) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return inFlater.inflate(R.layout.item_af_shop_sub, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        BaseHolder holder2 = (BaseHolder) holder;
                        holder2.setText(R.id.tv_name, shops.get(position).getMerName());
                        // Loads only the first picture, and only when the picture list passes
                        // TextUtil.isValidate.
                        if (TextUtil.isValidate(shops.get(position).getMerPictures())) {
                            IQGlide.setImageRes(getActivity(), shops.get(position).getMerPictures().get(0).getImageUrl(), (ImageView) holder2.getView(R.id.im_pic));
                        }
                        holder2.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Item taps open the outer order's detail, using the index
                                // captured when this row was bound.
                                AsDetailActivity.StartActivity(getActivity(), datas.get(index).getOrderId());
                            }
                        });
                    }
                };
                rv.setAdapter(baseAdapter1);

                Button button1 = (Button) holder1.getView(R.id.bt1);
                // Both views are set visible on every bind because a recycled view may still be
                // hidden from an earlier row that had no action.
                button1.setVisibility(View.VISIBLE);
                liButton.setVisibility(View.VISIBLE);
                try {
                    // The label is the status's first action; if valueOf throws or the action
                    // array is empty, the catch hides the button and its container.
                    button1.setText(ASStatus.valueOf(datas.get(index).getRefundType()).getCaozuo()[0]);
                } catch (Exception e) {
                    //无可用操作时隐藏按钮
                    button1.setVisibility(View.GONE);
                    liButton.setVisibility(View.GONE);
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button always calls delete, whatever label it shows.
                        delete(datas.get(index).getOrderId(), index);
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
        // Whole-row clicks receive the bound ListBean and open its detail by order id.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                AsDetailActivity.StartActivity(getActivity(), ((ASShopBean.ListBean) o).getOrderId());
            }
        });
    }


    @Override
    protected void initData() {
        // The spinner is turned on by hand because the first load is not started by a pull
        // gesture.
        refresh.setRefreshing(true);
        orderAfterSale();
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

    //删除售后订单，成功后移出列表
    private void delete(String orderId, final int index) {
        // Keeps the row object, so the removal after the request finds it by object and not by an
        // index that may have shifted meanwhile.
        final ASShopBean.ListBean item = datas.get(index);
        Reqst<Map<String, String>> mapReqst;
        try {
            // Builds a request with orderType goods, the order id and the user id; if building
            // throws, the message is shown as a toast and no request is sent.
            mapReqst = new ReqstBuilder<Map<String, String>>().put("orderType", OrderType.goods.name()).put("orderId", orderId).setUsrId().build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getContext(), e.getMessage());
            return;
        }

        ApiConfigSingleton.getApiconfig().orderGoodsDelAfterSale(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // Removes the row captured when the delete started; if it is no longer in the list,
                // nothing is removed.
                datas.remove(item);
                // Refreshes the whole list, since the removed row's position is not worked out
                // again.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the list before fetching, so the new result replaces the old rows and is not
        // added to them.
        baseAdapter.clear();
        orderAfterSale();
    }
}

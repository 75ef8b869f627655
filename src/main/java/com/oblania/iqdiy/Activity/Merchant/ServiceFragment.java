/*
 * Lists services in two modes that share one adapter, page counter and sort state. When carId is
 * null, serviceSrvList fetches by the service type taken from the host MerchantActivity. Once
 * setCarId is called, getServiceData searches by car instead. onRefresh and refreshBottom pick the
 * mode by testing carId, and setserveTypeId switches back to type mode. Each request shows the
 * swipe spinner, and both success and failure clear it and finish RefreshUtil's loading state.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.Service.ServiceDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.ServiceBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-down refresh arrives through onRefresh, and loading at the list's end arrives through
 * refreshBottom.
 */
public class ServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    private TabLayout tl;
    private TextView tvPrice;
    private RecyclerView rv;
    private SwipeRefreshLayout refresh;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    private String carId;
    private String order;
    private String orderBy;
    private String typeId;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, null);
    }

    @Override
    protected void freshData() {

    }

    @Override
    protected void getDataFronLocal() {
        // The host must be MerchantActivity; its type id fills typeId for the first type-mode
        // load.
        typeId = ((MerchantActivity) getActivity()).getTypeId();
    }

    private List<ServiceBean.ServiceVoBean> serviceData = new ArrayList<>();

    /**
     * Type-mode request: pageNo and pageSize go as strings, and the sort keys stay null on the
     * default tab. Results are appended to the current rows.
     */
    private void serviceSrvList() {
        Map<String, String> map = new HashMap<>();
        map.put("serveTypeId", typeId);
        map.put("orderBy", orderBy);
        map.put("order", order);
        Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<Map<String, Object>>()
                .put("pageSize", "" + pageSize).put("pageNo", "" + pageNo)
                .put("params", map)
                .build();
        Logger.json(JSON.toJSONString(mapReqst));
        ApiConfigSingleton.getApiconfig().servicesSrvList(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // ResultHolder<Object> gives an untyped result, so it is turned into a JSON string
                // and parsed again into ServiceBean, whose serviceVo list is appended.
                serviceBean = JSON.parseObject(s, ServiceBean.class);
                baseAdapter.adddatas(serviceBean.getServiceVo());
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // Lowers the page again so the next bottom scroll retries the same page; page 1 is
                // never lowered.
                if (pageNo > 1)
                    pageNo--;
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        tl = (TabLayout) rootView.findViewById(R.id.tl);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);

        rv.setLayoutManager(getLinearLayoutManager());
        // type,name,price,store

        baseAdapter = new RefresnAdapter<ServiceBean.ServiceVoBean>(serviceData, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.rvitem_service_list, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {

                BaseHolder baseHolder = (BaseHolder) holder;
                // If reading the store name throws, for example when a row has no store, the name
                // is shown blank and the row still binds.
                try {
                    baseHolder.setText(R.id.tv_store_name, serviceData.get(position).getStore().getName());
                } catch (Exception e) {
                    baseHolder.setText(R.id.tv_store_name, "");
                }
                // A failed logo load is only logged, so the rest of the row still binds.
                try {
                    IQGlide.setImageRes(getActivity(), serviceData.get(position).getStore().getImgUrl(), (ImageView) baseHolder.getView(R.id.im_logo));
                } catch (Exception e) {
                    Logger.d("没有获取商店信息。");
                }
                baseHolder.setText(R.id.tv_name, serviceData.get(position).getService().getServiceName());
                baseHolder.setText(R.id.tv_price, "¥" + serviceData.get(position).getService().getPrice());
                // The first picture is shown with center crop; otherwise IQGlide is still called,
                // with the literal string "null" as the URL.
                if (TextUtil.isValidate(serviceData.get(position).getSerPictures())) {
                    IQGlide.setImageResBycenterCrop(getActivity(), serviceData.get(position).getSerPictures().get(0).getImageUrl(), (ImageView) baseHolder.getView(R.id.im_pic));

                } else {
                    IQGlide.setImageRes(getActivity(), "null", (ImageView) baseHolder.getView(R.id.im_pic));
                }
            }
        };
        // Clicks come through the adapter's listener with the row object, which is cast back to
        // ServiceVoBean to get the service id.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                ServiceDetailActivity.StartActivity(getActivity(), ((ServiceBean.ServiceVoBean) o).getService().getId());
            }
        });
        rv.setAdapter(baseAdapter);

        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    private ServiceBean serviceBean;

    @Override
    protected void initData() {
        // The spinner is shown before the first load; the request's callbacks hide it.
        refresh.setRefreshing(true);
        serviceSrvList();
    }

    @Override
    protected void initOnclick() {
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Same mapping as before: 0 is default, 1 is price ascending with tvPrice reset, 2
                // is create_time descending. The new order then reloads whichever mode is active.
                switch (tab.getPosition()) {
                    case 0:
                        order = null;
                        orderBy = null;
                        break;
                    case 1:
                        orderBy = "price";
                        tvPrice.setSelected(false);
                        order = "asc";
                        break;
                    case 2:
                        orderBy = "create_time";
                        order = "desc";
                        break;
                }
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    // The selected flag records descending, so each reselect of the price tab
                    // flips the direction and reloads from page 1.
                    if (tvPrice.isSelected()) {
                        tvPrice.setSelected(false);
                        order = "asc";
                    } else {
                        tvPrice.setSelected(true);
                        order = "desc";
                    }
                    onRefresh();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    // 刷新
    @Override
    public void onRefresh() {
        // Starts again at page 1 with empty rows; carId decides which endpoint answers.
        pageNo = 1;
        baseAdapter.clearDatas();
        if (carId == null)
            serviceSrvList();
        else
            getServiceData();
    }

    // 加载下一页
    @Override
    public void refreshBottom() {
        // Asks for the next page from the active mode; a failure callback lowers pageNo again.
        pageNo++;
        if (carId == null)
            serviceSrvList();
        else
            getServiceData();
    }

    /**
     * Switches to car mode while keeping the current sort. It touches baseAdapter, so it must not
     * run before initView has created it.
     */
    public void setCarId(final String carId) {
        this.carId = carId;
        pageNo = 1;
        baseAdapter.clearDatas();
        getServiceData();
    }

    /**
     * 切换服务类型
     *
     * @param typeId
     */
    public void setserveTypeId(String typeId) {
        // Switches back to type mode and clears carId. Until the views exist (refresh is null),
        // only typeId is stored and no request is sent.
        this.typeId = typeId;
        if (refresh != null) {
            refresh.setRefreshing(true);
            pageNo = 1;
            carId = null;
            baseAdapter.clearDatas();
            serviceSrvList();
        }
    }

    /**
     * Car-mode search. Unlike serviceSrvList, pageNo and pageSize go as numbers, not strings.
     */
    public void getServiceData() {
        Map<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("order", order);
        params.put("orderBy", orderBy);
        Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<Map<String, Object>>()
                .put("params", params)
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .build();
        refresh.setRefreshing(true);
        ApiConfigSingleton.getApiconfig().serviceSearch(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                try {
                    // The services list is read from the "services" field and parsed as a
                    // ServiceVoBean array. On a JSONException nothing is appended, but the spinner
                    // and loading state are still cleared below.
                    String m = new JSONObject(s).getString("services");
                    Logger.json(m);
                    baseAdapter.adddatas(JSON.parseArray(m, ServiceBean.ServiceVoBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // Same rollback as in type mode, so the failed page is asked for again on the next
                // scroll.
                if (pageNo > 1)
                    pageNo--;
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });

    }

}

/*
 * Shows a paged, pull-to-refresh list of merchants for one service type, with two dropdown popups
 * for choosing the type and the sort order. getDataFronLocal reads typeId from the arguments and
 * fetches the service type catalog, initView builds the merchant list and its bottom-scroll
 * helper, and initData builds both popups and loads the first page. Later loads go through
 * onRefresh, which resets to page 1 and empties the list, or through refreshBottom, which moves to
 * the next page. Both then call the car-series search when carId is set and the type-based listing
 * otherwise. carId is set from outside through setCarId and cleared whenever the selected type's
 * name lacks "婚车".
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.PublicNeedBean;
import com.oblania.iqdiy.Bean.SerMerBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.ServiceType;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 类描述：fragment_商家首页
 */

public class MerchantFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {

    //classifyList<publicNeedBean>服务类型
    private LinearLayout llType;
    private TextView tvType;//服务标签
    private BaseAdapter serviceAdapter;//服务标签Adapter
    private PublicPopupWindow pop_service;//服务标签popupwindow
    /**
     * Filled only by the response in releaseSelectAll. serviceAdapter is built on this same list,
     * so the type popup shows whatever that response appended.
     */
    private List<PublicNeedBean.ListBean> serviceData = new ArrayList<>();//classifyList
    /**
     * Replaced in getDataFronLocal by a list of every ServiceType constant. sortAdapter keeps the
     * list this field references when initPop runs, so a later reassignment does not reach that
     * adapter.
     */
    private List<ServiceType> servicesorts = new ArrayList<>();//排序方式
    /**
     * The sort sent with each load (its name() goes out as rankType or oderType). sortAdapter
     * compares rows to it by identity to mark the chosen one.
     */
    private ServiceType serviceType = ServiceType.defaults;
    private LinearLayout llSort;//排序方式
    private TextView tvSort;//排序方式
    private PublicPopupWindow pop_sort;//排序方式popupwindow
    private BaseAdapter sortAdapter;//排序方式Adapter
    private BaseAdapter cityAdapter;//城市Adapter
    private PublicPopupWindow pop_city;//城市popupwindow

    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;//滑动刷新

    /**
     * 1-based page index. onRefresh and setCarId reset it to 1, refreshBottom advances it, and a
     * failed later page steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The list the merchant adapter was built on. bindView reads rows from this field by position.
     */
    private List<SerMerBean.ResutlBean> datas = new ArrayList<>();
    private String typeId;
    /**
     * When non-null, every load uses the car-series search. Null selects the type-based listing.
     */
    private String carId;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant, null);
    }

    @Override
    protected void getDataFronLocal() {
        // The fragment needs an arguments Bundle carrying "typeId". typeId is later used as the
        // receiver of equals() in the type popup's bindView.
        typeId = getArguments().getString("typeId");
        releaseSelectAll();
        servicesorts = Arrays.asList(ServiceType.values());
    }

    /**
     * Starts a fresh car-series search: back to page 1, spinner on, list emptied, then the
     * request. It uses refresh and baseAdapter, so it must not run before initView.
     */
    public void setCarId(String carId) {
        this.carId = carId;
        pageNo = 1;
        refresh.setRefreshing(true);
        baseAdapter.clearDatas();
        storeSearchStoreCarId();
    }

    //车系搜索商家列表
    public void storeSearchStoreCarId() {
        // Only carId and the sort go in the inner params map. Paging is set on the outer request.
        Map<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("rankType", serviceType.name());

        Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<Map<String, Object>>()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("params", params)
                .build();
        Logger.json(JSON.toJSONString(mapReqst));

        ApiConfigSingleton.getApiconfig().storeSearchStoreCarId(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);

                // The callback delivers an untyped Object, so it is serialized back to JSON and
                // parsed as SerMerBean. Results are appended, not replaced, so page 1 relies on
                // the clearDatas call made before the request.
                SerMerBean serMerBean = JSON.parseObject(s, SerMerBean.class);
                baseAdapter.adddatas(serMerBean.getResutl());
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // No data is added on failure. Existing items stay, and a failed later page is
                // requested again on the next bottom load.
                if (pageNo > 1)
                    pageNo--;
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    /**
     * Type-based listing with the same paging as the car search. It sends the sort as oderType and
     * the service type as skillId.
     */
    private void storeAllStoreList() {
        Map<String, String> params2 = new HashMap<>();
        params2.put("oderType", serviceType.name());
        params2.put("skillId", typeId);

        Reqst<Map<String, Object>> mapReqst1 = new ReqstBuilder<Map<String, Object>>()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("params", params2)
                .build();
        Logger.json(JSON.toJSONString(mapReqst1));

        ApiConfigSingleton.getApiconfig().storeAllStoreList(mapReqst1).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);

                SerMerBean serMerBean = JSON.parseObject(s, SerMerBean.class);
                baseAdapter.adddatas(serMerBean.getResutl());
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // Same rollback as in the car search: a failed page 4 leaves pageNo at 3, and page
                // 1 stays at 1.
                if (pageNo > 1)
                    pageNo--;
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    /**
     * Fetches the service type catalog for the buyer user type. It feeds the type popup and sets
     * the label and car-filter state for the initial typeId.
     */
    private void releaseSelectAll() {
        Reqst<Map<String, String>> reqst = new Reqst<>();
        Map<String, String> params = new HashMap<>();
        reqst.setData(params);
        params.put("userType", UserType.buyer.name());
        Apiconfig apiconfig = ApiConfigSingleton.getApiconfig();
        Call<ResResult<PublicNeedBean>> result = apiconfig.releaseSelectAll(reqst);
        result.enqueue(new ResultHolder<PublicNeedBean>(getActivity()) {
            @Override
            public void onSuccess(PublicNeedBean publicNeedBean) {
                // When TextUtil.isValidate rejects the list, nothing is added, and the label and
                // filter keep their previous state.
                if (TextUtil.isValidate(publicNeedBean.getList())) {
                    serviceData.addAll(publicNeedBean.getList());
                    serviceAdapter.notifyDataSetChanged();
                    // Finds the catalog entry whose id equals typeId. If its name contains "婚车",
                    // the host shows the filter and carId is kept. Otherwise the filter is hidden
                    // and carId is cleared, so the next load uses storeAllStoreList. If no entry
                    // matches, nothing changes. The casts require the host activity to be a
                    // MerchantActivity.
                    for (PublicNeedBean.ListBean listBean : serviceData) {
                        if (listBean.getId().equals(typeId)) {
                            tvType.setText(listBean.getName());
                            if (tvType.getText().toString().contains("婚车")) {
                                ((MerchantActivity) getActivity()).showSaixuan(true);
                            } else {
                                ((MerchantActivity) getActivity()).showSaixuan(false);
                                MerchantFragment.this.carId = null;
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so the type popup stays empty.
            @Override
            public void onFail() {

            }
        });
    }


    @Override
    protected void initView() {
        llType = (LinearLayout) rootView.findViewById(R.id.ll_type);
        tvType = (TextView) rootView.findViewById(R.id.tv_type);
        llSort = (LinearLayout) rootView.findViewById(R.id.ll_sort);
        tvSort = (TextView) rootView.findViewById(R.id.tv_sort);
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);

        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);

        rv.setLayoutManager(getLinearLayoutManager());
        // Each row shows name, service count, fan count and image from datas. Tapping a row opens
        // MerchantHomeActivity with that row's id.
        baseAdapter = new RefresnAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.rvitem_merchant_list, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name, datas.get(position).getName());
                baseHolder.setText(R.id.tv_serviceNum, "服务：" + datas.get(position).getServeCount());
                baseHolder.setText(R.id.tv_fanNum, "粉丝：" + datas.get(position).getFansCount());
                IQGlide.setImageRes(getActivity(), datas.get(position).getImg(), (ImageView) baseHolder.getView(R.id.im_pic));
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MerchantHomeActivity.StartActivity(getActivity(), datas.get(position).getId());
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
        // RefreshUtil watches rv and calls refreshBottom through ReFreshData. Each load callback
        // calls setRereshFinish to end that load.
        refreshUtil=new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        initPop();

        // The first load calls storeAllStoreList directly, without checking carId, with pageNo at
        // its initial value of 1.
        refresh.setRefreshing(true);
        storeAllStoreList();
        tvSort.setText(serviceType.getDiscription());
    }

    private void initPop() {
        //初始化服务标签
        serviceAdapter = new BaseAdapter(serviceData, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;

                // Binding also rewrites tvType whenever the row matching typeId is drawn, so the
                // label follows the checked row.
                if (typeId.equals(serviceData.get(position).getId())) {
                    holder1.getView(R.id.checkBox).setSelected(true);
                    tvType.setText(serviceData.get(position).getName());
                } else {
                    holder1.getView(R.id.checkBox).setSelected(false);
                }
                holder1.setText(R.id.tv_name, serviceData.get(position).getName());
            }
        };
        pop_service = new PublicPopupWindow(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_service.setBaseAdapter(serviceAdapter);
        pop_service.setDropDown(llType);
        pop_service.setDim(false);
        // onItemClick records the chosen type, passes it to the host through setTypeId and redraws
        // the check marks. getPosition reloads the list.
        pop_service.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvType.setText(((PublicNeedBean.ListBean) o).getName());
                typeId = ((PublicNeedBean.ListBean) o).getId();
                ((MerchantActivity) getActivity()).setTypeId(typeId);
                serviceAdapter.notifyDataSetChanged();
                // The filter visibility follows the label text, using the same "婚车" test as the
                // initial load. Any other type clears carId.
                if (tvType.getText().toString().contains("婚车")) {
                    ((MerchantActivity) getActivity()).showSaixuan(true);
                } else {
                    ((MerchantActivity) getActivity()).showSaixuan(false);
                    carId = null;
                }
            }

            @Override
            public void getPosition(int position) {
                // Shows the spinner and reloads from page 1 with the current typeId and carId.
                refresh.setRefreshing(true);
                onRefresh();
            }
        });

        //初始化排序方式
        sortAdapter = new BaseAdapter(servicesorts, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;

                if (serviceType != servicesorts.get(position)) {
                    holder1.getView(R.id.checkBox).setSelected(false);
                } else {
                    holder1.getView(R.id.checkBox).setSelected(true);
                }
                holder1.setText(R.id.tv_name, servicesorts.get(position).getDiscription());
            }
        };
        pop_sort = new PublicPopupWindow(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_sort.setBaseAdapter(sortAdapter);
        pop_sort.setDropDown(llSort);
        pop_sort.setDim(false);
        // onItemClick stores the chosen ServiceType. getPosition redraws the check marks, which
        // compare against serviceType, and reloads page 1 with the new sort.
        pop_sort.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvSort.setText(((ServiceType) o).getDiscription());
                serviceType = (ServiceType) o;
            }

            @Override
            public void getPosition(int position) {
                sortAdapter.notifyDataSetChanged();
                refresh.setRefreshing(true);
                onRefresh();
            }
        });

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
     * Used for pull-to-refresh and for both popups. Clearing the items before the request means
     * the appended response holds only page 1.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        baseAdapter.clearDatas();

        if (carId != null) {
            storeSearchStoreCarId();
        } else {
            storeAllStoreList();
        }
    }

    /**
     * Advances before requesting: after page 2 has loaded, this asks for page 3. The same carId
     * test as in onRefresh picks the endpoint, so paging continues against whichever search is
     * active.
     */
    @Override
    public void refreshBottom() {
        pageNo++;
        if (carId != null) {
            storeSearchStoreCarId();
        } else {
            storeAllStoreList();
        }
    }
}

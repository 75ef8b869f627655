/*
 * Shows a paged list of service merchants that can be filtered by service type, by city or
 * district, and by sort order. Three dropdown popups under the top bar each store their choice in
 * a field and call onRefresh. onRefresh goes back to page 1, clears the list and calls storeList,
 * which sends every current filter with the page and appends the merchants it gets back. Service
 * types come from the request in getDataFromLocal. The area choices are built by setAddset from an
 * address tree that is read from the "addrfile" cache, or fetched and saved when the cache is
 * empty. Scrolling to the bottom loads the next page through refreshBottom.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.search.SearchActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.Bean.PublicNeedBean;
import com.oblania.iqdiy.Bean.SerMerBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.FileUtil;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.MerSortType;
import com.oblania.iqdiy.utils.SearchType;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ServiceMerchantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {
    private TextView tvType;
    private TextView tvCity;
    private TextView tvSort;
    private LinearLayout llType;
    private LinearLayout llCity;
    private LinearLayout llSort;
    private SwipeRefreshLayout refresh;
    private PublicPopupWindow pop_service;
    private BaseAdapter serviceAdapter;
    private PublicPopupWindow pop_city;
    private BaseAdapter cityAdapter;
    private PublicPopupWindow pop_sort;
    private BaseAdapter sortAdapter;
    private RecyclerView rv;
    /**
     * Rows of the type popup. After the type request succeeds, index 0 holds an added entry
     * labelled 全部 and the server's types follow it.
     */
    private List<PublicNeedBean.ListBean> serviceData = new ArrayList<>();
    /**
     * Index of the checked row in each popup, because each bindView marks only the row at its
     * index. posCity starts at -1, so no area row is checked until setAddset or a pick sets it.
     */
    private int posType = 0;
    private int posCity = -1;
    private int posSort = 0;
    private boolean tflag;
    private boolean aflag;
    private AddrBean addrSet;
    private MyAddrBean.ListBean addrBean;
    /**
     * Holds the matched city name first and then its districts, so district k of that city sits at
     * index k + 1.
     */
    List<String> areas = new ArrayList<>();
    List<MerSortType> sortTypes = new ArrayList<>();
    private TextView seacontent;
    private ImageButton ibBack;
    private String privonce;
    private String city;
    private String area;
    private RefresnAdapter baseAdapter;
    /**
     * Pages are 1-based and each request asks for pageSize rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Both stay 0.0 and are sent that way when the application has no location.
     */
    private double lng;
    private double lat;
    /**
     * Stays null, and is sent as null, until a row of the type popup is picked.
     */
    private String typeId;
    /**
     * Shared with the list adapter, whose bindView reads rows from it by position.
     */
    private List<SerMerBean.ResutlBean> datas = new ArrayList<>();
    private RefreshUtil refreshUtil;
    /**
     * Name of a MerSortType constant, sent as "orders".
     */
    private String order;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_service_merchant);
    }

    @Override
    protected void getDataFromLocal() {
        Reqst<Map<String, String>> reqst = new Reqst<>();
        Map<String, String> params = new HashMap<>();
        reqst.setData(params);
        // The request asks only for service types on the buyer side.
        params.put("userType", UserType.buyer.name());
        Apiconfig apiconfig = ApiConfigSingleton.getApiconfig();
        showLoading();
        Call<ResResult<PublicNeedBean>> result = apiconfig.releaseSelectAll(reqst);
        result.enqueue(new ResultHolder<PublicNeedBean>(context) {
            @Override
            public void onSuccess(PublicNeedBean publicNeedBean) {
                String s = JSON.toJSONString(publicNeedBean);
                Logger.json(s);
                // This nameless entry makes the first row mean "no type filter", and posType 0
                // checks that row at the start.
                PublicNeedBean.ListBean parentListBean = new PublicNeedBean.ListBean();
                parentListBean.setName("全部");
                serviceData.add(0, parentListBean);
                serviceData.addAll(publicNeedBean.getList());
                serviceAdapter.notifyDataSetChanged();
                tvType.setText("全部");
                closeLoading();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });

    }

    @Override
    protected void initView() {
        tvType = (TextView) findViewById(R.id.tv_type);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        llType = (LinearLayout) findViewById(R.id.ll_type);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        seacontent = (TextView) findViewById(R.id.seacontent);
        ibBack = (ImageButton) findViewById(R.id.ib_back);

        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.theme, android.R.color.holo_blue_light, android.R.color.holo_green_light);
        // The spinner shows from the start because initData issues the first list request.
        refresh.setRefreshing(true);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        // Each row shows the merchant's name, service count, fan count and image, all taken from
        // datas at the row's position.
        baseAdapter = new RefresnAdapter(datas, ServiceMerchantActivity.this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.rvitem_merchant_list, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getName());
                holder1.setText(R.id.tv_serviceNum, "服务：" + TextUtil.getString(datas.get(position).getServeCount()));
                holder1.setText(R.id.tv_fanNum, "粉丝：" + TextUtil.getString(datas.get(position).getFansCount()));
                IQGlide.setImageRes(context, datas.get(position).getImg(), (ImageView) holder1.getView(R.id.im_pic));
            }
        };
        rv.setAdapter(baseAdapter);
        baseAdapter.setIaAddFooter(true);
        // Scroll events on rv are reported back to this activity through the ReFreshData
        // interface, which is how refreshBottom is reached.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);

        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                // The clicked object is a merchant row, and its id opens that merchant's home
                // page.
                MerchantHomeActivity.StartActivity(context, ((SerMerBean.ResutlBean) o).getId());
            }
        });
    }

    @Override
    protected void initData() {
        // When the cached address tree is missing or not valid, it is fetched from the server,
        // which also saves it. Otherwise the cached JSON is parsed and used at once.
        String s = FileUtil.read(context, "addrfile");
        if (!TextUtil.isValidate(s)) {
            areaLoadArea();
        } else {
            setAddset(JSON.parseObject(s, AddrBean.class));
        }
        // The sort popup lists every MerSortType constant in declaration order. The starting label
        // and order both come from rund.
        sortTypes = Arrays.asList(MerSortType.values());
        tvSort.setText(MerSortType.rund.diecription);
        order = MerSortType.rund.name();
        // Coordinates are copied only when a location fix exists.
        if (IqApplication.bdLocation != null) {
            lng = IqApplication.bdLocation.getLongitude();
            lat = IqApplication.bdLocation.getLatitude();
        }
        // Popups are built before the first list request so the filter adapters exist.
        initPop();
        storeList();
    }

    private void initPop() {
        serviceAdapter = new BaseAdapter(serviceData, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                // Only the row at posType is drawn as selected, so after a pick
                // notifyDataSetChanged moves the check mark.
                if (posType != position) {
                    holder1.getView(R.id.checkBox).setSelected(false);
                } else {
                    holder1.getView(R.id.checkBox).setSelected(true);

                }
                holder1.setText(R.id.tv_name, serviceData.get(position).getName());
            }
        };
        pop_service = new PublicPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_service.setBaseAdapter(serviceAdapter);

        pop_service.setDropDown(llType);
        pop_service.setDim(false);
        // onItemClick stores the label and typeId, and getPosition stores the index and reloads.
        // The reload sends whatever typeId is stored at that moment.
        pop_service.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvType.setText(((PublicNeedBean.ListBean) o).getName());
                typeId = ((PublicNeedBean.ListBean) o).getId();
            }

            @Override
            public void getPosition(int position) {
                posType = position;
                serviceAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });
        cityAdapter = new BaseAdapter(areas, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                if (posCity != position) {
                    holder1.getView(R.id.checkBox).setSelected(false);
                } else {
                    holder1.getView(R.id.checkBox).setSelected(true);

                }
                holder1.setText(R.id.tv_name, areas.get(position));
            }
        };
        pop_city = new PublicPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_city.setBaseAdapter(cityAdapter);
        pop_city.setDropDown(llCity);
        pop_city.setDim(false);
        pop_city.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvCity.setText((String) o);
                // Picking the city row clears the district so the whole city is queried. Picking a
                // district row sends that district.
                if (city.equals(o)) {
                    area = null;
                } else {
                    area = (String) o;
                }
            }

            // The reload starts at page 1 with the new area selection.
            @Override
            public void getPosition(int position) {
                posCity = position;
                cityAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });
        // The rows are the MerSortType constants, and each is shown by its diecription text.
        sortAdapter = new BaseAdapter(sortTypes, context) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                if (posSort != position) {
                    holder1.getView(R.id.checkBox).setSelected(false);
                } else {
                    holder1.getView(R.id.checkBox).setSelected(true);

                }
                holder1.setText(R.id.tv_name, sortTypes.get(position).diecription);
            }
        };
        pop_sort = new PublicPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_sort.setBaseAdapter(sortAdapter);
        pop_sort.setDropDown(llSort);
        pop_sort.setDim(false);

        pop_sort.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvSort.setText(((MerSortType) o).diecription);
            }

            @Override
            public void getPosition(int position) {
                posSort = position;
                sortAdapter.notifyDataSetChanged();
                // The chosen constant's name becomes the order value sent with the next request.
                order = sortTypes.get(position).name();
                onRefresh();
            }
        });
    }

    private void areaLoadArea() {
        Apiconfig apiconfig = ApiConfigSingleton.getApiconfig();
        // The request carries no data. On success the JSON is saved to "addrfile" so later
        // launches read the cache. The area list is then built. onFail does nothing, so the area
        // popup stays empty.
        Call<ResResult<AddrBean>> addrSetBeanCall = apiconfig.areaLoadAres(new Reqst());
        addrSetBeanCall.enqueue(new ResultHolder<AddrBean>(context) {
            @Override
            public void onSuccess(AddrBean o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                FileUtil.save(context, s, "addrfile");
                setAddset(o);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void initOnclick() {
        seacontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.StartActivity(context, SearchType.store);
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the area list only when a location fix exists. City, province and district are each
     * read in their own try, so a failure in one still lets the others be read. Fields whose
     * lookup fails keep their earlier value, which starts as null.
     */
    private void setAddset(AddrBean addrSet) {
        this.addrSet = addrSet;
        if (IqApplication.bdLocation != null) {
            try {
                city = IqApplication.getCity();
            } catch (IQException e) {
                e.printStackTrace();
            }
            try {
                privonce = IqApplication.getProvince();
            } catch (IQException e) {
                e.printStackTrace();
                // When the province cannot be read, the label shows the city and row 0, the city
                // row, is checked.
                tvCity.setText(city);
                posCity = 0;
            }
            try {
                area = IqApplication.getDistrice();
                // A successful district read puts the district name on the area label.
                tvCity.setText(area);
            } catch (IQException e) {
                e.printStackTrace();
            }
            // With a known province, only provinces whose name is contained in the located
            // province are searched. Within them, each matching city adds its name and then its
            // districts.
            if (privonce != null) {
                for (int i = 0; i < addrSet.getAreaList().size(); i++) {
                    if (privonce.contains(addrSet.getAreaList().get(i).getAreaName())) {
                        for (int j = 0; j < addrSet.getAreaList().get(i).getList().size(); j++) {
                            // City stays null when getCity's exception is only printed, so it is
                            // checked first. City names are matched with contains because the located
                            // name may carry extra text that the stored area name lacks.
                            if (city != null && city.contains(addrSet.getAreaList().get(i).getList().get(j).getAreaName())) {
                                areas.add(addrSet.getAreaList().get(i).getList().get(j).getAreaName());
                                // The validity check is part of the loop condition, so a city with
                                // no valid district list adds only its own name.
                                for (int k = 0; TextUtil.isValidate(addrSet.getAreaList().get(i).getList().get(j).getList()) && k < addrSet.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                                    areas.add(addrSet.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName());
                                    // If getDistrice threw above, area stays null, so it is
                                    // checked first and no district is preselected.
                                    if (area != null && area.contains(addrSet.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName())) {
                                        // The +1 skips the city name at index 0. For example, when
                                        // the located district matches the third district (k = 2),
                                        // posCity becomes 3 and that row is checked.
                                        posCity = k + 1;
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                // Without a province, every province is searched for the city and no district row
                // is preselected.
                for (int i = 0; i < addrSet.getAreaList().size(); i++) {
                    for (int j = 0; j < addrSet.getAreaList().get(i).getList().size(); j++) {
                        if (city != null && city.contains(addrSet.getAreaList().get(i).getList().get(j).getAreaName())) {
                            areas.add(addrSet.getAreaList().get(i).getList().get(j).getAreaName());
                            for (int k = 0; TextUtil.isValidate(addrSet.getAreaList().get(i).getList().get(j).getList()) && k < addrSet.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                                areas.add(addrSet.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName());
                            }
                        }
                    }
                }
            }
        }
    }

    private void storeList() {
        // The spinner is turned on for every page, including bottom loads.
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        // Filters that were never set are put into the map with null values.
        map.put("srvId", typeId);
        map.put("lng", lng + "");
        map.put("lat", lat + "");
        map.put("province", privonce);
        map.put("city", city);
        map.put("district", area);
        map.put("orders", order);
        // Page number and size are sent as strings, and the filter map is nested under "params".
        Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<>().put("pageNo", pageNo + "").put("pageSize", pageSize + "").put("params", map).build();
        Logger.json(JSON.toJSONString(mapReqst));
        ApiConfigSingleton.getApiconfig().storeList(mapReqst).enqueue(new ResultHolder<SerMerBean>(context) {
            @Override
            public void onSuccess(SerMerBean o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // Results are appended. onRefresh clears the list first, so a fresh page 1
                // replaces the old rows.
                baseAdapter.adddatas(o.getResutl());
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // A failed bottom load rolls pageNo back one page, and never below 1.
                if (pageNo > 1)
                    pageNo--;
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    private void setTFlag(boolean state) {
        this.tflag = state;
    }

    private void setAFlag(boolean state) {
        this.aflag = state;
    }

    @Override
    public void onRefresh() {
        // Every filter change and every pull-to-refresh restarts from page 1 with an empty list.
        pageNo = 1;
        baseAdapter.clearDatas();
        storeList();
    }

    /**
     * Advances one page. pageNo is rolled back if the request fails, so the next scroll asks for
     * the failed page again.
     */
    @Override
    public void refreshBottom() {
        pageNo++;
        storeList();
    }
}

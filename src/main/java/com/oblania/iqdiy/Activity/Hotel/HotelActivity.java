/*
 * Shows a paged hotel list that can be filtered by district, hotel type and sort order, and
 * searched by name. The filter choices are kept in shared String fields (hotelP, districtP, sortP,
 * name, cityId). Each popup pick, search or pull-down resets to page 1, clears the adapter and
 * calls getList. getList sends every filter with the page number and appends the returned hotels.
 * Scrolling to the bottom through RefreshUtil asks for the next page instead. The district list is
 * built by setAddset, which matches the device location against an area tree read from the
 * "addrfile" cache or fetched from the server.
 */
package com.oblania.iqdiy.Activity.Hotel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.Bean.HotelListsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.FileUtil;
import com.oblania.iqdiy.utils.HotelType;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts as the SwipeRefreshLayout listener for pull-down reloads and as the RefreshUtil callback
 * for loading more at the list bottom.
 */
public class HotelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshUtil.ReFreshData {
    private TextView tvCity, tvHotel, tvSort;
    private LinearLayout llCity, llHotel, llSort;
    private SwipeRefreshLayout refresh;
    private EditText edSearch;
    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    private ImageButton ibBack;
    /**
     * pageNo is 1-based; onRefresh resets it to 1 and refreshBottom increments it before the next
     * request.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Rows accumulate across pages through the adapter and are read by index in bindView, so rows
     * and adapter positions line up one to one.
     */
    private List<HotelListsBean.HotelListBean> hoteldata = new ArrayList<>();
    private BaseAdapter hotelAdapter, cityAdapter, sortAdapter;
    private PublicPopupWindow pop_hotel, pop_city, pop_sort;
    /**
     * Indices of the checked row in each popup menu; posCity -1 means no district row is checked
     * until setAddset picks one.
     */
    private int posCity = -1, posSort = 0, posType = 4;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_hotel);
    }

    /**
     * District names for the district popup; index 0 is always the "全部" entry, which setAddset
     * adds before any real district.
     */
    List<String> areas = new ArrayList<>();
    List<HotelType> hotelTypes = new ArrayList<>();
    List<String> sorts = new ArrayList<>();

    @Override
    protected void getDataFromLocal() {
        // Arrays.asList returns a fixed-size list, so hotelTypes cannot be added to or removed
        // from later; it matches the enum declaration order.
        hotelTypes = Arrays.asList(HotelType.values());
        // The position in this list is sent to the server as the sort value, so these five entries
        // must stay in this order.
        sorts.add("智能排序");
        sorts.add("价格降序");
        sorts.add("价格升序");
        sorts.add("桌数降序");
        sorts.add("桌数升序");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());

        tvCity = (TextView) findViewById(R.id.tv_city);
        tvHotel = (TextView) findViewById(R.id.tv_hotel);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        llHotel = (LinearLayout) findViewById(R.id.ll_hotel);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        edSearch = (EditText) findViewById(R.id.ed_search);

        refresh.setOnRefreshListener(this);
        Log.i(getClass().getSimpleName(), "initView: textDatas.size=" + textDatas.size());
        // Binds each hotel row from hoteldata by adapter position; the table-count text falls back
        // to the 0-table phrase when getTableNum fails TextUtil.isValidate.
        baseAdapter = new RefresnAdapter(hoteldata, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.rvitem_hotel, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                ImageView im_types = (ImageView) baseHolder.getView(R.id.im_pic);
                baseHolder.setText(R.id.tv_name, hoteldata.get(position).getName());
                baseHolder.setText(R.id.tv_price, hoteldata.get(position).getPriceRange());
                baseHolder.setText(R.id.tv_addr, hoteldata.get(position).getDistrict());
                baseHolder.setText(R.id.tv_content, TextUtil.isValidate(hoteldata.get(position).getTableNum()) ? "可容" + hoteldata.get(position).getTableNum() + "桌" : "可容0桌");
                baseHolder.setText(R.id.tv_level, hoteldata.get(position).getHotelType());
                // Loads the cover image into im_pic through IQGlide, using the activity context.
                IQGlide.setImageRes(HotelActivity.this.context, hoteldata.get(position).getHotelCoverImgPath(), im_types);
            }
        };
        // A tapped row opens the detail screen with that hotel's id; the item object is cast to
        // HotelListBean, the type this adapter holds.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                HotelDetailActivity.StartActivity(HotelActivity.this, ((HotelListsBean.HotelListBean) o).getId());
            }
        });
        rv.setAdapter(baseAdapter);
        // RefreshUtil watches the RecyclerView scroll and calls refreshBottom on this activity to
        // fetch the next page.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
    }

    @Override
    protected void initData() {
        // The area tree is cached as JSON under "addrfile"; when no valid cache exists it is
        // fetched from the server, which saves it for next time.
        String s = FileUtil.read(context, "addrfile");
        if (!TextUtil.isValidate(s)) {
            areaLoadArea();
        } else {
            setAddset(JSON.parseObject(s, AddrBean.class));
        }

        initPop();
        // Shows the spinner before the first page request; both result callbacks in getList turn
        // it off.
        refresh.setRefreshing(true);
        getList();
    }

    /**
     * Last area tree given to setAddset.
     */
    private AddrBean addrSet;

    private void areaLoadArea() {
        // Fetches the full area tree; on success it is cached as JSON and then passed to
        // setAddset, just like the cached path.
        ApiConfigSingleton.getApiconfig().areaLoadAres(new Reqst<>()).enqueue(new ResultHolder<AddrBean>(context) {
            @Override
            public void onSuccess(AddrBean addrBean) {
                String s = JSON.toJSONString(addrBean);
                Logger.json(s);
                FileUtil.save(HotelActivity.this.context, s, "addrfile");
                setAddset(addrBean);
            }

            // A failed area load leaves areas empty, so the district popup shows no entries.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Uses the device location to set cityId, the shown district text and the list of districts
     * for the current city. Nothing happens when IqApplication.bdLocation is null. A city lookup
     * failure only logs, so city may stay null and no cityId is found.
     */
    private void setAddset(AddrBean o) {
        addrSet = o;
        if (IqApplication.bdLocation != null) {
            try {
                city = IqApplication.getCity();
            } catch (IQException e) {
                e.printStackTrace();
            }
            // A province lookup failure falls back to showing the city with no district filter
            // (districtP null) and checks "全部" (posCity 0).
            try {
                privonce = IqApplication.getProvince();
            } catch (IQException e) {
                e.printStackTrace();
                tvCity.setText(city);
                districtP = null;
                posCity = 0;
            }
            // On success the located district becomes the district filter; on failure the display
            // and filter fall back as for the province.
            try {
                area = IqApplication.getDistrice();
                tvCity.setText(area);
                districtP = area;
            } catch (IQException e) {
                e.printStackTrace();
                tvCity.setText(city);
                districtP = null;
                posCity = 0;
            }
            areas.add("全部");
            // With a province the tree is walked three levels deep: province entries whose name
            // the province string contains, then city entries whose name the city string contains,
            // then their district names.
            if (privonce != null) {
                for (int i = 0; i < o.getAreaList().size(); i++) {
                    if (privonce.contains(o.getAreaList().get(i).getAreaName())) {
                        for (int j = 0; j < o.getAreaList().get(i).getList().size(); j++) {
                            // Matching uses String.contains, so a located name that holds the
                            // tree's shorter name as a substring still matches; the matched city's
                            // id becomes cityId.
                            if (city != null && city.contains(o.getAreaList().get(i).getList().get(j).getAreaName())) {
                                cityId = o.getAreaList().get(i).getList().get(j).getId();
                                // The loop stops at once when TextUtil.isValidate rejects the
                                // city's district list, so a city with no district list adds
                                // nothing.
                                for (int k = 0; TextUtil.isValidate(o.getAreaList().get(i).getList().get(j).getList()) && k < o.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                                    areas.add(o.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName());
                                    if (area != null && area.contains(o.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName())) {
                                        // The +1 skips "全部" at index 0; for example, a match at k
                                        // = 2 checks row 3 of the popup. If several names match,
                                        // the last match wins.
                                        posCity = k + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a province every province entry is searched for the city; districts are
                // still added but posCity is not set here.
                for (int i = 0; i < o.getAreaList().size(); i++) {
                    for (int j = 0; j < o.getAreaList().get(i).getList().size(); j++) {
                        if (city != null && city.contains(o.getAreaList().get(i).getList().get(j).getAreaName())) {
                            cityId = o.getAreaList().get(i).getList().get(j).getId();
                            for (int k = 0; TextUtil.isValidate(o.getAreaList().get(i).getList().get(j).getList()) && k < o.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                                areas.add(o.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Filter values that getList sends. A null hotelP, districtP or name means that filter is not
     * chosen. sortP starts at "0", the first sort entry.
     */
    private String cityId, city, privonce, area, districtP, hotelP, sortP = "0", name;

    private void initPop() {
        // The type popup marks the row at posType as selected and shows each HotelType's getDies
        // text.
        hotelAdapter = new BaseAdapter(hotelTypes, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_menu_select, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                if (posType != position) {
                    holder1.getView(R.id.checkBox).setSelected(false);
                } else {
                    holder1.getView(R.id.checkBox).setSelected(true);
                }
                holder1.setText(R.id.tv_name, hotelTypes.get(position).getDies());
            }
        };

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search, and only for text that is not
                // blank after trimming; the untrimmed text is what gets stored in name.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtil.isValidate(edSearch.getText().toString().trim())) {
                        name = edSearch.getText().toString();
                        onRefresh();
                    } else {
                        T.showShort(context, "请输入你要搜索的内容！");
                    }
                }
                // Returning false lets the EditText also run its default handling of the action.
                return false;
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field becomes empty, the name filter is dropped and the list reloads,
                // so clearing the search box restores the unfiltered results.
                if (!TextUtil.isValidate(edSearch.getText().toString())) {
                    name = null;
                    onRefresh();
                }
            }
        });

        pop_hotel = new PublicPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_hotel.setBaseAdapter(hotelAdapter);
        // Each popup drops down below its filter bar cell and does not dim the screen behind it.
        pop_hotel.setDropDown(llHotel);
        pop_hotel.setDim(false);
        pop_hotel.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvHotel.setText(((HotelType) o).getDies());
            }

            @Override
            public void getPosition(int i) {
                // The enum constant name is sent as hotelType; the constant named "all" is sent as
                // null, which means no type filter.
                posType = i;
                hotelP = hotelTypes.get(i).name();
                if (hotelP.equals("all"))
                    hotelP = null;
                // Rebinding every row moves the check mark to the new posType before the reload.
                hotelAdapter.notifyDataSetChanged();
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
                // The checked row follows posCity, which both setAddset and a popup pick set.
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
                // getList reads districtP, so it must be set before the refresh that getPosition
                // starts. "全部" becomes null, and getList then sends cityId as the district.
                districtP = tvCity.getText().toString();
                if (districtP.equals("全部"))
                    districtP = null;
            }

            @Override
            public void getPosition(int i) {
                // Moves the check mark to the picked row and reloads from page 1 with the new
                // district.
                posCity = i;
                cityAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });

        sortAdapter = new BaseAdapter(sorts, context) {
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
                holder1.setText(R.id.tv_name, sorts.get(position));
            }
        };
        pop_sort = new PublicPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_sort.setBaseAdapter(sortAdapter);
        pop_sort.setDropDown(llSort);
        pop_sort.setDim(false);
        pop_sort.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                tvSort.setText((String) o);
            }

            @Override
            public void getPosition(int i) {
                posSort = i;
                sortAdapter.notifyDataSetChanged();
                // The picked index itself is the sort code; for example, the third entry sends
                // "2".
                sortP = i + "";
                onRefresh();
            }
        });
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        // A HashMap accepts null values, so unset filters are sent as null entries rather than
        // being left out.
        params.put("hotelType", hotelP);
        params.put("sort", sortP);
        // With no district picked, the city id is used as the district value, so the request still
        // covers the whole located city.
        if (districtP == null) {
            params.put("district", cityId);
        } else {
            params.put("district", districtP);
        }
        params.put("city", cityId);
        params.put("name", name);
        if (IqApplication.appUser != null) {

        }
        Reqst<Map<String, Object>> ten = null;
        // setUsrId may throw; in that case the same request is rebuilt without a user id, so the
        // list still loads.
        try {
            ten = new ReqstBuilder<Map<String, Object>>()
                    .put("pageNo", pageNo)
                    .put("pageSize", pageSize)
                    .put("params", params)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ten = new ReqstBuilder<Map<String, Object>>()
                    .put("pageNo", pageNo)
                    .put("pageSize", pageSize)
                    .put("params", params)
                    .build();
        }

        Logger.json(JSON.toJSONString(ten));
        // Asynchronous call; the callbacks run later, so a newer refresh can start while an older
        // request is still pending.
        Call<ResResult<HotelListsBean>> resultCall = ApiConfigSingleton.getApiconfig().hotellist(ten);
        resultCall.enqueue(new ResultHolder<HotelListsBean>(context) {
            @Override
            public void onSuccess(HotelListsBean hotelListsBean) {
                String s = JSON.toJSONString(hotelListsBean);
                Logger.json(s);
                // Appends the page to the rows already shown; onRefresh clears them first, so page
                // 1 starts from an empty list.
                baseAdapter.adddatas(hotelListsBean.getHotelList());
                refresh.setRefreshing(false);
                // Both callbacks stop the pull-down spinner and tell RefreshUtil the load
                // finished, so another bottom load can start even after a failure.
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);
                refreshUtil.setRereshFinish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets the page and clears the rows before fetching, so a filter change never mixes old
        // and new results.
        pageNo = 1;
        baseAdapter.clearDatas();
        getList();
    }

    @Override
    public void refreshBottom() {
        // The page number advances before the request and is not rolled back when the request
        // fails.
        pageNo++;
        getList();
    }
}

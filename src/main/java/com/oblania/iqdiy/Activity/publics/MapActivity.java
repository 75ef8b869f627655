/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen as an activity
 * result. initData creates the searchers and, when the application holds a last known location,
 * drops a marker there and reverse-geocodes it; the nearby POIs from that result fill the
 * RecyclerView, and each later pan or zoom moves the marker to the new centre and reverse-geocodes
 * it again. Pressing search on the keyboard runs a POI search in the current city that replaces
 * the list instead. Tapping a row records its index, recentres the map on it and fetches its
 * address component through a second geocoder; the toolbar's right menu item then returns both.
 */
package com.oblania.iqdiy.Activity.publics;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {


    /**
     * Result code passed to setResult together with the chosen place.
     */
    public static final int resultcode = 11;
    private Toolbar toolbar;
    private EditText edSearch;
    private RecyclerView rv;

    /**
     * Intent extra keys: ADDRESS carries the selected PoiInfo, ADDRBEAN the address component from
     * the reverse geocode of the last tapped row.
     */
    public static final String ADDRESS = "address";
    public static final String ADDRBEAN = "addrBean";

    MapView mMapView = null;
    BaiduMap mBaiduMap;
    /**
     * Copied from IqApplication.bdLocation in initData; when it stays null, keyword search is
     * refused and no marker or map status listener is ever installed.
     */
    BDLocation currentLoaction;


    /**
     * Backing list shared by the adapter and every search callback; each callback clears and
     * refills it in place, so the adapter keeps a valid reference.
     */
    private List<PoiInfo> datas = new ArrayList<>();
    BaseAdapter baseAdapter;
    /**
     * Index into datas of the checked row, -1 when nothing is picked; every path that clears datas
     * resets it to -1 so it never points past the new list.
     */
    private int mPosition=-1;
    /**
     * True while the camera is moving to a row the user just picked, so that move does not refill
     * the list.
     */
    private boolean mPickMove;
    PoiSearch mPoiSearch;
    /**
     * Reverse geocoder whose results replace the list; addrSearch is a separate instance so a row
     * pick only updates addressComponent and leaves the list alone.
     */
    GeoCoder mSearch;
    /**
     * Written by addrSearch's callback for the most recently tapped row and read when the
     * selection is confirmed.
     */
    public ReverseGeoCodeResult.AddressComponent addressComponent;
    GeoCoder addrSearch;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_map);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("地图信息");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the right menu item acts: with a row picked it returns the place and
                // closes, otherwise it shows a prompt; in every case the click reports unhandled.
                if (menuItem.getItemId() == R.id.menu_right) {
                    if (mPosition!=-1){
                        PoiInfo poiInfo = datas.get(mPosition);
                        Intent intent=new Intent();
                        intent.putExtra(ADDRESS,datas.get(mPosition));
                        intent.putExtra(ADDRBEAN, addressComponent);
                        setResult(resultcode,intent);
                        finish();
                    }else {
                        T.showShort(MapActivity.this,"请选择一个地址吧！");
                    }

                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void getDataFromLocal() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map, menu);
        return true;
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        edSearch = (EditText) findViewById(R.id.ed_search);
        mMapView = (MapView) findViewById(R.id.bmapView);
        //初始化百度地图
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(1);//地图类型

        rv.setLayoutManager(getLinearLayoutManager());
        // Each row shows the POI name and address; its checkbox is ticked only when the row's
        // position equals mPosition, and notifyDataSetChanged rebinds every row so the previous
        // tick clears.
        baseAdapter = new BaseAdapter(datas, this) {
            @Override
            public View setCreateView(ViewGroup viewGroup, int i) {
                return getLayoutInflater().inflate(R.layout.item_map, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder viewHolder, final int position) {
                BaseHolder holder= (BaseHolder) viewHolder;
                holder.setText(R.id.tv_name,datas.get(position).name);
                holder.setText(R.id.tv_addr,datas.get(position).address);
                CheckBox cb= (CheckBox) holder.getView(R.id.checkBox);
                if (mPosition==position){
                    cb.setChecked(true);
                }else {
                    cb.setChecked(false);
                }
                holder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       mPosition=position;
                       // Must be set before changeMap: the camera move ends in
                       // onMapStatusChangeFinish, which would otherwise reverse-geocode the new
                       // centre, clear datas and reset mPosition. Example: tapping row 3 sets
                       // mPosition to 3; without the flag the finished move would wipe the list
                       // and lose the pick.
                       mPickMove=true;
                        notifyDataSetChanged();
                        //移动地图到定位的点
                        changeMap(datas.get(position).location);
                        moveMarker(datas.get(position).location);
                        // Goes through addrSearch so the answer only sets addressComponent, not
                        // the list.
                        addrSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(datas.get(position).location));
                    }
                });
            }
        };

        rv.setAdapter(baseAdapter);


    }

    @Override
    protected void initData() {
        // Must precede addPoint, which calls mSearch.reverseGeoCode and needs the searchers and
        // their listeners in place.
        searchInit();
        if (IqApplication.bdLocation != null) {
            currentLoaction = IqApplication.bdLocation;
            addPoint(currentLoaction);
        }

    }

    @Override
    protected void initOnclick() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a prompt; without a location there is no city to search
                    // in, so the search is skipped with a toast.
                    if (!TextUtil.isValidate(edSearch.getText().toString().trim())) {
                        T.showShort(MapActivity.this, "请输入地址");
                    } else if (currentLoaction == null) {
                        T.showShort(MapActivity.this, "没有找到检索结果");
                    } else {
                        Logger.d(currentLoaction.getCity());
                        // City comes from the last location; the keyword is sent untrimmed, though
                        // the emptiness check used the trimmed text.
                        mPoiSearch.searchInCity((new PoiCitySearchOption())
                                .city(currentLoaction.getCity())
                                .keyword(edSearch.getText().toString()));

                    }
                }
                return false;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box, or leaving only spaces, empties the list and drops the
                // selection.
                if (!TextUtil.isValidate(editable.toString().trim())) {
                    datas.clear();
                    mPosition=-1;
                    baseAdapter.notifyDataSetChanged();
                }
            }
        });
        // Only logs drag start and drag progress; drag end does nothing.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            /**
             * 拖拽中
             * @param marker 被拖拽的marker
             */
            public void onMarkerDrag(Marker marker){
                Logger.d("拖拽中");
            }

            /**
             * 拖拽结束
             * @param marker 被拖拽的marker
             */
            public void onMarkerDragEnd(Marker marker){

            }

            /**
             * 开始拖拽
             * @param marker 被拖拽的marker
             */
            public void onMarkerDragStart(Marker marker){
                Logger.d("开始拖拽");
            }

        });


    }

    Marker marker;

    /**
     * Centres the map on the fix, adds the marker kept in the marker field, requests the first
     * list through mSearch and only then installs the camera listener that keeps marker and list
     * tied to the map centre.
     */
    private void addPoint(BDLocation bdLocation) {

        LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        //移动地图到定位的点
        changeMap(point);


        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_local_theme);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(9);
        //在地图上添加Marker，并显示

        marker = (Marker) mBaiduMap.addOverlay(option);

        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Keeps the marker on the camera target while the map moves, so it stays at the
                // screen centre during a gesture.
                marker.setPosition(mapStatus.target);

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                marker.setPosition(mapStatus.target);
                // A move to a picked row keeps the current list.
                if (mPickMove) {
                    mPickMove=false;
                    return;
                }
                // A user pan or zoom refreshes the list with POIs around the new centre through
                // the mSearch listener.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapStatus.target));
            }
        });

    }


    /**
     * Does nothing until addPoint has created the marker.
     */
    private void moveMarker(LatLng point) {
        if (marker!=null){
            marker.setPosition(point);
        }
    }


    /**
     * Jumps straight to the point at a fixed zoom of 18, whatever zoom the user had.
     */
    private void changeMap(LatLng latLng) {
        LatLng ll = latLng;
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(ll).zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }


    //初始化搜索
    private void searchInit() {
        // Creates the three searchers and wires their listeners; must run before any search or
        // geocode call.
        mPoiSearch = PoiSearch.newInstance();
        mSearch = GeoCoder.newInstance();
        addrSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        addrSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
               addressComponent = reverseGeoCodeResult.getAddressDetail();
            }
        });
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        DistrictSearch mDistrictSearch = DistrictSearch.newInstance();
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A non-empty result centres the map on the first POI and replaces the list with all
            // of them, clearing the selection; otherwise only a toast appears and the old list
            // stays.
            if (TextUtil.isValidate(poiResult.getAllPoi())) {
                changeMap(poiResult.getAllPoi().get(0).location);
                datas.clear();
                mPosition=-1;
                datas.addAll(poiResult.getAllPoi());
                baseAdapter.notifyDataSetChanged();


            } else {
                T.showShort(MapActivity.this, "没有找到检索结果");

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed forward geocode clears the list and selection; a success chains into a
            // reverse geocode of the found point so the list shows POIs around it.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.d("没有找到检索结果");
                datas.clear();
                mPosition=-1;
                baseAdapter.notifyDataSetChanged();
                T.showShort(MapActivity.this, "没有找到检索结果");


            } else {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(result.getLocation()));
            }

        }

        // A failed reverse geocode clears the list and selection; a success centres the map on the
        // result and replaces the list with its POIs, giving an empty list when the result carries
        // none.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.d("没有找到检索结果");
                datas.clear();
                mPosition=-1;

                baseAdapter.notifyDataSetChanged();
                T.showShort(MapActivity.this, "没有找到检索结果");


            } else {
                //移动地图到定位的点
                changeMap(result.getLocation());
                //把数据更新到列表
                datas.clear();
                mPosition=-1;
                if (result.getPoiList() != null) {
                    datas.addAll(result.getPoiList());
                }
                baseAdapter.notifyDataSetChanged();

            }
        }
    };


}

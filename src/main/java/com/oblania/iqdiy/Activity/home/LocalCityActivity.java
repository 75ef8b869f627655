/*
 * Lets the user choose a city and announces the choice to the rest of the app. City records are
 * read as a JSON array from the city.txt asset into cityList, given a pinyin-based section letter,
 * sorted with a Chinese collator and shown in a sectioned list that the side bar scrolls by
 * letter. A search box filters the same records into a second list, a grid shows hot city names
 * fetched from the server, and tapping the default city starts a Baidu location request. Every
 * selection path ends in sendBroadcast, which updates IqApplication.bdLocation and sends two local
 * broadcasts. initData relies on initView having created pinyinComparator, adaptersort and the
 * views it touches, and on cityList already holding the asset data.
 */
package com.oblania.iqdiy.Activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.CityBean;
import com.oblania.iqdiy.Bean.HotBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.HotWordType;
import com.oblania.iqdiy.utils.IQException;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.view.sort.CharacterParser;
import com.oblania.iqdiy.view.sort.SideBar;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalCityActivity extends BaseActivity {
    private static final String TAG = "LocalCityActivity";
    /**
     * Receivers registered with LocalBroadcastManager for this action, or for ACTION2, get the
     * chosen city in the extras "city" (String), "lat" and "lng" (double).
     */
    public static final String ACTION = "com.oblania.iqdiy.activity.home.locatCityActivity";
    public static final String ACTION2 = "com.oblania.iqdiy.activity.home.locatCityActivity2";
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adaptersort;
    private ListView refreshListview;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Holds the raw asset records after getDataFromLocal, then is replaced in initData by the
     * sorted copy that also backs adaptersort, so a row position in the main list is also an index
     * here.
     */
    private List<CityBean> cityList = new ArrayList<CityBean>();
    private ImageButton ibBack;
    private EditText edSearch;
    private ListView lvSearch;
    private GridView gv;
    private TextView tvDefaultCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener and stops any running location client before the activity goes
        // away, then closes any loading dialog still showing.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        closeLoading();
        super.onDestroy();
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_local_city);
    }

    /**
     * Requests the hot search words of type city. The response object is turned back into JSON and
     * parsed as HotBean, and its entries are appended to hotwords, which hotAdapter already shows
     * because initView handed it that list. The loading dialog is closed on both success and
     * failure.
     */
    private void getHotCity() {
        ReqstNew<Map<String, String>> params = new ReqstBuilderNew<>()
                .put("type", HotWordType.city.name())
                .build();

        showLoading();
        ApiConfigSingletonNew.getApiconfig()
                .buyerIndexHotSearch(params).enqueue(new ResultHolderNew<Object>(context) {
                                                         @Override
                                                         public void onSuccess(Object o) {
                                                             String json = JSON.toJSONString(o);
                                                             Logger.json(json);
                                                             HotBean hotBean = JSON.parseObject(json, HotBean.class);
                                                             // Appends rather than replaces, so each call adds
                                                             // another copy of the returned names to the grid.
                                                             hotwords.addAll(hotBean.getQueyList());
                                                             hotAdapter.notifyDataSetChanged();
                                                             closeLoading();
                                                         }

                                                         @Override
                                                         public void onFail() {
                                                             closeLoading();
                                                         }
                                                     }
        );
    }


    /**
     * Lines are joined without separators, which leaves valid JSON intact because line breaks
     * between tokens are only whitespace. If the asset can't be read, the exception is printed and
     * cityList stays empty, leaving the list and the search with nothing to show.
     */
    @Override
    protected void getDataFromLocal() {

        try {
            InputStream is = getAssets().open("city.txt");
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));

            String s;
            StringBuffer stringBuffer = new StringBuffer();
            while ((s = bf.readLine()) != null) {
                stringBuffer = stringBuffer.append(s);
            }
            cityList.addAll(JSON.parseArray(stringBuffer.toString(), CityBean.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        refreshListview = (ListView) findViewById(R.id.refreshlist);
        refreshListview.setDividerHeight(0);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        adaptersort = new SortAdapter(this, null);
        tvDefaultCity = (TextView) findViewById(R.id.tv_default_city);
        refreshListview.setAdapter(adaptersort);
        sideBar.setTextView(dialog);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        gv = (GridView) findViewById(R.id.gv);
        // hotAdapter and mAdapter are built with a null list; binding them here to hotwords and
        // mList means later changes to those lists appear after notifyDataSetChanged without
        // calling setList again.
        hotAdapter.setList(hotwords);
        gv.setAdapter(hotAdapter);
        lvSearch = (ListView) findViewById(R.id.lv_search);
        mAdapter.setList(mList);
        lvSearch.setAdapter(mAdapter);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adaptersort.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no city falls under the touched letter,
                // and the list then keeps its current scroll.
                if (position != -1) {
                    refreshListview.setSelection(position);
                }

            }
        });
        refreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because adaptersort shows cityList itself, so the clicked position indexes
                // the same record.
                sendBroadcast(cityList.get(position).getCityName(), Double.valueOf(cityList.get(position).getLat()), Double.valueOf(cityList.get(position).getLng()));
                finish();
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows index into mList, the list behind mAdapter, not into cityList.
                sendBroadcast(mList.get(position).getCityName(), Double.valueOf(mList.get(position).getLat()), Double.valueOf(mList.get(position).getLng()));
                finish();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picks the first city whose name contains the hot word, e.g. a word of 北京 matches
                // any name containing those two characters; if none contains it, nothing is sent
                // and the screen stays open.
                String string = hotwords.get(position).getName();
                for (CityBean cityBean : cityList) {
                    if (cityBean.getCityName().contains(string)) {
                        sendBroadcast(cityBean.getCityName(),Double.valueOf(cityBean.getLat()), Double.valueOf(cityBean.getLng()));
                        finish();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Publishes a chosen city: the global IqApplication.bdLocation is replaced with a new
     * BDLocation holding only the coordinates, ACTION is sent, the same object then gets an
     * Address carrying the city name, and ACTION2 is sent with identical extras. Because the
     * global already points at this object, the address set after the first broadcast is also
     * visible through IqApplication.bdLocation.
     */
    void sendBroadcast(String city, double lat, double lng) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(lat);
        bdLocation.setLongitude(lng);
        IqApplication.bdLocation = bdLocation;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("city", city);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        localBroadcastManager.sendBroadcast(intent);

        // 给全局定位设置城市
        Address.Builder builder = new Address.Builder();
        // Reads the name back from the intent, so it is the same value as the city argument.
        builder.city(intent.getStringExtra("city"));
        bdLocation.setAddr(builder.build());
        Intent intent2 = new Intent();
        intent2.putExtra("city", city);
        intent2.putExtra("lat", lat);
        intent2.putExtra("lng", lng);
        intent2.setAction(ACTION2);
        localBroadcastManager.sendBroadcast(intent2);
    }

    @Override
    protected void initData() {
        // 填充拼音和首字母
        cityList = mfilledData((ArrayList<CityBean>) cityList);
        // Ordering comes from the collator on city names, not from the section letters, so the
        // header logic in SortAdapter.getView depends on names with the same first letter ending
        // up next to each other.
        Collections.sort(cityList, pinyinComparator);//按照字母重新排序
        adaptersort.setData(cityList);


        try {
            // IqApplication.getCity may throw IQException; the label then keeps its layout text
            // and the message is only logged.
            tvDefaultCity.setText(IqApplication.getCity());
        } catch (IQException e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
        }

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Results are rebuilt from scratch on every edit, and mAdapter is notified only
                // when the trimmed text passes TextUtil.isValidate; otherwise the result list is
                // just hidden.
                mList.clear();
                if (TextUtil.isValidate(s.toString().trim())) {
                    lvSearch.setVisibility(View.VISIBLE);
                    // Pattern.quote makes the input match literally, so typing "." finds only
                    // names with a real dot rather than every name; find() matches anywhere in the
                    // name, e.g. 州 keeps every city whose name contains it.
                    Pattern p = Pattern.compile(Pattern.quote(s.toString().trim()));
                    for (int i = 0; i < cityList.size(); i++) {
                        Matcher m = p.matcher(cityList.get(i).getCityName());
                        if (m.find()) {
                            mList.add(cityList.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    lvSearch.setVisibility(View.GONE);
                }
            }

        });
        // Hot cities are fetched last, after the list, the default city label and the search
        // listener are set up.
        getHotCity();
    }

    /**
     * Builds a new CityBean per input record, copying name, coordinates and area fields and adding
     * two derived values: letters, the pinyin of every character of the name concatenated, and
     * sortLetters, the first character of the first character's pinyin. The input list is left
     * unchanged and the result has the same size and order.
     */
    private List<CityBean> mfilledData(ArrayList<CityBean> date) {
        List<CityBean> mSortList = new ArrayList<CityBean>();

        for (int i = 0; i < date.size(); i++) {
            CityBean sortModel = new CityBean();
            sortModel.setCityName(date.get(i).getCityName());
            sortModel.setLat(date.get(i).getLat());
            sortModel.setLng(date.get(i).getLng());
            sortModel.setAreaName(date.get(i).getAreaName());
            sortModel.setAreaId(date.get(i).getAreaId());


            // 汉字转换成拼音
            StringBuffer sb = new StringBuffer();
            for (char c : date.get(i).getCityName().toCharArray()) {
                sb = sb.append(Pinyin.toPinyin(c));
            }
            String letters = sb.toString();
            // Only the first character of the name decides the section; a name whose first
            // character gives an empty pinyin string is filed under "#".
            String pinyin = Pinyin.toPinyin(date.get(i).getCityName().charAt(0));
            sortModel.setLetters(letters);
            if (pinyin.equals("")) {
                sortModel.setSortLetters("#");
            } else {
                String sortString = pinyin.toCharArray()[0] + "";
                sortModel.setSortLetters(String.valueOf(sortString.toCharArray()[0]));
            }
            // Any name containing 重庆 is forced under C, overriding the letter computed above.
            if (date.get(i).getCityName().contains("重庆")) {
                sortModel.setSortLetters("C");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    protected void initOnclick() {
        tvDefaultCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 百度地图
                initLocation();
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
     * Backs the main city list and answers section lookups for the side bar. It starts with a null
     * list, for which getCount returns 0, until setData supplies the sorted cities.
     */
    public class SortAdapter extends BaseAdapter implements SectionIndexer {
        private List<CityBean> list = null;
        private FragmentActivity mContext;

        public SortAdapter(FragmentActivity mContext, List<CityBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        /**
         * Same effect as setData.
         */
        public void updateListView(List<CityBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return TextUtil.isValidate(list) ? list.size() : 0;
        }

        public void setData(List<CityBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row carries a letter header (zimulin) and a divider (lineview) whose visibility is
         * decided from the neighbouring rows, so the list must be grouped by sortLetters for a
         * header to appear once per letter.
         */
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.friendsfragment_item, null);
            }

            TextView on_username = ViewHolder.get(view, R.id.on_username);
            View lineview = ViewHolder.get(view, R.id.lineview);
            LinearLayout zimulin = ViewHolder.get(view, R.id.zimulin);
            TextView zimu = ViewHolder.get(view, R.id.zimu);

            final CityBean model = list.get(position);

            zimu.setText(model.getSortLetters());
            // The divider shows on the last row and on any row whose next row has the same letter,
            // so it is hidden just before a new letter header.
            if (position == list.size() - 1) {
                lineview.setVisibility(View.VISIBLE);
            } else {
                if (list.get(position).getSortLetters().equals(list.get(position + 1).getSortLetters())) {
                    lineview.setVisibility(View.VISIBLE);
                } else {
                    lineview.setVisibility(View.GONE);
                }
            }

            // 同一首字母的分组只在第一项显示字母标题
            if (position == 0) {
                // Row 0 always starts a group, so its header is always shown.
                zimulin.setVisibility(View.VISIBLE);
            } else {
                // A later row shows the header only when its letter differs from the previous
                // row's, e.g. letters B, B, C give headers on the first and third rows; when
                // TextUtil.isValidate rejects both letters the header is hidden.
                if (TextUtil.isValidate(list.get(position).getSortLetters())
                        || TextUtil.isValidate(list.get(position - 1)
                        .getSortLetters())) {
                    if (list.get(position).getSortLetters().equals(list.get(position - 1).getSortLetters())) {
                        zimulin.setVisibility(View.GONE);

                    } else {
                        zimulin.setVisibility(View.VISIBLE);
                    }
                } else {
                    zimulin.setVisibility(View.GONE);
                }
            }

            on_username.setText(TextUtil.isValidate(
                    list.get(position).getCityName()) ? list.get(position)
                    .getCityName() : "");

            return view;

        }

        /**
         * Returns the character code of the row's section letter, e.g. a row under C yields 67.
         */
        @Override
        public int getSectionForPosition(int position) {
            return list.get(position).getSortLetters().charAt(0);

        }

        /**
         * Linear scan for the first row whose upper-cased section letter equals the given
         * character code. The side bar passes the touched letter, so touching B (66) scrolls to
         * the first B city, and -1 means no row has that letter.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

    }

    /**
     * Orders cities by name using a Collator for Locale.CHINA, reducing its result to -1, 0 or 1.
     */
    public class PinyinComparator implements Comparator<CityBean> {

        Collator cmp = Collator.getInstance(Locale.CHINA);

        @Override
        public int compare(CityBean o1, CityBean o2) {

            // Calls the collator twice on the same pair; only the sign of the result is kept.
            return cmp.compare(o1.getCityName(), o2.getCityName()) > 0 ? 1 : cmp
                    .compare(o1.getCityName(), o2.getCityName()) < 0 ? -1 : 0;

        }
    }

    /**
     * Last successful fix from Baidu; it stays set after later failed callbacks, so those
     * callbacks still resend it.
     */
    BDLocation currentLocation;
    LocationClient mLocationClient = null;
    /**
     * One listener instance is kept so that onDestroy and initLocation can unregister exactly what
     * was registered.
     */
    BDLocationListener myListener = new MyLocationListener();

    /**
     * Treats GPS, network and offline results as success: the fix is stored, the client stopped so
     * the repeating request ends, and the loading dialog closed. Error types are only logged.
     * Afterwards any stored location updates the label and the global location and is broadcast
     * like a picked city.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            //Receive Location
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                currentLocation = location;
                mLocationClient.stop();
                closeLoading();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                currentLocation = location;
                mLocationClient.stop();
                closeLoading();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                currentLocation = location;
                mLocationClient.stop();
                closeLoading();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                Log.e(TAG, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Log.e(TAG, "网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Log.e(TAG, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            if (currentLocation!=null) {
                tvDefaultCity.setText(currentLocation.getCity());
                IqApplication.bdLocation=currentLocation;
                // sendBroadcast replaces IqApplication.bdLocation again with a fresh object built
                // from the coordinates and city, so the assignment just above is overwritten.
                sendBroadcast(currentLocation.getCity(), currentLocation.getLatitude(), currentLocation.getLongitude());
            } else
                Logger.d("定位失败");
        }
    }

    private void initLocation(){
        // Every tap on the default city creates and starts a new client. Any earlier client is
        // stopped and its listener removed first.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener( myListener );    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a scan span of 1000 the client keeps issuing requests at that interval; the
        // listener stops it on the first successful result.
        int span=1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//设置stop时是否杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // This dialog is closed by the listener on a successful fix or by onDestroy.
        showLoading("正在获取位置信息");
    }

    /**
     * Hot words shown in the grid; filled only by getHotCity and read by the grid click handler by
     * position.
     */
    private List<HotBean.QueyList> hotwords = new ArrayList<>();

    /**
     * Renders each hot word's name into a hot_search_gv_item cell, reusing convertView when one is
     * given.
     */
    private BaseListAdapter<HotBean.QueyList> hotAdapter = new BaseListAdapter<HotBean.QueyList>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.hot_search_gv_item, null);
            }
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_hot_search);
            tv_content.setText(getDatas().get(position).getName());
            return convertView;
        }
    };
    /**
     * Renders each search match's city name into a one-line system list row.
     */
    private BaseListAdapter<CityBean> mAdapter = new BaseListAdapter<CityBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(getDatas().get(position).getCityName());
            return convertView;
        }
    };
    /**
     * Search matches rebuilt by the search box listener and shared with mAdapter through setList
     * in initView.
     */
    private List<CityBean> mList = new ArrayList<>();
}

/*
 * Shows a merchant or a service list for one service type, with a car filter that narrows both
 * lists to one car. Two fragments share one container: switchcont adds or shows one, hides the
 * other, and records the visible one in model. Car data is fetched once in initData, tagged with a
 * pinyin first letter, sorted, and shown in the first popup. Picking a brand opens the second
 * popup with that brand's series and models. Picking a model stores carId and passes it to each
 * fragment already added.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.FragmentModel;
import com.dalteza.utils.DensityUtil;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.CarTypeBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.view.sort.CharacterParser;
import com.oblania.iqdiy.view.sort.PinyinComparator;
import com.oblania.iqdiy.view.sort.SideBar;
import com.oblania.iqdiy.view.sort.SortModel;
import com.oblania.iqdiy.view.sort.SorttxlAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用途：商家列表
 */
public class MerchantActivity extends BaseActivity {
    private ImageButton ibBack, ibSearch;
    private Button btMerchant, btService;
    /**
     * model is the fragment shown now, null until the first switchcont call; the other two are
     * built in initData and are reused on every switch.
     */
    private FragmentModel model = null, modelMerchant = null, modelService = null;
    private TextView tvSaixuan;
    PopupWindow popCar, popCar2;
    private View popView, popView2;
    /**
     * Read from the launching intent, then passed to both fragments in their argument bundle.
     */
    private String typeId;//服务类型id
    private ListView refreshListview;
    /**
     * Starts empty; getCarData adds the fetched brands and then replaces it with the tagged
     * copies.
     */
    private List<SortModel> listData = new ArrayList<>();
    private SorttxlAdapter adaptersort;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Set only when a car model is picked in the second popup, then pushed to the fragments.
     */
    public String carId;
    private RecyclerView rv;
    private BaseAdapter baseAdapter;
    /**
     * Backs baseAdapter; holds the series of the brand most recently clicked in the first popup.
     */
    private List<CarTypeBean.CarBean.CarSysTypesBean> datas = new ArrayList<CarTypeBean.CarBean.CarSysTypesBean>();

    /**
     * Entry point for other screens; the type id travels as the "typeId" extra that
     * getDataFromLocal reads back.
     */
    public static void StartActivity(Context context, String typeId) {
        Intent i = new Intent(context, MerchantActivity.class);
        i.putExtra("typeId", typeId);
        context.startActivity(i);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_merchant);
    }

    @Override
    protected void getDataFromLocal() {
        typeId = getIntent().getStringExtra("typeId");
    }

    @Override
    protected void initView() {

        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btMerchant = (Button) findViewById(R.id.bt_merchant);
        btService = (Button) findViewById(R.id.bt_service);
        ibSearch = (ImageButton) findViewById(R.id.ib_search);
        tvSaixuan = (TextView) findViewById(R.id.tv_saixuan);

        // The first popup holds the brand list, its letter side bar and the letter overlay the
        // side bar shows while touched.
        popView = getLayoutInflater().inflate(R.layout.pop_car, null);
        refreshListview = (ListView) popView.findViewById(R.id.phonelist);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        dialog = (TextView) popView.findViewById(R.id.dialog);
        sideBar =  (SideBar) popView.findViewById(R.id.sidrbar);
        sideBar.setTextView(dialog);
        // Created without data; getCarData supplies the sorted list once the request returns.
        adaptersort = new SorttxlAdapter(MerchantActivity.this, null);
        refreshListview.setAdapter(adaptersort);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
        popCar = new PopupWindow(popView, -1, -2);
        // With a background set and focus enabled, a tap outside closes the popup.
        popCar.setOutsideTouchable(true);
        popCar.setFocusable(true);
        popCar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popView2 = getLayoutInflater().inflate(R.layout.pop_car2,null);
        rv = (RecyclerView) popView2.findViewById(R.id.rv);
        popCar2 = new PopupWindow(popView2,-1,-2);
        popCar2.setOutsideTouchable(true);
        popCar2.setFocusable(true);
        popCar2.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        rv.setLayoutManager(getLinearLayoutManager());

        // Clicking a brand swaps the series list for that brand's series and opens the second
        // popup. Each list element is cast to a CarBean.
        refreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                baseAdapter.clear();
                baseAdapter.adddatas(((CarTypeBean.CarBean) listData.get(position)).getCarSysTypes());
                popCar2.showAtLocation(tvSaixuan, Gravity.BOTTOM,0,0);

            }
        });

        // Created after the click listener above, which only uses baseAdapter once a user taps, so
        // the order is fine.
        baseAdapter = new BaseAdapter(datas, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_pop_car2, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_series, datas.get(position).getCarSeries().getCarSeriesName());
                final List<CarTypeBean.CarBean.CarSysTypesBean.CarProperTy> list = new ArrayList<>();
                list.addAll( datas.get(position).getCarProperty() );
                RecyclerView rv = (RecyclerView) holder1.getView(R.id.rv);
                rv.setLayoutManager(getLinearLayoutManager());
                rv.setAdapter(new BaseAdapter(list, MerchantActivity.this.context) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        BaseHolder holder2 = (BaseHolder) holder;
                        holder2.setText(android.R.id.text1, list.get(position).getCarName());

                        holder2.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                carId = list.get(position).getId();
                                popCar2.dismiss();
                                popCar.dismiss();
                                updateMerchantAndService();
                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
        
        
        
    }

    /**
     * Only fragments already attached get the new car id. A fragment that has never been shown
     * does not receive it here.
     */
    private void updateMerchantAndService() {
        //更新 服务和商家界面
        if(modelService.mFragment.isAdded())
            ((ServiceFragment)modelService.mFragment).setCarId(carId);
        if(modelMerchant.mFragment.isAdded())
            ((MerchantFragment)modelMerchant.mFragment).setCarId(carId);
    }

    /**
     * Pushes the new type id straight to the service fragment, whatever fragment is visible.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
        ((ServiceFragment)modelService.mFragment).setserveTypeId(this.typeId);
    }

    public String getTypeId() {
        return typeId;
    }

    @Override
    protected void initData() {
        modelMerchant = new FragmentModel(1, new MerchantFragment());
        modelService = new FragmentModel(2, new ServiceFragment());
        // Both fragments share one bundle, so each starts with the same typeId.
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        modelMerchant.mFragment.setArguments(bundle);
        modelService.mFragment.setArguments(bundle);
        // model is still null here, so this adds the merchant fragment as the first page.
        switchcont(model,modelMerchant);


        getCarData();

    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons act as a segmented switch: the chosen side gets the white
                // background and theme text, the other side turns transparent with white text.
                btService.setBackgroundResource(android.R.color.transparent);
                btMerchant.setBackgroundResource(R.mipmap.bg_left_white);
                btMerchant.setTextColor(getResources().getColor(R.color.theme));
                btService.setTextColor(getResources().getColor(R.color.white));

                switchcont(model, modelMerchant);
            }
        });
        btService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btService.setBackgroundResource(R.mipmap.bg_right_white);
                btService.setTextColor(getResources().getColor(R.color.theme));
                btMerchant.setBackgroundResource(android.R.color.transparent);
                btMerchant.setTextColor(getResources().getColor(R.color.white));

                switchcont(model, modelService);

            }
        });

        tvSaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the brand popup below the filter text, 50 dp lower as converted by dip2px.
                popCar.showAsDropDown(tvSaixuan, 0, DensityUtil.dip2px(50));
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is mapped to the first row of that section. -1 means no brand
                // starts with that letter, so the list stays where it is.
                int position = 0;
                position = adaptersort.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    refreshListview.setSelection(position);
                }
            }
        });

    }

    /**
     * 为ListView填充数据
     */
    private List<CarTypeBean.CarBean> mfilledData(ArrayList<CarTypeBean.CarBean> date){
        // Returns a new list with one tagged copy per input brand, in input order; the caller
        // sorts it.
        List<CarTypeBean.CarBean> mSortList = new ArrayList<CarTypeBean.CarBean>();

        for(int i=0; i<date.size(); i++){
            // Copies come from myclone(), and the sort letter is set on the copy, not on the
            // source element.
            CarTypeBean.CarBean    sortModel =(CarTypeBean.CarBean) date.get(i).myclone();
            if(TextUtil.isValidate(date.get(i).getCarBrand().getBrandName())){
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(date.get(i).getCarBrand().getBrandName());
                // Only the first pinyin character counts. A brand whose pinyin starts with "b"
                // gets "B"; one starting with a digit or symbol fails the [A-Z] test and gets "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if(sortString.matches("[A-Z]")){
                    sortModel.setSortLetters(sortString.toUpperCase());
                }else{
                    sortModel.setSortLetters("#");
                }
            }else {
                // Brands that fail TextUtil.isValidate go under "#" as well.
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 切换内容
     *
     * @param Model：原来显示的fragment
     * @param newModel：要显示的
     */
    public void switchcont(FragmentModel Model, FragmentModel newModel) {
        // Three cases. With nothing shown yet, the new fragment is added. With a different
        // fragment shown, the old one is hidden and the new one is shown if already added, or
        // added if not. If the same model is passed again, nothing is committed. For example,
        // merchant then service adds service, and service then merchant only shows merchant again.
        if (Model == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, newModel.mFragment).commit();
        } else if (Model != newModel) {
            if(newModel.mFragment.isAdded()){
                getSupportFragmentManager().beginTransaction()
                        .hide(Model.mFragment).show(newModel.mFragment)
                        .commit();
            }else {
                getSupportFragmentManager().beginTransaction()
                        .hide(Model.mFragment).add(R.id.container,newModel.mFragment)
                        .commit();
            }
        }
        // Updated in every case, so the next call hides the right fragment.
        model = newModel;

    }

    /**
     * The search button is hidden in both branches; only the filter text changes.
     */
    public void showSaixuan(boolean flag) {
        if (flag) {
            tvSaixuan.setVisibility(View.VISIBLE);
            ibSearch.setVisibility(View.GONE);
        } else {
            tvSaixuan.setVisibility(View.GONE);
            ibSearch.setVisibility(View.GONE);
        }

    }

    private void getCarData() {
        Reqst<Object> reqst = new Reqst<>();
        // The whole car list comes from one request with an empty request body.
        ApiConfigSingleton.getApiconfig().releaseWeddingCar(reqst)
                .enqueue(new ResultHolder<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        // The response arrives as a generic object, so it is written back to JSON
                        // text and parsed again into CarTypeBean.
                        String text = JSON.toJSONString(data);
                        Logger.json(text);
                        CarTypeBean carBean = JSON.parseObject(text,
                                CarTypeBean.class);

                        // Appends to the current list, then replaces listData with the tagged
                        // copies from mfilledData.
                        listData.addAll(carBean.getCar());
                        listData = (List) mfilledData((ArrayList) listData);
                        // Sorting after tagging is needed, because pinyinComparator orders the
                        // rows by the letters set in mfilledData.
                        Collections.sort(listData, pinyinComparator);
                        adaptersort.setData(listData);


                    }

                    @Override
                    public void onFail() {

                    }
                });

    }
}

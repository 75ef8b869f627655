/*
 * Shows one store's services as a paged list that can be sorted and extended by scrolling.
 * getDataFronLocal picks the store id, initData loads page 1, and storeAllService appends each
 * result page to the adapter backed by datas. The sort tabs and RefreshUtil's bottom-of-list
 * callback both drive storeAllService through the shared fields pageNo, order and orderBy.
 * Scrolling also tells the host MerchantHomeActivity to open or close its banner, so the fragment
 * only works inside that activity.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.MerService;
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

/**
 * 商家服务列表
 */
public class Service2Fragment extends BaseFragment implements RefreshUtil.ReFreshData {
    private TabLayout tl;
    private TextView tvPrice;
    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    private String storeId;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service2, container, false);
    }

    @Override
    protected void getDataFronLocal() {
        // In debug builds a fixed store id is used and the arguments are ignored; otherwise the
        // fragment needs a "storeId" argument.
        if (AppConfig.DEBUG)
            storeId = "70e44a7fec074982a16ba255992422f8";
        else
            storeId = getArguments().getString("storeId");
    }

    /**
     * Sends the current page and sort state; tab 0 leaves order and orderBy null. Results are
     * appended, so a caller wanting a fresh list must reset pageNo and clear the adapter first, as
     * onRefresh does.
     */
    private void storeAllService() {
        Map<String, String> map = new HashMap<>();
        map.put("orderBy", orderBy);
        map.put("order", order);
        map.put("storeId", storeId);

        Reqst<Map<String, Object>> params = new ReqstBuilder<Map<String, Object>>()
                .put("pageNo", "" + pageNo)
                .put("pageSize", "" + pageSize)
                .put("params", map)
                .build();

        Logger.json(JSON.toJSONString(params));

        ApiConfigSingleton.getApiconfig().storeAllService(params).enqueue(new ResultHolder<MerService>(getActivity()) {
            @Override
            public void onSuccess(MerService o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // Appends this page after the rows already shown.
                baseAdapter.adddatas(o.getServices().getResult());
                // Ends the loading state in RefreshUtil so a later scroll can ask for another
                // page.
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // Rolls the page back so the next scroll to the bottom asks for the same page
                // again: page 3 fails, pageNo becomes 2, and refreshBottom asks for 3 again. Page
                // 1 is never lowered.
                if (pageNo > 1)
                    pageNo--;
                refreshUtil.setRereshFinish();
            }
        });
    }

    @Override
    protected void freshData() {

    }

    @Override
    protected void initView() {
        tl = (TabLayout) rootView.findViewById(R.id.tl);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // The adapter and bindView share the datas list, so bindView reads each row by adapter
        // position.
        baseAdapter = new RefresnAdapter<MerService.ServicesBean.ResultBean>(datas, getActivity()) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_merchant_service, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_service, datas.get(position).getService().getServiceName());
                baseHolder.setText(R.id.tv_price, "¥" + datas.get(position).getService().getPrice());
                baseHolder.setText(R.id.tv_solenum, "销量：" + datas.get(position).getSalesVolume());
                // Only the first picture is shown; if TextUtil.isValidate rejects the list, the
                // image view is not touched.
                if (TextUtil.isValidate(datas.get(position).getSerPictures())) {
                    IQGlide.setImageRes(getActivity(), datas.get(position).getSerPictures().get(0).getImageUrl(), (ImageView) baseHolder.getView(R.id.im_pic));
                }
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceDetailActivity.StartActivity(getActivity(), datas.get(position).getService().getId());
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        // The cast needs MerchantHomeActivity as host: reaching the top sends 1 and scrolling up
        // sends -1 to closeOrOpenBanner.
        refreshUtil.setScrollDownListener(new RefreshUtil.ScrollDownListener() {
            @Override
            public void onScrollTop() {
                ((MerchantHomeActivity)getActivity()).closeOrOpenBanner(1);
            }

            @Override
            public void onScrollUP() {
                ((MerchantHomeActivity)getActivity()).closeOrOpenBanner(-1);
            }
        });
    }

    @Override
    protected void initData() {
        storeAllService();
    }

    @Override
    protected void initOnclick() {
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is default order, tab 1 is price ascending, tab 2 is create_time
                // descending. Picking the price tab resets tvPrice to unselected, which stands for
                // ascending.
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
                // Reselecting the price tab flips direction through tvPrice's selected flag:
                // select gives asc, reselect gives desc, and reselecting again gives asc.
                if (tab.getPosition() == 1) {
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
    /**
     * Page numbers start at 1; refreshBottom and onFail change this counter.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<MerService.ServicesBean.ResultBean> datas = new ArrayList<>();
    @Override
    public void refreshBottom() {
        // Called by RefreshUtil at the list's end; the page is raised before the request and
        // onFail lowers it again.
        pageNo++;
        storeAllService();
    }
    private String order = null;
    private String orderBy = null;

    /**
     * Resets to page 1 and clears rows before the request, so the new sort replaces the list
     * instead of being appended.
     */
    private void onRefresh() {
        pageNo = 1;
        baseAdapter.clearDatas();
        storeAllService();
    }


    int dy;
    int defaultValue = 150;

}

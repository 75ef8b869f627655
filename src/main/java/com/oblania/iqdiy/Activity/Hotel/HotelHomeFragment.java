/*
 * Shows a hotel's name, price range, address, brief and a list of its activities, and opens a
 * bottom popup with each activity's name and content when any row is tapped. Both the inline list
 * and the popup's list are built on the same data list, so one append feeds both. Data arrives
 * either in initView, when the host activity already holds the detail, or later through upUi from
 * that activity.
 */
package com.oblania.iqdiy.Activity.Hotel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.HotelDetail;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.view.PublicPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HotelHomeFragment extends BaseFragment {

    private TextView tvName;
    private TextView tvPrice;
    private LinearLayout llActivity;
    private TextView tvAddr;
    private TextView tvBref;
    private RecyclerView rv;

    /**
     * Shared by both adapters; it only grows, since upUi appends to it.
     */
    private List<HotelDetail.HotelDetailBean.HcListBean> data = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Backs the popup; it binds name and content, while the inline adapter binds only the name.
     */
    private BaseAdapter baseAdapter2;
    PublicPopupWindow publicPopupWindow;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel_home2,null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        llActivity = (LinearLayout) rootView.findViewById(R.id.ll_activity);
        tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
        tvBref = (TextView) rootView.findViewById(R.id.tv_bref);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // The list uses the base fragment's full linear layout manager.
        rv.setLayoutManager(getFullLinearLayoutManager());
        baseAdapter = new BaseAdapter(data,getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_hotel_activity,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                final BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row opens the same popup, showing all activities, anchored at the
                        // bottom of the activity section.
                        publicPopupWindow.showAtLocation(llActivity, Gravity.BOTTOM,0,0);
                    }
                });
                // Null or invalid names show as empty text rather than leaving stale text on a
                // recycled row.
                baseHolder.setText(R.id.tv_activity,TextUtil.isValidate(data.get(position).getName())?data.get(position).getName():"");
            }
        };
        baseAdapter2 = new BaseAdapter(data,getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_hotel_activity_pop,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_activity,TextUtil.isValidate(data.get(position).getName())?data.get(position).getName():"");
                baseHolder.setText(R.id.tv_content,TextUtil.isValidate(data.get(position).getContext())?data.get(position).getContext():"");
            }
        };
        rv.setAdapter(baseAdapter);

        // Built after both adapters exist so it can take baseAdapter2 and use llActivity as its
        // parent.
        publicPopupWindow = new PublicPopupWindow(getActivity());
        publicPopupWindow.setBaseAdapter(baseAdapter2);
        publicPopupWindow.setParent(llActivity);
        // Pulls data at once if the activity finished loading before this view was built; the cast
        // needs the host to be HotelDetailActivity.
        if(((HotelDetailActivity)getActivity()).hotelDetailBean!=null){
            upUi(((HotelDetailActivity)getActivity()).hotelDetailBean);
        }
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
     * Each text falls back to an empty string when invalid. Activities are appended to data and
     * the inline list is refreshed only when hcList passes the validity check.
     */
    public void upUi(HotelDetail.HotelDetailBean hotelDetailBean) {
        tvName.setText(TextUtil.isValidate(hotelDetailBean.getName())?hotelDetailBean.getName():"");
        tvPrice.setText(TextUtil.isValidate(hotelDetailBean.getPriceRange())?hotelDetailBean.getPriceRange():"");
        tvAddr.setText(TextUtil.isValidate(hotelDetailBean.getAddress())?hotelDetailBean.getAddress():"");
        tvBref.setText(TextUtil.isValidate(hotelDetailBean.getBrief())?hotelDetailBean.getBrief():"");
        if(TextUtil.isValidate(hotelDetailBean.getHcList())){
            data.addAll(hotelDetailBean.getHcList());
            baseAdapter.notifyDataSetChanged();
        }
    }
}

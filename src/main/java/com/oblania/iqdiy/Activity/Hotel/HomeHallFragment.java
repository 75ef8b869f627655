/*
 * Lists a hotel's banquet halls and, when a row is tapped, opens a bottom popup with that hall's
 * fuller details. The shared data list is filled by upUI from the host activity's hotel detail
 * bean, and the adapter reads rows from it by position. initPop builds one popup and view, which
 * upPopUI rewrites before each show, so initPop must have run before any row click. Tapping the
 * popup's picture opens the photo viewer over that hall's photos.
 */
package com.oblania.iqdiy.Activity.Hotel;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.PhotoActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.HotelDetail;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;

public class HomeHallFragment extends BaseFragment {
    private RecyclerView rv;
    /**
     * Backing list shared with the adapter; it is only ever appended to, so each upUI call adds
     * the bean's halls after any already shown.
     */
    private List<HotelDetail.HotelDetailBean.BhListBean> data = new ArrayList<>();
    private BaseAdapter baseAdapter;
    private PopupWindow popupWindow;
    private View popView;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel_hall, null);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new BaseAdapter(data, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.rvitem_hotel_hall, null);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                // Falls back to an empty name when TextUtil.isValidate rejects the value.
                baseHolder.setText(R.id.tv_name, TextUtil.isValidate(data.get(position).getName()) ? data.get(position).getName() : "");
                baseHolder.setText(R.id.tv_zhuo, "可容纳" + data.get(position).getTableNum() + "桌");
                baseHolder.setText(R.id.tv_floor, "层高：" + data.get(position).getFloorHeight());
                // Only the first photo becomes the thumbnail; with no accepted photo list the
                // image view is left untouched, so a recycled row keeps its earlier picture.
                if (TextUtil.isValidate(data.get(position).getHallPhotos())) {
                    IQGlide.setImageRes(getActivity(), data.get(position).getHallPhotos().get(0).getImgPath(), (ImageView) baseHolder.getView(R.id.im_pic));
                }
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fills the shared popup with this hall first, then anchors it at the
                        // bottom of the tapped row's window; offsets 0,0 place it flush with that
                        // edge.
                        upPopUI(data.get(position));
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                });

            }
        };
        rv.setAdapter(baseAdapter);
        // The cast assumes the host is HotelDetailActivity; if its bean is already set, rows
        // appear now, otherwise the list stays empty until upUI is called.
        if (((HotelDetailActivity) getActivity()).hotelDetailBean != null) {
            upUI(((HotelDetailActivity) getActivity()).hotelDetailBean);
        }

    }


    @Override
    protected void initData() {
        initPop();
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View view) {

    }


    public void upUI(HotelDetail.HotelDetailBean hotelDetailBean) {
        data.addAll(hotelDetailBean.getBhList());
        // A full refresh is used because appended items can land anywhere after the existing rows.
        baseAdapter.notifyDataSetChanged();
    }


    private void initPop() {
        popView = inFlater.inflate(R.layout.pop_hall, null);
        // Spans the full width and is only as tall as its content.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside or the back key closes it; the opaque
        // white drawable sits behind the content.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    private void upPopUI(final HotelDetail.HotelDetailBean.BhListBean bhListBean) {
        // Views are looked up on the single reused popView, so each text field is overwritten for
        // every hall; the picture is the exception, keeping the previous hall's image when no
        // photos are accepted.
        ImageView imPic = (ImageView) popView.findViewById(R.id.im_pic);
        TextView tvName = (TextView) popView.findViewById(R.id.tv_name);
        TextView tvLizhu = (TextView) popView.findViewById(R.id.tv_lizhu);
        TextView tvFloor = (TextView) popView.findViewById(R.id.tv_floor);
        TextView tvMoney = (TextView) popView.findViewById(R.id.tv_money);
        TextView tvMianji = (TextView) popView.findViewById(R.id.tv_mianji);
        TextView tvTable = (TextView) popView.findViewById(R.id.tv_table);
        if (TextUtil.isValidate(bhListBean.getHallPhotos())) {
            IQGlide.setImageRes(getActivity(), bhListBean.getHallPhotos().get(0).getImgPath(), imPic);
        }

        tvName.setText(bhListBean.getName());
        tvFloor.setText("层高：" + bhListBean.getFloorHeight() + "米");
        tvLizhu.setText("立柱:" + bhListBean.getPillar());
        tvMoney.setText("最低消费：" + bhListBean.getLowestMoney() + "元");
        tvTable.setText("桌数:" + bhListBean.getTableNum());
        tvMianji.setText("面积：" + bhListBean.getArea() + "平方米");
        // The listener is replaced on each call, so it always refers to the hall most recently
        // shown.
        imPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> path = new ArrayList<String>();
                // The viewer opens at index 0 with all photos in list order; a hall with a null
                // photo list opens nothing when the picture is tapped.
                if (bhListBean.getHallPhotos() == null) {
                    return;
                }
                for (HotelDetail.HotelDetailBean.BhListBean.HallPhotos h : bhListBean.getHallPhotos()) {
                    path.add(h.getImgPath());
                }
                PhotoActivity.StartActivity(path, 0, getActivity());
            }
        });
    }
}

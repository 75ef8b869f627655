/*
 * Lists a store's merchandise, showing sales volume, name, price and first picture for each item,
 * and ties the host MerchantHomeActivity's banner to scrolling. Data is pushed in from outside
 * through upUI, which appends to hotdatas, the list the adapter reads; initData and freshData load
 * nothing. Scroll callbacks from RefreshUtil and upward finger drags on the list both call the
 * host's closeOrOpenBanner. The fragment must therefore be attached to a MerchantHomeActivity, or
 * those casts fail.
 */
package com.oblania.iqdiy.Activity.Merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment implements RefreshUtil.ReFreshData{

    private RecyclerView rv;
    private RefresnAdapter baseAdapter;
    private List<StoreDetailBean.MerpicsBean> hotdatas = new ArrayList<>();
    private RefreshUtil refreshUtil;
    /**
     * Introduction text view. It is hidden in initView, yet upUI still sets its text.
     */
    TextView tvJianjie;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_home2, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        tvJianjie = ((TextView) rootView.findViewById(R.id.tv_jieshao));
        tvJianjie.setVisibility(View.GONE);

        baseAdapter = new RefresnAdapter(hotdatas,getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return inFlater.inflate(R.layout.item_merchant_home, parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;

                // Rows are read straight from hotdatas by position, so the list must stay in step
                // with the adapter's notifications.
                baseHolder.setText(R.id.tv_fan,"销量: "+hotdatas.get(position).getSalesVolume());
                baseHolder.setText(R.id.tv_name,hotdatas.get(position).getMerchandise().getName());
                baseHolder.setText(R.id.tv_price,"¥ "+hotdatas.get(position).getMerchandise().getPrice());
                // Only the first picture is shown; with no pictures the image view is cleared.
                if(TextUtil.isValidate(hotdatas.get(position).getMerPictures())){
                    IQGlide.setImageRes(getActivity(),hotdatas.get(position).getMerPictures().get(0).getImageUrl(),(ImageView) baseHolder.getView(R.id.im_pic));
                }else{
                    ((ImageView) baseHolder.getView(R.id.im_pic)).setImageDrawable(null);
                }
                // A new listener is set on each bind and opens the detail screen for this row's
                // merchandise id.
                baseHolder.getmItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.StartActivity(getActivity(),hotdatas.get(position).getMerchandise().getId());
                    }
                });
            }
        };

        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        baseAdapter.setIaAddFooter(false);
        // This listener starts ShopDetailActivity without any id extra, unlike the row click set
        // in bindView.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,Object object) {
                startActivity(new Intent(getActivity(), ShopDetailActivity.class));
            }
        });

        // RefreshUtil watches rv and passes scroll events on to the host: 1 when the list reaches
        // the top, -1 when it scrolls up.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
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

        // A second trigger for -1: once the finger is more than defaultValue pixels above where it
        // went down, the host gets -1 on every further move event. Example: down at raw Y 800 and
        // a move to 740 gives 60 > 50 and fires, while a move to 760 gives 40 and does not.
        // Returning false leaves the event to the RecyclerView, so normal scrolling still works.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        dy = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int my = (int) event.getRawY();
                        if(dy - my> defaultValue){
                            ((MerchantHomeActivity)getActivity()).closeOrOpenBanner(-1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Raw Y of the last ACTION_DOWN, compared against during ACTION_MOVE.
     */
    int dy;
    /**
     * Upward drag distance, in pixels, that must be exceeded before the banner call fires.
     */
    int defaultValue = 50;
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

    @Override
    public void refreshBottom() {

    }
    public void upUI(StoreDetailBean storeDetailBean){
        // upUI may be called before initView. In that case the text view and adapter are still
        // null and are skipped, but the items still land in hotdatas and appear once the adapter
        // is created over the same list.
        if(tvJianjie != null){
            tvJianjie.setText(TextUtil.getString(storeDetailBean.getStore().getBusinessRemark()));
        }

        if(TextUtil.isValidate(storeDetailBean.getMerpics())){
            // Items are appended and existing entries are kept. If merpics fails the isValidate
            // check, nothing changes.
            hotdatas.addAll(storeDetailBean.getMerpics());
            if(baseAdapter != null){
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

}

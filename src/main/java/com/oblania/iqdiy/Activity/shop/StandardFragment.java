/*
 * Shows a detail screen's specification panel and picks its content by the exact class of the
 * hosting activity. setContentView reads an artwork bean from the arguments. initView shows either
 * the four dimension text views (artwork host) or a list of property names and values taken from a
 * "shop" argument (shop host). initData then fills whichever data is present, so initView must run
 * first or the list is still null and stays empty.
 */
package com.oblania.iqdiy.Activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.artwork.ArtworkGoodsDetailsAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkDetailsBean;
import com.oblania.iqdiy.Bean.ShopBean;
import com.oblania.iqdiy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格参数
 *
 */
public class StandardFragment extends BaseFragment {
    /**
     * Read from the "ArtworkDetails" argument; when that argument is absent it stays null and
     * initData leaves the four text views untouched.
     */
    private ArtworkDetailsBean.ArtworkDetailsChildBean bean;
    private TextView tv1, tv2, tv3, tv4;
    LinearLayout linbean;

    LinearLayout linshopBean;
    ListView listView;
    /**
     * Built only under the shop host; under any other host it stays null, which initData treats
     * the same as an empty list.
     */
    List<ShopBean.MerProNameValueBean> list;


    /**
     * Starts with no data and receives the list through setList in initData. Each row joins all of
     * a property's values, each followed by a tab, so values Red and Blue display as
     * "Red\tBlue\t".
     */
    BaseListAdapter<ShopBean.MerProNameValueBean> myAdapter = new BaseListAdapter<ShopBean.MerProNameValueBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is; only a new row is inflated, and it is inflated
                // without a parent.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.standfragment_list_item, null);
            }
            TextView name = ViewHolder.get(convertView, R.id.txt_name);
            TextView value = ViewHolder.get(convertView, R.id.txt_merPropertyValue);


            ShopBean.MerProNameValueBean temp = mAdapterDatas.get(position);
            name.setText(temp.getName());

            String s = "";
            for (String s1 : temp.getMerPropertyValue()) {
                s += s1 + "\t";
            }
            value.setText(s);

            return convertView;
        }
    };

    private Context context;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        bean = (ArtworkDetailsBean.ArtworkDetailsChildBean) getArguments().getSerializable("ArtworkDetails");
        View view = inflater.inflate(R.layout.fragment_standard, container, false);
        return view;
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    protected void initView() {

        linbean = (LinearLayout) rootView.findViewById(R.id.lilayout_bean);
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);
        tv3 = (TextView) rootView.findViewById(R.id.tv3);
        tv4 = (TextView) rootView.findViewById(R.id.tv4);

        linshopBean = (LinearLayout) rootView.findViewById(R.id.lilayout_shopbean);
        listView = (ListView) rootView.findViewById(R.id.list_shopbean);

        // Exact class equality means a subclass of either activity matches neither branch: both
        // sections keep their layout visibility and list stays null. Both branches let the host's
        // updownscrollview pull down.
        if (getActivity().getClass().equals(ArtworkGoodsDetailsAty.class)) {
            ((ArtworkGoodsDetailsAty) getActivity()).updownscrollview.setCanPullDown(true);
            linshopBean.setVisibility(View.GONE);
            linbean.setVisibility(View.VISIBLE);
        } else if (getActivity().getClass().equals(ShopDetailActivity.class)) {
            ((ShopDetailActivity) getActivity()).updownscrollview.setCanPullDown(true);
            linshopBean.setVisibility(View.VISIBLE);
            linbean.setVisibility(View.GONE);
            ShopBean shopbean = (ShopBean) getArguments().getSerializable("shop");
            // Copied into a new ArrayList, so the adapter works on its own list rather than the
            // bean's.
            list = new ArrayList<>();
            list.addAll(shopbean.getMerProNameValue());
        }
    }


    @Override
    protected void initData() {

        if (bean != null) {
            tv1.setText("年代\t" + bean.sTypeName);
            tv2.setText("长\t" + bean.length);
            tv3.setText("宽\t" + bean.wide);
            tv4.setText("高\t" + bean.high);
        }

        // The adapter gets its data before fixListViewHeight runs, because the height is computed
        // from the adapter's current rows.
        if (list != null && list.size() > 0) {
            listView.setAdapter(myAdapter);
            myAdapter.setList(list);
            fixListViewHeight(listView);
        }
    }

    /**
     * Sizes the list view to show every row at once. Each row is built through the adapter and
     * measured, and the heights are summed with one divider between each pair. Three 40 px rows
     * with a 2 px divider give 120 + 2 × 2 = 124. Without an adapter it returns unchanged.
     */
    public void fixListViewHeight(ListView listView) {
        ListAdapter mListAdapter = listView.getAdapter();
        int height = 0;
        if (mListAdapter == null) {
            return;
        }
        int len = mListAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = mListAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED in both dimensions, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (mListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    protected void initOnclick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void freshData() {

    }
}

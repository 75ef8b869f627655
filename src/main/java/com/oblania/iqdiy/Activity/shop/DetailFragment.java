/*
 * Shows the detail content of either an artwork or a shop item. setContentView reads an optional
 * artwork bean from the arguments, and initView reads a shop bean only when the host is
 * ShopDetailActivity. initData then fills the views from whichever bean is present. The artwork
 * path shows the plain introduction plus a list of images, and tapping one opens the photo viewer
 * over the whole list. The shop path renders the item's HTML detail with inline images, and when
 * both beans are present it runs last and replaces the artwork text.
 */
package com.oblania.iqdiy.Activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.ViewHolder;
import com.dalteza.view.NoScrollListView;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.PhotoActivity;
import com.oblania.iqdiy.Activity.artwork.ArtworkGoodsDetailsAty;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkDetailsBean;
import com.oblania.iqdiy.Bean.ShopBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.MyImageGetter;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment {
    
    private static final String TAG = "DetailFragment";
    private ScrollView scrollView;
    private TextView tv_content;
    private NoScrollListView listView;
    private ArtworkDetailsBean.ArtworkDetailsChildBean bean;
    private Context context;
    private ShopBean shopBean = null;
    /**
     * Starts with no data; initData supplies the URL list through setList. The click listener is
     * set again on every call, so a reused row always opens the viewer at its current position.
     */
    private BaseListAdapter<String> adapter = new BaseListAdapter<String>(null) {
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.artdetails_tuwen_item, null);
            }
            ImageView iv_item = ViewHolder.get(convertView, R.id.iv_item);
            // A failed load shows plain white in place of the image.
            Glide.with(context).load(mAdapterDatas.get(position))
                    .error(R.color.white).into(iv_item);
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoActivity.StartActivity(mAdapterDatas, position, context);
                }
            });
            return convertView;
        }
    };
    
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Null when the argument is absent, in which case initData skips the artwork branch.
        bean = (ArtworkDetailsBean.ArtworkDetailsChildBean) getArguments().getSerializable("ArtworkDetails");
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }
    
    @Override
    protected void getDataFronLocal() {
    
    
        if (getActivity() == null) {
        
        }
    
    }
    
    @Override
    protected void initView() {
    
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        listView = (NoScrollListView) rootView.findViewById(R.id.listView);
        if(getActivity().getClass().equals(ArtworkGoodsDetailsAty.class)){
            ((ArtworkGoodsDetailsAty)getActivity()).updownscrollview.setCanPullDown(true);
        }else if(getActivity().getClass().equals(ShopDetailActivity.class)){
            ((ShopDetailActivity)getActivity()).updownscrollview.setCanPullDown(true);
            // Read only in this branch, so any other host leaves shopBean null and initData skips
            // the HTML path.
            shopBean = (ShopBean) getArguments().getSerializable("shop");
    
    
        }
    }
    
    @Override
    protected void initData() {
        if (bean != null) {
            Log.e(TAG, "" + bean.toString());
            // Giving the text view focus here, and making the list non-focusable after it is
            // filled, keeps focus on the text at the top rather than on the list.
            tv_content.setFocusable(true);
            tv_content.setFocusableInTouchMode(true);
            tv_content.requestFocus();
            tv_content.setText(bean.introduce);
            listView.setAdapter(adapter);
            List<String> list = new ArrayList<>();
            // Keeps only each image entry's URL, in order, so the position passed to the photo
            // viewer matches the list row.
            for (ArtworkDetailsBean.ArtworkDetailsChildBean.ArtworkItemImg itemImg : bean.getVoList()) {
                list.add(itemImg.getUrl());
            }
            adapter.setList(list);
            
        /*
            ScrollView开始是不能自动滑动到顶部,这会导致ScrollView加载后，就直接滑动到底部，并且后把TextView的内容遮住
        */
            scrollView.smoothScrollTo(0, 20);
            listView.setFocusable(false);
            
        }
    
        Log.e(TAG, "" + (shopBean == null));
        if(shopBean != null){
            shopBean.getMerchandiseVo().getMerchandise().getDetail();
            Log.e("Detail参数：",""+shopBean.getMerchandiseVo().getMerchandise().getDetail());
            // replaceAll treats "input" as a regular expression and changes every occurrence in
            // the HTML, not only tag names. The resulting img tags are loaded by MyImageGetter
            // into tv_content.
            tv_content.setText(Html.fromHtml(shopBean.getMerchandiseVo().getMerchandise().getDetail().replaceAll("input","img"),new MyImageGetter(tv_content,context),null));
        }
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
}

/*
 * Shows the user reviews of one merchandise item as a paged list, each row with reviewer name,
 * avatar, text, date, star rating and a three-column grid of photos. getDataFronLocal picks the
 * merchandise id, initView builds the list and hooks a bottom-scroll listener, and initData asks
 * for page 1. Each successful response appends its reviews to the shared datas list through the
 * adapter. Scrolling to the bottom moves pageNo forward and requests the next page, while a failed
 * request steps pageNo back. Tapping a review photo opens the photo viewer over all of that
 * review's photos, starting at the tapped one.
 */
package com.oblania.iqdiy.Activity.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Activity.PhotoActivity;
import com.oblania.iqdiy.Activity.artwork.ArtworkGoodsDetailsAty;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.ShopCmmBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment implements RefreshUtil.ReFreshData {
    
    
    private RecyclerView rv;
    /**
     * Sent as merchandiseId in every request, so it must be set before merchandiseEvaluation first
     * runs.
     */
    private String shopId;
    private int pageSize = 10;
    /**
     * 1-based number of the page last requested; refreshBottom raises it before a request and
     * onFail lowers it again.
     */
    private int pageNo = 1;
    /**
     * Handed to the adapter, and bindView also reads rows from this same list by position, so the
     * two must stay the same list object.
     */
    List<ShopCmmBean.ResutlBean> datas = new ArrayList<>();
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }
    
    @Override
    protected void getDataFronLocal() {
        if (AppConfig.DEBUG) {
            // Debug builds use this fixed id and ignore the arguments. Otherwise getArguments() is
            // dereferenced directly, so the fragment must be created with arguments holding
            // "shopId".
            shopId = "c3f9cb3269d843d9aaa2816fa4f51cef";
        } else {
            shopId = getArguments().getString("shopId");
        }
    }
    
    private void merchandiseEvaluation() {
    
        Map<String, String> map = new HashMap<>();
        map.put("merchandiseId", shopId);
        // Page size and number go out as strings, with the merchandise filter nested under the
        // "params" key.
        ReqstNew<Map<String, Object>> params = new ReqstBuilderNew<Map<String, Object>>().put("pageSize", "" + pageSize)
                .put("pageNo", "" + pageNo).put("params", map).build();
    
        Logger.json(JSON.toJSONString(params));
        ApiConfigSingletonNew.getApiconfig().merchandiseEvaluation(params).enqueue(new ResultHolderNew<ShopCmmBean>(getContext()) {
                
                @Override
                public void onSuccess(ShopCmmBean balancebean) {
                    Logger.json(JSON.toJSONString(balancebean));
                    // Appends rather than replaces, so pages build up in datas in the order their
                    // responses arrive.
                    baseAdapter.adddatas(balancebean.getResutl());
    
                    // Ends the load-more state in both outcomes so another bottom scroll can start
                    // a new request.
                    refreshUtil.setRereshFinish();
                    
                }
                
    
    
                @Override
                public void onFail() {
                    // For the first request from initData this takes pageNo from 1 to 0, so the
                    // next bottom scroll raises it back to 1 and asks for page 1 again.
                    pageNo--;
                    refreshUtil.setRereshFinish();
                }
            });
    }
    
    
    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        
        initAdapter();
        // RefreshUtil watches rv's scrolling and reports reaching the end to this fragment through
        // refreshBottom, via the listener set on the next line.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
        // Exact class comparison, so only these two host activities get pull-down enabled on their
        // outer scroll view; a subclass of either would not match.
        if(getActivity().getClass().equals(ArtworkGoodsDetailsAty.class)){

            ((ArtworkGoodsDetailsAty)getActivity()).updownscrollview.setCanPullDown(true);
        }else if(getActivity().getClass().equals(ShopDetailActivity.class)){
            ((ShopDetailActivity)getActivity()).updownscrollview.setCanPullDown(true);
        }
    }
    
    private void initAdapter() {
        baseAdapter = new RefresnAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.item_shop_comment, parent, false);
            }
        
            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
            
                // The cast relies on RefresnAdapter creating BaseHolder instances for every row.
                RefresnAdapter.BaseHolder holder1 = (RefresnAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getAppUser().getName());
            
                holder1.setText(R.id.tv_content, datas.get(position).getMerComment().getComments());
                holder1.setText(R.id.tv_time, DateUtis.getDataTy1(datas.get(position).getMerComment().getCreateTime()));
                RatingBar ratingBar = (RatingBar) holder1.getView(R.id.ratingbar);
                ratingBar.setRating(datas.get(position).getMerComment().getStar());
            
                IQGlide.setCircleIamgeRes(getActivity(), datas.get(position).getAppUser().getHeadPortrait(), (ImageView) holder1.getView(R.id.im_avder));
            
          
                RecyclerView recyclerView = (RecyclerView) holder1.getView(R.id.rv);
            
                // Copies this review's photos into a new list, so the nested adapter and the click
                // handler keep this row's photos even after the outer row is rebound.
                final List<ShopCmmBean.ResutlBean.PicBean> pics = new ArrayList<>();
                pics.addAll(datas.get(position).getPic());
            
                // A new nested adapter and layout manager are built on every bind, so a recycled
                // row shows only the photos of the review it now holds.
                BaseAdapter baseAdapter = new BaseAdapter(pics, getActivity()) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return CommentFragment.this.inFlater.inflate(R.layout.item_single_image, parent, false);
                    
                    }
                
                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        // Loads the image only when the URL passes TextUtil.isValidate; the click
                        // handler below is attached either way.
                        if (TextUtil.isValidate(pics.get(position).getImageUrl()))
                            IQGlide.setImageRes(getActivity(), pics.get(position).getImageUrl(), (ImageView) ((BaseAdapter.BaseHolder) holder).getView(R.id.im_pic));
                    
                        ((BaseHolder) holder).getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the viewer list from every photo, in grid order, so the
                                // tapped position points at the same photo in the viewer.
                                List<String> photoUrl = new ArrayList<String>();
                                for (ShopCmmBean.ResutlBean.PicBean bean : pics) {
                                    photoUrl.add(bean.getImageUrl());
                                }
                                PhotoActivity.StartActivity(photoUrl, position, getActivity());
                            }
                        });
                    }
                };
            
                // Three photos per row in each review's grid.
                recyclerView.setLayoutManager(new GridLayoutManager(
                        getActivity(), 3));
                recyclerView.setAdapter(baseAdapter);
            }
        };
        rv.setAdapter(baseAdapter);
    }
    
    @Override
    protected void initData() {
        merchandiseEvaluation();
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
        // The page number is advanced before the request is sent, and a failed request rolls it
        // back, so the next scroll asks for that page again.
        pageNo++;
        merchandiseEvaluation();
        
    }
}

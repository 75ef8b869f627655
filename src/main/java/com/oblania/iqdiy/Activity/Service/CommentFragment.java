/*
 * Shows one service's comments as a paged list. Each row has the user's name, text, formatted
 * time, star rating and avatar, plus a three-column grid of pictures that opens a photo viewer at
 * the tapped image. getDataFronLocal reads the "serviceId" argument and requests the current page.
 * The response callbacks use baseAdapter and refreshUtil, which initView creates. Reaching the
 * bottom calls refreshBottom, which advances pageNo and requests again; a failed request steps
 * pageNo back.
 */
package com.oblania.iqdiy.Activity.Service;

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
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Bean.PicsBean;
import com.oblania.iqdiy.Bean.ServiceCmmBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment implements RefreshUtil.ReFreshData {
    private RecyclerView rv;
    private String serviceId;
    private RefresnAdapter baseAdapter;
    private RefreshUtil refreshUtil;
    private String shopId;
    private int pageSize=10;
    private int pageNo=1;
    /**
     * bindView reads every row from this list by position, and it is the same list handed to the
     * adapter's constructor.
     */
    List<ServiceCmmBean.CommentsBeanX.ComuserAandPicBean> datas=new ArrayList<>();
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment,container,false);
    }

    @Override
    protected void getDataFronLocal() {
        serviceId = getArguments().getString("serviceId");
        servicesComment();
    }

    private void servicesComment() {
        Map<String, String> params = new HashMap<>();
        params.put("srvId",serviceId);
        // The request body carries the paging values at top level and the service id nested under
        // "params" as "srvId". For example, the second scroll-load sends pageNo 2 with pageSize
        // 10.
        Reqst<Map<String, Object>> mapReqst = new ReqstBuilder<Map<String,Object>>().put("pageNo",pageNo).put("pageSize",pageSize ).put("params",params).build();
        ApiConfigSingleton.getApiconfig().servicesComment(mapReqst).enqueue(new ResultHolder<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The result arrives as a plain Object, so it is turned back into JSON text and
                // parsed into ServiceCmmBean; the same text is logged.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                ServiceCmmBean scb = JSON.parseObject(s, ServiceCmmBean.class);
                // Only the rows of the first comments entry are added. When the comments list does
                // not pass the check, nothing is added, but the refresh is still finished below.
                if (TextUtil.isValidate(scb.getComments())){
                    baseAdapter.adddatas(scb.getComments().get(0).getComuserAandPic());
                }
                refreshUtil.setRereshFinish();
            }

            @Override
            public void onFail() {
                // Undoes the increment made by refreshBottom so the same page is asked for next
                // time. For example, if loading page 3 fails, pageNo returns to 2 and the next
                // bottom scroll requests 3 again.
                pageNo--;
                refreshUtil.setRereshFinish();
            }
        });
    }

    @Override
    protected void initView() {
        ((ServiceDetailActivity)getActivity()).updownscrollview.setCanPullDown(true);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new RefresnAdapter(datas,getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getActivity().getLayoutInflater().inflate(R.layout.item_shop_comment,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder holder1= (BaseHolder) holder;
                holder1.setText(R.id.tv_name,datas.get(position).getAppUser().getName());
                holder1.setText(R.id.tv_content,datas.get(position).getComments().getComments());
                holder1.setText(R.id.tv_time, DateUtis.getDataTy1(datas.get(position).getComments().getCreateTime()));
                ((RatingBar) holder1.getView(R.id.ratingbar)).setRating(datas.get(position).getComments().getStar());
                IQGlide.setImageRes(getActivity(),
                        datas.get(position).getAppUser().getHeadPortrait(),
                        (ImageView) holder1.getView(R.id.im_avder));
                IQGlide.setCircleIamgeRes(getActivity(),
                        datas.get(position).getAppUser().getHeadPortrait(),
                        (ImageView) holder1.getView(R.id.im_avder));
                RecyclerView recyclerView= (RecyclerView) holder1.getView(R.id.rv);
                // A fresh list is built for each bind and marked final so the inner adapter and
                // the click listener can capture it.
                final List<PicsBean> pics=new ArrayList<PicsBean>();
                pics.addAll(datas.get(position).getPics());
                BaseAdapter baseAdapter=new BaseAdapter(pics,getActivity()){
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return inFlater.inflate(R.layout.item_single_image,parent,false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        if (TextUtil.isValidate(pics.get(position).getImageUrl())){
                            IQGlide.setImageRes(getActivity(), pics.get(position).getImageUrl(), (ImageView) ((BaseHolder)holder).getView(R.id.im_pic));
                        }
                        BaseHolder   holder1= (BaseHolder) holder;
                        holder1.getmItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URLs are gathered when the click happens, including entries
                                // skipped for display. The list therefore keeps the grid's
                                // indexing, and position points at the tapped picture.
                                List<String> photoUrl = new ArrayList<String>();
                                for (PicsBean bean:pics){
                                    photoUrl.add(bean.getImageUrl());
                                }
                                PhotoActivity.StartActivity(photoUrl,position, getActivity());
                            }
                        });
                    }
                };
                // Three columns, so for example seven pictures fill three rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
                recyclerView.setAdapter(baseAdapter);
            }
        };
        rv.setAdapter(baseAdapter);
        // RefreshUtil watches this list's scrolling and calls refreshBottom on this fragment when
        // more rows are wanted.
        refreshUtil = new RefreshUtil(rv);
        refreshUtil.setOnScaollChangeListener(this);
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

    @Override
    public void refreshBottom() {
        // Moves to the next page before fetching, for example from 1 to 2. onFail reverses this
        // step if the request fails.
        pageNo++;
        servicesComment();
    }
}

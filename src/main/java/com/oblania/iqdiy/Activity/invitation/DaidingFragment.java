/*
 * Shows the current user's invitation replies of type "luxury" in a list, and lets each reply be
 * deleted. initView sets up the list and an adapter over datas, and initData makes one request for
 * page 1 with up to 100 rows. Each row's delete button sends that reply's id and removes the row
 * only after the server reports success.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalteza.utils.DensityUtil;
import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.ReplyResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaidingFragment extends BaseFragment {

    RecyclerView rv;
    BaseAdapter baseAdapter;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daiding, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Neither value is changed in this class, so one request fetches at most 100 replies and no
     * further pages are loaded.
     */
    int page = 1;
    int rows = 100;
    List<ReplyResultBean.ReplyBean> datas = new ArrayList<>();

    @Override
    protected void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The DensityUtil instance is created before the static dip2px calls in the decoration
        // below.
        new DensityUtil(getActivity());
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each item 8dp on the left, top and right and nothing below, so the 8dp gap
                // between rows comes from the top offset of the lower item.
                outRect.set(
                        DensityUtil.dip2px(8),
                        DensityUtil.dip2px(8),
                        DensityUtil.dip2px(8), 0);
            }
        });
        baseAdapter = new BaseAdapter(datas, getActivity()) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.item_reply, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                // position is captured when the row is bound, and the delete callback later uses
                // it to remove the row.
                final ReplyResultBean.ReplyBean replyBean = datas.get(position);
                BaseAdapter.BaseHolder holder1 = (BaseAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_content, replyBean.getGreetings());
                holder1.setText(R.id.tv_name, replyBean.getReplyName());
                holder1.setText(R.id.tv_time, replyBean.getCreateTime());
                holder1.setText(R.id.tv_from, "来自于：" + replyBean.getTitle());
                holder1.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request carries only the reply id, with no user id added.
                        Reqst<Map<String, Object>> params = new ReqstBuilder<Map<String, Object>>()
                                .put("id", replyBean.getId())
                                .build();
                        showLoadingDialog();
                        ApiConfigSingleton.getApiconfig().inviDelReply(params).enqueue(new ResultHolder<Object>(getActivity()) {
                            @Override
                            public void onSuccess(Object o) {
                                // The row leaves the list only after the server confirms. The full
                                // refresh rebinds every row so that each delete button holds its
                                // current position.
                                datas.remove(position);
                                notifyDataSetChanged();
                                closeLoadingDialog();
                            }

                            @Override
                            public void onFail() {
                                closeLoadingDialog();
                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {


        // If building the request throws, the method returns and the list stays empty.
        Reqst<Map<String, Object>> mapReqst = null;
        try {
            mapReqst = new ReqstBuilder<Map<String, Object>>()
                    .put("pageSize", rows)
                    .put("pageNo", page)
                    .put("params", new Params("luxury"))
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ApiConfigSingleton.getApiconfig().inviUserReplyList(mapReqst).enqueue(new ResultHolder<ReplyResultBean>(getActivity()) {
            @Override
            public void onSuccess(ReplyResultBean o) {
                // The fetched replies go to the adapter; onFail does nothing, so a failed load
                // leaves the list as it was.
                baseAdapter.adddatas(o.getResult());

            }

            @Override
            public void onFail() {

            }
        });


    }


    /**
     * Holds the single replyType value sent as the filter object in the list request.
     */
    class Params {
        private String replyType;

        public Params(String replyType) {
            this.replyType = replyType;
        }
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }
}

/*
 * Lists replies of the "occupied" type in a vertical list and lets each one be deleted. initData
 * builds a request with page size 100, page 1 and a Params object carrying the reply type, adds
 * the user id, and appends the returned replies through the adapter. Each row shows the greeting,
 * name, time and source title. Its delete button posts the reply's id and, on success, removes the
 * row from the shared list and redraws the list.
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

public class YoushiFragment extends BaseFragment
    {
        RecyclerView rv;
        int page = 1;
        /**
         * 100 rows on page 1. The page never advances, so at most the first 100 replies are shown.
         */
        int rows = 100;
        /**
         * Shared between the adapter and the delete callback, which removes entries from it
         * directly.
         */
        List<ReplyResultBean.ReplyBean> datas = new ArrayList<ReplyResultBean.ReplyBean>();
        BaseAdapter baseAdapter;

        @Override
        protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_youshi, container, false);
        }

        @Override
        protected void getDataFronLocal() {

        }

        @Override
        protected void initView() {
            rv = (RecyclerView) rootView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            new DensityUtil(getActivity());
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 8 dp on left, top and right and none at the bottom, so only each row's top
                    // offset separates consecutive rows.
                    outRect.set(DensityUtil.dip2px(8), DensityUtil.dip2px(8), DensityUtil.dip2px(8), 0);
                }
            });

            baseAdapter = new BaseAdapter(datas, getActivity()) {
                @Override
                public View setCreateView(ViewGroup parent, int viewType) {
                    return LayoutInflater.from(getActivity()).inflate(R.layout.item_reply, parent, false);
                }

                @Override
                public void bindView(RecyclerView.ViewHolder holder, final int position) {
                    // Captured as final so the click listener sends the id of the reply bound in
                    // this call.
                    final ReplyResultBean.ReplyBean replyBean = datas.get(position);
                    BaseHolder holder1 = (BaseHolder) holder;
                    holder1.setText(R.id.tv_content, replyBean.getGreetings());
                    holder1.setText(R.id.tv_name, replyBean.getReplyName());
                    holder1.setText(R.id.tv_time, replyBean.getCreateTime());
                    holder1.setText(R.id.tv_from, "来自于：" + replyBean.getTitle());

                    holder1.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the reply id is sent; this request carries no user id.
                            Reqst<Map<String, Object>> params = new ReqstBuilder<Map<String, Object>>().put("id", replyBean.getId()).build();
                            showLoadingDialog();
                            ApiConfigSingleton.getApiconfig().inviDelReply(params).enqueue(new ResultHolder<Object>(getActivity()) {
                                @Override
                                public void onSuccess(Object o) {
                                    // Removes the entry at the bound position from the shared
                                    // list. notifyDataSetChanged then rebinds the rows, and each
                                    // listener captures its current position again.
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
            Reqst<Map<String, Object>> params = null;
            try {
                // Numbers are put as values rather than strings, unlike the activities' requests,
                // and the nested Params object carries the reply type.
                params = new ReqstBuilder<Map<String, Object>>().put("pageSize", rows).put("pageNo", page).put("params", new Params("occupied"))
                        .setUsrId().build();
            } catch (Exception e) {
                // If building fails, for instance when setUsrId throws, the stack trace is printed
                // and no request is sent, so the list stays empty.
                e.printStackTrace();
                return;
            }

            ApiConfigSingleton.getApiconfig().inviUserReplyList(params).enqueue(new ResultHolder<ReplyResultBean>(getActivity()) {
                @Override
                public void onSuccess(ReplyResultBean o) {
                    // adddatas appends, so repeated calls would accumulate entries.
                    baseAdapter.adddatas(o.getResult());
                }

                // Failures are ignored; no loading indicator was opened for this request.
                @Override
                public void onFail() {

                }
            });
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
         * Holds the reply type sent under the "params" key; this fragment always passes
         * "occupied".
         */
        class Params {
            private String replyType;

            public Params(String s) {
                replyType = s;
            }
        }
    }

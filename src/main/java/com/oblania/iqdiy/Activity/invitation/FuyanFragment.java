/*
 * Shows the current user's invitation replies of type "attend" in a list, and lets each reply be
 * deleted. initView builds the list and its adapter, and initData fetches page 1 with up to 100
 * rows. On success it also hands the reply counts to the host ReplyActivity. The list is loaded
 * with the Reqst/ApiConfigSingleton classes, while deleting goes through the
 * ReqstNew/ApiConfigSingletonNew set.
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
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FuyanFragment extends BaseFragment {

    RecyclerView rv;
    BaseAdapter baseAdapter;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuyan, container, false);
    }

    @Override
    protected void getDataFronLocal() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Neither value changes in this class, so the list shows at most the first 100 replies.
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
                // Each row gets 8dp on the left, top and right, with no bottom offset.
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
                // The bound position is captured for the delete callback below.
                final ReplyResultBean.ReplyBean replyBean = datas.get(position);
                BaseAdapter.BaseHolder holder1 = (BaseAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_content, replyBean.getGreetings());
                holder1.setText(R.id.tv_name, replyBean.getReplyName());
                holder1.setText(R.id.tv_time, replyBean.getCreateTime());
                holder1.setText(R.id.tv_from, "来自于：" + replyBean.getTitle());
                holder1.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete requests use the "New" builder and API config, unlike the list
                        // request, and send only the reply id.
                        ReqstNew<Map<String, Object>> params = new ReqstBuilderNew<Map<String, Object>>()
                                .put("id", replyBean.getId())
                                .build();
                        showLoadingDialog();
                        ApiConfigSingletonNew.getApiconfig().inviDelReply(params).enqueue(new ResultHolderNew<Object>(getActivity()) {
                            @Override
                            public void onSuccess(Object o) {
                                // Removal waits for server success, and the full refresh rebinds
                                // every row so the captured positions stay current.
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

        // A failure while building the request ends initData early, and nothing is loaded.
        Reqst<Map<String, Object>> mapReqst = null;
        try {
            mapReqst = new ReqstBuilder<Map<String, Object>>()
                    .put("pageSize", rows)
                    .put("pageNo", page)
                    .put("params", new Params("attend"))
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ApiConfigSingleton.getApiconfig().inviUserReplyList(mapReqst).enqueue(new ResultHolder<ReplyResultBean>(getActivity()) {
            @Override
            public void onSuccess(ReplyResultBean o) {
                baseAdapter.adddatas(o.getResult());
                // The null check skips the count update when the response arrives after the
                // fragment has left its activity. The cast requires the host to be ReplyActivity.
                if (getActivity() != null) {
                    ((ReplyActivity) getActivity()).setText(o.getAttend(), o.getLuxury(), o.getOccupied());
                }
            }

            @Override
            public void onFail() {

            }
        });


    }

    /**
     * Holds a single reply id with its getter and setter.
     */
    public static class Reply {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds the replyType value sent as the filter object in the list request.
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

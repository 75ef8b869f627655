/*
 * Lists invitation templates in a three-column grid, using a generic BaseAdapter over a local
 * list. initData requests one page of nine templates, appends the result to that list and notifies
 * the adapter. Each cell loads the template's share image. Tapping the image opens PreInviActivity
 * for a preview, and tapping the use button opens AddInvitationActivity with the template's id and
 * title.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalteza.utils.DensityUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.InviResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelActivity extends BaseActivity {

    private ImageButton ibBack;
    private RecyclerView rv;
    /**
     * Sent as pageSize and pageNo. Neither changes, so only the first nine templates are
     * requested.
     */
    int rows = 9;
    int page = 1;
    /**
     * Shared by the adapter and the success callback. The callback changes it in place and the
     * adapter reads it by position, so it must not be replaced by a new list instance.
     */
    private List<InviResultBean.InviTemplateBean> datas = new ArrayList<InviResultBean.InviTemplateBean>();
    private BaseAdapter baseAdapter;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_model);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets in dp converted to pixels: 4 left and right, 8 top, 4 bottom, so
                // adjacent columns sit 8 dp apart.
                outRect.set(DensityUtil.dip2px(4), DensityUtil.dip2px(8), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            }
        });

        baseAdapter = new BaseAdapter(datas, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.item_model, parent, false);
                return view;
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder mholder = (BaseHolder) holder;
                // position indexes datas directly, so it is valid only while the list matches what
                // the adapter was last notified of.
                IQGlide.setImageRes(ModelActivity.this, datas.get(position).getShareImg(), (ImageView) mholder.getView(R.id.img));
                mholder.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddInvitationActivity.StrartActivity(ModelActivity.this, datas.get(position).getId(), datas.get(position).getTitle());
                    }
                });

                mholder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the three-string overload, so the template id travels as tid and
                        // no id extra is set, which leaves the preview's share button hidden.
                        PreInviActivity.StartActivity(ModelActivity.this, datas.get(position).getId(), datas.get(position).getTitle(), datas.get(position).getShareImg());
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // Unlike the user invitation list, this request carries no user id, so it has no login
        // check and no try block.
        Reqst<Map<String, String>> params = new ReqstBuilder<Map<String, String>>().put("pageSize", String.valueOf(rows))
                .put("pageNo", String.valueOf(page)).build();
        showLoading();
        ApiConfigSingleton.getApiconfig().inviTempletsList(params).enqueue(new ResultHolder<InviResultBean>(this) {
            @Override
            public void onSuccess(InviResultBean inviResultBean) {
                // addAll appends and notifyDataSetChanged redraws the whole grid, so a second call
                // to initData would duplicate the entries.
                datas.addAll(inviResultBean.getResult());
                baseAdapter.notifyDataSetChanged();
                closeLoading();
            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

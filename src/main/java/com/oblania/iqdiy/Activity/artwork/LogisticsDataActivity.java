/*
 * Shows the shipping trace of an order. initializeData reads the order bean from the "lBean" extra
 * and passes show() the carrier, the tracking number and a ready-built request. show() prints the
 * header, sends the request and appends the parsed entries to datas. datas is the list the adapter
 * was built on in initializeViews, so appending to it and calling notifyDataSetChanged refreshes
 * the expandable list without a new adapter. Subclasses reuse the whole flow by overriding
 * initializeData and calling show with their own fields and endpoint.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.activity.BaseActivity;
import com.oblania.iqdiy.Activity.artwork.adapter.LogisticesAdapter;
import com.oblania.iqdiy.Activity.artwork.bean.ArtworkOrderListBean;
import com.oblania.iqdiy.Activity.artwork.bean.LogisticsInfoVo;
import com.oblania.iqdiy.Bean.LogisticBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 物流信息 of an artwork order (extra "lBean"): the carrier and number, and the trace the server
 * gives for them, newest first, in a LogisticesAdapter.
 */
public class LogisticsDataActivity extends BaseActivity {

    private ImageView ibBack;
    private TextView tvSn;
    /**
     * Shared with the adapter and filled only by appending in show().
     */
    private List<LogisticsInfoVo> datas = new ArrayList<>();
    private LogisticesAdapter adapter;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_logistics_data);
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tvSn = (TextView) findViewById(R.id.tv_sn);
        adapter = new LogisticesAdapter(this, datas);
        ((ExpandableListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    protected void initializeData() {
        // The extra must be present, because bean is dereferenced at once.
        ArtworkOrderListBean.ArtworkOrderListChildBean bean = (ArtworkOrderListBean.ArtworkOrderListChildBean) getIntent().getSerializableExtra("lBean");
        show(bean.getExpressCom(), bean.getExpressNum(), ApiConfigSingletonNew.getApiconfig().getLogistics(new ReqstBuilderNew<Object>()
                .put("sn", bean.getExpressNum()).put("com", bean.getExpressCom())
                .put("userId", bean.getAppUserId()).put("orderId", bean.getOrderId()).build()));
    }

    /**
     * Protected so that subclasses can pass their own order fields and call. The header joins
     * carrier and number with two spaces.
     */
    protected void show(String com, String sn, Call<ResResultNew<Object>> call) {
        tvSn.setText(com + "  " + sn);
        showLoadingDialog();
        call.enqueue(new ResultHolderNew<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                closeLoadingDialog();
                // The same shape ShopDetailFragment reads: {orderRefund: {list: [...]}}
                LogisticBean bean = JSON.parseObject(JSON.toJSONString(o), LogisticBean.class);
                // A missing level anywhere in the nested structure leaves the list unchanged and
                // shows no error.
                if (bean != null && bean.getOrderRefund() != null && bean.getOrderRefund().getList() != null) {
                    // The list entries go through JSON again to become typed LogisticsInfoVo
                    // items.
                    datas.addAll(JSON.parseArray(JSON.toJSONString(bean.getOrderRefund().getList()), LogisticsInfoVo.class));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initializeonclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

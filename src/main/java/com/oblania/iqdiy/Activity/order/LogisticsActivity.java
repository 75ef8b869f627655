/*
 * Shows shipment tracking for a LogisticBean handed over through the intent. StartActivity puts
 * the bean in the extras and getDataFromLocal reads it back. initView builds a list adapter over
 * datas, and initData fills the header and hands the tracking entries to that adapter. initData
 * relies on the views and the adapter created in initView. The first row is drawn in its selected
 * state, and a missing bean or refund section is caught and reported with a toast.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.LogisticBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述: 物流详情
 */
public class LogisticsActivity extends BaseActivity {
    private ImageButton ibBack;
    private ImageView imPic;
    private TextView tvStatus;
    private TextView tvSrc;
    private TextView tvSn;
    private RecyclerView rv;

    BaseAdapter baseAdapter;
    LogisticBean lBean;
    /**
     * Backing list of the adapter built in initView; initData supplies the tracking entries
     * through the adapter.
     */
    List<LogisticBean.Refund.ListBean> datas = new ArrayList<>();
    private String sn;
    private String company;
    private String orderId;

    /**
     * The bean goes into the intent as an extra and is read back with getSerializableExtra, so it
     * travels as a Serializable.
     */
    public static void StartActivity(Context context, LogisticBean lBean) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("lBean", lBean);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_logistics);
    }

    @Override
    protected void getDataFromLocal() {
        lBean = (LogisticBean) getIntent().getSerializableExtra("lBean");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        imPic = (ImageView) findViewById(R.id.im_pic);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvSrc = (TextView) findViewById(R.id.tv_src);
        tvSn = (TextView) findViewById(R.id.tv_sn);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new BaseAdapter(datas, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_order_status, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                RelativeLayout rl = (RelativeLayout) baseHolder.getView(R.id.rl_item);
                // Only the row at position 0 is marked selected, and every other row is explicitly
                // unselected because recycled rows keep their old state.
                if (position == 0) {
                    rl.setSelected(true);
                } else {
                    rl.setSelected(false);
                }
                baseHolder.setText(R.id.tv_state, datas.get(position).getRemark());
                baseHolder.setText(R.id.tv_time, datas.get(position).getDatetime());
            }
        };
        rv.setAdapter(baseAdapter);

    }

    @Override
    protected void initData() {
        // A null bean, or a null refund section inside it, throws NullPointerException on the
        // first access; the remaining fields are then left unset and a toast is shown instead.
        try {
            IQGlide.setImageRes(context, lBean.getOrderRefund().getImgUrl(), imPic);
            tvSn.setText(lBean.getOrderRefund().getCompany());
            tvSrc.setText(lBean.getOrderRefund().getNo());
            // Tracking entries come from the refund section of the bean.
            baseAdapter.adddatas(lBean.getOrderRefund().getList());
        } catch (NullPointerException e) {
            T.showShort(this, "找不到物流信息");
        }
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

/*
 * Shows one after-sale order's refund: status, amount, cause, description, and a horizontal row of
 * images. getDataFromLocal takes the order id from the launching intent, requests the details, and
 * passes the parsed AsDetailBean to upUI, which fills the views and the image list. upUI uses the
 * views and adapter made in initView. The back button and the close button both finish the
 * activity.
 */
package com.oblania.iqdiy.Activity.AfterSale;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.AsDetailBean;
import com.oblania.iqdiy.Bean.PicsBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.ASStatus;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsDetailActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvStatus;
    private TextView tvMoney;
    private TextView tvCause;
    private TextView tvDiecription;
    private RecyclerView rv;
    private Button btClosen;

    /**
     * Set in getDataFromLocal from the intent extra that StartActivity writes under "orderId".
     */
    private String orderId;
    private AsDetailBean.RefundVo refundVo;

    private BaseAdapter baseAdapter;
    /**
     * Backing list of the image adapter; upUI adds images to it and then notifies the adapter.
     */
    private List<PicsBean> picsBeen = new ArrayList<>();

    public static void StartActivity(Context context, String orderId) {
        Intent intent = new Intent(context, AsDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_as_detail);
    }

    @Override
    protected void getDataFromLocal() {
        // Debug builds ignore the intent and load a fixed order id.
        if (AppConfig.DEBUG) {
            orderId = "f90e6ce0b50f4dc7bb2b93f52c8129da";
        } else {
            orderId = getIntent().getStringExtra("orderId");
        }
       // The request carries only the order id.
       ReqstNew<Map<String, String>> reqst = new ReqstBuilderNew<Map<String,String>>().put("orderId",orderId).build();
        ApiConfigSingletonNew.getApiconfig().orderGoodsMerAfterSaleDel(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The generic response is serialized and parsed into AsDetailBean, the same way as
                // in the shop list.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                AsDetailBean asDetailBean = JSON.parseObject(s, AsDetailBean.class);
                upUI(asDetailBean);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Fills the views from the response. ASStatus.valueOf throws on an unknown refundType, and a
     * null image list is skipped.
     */
    private void upUI(AsDetailBean asDetailBean) {
        refundVo = asDetailBean.getRefundVo();
        tvStatus.setText(ASStatus.valueOf(refundVo.getRefundType()).getDiscription());
        tvCause.setText(refundVo.getCause());
        tvDiecription.setText(refundVo.getDeclare());
        tvMoney.setText("¥" + refundVo.getMoney());
        if (refundVo.getImgs() != null) {
            // Images are added to what the list already holds; a null list leaves it unchanged.
            picsBeen.addAll(refundVo.getImgs());
        }
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCause = (TextView) findViewById(R.id.tv_cause);
        tvDiecription = (TextView) findViewById(R.id.tv_diecription);
        rv = (RecyclerView) findViewById(R.id.rv);
        btClosen = (Button) findViewById(R.id.bt_closen);
        // A horizontal layout that is not reversed, so the images form a single row from left to
        // right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
        baseAdapter = new BaseAdapter(picsBeen, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return  getLayoutInflater().inflate(R.layout.item_single_image3,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
               // Each cell loads one image URL into its ImageView.
               IQGlide.setImageRes(context,picsBeen.get(position).getImageUrl(),(ImageView)((BaseHolder)holder).getView(R.id.im_pic));
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close button does the same as back: both only finish the activity.
        btClosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initOnclick() {

    }
}

/*
 * Shows the signed-in user's coupons in a pull-to-refresh list. Each coupon shows its store,
 * amount, spend threshold and validity range, and expired ones are marked. initData shows the
 * spinner and calls userCouponList. onRefresh clears the list and calls it again. Each success
 * appends to the shared datas list, which the adapter reads by position. userCouponList and both
 * callbacks use refresh and baseAdapter, so initView must have created them first.
 */
package com.oblania.iqdiy.Activity.User;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.YouhuiBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstInfo;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YouhuiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ImageButton ibBack;
    private RecyclerView rv;
    /**
     * Shared by the fetch callback and the adapter. Any change here must be followed by
     * notifyDataSetChanged, or the RecyclerView binds positions that no longer exist.
     */
    private List<YouhuiBean.UserCouponListBean> datas=new ArrayList<>();
    private BaseAdapter baseAdapter;
    private SwipeRefreshLayout refresh;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_youhui);
    }

    @Override
    protected void getDataFromLocal() {

    }
    /**
     * Sends a request that carries only appUser's id and only ever appends results, so a reload
     * must clear datas first, as onRefresh does. Both callbacks stop the spinner, so it never
     * stays on after a reply or a failure.
     */
    private void userCouponList(){
        Reqst<Object> reqst=new Reqst<>();
        ReqstInfo info=new ReqstInfo();
        info.setUserId(IqApplication.appUser.getId());
        reqst.setInfo(info);
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingleton.getApiconfig().userCouponList(reqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // The result comes back as an untyped Object. Serialising it to JSON and parsing
                // that string maps it onto YouhuiBean's fields.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                YouhuiBean youhuiBean = JSON.parseObject(s, YouhuiBean.class);
                // When TextUtil.isValidate rejects the list, datas stays as it was and only the
                // spinner stops.
                if (TextUtil.isValidate(youhuiBean.getUserCouponList())){
                    datas.addAll(youhuiBean.getUserCouponList());
                    baseAdapter.notifyDataSetChanged();
                }
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail() {
                refresh.setRefreshing(false);

            }
        });

    }
    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        baseAdapter = new BaseAdapter(datas,context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_my_youhui,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseholder=(BaseHolder)holder;
                baseholder.setText(R.id.tv_name,datas.get(position).getStoreName());
                baseholder.setText(R.id.tv_money,"¥"+datas.get(position).getMoney());
                baseholder.setText(R.id.tv_full,"满"+datas.get(position).getFull()+"元使用");
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd");
                // Start and end values are cast to long and read as epoch milliseconds, then
                // formatted to the day.
                Date start=new Date((long)datas.get(position).getStartDate());
                Date finish=new Date((long)datas.get(position).getEndDate());
                String s = simpleDateFormat.format(start);
                String f = simpleDateFormat.format(finish);
                baseholder.setText(R.id.tv_date,"有效期："+s+"-"+f);
                //在取的这里判断是否过期，在根据过期结果来显示颜色
                 if (new Date().getTime()>datas.get(position).getEndDate()){
                     // An expired coupon gets an unselected background, and its tv_full text
                     // replaces the threshold text set a few lines above.
                     baseholder.getView(R.id.ll_bg).setSelected(false);
                     baseholder.setText(R.id.tv_full,"已过期");
                 }else {
                     baseholder.getView(R.id.ll_bg).setSelected(true);
                 }
            }
        };
        rv.setAdapter(baseAdapter);

    }

    @Override
    protected void initData() {
        // The initial load is not started by a swipe, so the spinner is turned on here. The fetch
        // callbacks turn it off.
        refresh.setRefreshing(true);
        userCouponList();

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

    @Override
    public void onRefresh() {
        // Clearing first keeps a swipe from adding the same coupons twice. The notify keeps the
        // view from binding positions against an emptied list.
        datas.clear();
        baseAdapter.notifyDataSetChanged();
        userCouponList();
    }
}

/*
 * Shows a three-column grid of demand categories fetched from the server for the buyer user type,
 * and opens the matching form screen when one is tapped. getDataFromLocal sends the request behind
 * a loading indicator, appends the returned items to datas and refreshes the adapter that initView
 * built over that same list. Leaving through the back button or the back key finishes with a
 * slide-out animation.
 */
package com.oblania.iqdiy.Activity.publics;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.PublicNeedBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Apiconfig;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.UserType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PublicNeedActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ibBack;
    private RecyclerView rv;
    /**
     * Shared by the adapter and the network callback; filled only by the response in
     * getDataFromLocal.
     */
    private List<PublicNeedBean.ListBean> datas = new ArrayList<>();
    private BaseAdapter baseAdapter;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_public_need);

    }

    @Override
    protected void getDataFromLocal() {
        Reqst<Map<String, String>> reqstPublicNeed = new Reqst<>();
        Map<String, String> params = new HashMap<String, String>();

        reqstPublicNeed.setData(params);
        // The server receives the enum constant's name as the userType value.
        params.put("userType", UserType.buyer.name());
        Apiconfig service = ApiConfigSingleton.getApiconfig();

        // Paired with closeLoading in every branch of both callbacks so the indicator is always
        // dismissed.
        showLoading();
        Call<ResResult<PublicNeedBean>> result = service.releaseSelectAll(reqstPublicNeed);

        result.enqueue(new retrofit2.Callback<ResResult<PublicNeedBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicNeedBean>> call, Response<ResResult<PublicNeedBean>> response) {
                // Two checks: HTTP status first, then the body's own success flag; each failure
                // shows a toast with the server's message or the HTTP code.
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        Logger.json(JSON.toJSONString(response.body()));
                        // Appends rather than replaces, so a second successful load would add the
                        // items again.
                        datas.addAll(response.body().getData().getList());
                        baseAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(PublicNeedActivity.this, "网络错误:" + response.body().getErrMsg());
                    }

                } else {

                    T.showShort(PublicNeedActivity.this, "网络错误:" + response.code());
                }

                closeLoading();

            }

            @Override
            public void onFailure(Call<ResResult<PublicNeedBean>> call, Throwable t) {
                T.showShort(PublicNeedActivity.this, "网络错误:" + t.getMessage());
                closeLoading();

            }
        });


    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        //设置三列的网格布局
        rv.setLayoutManager(gridLayoutManager);
        baseAdapter = new BaseAdapter(datas, this) {

            @Override
            public View setCreateView(ViewGroup viewGroup, int i) {

                return getLayoutInflater().inflate(R.layout.item_public_need, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder viewHolder, int position) {
                BaseHolder holder = (BaseHolder) viewHolder;
                holder.setText(R.id.tv_name, datas.get(position).getName());
                // Each cell shows the category name and loads its image URL into im_pic.
                IQGlide.setImageRes(context, datas.get(position).getImgUrl(), (ImageView) holder.getView(R.id.im_pic));
            }
        };
        rv.setAdapter(baseAdapter);
        // Picks the target screen by keyword in the item name, testing keywords in this order so
        // the first match wins; a name containing none of them opens nothing. Each screen receives
        // the item's id.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                PublicNeedBean.ListBean itemBean = (PublicNeedBean.ListBean) o;
                if (itemBean.getName().contains("司仪")) {
                    SiyiActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("策划")) {
                    CehuaActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("统筹")) {
                    TongchouActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("摄影")) {
                    SheyingActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("摄像")) {
                    ShexiangActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("婚车")) {
                    CarActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("场景")) {
                    ChangjinActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("跟妆")) {
                    GenzhuangActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                } else if (itemBean.getName().contains("通用")) {
                    GeneralActivity.StartActivity(PublicNeedActivity.this, itemBean.getId());
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                // Plays the exit animation after finish, the same as the back key path below.
                overridePendingTransition(0, R.anim.out_top_set);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the exit animation, then still passes the key to the superclass and
        // returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.out_top_set);
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lists the buyer's system notices. getDataFromLocal first marks all system notices read, and
 * requests the system notice list only when that succeeds. The rows go into the adapter built in
 * initView, and each row shows its content, title, date and a picture loaded from picUrl.
 */
package com.oblania.iqdiy.Activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.SysMsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysMessageActivity extends BaseActivity {
    private ImageButton ibBack;
    private static final String TAG = "SysMessageActivity";
    private List<SysMsgBean.SysList> datas = new ArrayList<>();
    private RecyclerView rv;
    private BaseAdapter baseAdapter;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_sys_message);
    }

    @Override
    protected void getDataFromLocal() {
        // Loading starts here; the list arrives through the chained callbacks.
        setAllReadNotice();
    }

    private void setAllReadNotice() {

        // Same request as the order list's mark-read call, except that type is "system".
        ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                .put("userId", IqApplication.appUser.getId())
                .put("type", "system")
                .put("userType", "buyer")
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        showLoading();
        ApiConfigSingletonNew.getApiconfig().allReadNotice(reqstNew).enqueue(new ResultHolderNew<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object o) {

                // The indicator is closed before the list request, which shows it again until that
                // request ends.
                closeLoading();

                getsysNoticeSysNoticeList();

            }

            @Override
            public void onFail() {
                closeLoading();

            }
        });


    }

    private void getsysNoticeSysNoticeList() {
        ReqstNew<String> params = new ReqstNew<String>();
        // The body carries "buyer" as data and the user id in the info block.
        params.setData("buyer");
        ReqstInfoNew info = new ReqstInfoNew();
        info.setUserId(IqApplication.appUser.getId());
        params.setInfo(info);
        Logger.json(JSON.toJSONString(params));
        showLoading();
        ApiConfigSingletonNew.getApiconfig().sysNoticeSysNoticeList(params).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                closeLoading();
                String s = JSON.toJSONString(o);
                Logger.json(s);
                // The response is serialized again and parsed into SysMsgBean, and its sysList
                // rows are passed to adddatas.
                SysMsgBean sbean = JSON.parseObject(s, SysMsgBean.class);
                baseAdapter.adddatas(sbean.getSysList());

            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        // bindView reads each row from the activity's datas list by position.
        baseAdapter = new BaseAdapter(datas, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_sys, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_content, datas.get(position).getContent());
                holder1.setText(R.id.title, datas.get(position).getTitle());
                holder1.setText(R.id.tv_time, datas.get(position).getDate());
                IQGlide.setImageRes(context, datas.get(position).getPicUrl(), holder1.<ImageView>getView(R.id.im_pic));
            }
        };
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {
        // Back closes this screen and returns to whatever opened it.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

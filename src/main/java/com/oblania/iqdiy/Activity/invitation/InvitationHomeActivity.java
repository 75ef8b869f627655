/*
 * Shows the signed-in user's invitations in a two-column grid. It fetches one page from the server
 * and appends it to an InvitationAdapter. A broadcast receiver for the "refreshInvi" action is
 * registered when the layout is set and unregistered in onDestroy. Each broadcast empties the
 * adapter and repeats the same fetch, so the grid is rebuilt rather than extended. The reply text
 * in the header opens ReplyActivity.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.InvitationAdapter;
import com.oblania.iqdiy.Bean.MyInviResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class InvitationHomeActivity extends BaseActivity {

    private ImageButton ibBack;
    private RecyclerView rv;
    private InvitationAdapter invitationAdapter;
    private TextView tvReply;
    /**
     * page and rows are sent as pageNo and pageSize. Nothing here changes them, so every fetch,
     * including one after a refresh broadcast, asks for the first 20 items.
     */
    int page = 1;
    int rows = 20;

    BroadcastReceiver receiver;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_invitation_home);

        // Registering here pairs with unregisterReceiver in onDestroy. The inner-class receiver
        // keeps a reference to this activity until it is unregistered.
        receiver = new RefreshBroad();
        IntentFilter filter = new IntentFilter("refreshInvi");
        registerReceiver(receiver, filter);
    }

    public class RefreshBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing first matters because initData only appends; without it a refresh would
            // show the first page twice.
            invitationAdapter.clear();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         unregisterReceiver(receiver);
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gridLayoutManager);
        invitationAdapter = new InvitationAdapter(this);
        rv.setAdapter(invitationAdapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 10 px on every side leaves 20 px between neighbouring cards and 10 px at the
                // grid's outer edges.
                outRect.set(10, 10, 10, 10);
            }
        });
    }

    @Override
    protected void initData() {
        Reqst<Map<String, String>> params = null;
        try {
            // setUsrId runs inside the try. Any exception while building the request is handled as
            // not logged in: a toast asks the user to log in, and no request or loading indicator
            // starts.
            params = new ReqstBuilder<Map<String, String>>().put("pageSize", String.valueOf(rows))
                    .put("pageNo", String.valueOf(page)).setUsrId().build();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        ApiConfigSingleton.getApiconfig().inviUserInvList(params).enqueue(new ResultHolder<MyInviResultBean>(this) {
            @Override
            public void onSuccess(MyInviResultBean o) {
                Logger.json(JSON.toJSONString(o));
                // Results are appended to whatever the adapter already holds.
                invitationAdapter.addBean(o.getResult());
                // The loading indicator opened before the call is closed here on success and in
                // onFail on failure.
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

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ReplyActivity.class));
            }
        });
    }
}

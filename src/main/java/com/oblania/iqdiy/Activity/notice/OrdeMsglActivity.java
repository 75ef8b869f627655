/*
 * Lists the buyer's order notices and lets the user delete one. Loading starts in
 * getDataFromLocal, which first marks all order notices read and fetches the list only when that
 * call succeeds; a successful delete fetches the list again. A long press on a row moves the
 * shared txtDelete view beside that row and wires its click to delete that row's notice id.
 * Touching the list or the activity hides the button again.
 */
package com.oblania.iqdiy.Activity.notice;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.OrderMsgBean;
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

public class OrdeMsglActivity extends BaseActivity {
    private ImageButton ibBack;
    private static final String TAG = "OrdeMsglActivity";
    private List<OrderMsgBean.NoticeList> datas = new ArrayList<>();
    private RecyclerView rv;
    private BaseAdapter baseAdapter;
    /**
     * One floating delete button shared by all rows; each long press resets its position and click
     * target.
     */
    TextView txtDelete;


    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        txtDelete = (TextView) findViewById(R.id.txt_item_delete);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new BaseAdapter(datas, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_order_detail, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holde1 = (BaseHolder) holder;
                holde1.setText(R.id.tv_time, datas.get(position).getDate());
                holde1.setText(R.id.tv_content, datas.get(position).getContent());
                holde1.setText(R.id.tv_sn, "订单编号：" + datas.get(position).getOrders().getOrderNum());
                holde1.setText(R.id.tv_status, datas.get(position).getOrderType());
                IQGlide.setImageRes(context, datas.get(position).getImageUrl(), holde1.<ImageView>getView(R.id.im_pic));
                // The listener is set again on every bind, so it captures the position the view
                // was last bound to.
                holde1.getmItemView().setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View v) {

                        txtDelete.setVisibility(View.VISIBLE);

                        // The button's top margin is the row's y offset plus 80 pixels; for
                        // example, a row at y 200 puts the button at 280.
                        int height1 = (int) v.getY() + 80;
                        Log.e(TAG, v.getX() + "---" + v.getY());
                        Log.e(TAG, "---" + height1);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // The left margin is half the screen width minus 110 pixels; for example,
                        // a 1080 px wide screen gives 540 - 110 = 430.
                        int w_screen = dm.widthPixels / 2 - 110;


                        Log.e(TAG, "---" + dm.widthPixels + " 宽度--" + w_screen);
                        // A fixed 144 by 104 pixel box, placed only by its top and left margins.
                        FrameLayout.LayoutParams
                                params = new FrameLayout.LayoutParams(144, 104);
                        params.setMargins(w_screen, height1, 0, 0);
                        //设置要显示的视图
                        txtDelete.setLayoutParams(params);

                        // Replaces any earlier click listener, so the button deletes the notice of
                        // the row most recently long-pressed.
                        txtDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The numeric id is turned into a string for the request body.
                                postorderDel(datas.get(position).getId() + "");

                            }
                        });


                        // Returning false leaves the long press unconsumed, so other handlers on
                        // the row still receive it.
                        return false;
                    }
                });
            }
        };
        rv.setAdapter(baseAdapter);
        // Any touch on the list hides the delete button. Returning false lets the list scroll and
        // deliver clicks as usual.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtDelete.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    protected void getDataFromLocal() {
        // 全部修改为已读
        setAllReadNotice();


    }

    private void setAllReadNotice() {

        // Marks every order notice of this buyer as read before the list is requested, so the list
        // comes back in the read state.
        ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew()
                .put("userId", IqApplication.appUser.getId())
                .put("type", "order")
                .put("userType", "buyer")
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        showLoading();
        // Only the success path goes on to fetch the list; on failure the list stays as it was.
        ApiConfigSingletonNew.getApiconfig().allReadNotice(reqstNew).enqueue(new ResultHolderNew<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object o) {

                closeLoading();

                getorderNoticeListOfderNotice();


            }

            @Override
            public void onFail() {
                closeLoading();

            }
        });

    }

    private void getorderNoticeListOfderNotice() {
        ReqstNew<String> params = new ReqstNew<String>();
        params.setData("buyer");
        ReqstInfoNew info = new ReqstInfoNew();
        info.setUserId(IqApplication.appUser.getId());
        params.setInfo(info);
        Logger.json(JSON.toJSONString(params));

        // This fetch shows no loading indicator and does nothing on failure, leaving the current
        // rows and the button as they are.
        ApiConfigSingletonNew.getApiconfig().orderNoticeListOfderNotice(params).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                OrderMsgBean msg = JSON.parseObject(s, OrderMsgBean.class);
                // Replaces the shown items with the server list. After a delete, this refresh
                // calls the same method again.
                baseAdapter.clear();
                baseAdapter.adddatasAll(msg.getOrderNoticeList());
                // Hides the delete button after each refresh, because the row it pointed at may be
                // gone.
                txtDelete.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void postorderDel(String id) {
        ReqstNew<String> reqstNew = new ReqstNew<>();
        ReqstInfoNew reqstInfoNew = new ReqstInfoNew();
        reqstInfoNew.setUserId(IqApplication.appUser.getId());
        // The data field carries the notice id, and the user id goes in the info block.
        reqstNew.setData("" + id);
        reqstNew.setInfo(reqstInfoNew);
        Logger.json(JSON.toJSONString(reqstNew));
        showLoading();
        ApiConfigSingletonNew.getApiconfig().orderDel(reqstNew).enqueue(new ResultHolderNew<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object o) {

                closeLoading();
                Logger.json(JSON.toJSONString(o));
                // The confirmation appears only after the server reports success, and is followed
                // by a reload of the list.
                Toast.makeText(OrdeMsglActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                getorderNoticeListOfderNotice();

            }

            @Override
            public void onFail() {
                closeLoading();
            }
        });


    }

    @Override
    protected void initData() {
        // The back button is wired here, not in initOnclick, which stays empty.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that reach the activity itself, outside any child that consumes them, also hide
        // the delete button.
        txtDelete.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }
}

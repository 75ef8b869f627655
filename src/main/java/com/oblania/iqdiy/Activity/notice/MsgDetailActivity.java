/*
 * Shows one notice in full, either a system notice or an order notice, passed in through the
 * Intent. Each StartActivity overload stores its bean under its own extra key. getDataFromLocal
 * reads whichever key is present into one of two fields, and initData fills the title, picture,
 * content and time from the field that is non-null.
 */
package com.oblania.iqdiy.Activity.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.OrderMsgBean;
import com.oblania.iqdiy.Bean.SysMsgBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

public class MsgDetailActivity extends BaseActivity {
    private ImageButton ibBack;
    private LinearLayout llTitle;
    private TextView title;
    private ImageView imPic;
    private TextView tvContent;
    private TextView tvTime;

    SysMsgBean.SysList sysBean ;
    OrderMsgBean.NoticeList noticeBean;
    /**
     * Opens the detail for a system notice, stored under the "sys" key.
     */
    public static void StartActivity(Context context, SysMsgBean.SysList obj) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("sys",obj);
        context.startActivity(intent);
    }
    /**
     * Opens the detail for an order notice, stored under the "notice" key; each launch sets only
     * one of the two keys.
     */
    public static void StartActivity(Context context, OrderMsgBean.NoticeList obj) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("notice",obj);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_msg_detail);
    }

    @Override
    protected void getDataFromLocal() {
        // "sys" is checked first, so if both extras were present the order notice would be
        // ignored.
        if (getIntent().hasExtra("sys")){
            sysBean = (SysMsgBean.SysList) getIntent().getSerializableExtra("sys");

        }else if (getIntent().hasExtra("notice")){
            noticeBean = (OrderMsgBean.NoticeList) getIntent().getSerializableExtra("notice");
        }

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        title = (TextView) findViewById(R.id.title);
        imPic = (ImageView) findViewById(R.id.im_pic);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        // If neither field is set, the views keep their layout defaults.
        if (sysBean != null){
            title.setText(sysBean.getTitle());
            IQGlide.setImageRes(this, sysBean.getPicUrl(), imPic);
            tvContent.setText(sysBean.getContent());
            tvTime.setText(sysBean.getDate());
        }else if (noticeBean!=null){
            // The title shows the order number after a label, not a title field.
            title.setText("订单编号：" + noticeBean.getOrders().getOrderNum());
            IQGlide.setImageRes(this, noticeBean.getImageUrl(), imPic);
            tvContent.setText(noticeBean.getContent());
            tvTime.setText(noticeBean.getDate());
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

/*
 * Shows one forum comment with its author, text and images above a list of its replies, and lets
 * the signed-in user post a reply to it. StartActivity passes the comment id as an intent extra,
 * and getDataFromLocal reads it back into commentId. onRefresh empties the reply list and calls
 * postCmmtDetail, whose success handler stores the result in commentDetail, appends the replies to
 * listData (the list the adapter reads from) and fills the header through upUI. The send button
 * posts a reply keyed to the same commentId. The first load needs commentId read and the adapter
 * and refresh views built first.
 */
package com.oblania.iqdiy.Activity.Forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.ForumCommentDetail;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ImageButton ibBack;
    private ImageView imAvder;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private LinearLayout llImgs;
    private RecyclerView rv;
    private EditText edComment;
    private Button btSend;
    private SwipeRefreshLayout refresh;
    private BaseAdapter baseAdapter;

    /**
     * This is the same list object handed to baseAdapter, so it is changed in place (addAll,
     * clear) and then notified; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<ForumCommentDetail.CommentBean.ListBean> listData = new ArrayList<>();
    /**
     * Read from the intent extra; it is sent as the request data for the detail call and as
     * replyPostId when posting a reply.
     */
    private String commentId;

    /**
     * The extra key "commentId" must match the one getDataFromLocal reads.
     */
    public static void StartActivity(Context context, String commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    protected void getDataFromLocal() {
        commentId = getIntent().getStringExtra("commentId");
    }

    /**
     * Sends commentId as the request data. The success handler only appends to listData, so this
     * relies on onRefresh clearing the list first; calling it twice without a clear would show
     * every reply twice.
     */
    private void postCmmtDetail() {
        ReqstNew<String> params = new ReqstNew<>();
        params.setData(commentId);
        Call<ResResultNew<ForumCommentDetail>> result = ApiConfigSingletonNew.getApiconfig().postCmmtDetail(params);
        result.enqueue(new ResultHolderNew<ForumCommentDetail>(context) {
            @Override
            public void onSuccess(ForumCommentDetail forumCommentDetail) {
                // Stored before upUI runs, because upUI reads the header fields from this field
                // rather than from the callback argument.
                commentDetail = forumCommentDetail;
                Logger.json(JSON.toJSONString(forumCommentDetail));
                // Replies are appended only when the list passes TextUtil.isValidate; the header
                // is still refreshed even when there are no replies.
                if (TextUtil.isValidate(forumCommentDetail.getComment().getList())) {
                    listData.addAll(forumCommentDetail.getComment().getList());
                    baseAdapter.notifyDataSetChanged();
                }
                upUI();
                refresh.setRefreshing(false);
            }

            @Override
            public void onFail() {
                // A failed load stops the spinner but leaves the list as onRefresh emptied it,
                // while the header keeps the values from the previous load.
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request means stale replies disappear right away
        // instead of when the response arrives.
        listData.clear();
        baseAdapter.notifyDataSetChanged();
        postCmmtDetail();
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        imAvder = (ImageView) findViewById(R.id.im_avder);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        rv = (RecyclerView) findViewById(R.id.rv);
        edComment = (EditText) findViewById(R.id.ed_comment);
        // Text typed into the reply box passes through EmojiFilter as it is entered.
        edComment.setFilters(new InputFilter[]{new EmojiFilter()});
        btSend = (Button) findViewById(R.id.bt_send);
        llImgs = (LinearLayout) findViewById(R.id.ll_imgs);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.theme, android.R.color.holo_green_light, android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);
        // Turned on by hand because initData's first onRefresh comes from code, not from a swipe,
        // so the layout would not show the spinner by itself.
        refresh.setRefreshing(true);
        // Rows read listData by position, and only the name and reply text of each entry are
        // bound.
        baseAdapter = new BaseAdapter(listData, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_comment, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name, listData.get(position).getName());
                baseHolder.setText(R.id.tv_replycontent, listData.get(position).getReplyContent());
            }
        };
        rv.setLayoutManager(getFullLinearLayoutManager());
        rv.setAdapter(baseAdapter);
    }

    /**
     * Null until the first successful load; upUI is called only from onSuccess, after this field
     * is set.
     */
    ForumCommentDetail commentDetail;

    @Override
    protected void initData() {
        // The first load reuses the pull-to-refresh path, so baseAdapter and refresh must already
        // exist from initView.
        onRefresh();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reply is rejected before the login check, so a signed-out user with an
                // empty box sees the content prompt first.
                if (!TextUtil.isValidate( edComment.getText().toString())) {
                    T.showShort(context, "请写点回复内容吧!");
                    return;
                }
                if (IqApplication.appUser == null || !TextUtil.isValidate( IqApplication.appUser.getId())) {
                    T.showShort(context, "请登录！");
                    return;
                }
                // The body carries the parent comment id as replyPostId and the typed text as
                // content; the user id goes separately in the request info.
                ReqstNew<Map<String, Object>> mapReqst = new ReqstBuilderNew<>()
                        .put("replyPostId", commentId)
                        .put("content", edComment.getText().toString())
                        .build();
                ReqstInfoNew info = new ReqstInfoNew();
                info.setUserId(IqApplication.appUser.getId());
                mapReqst.setInfo(info);
                Logger.json(JSON.toJSONString(mapReqst));
                showLoading("正在评论...");
                Call<ResResultNew<Object>> reply = ApiConfigSingletonNew.getApiconfig().replyReplyCmmt(mapReqst);
                reply.enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        T.showShort(context,"评论成功！");
                        // On success only the input box is cleared; the reply list is not
                        // reloaded, so the new reply shows after the next pull-to-refresh.
                        edComment.setText("");
                        closeLoading();
                    }

                    @Override
                    public void onFail() {
                        closeLoading();
                    }
                });
            }
        });
    }

    /**
     * Fills the header from commentDetail.getComment(), passing each text value through
     * TextUtil.getString before display.
     */
    private void upUI() {
        tvContent.setText(TextUtil.getString(commentDetail.getComment().getContent()));
        tvName.setText(TextUtil.getString(commentDetail.getComment().getName()));
        tvTime.setText(TextUtil.getString(commentDetail.getComment().getDate()));
        IQGlide.setImageRes(context,commentDetail.getComment().getHead(),imAvder);
        // Old image views are removed first so that repeated refreshes do not stack copies; a
        // comment with 3 images stays at 3 views after any number of refreshes.
        llImgs.removeAllViews();
        //评论的图片
        if (TextUtil.isValidate(commentDetail.getComment().getImgs())) {
            for (int i = 0; i < commentDetail.getComment().getImgs().size(); i++) {
                // One item_single_image2 view is inflated per image URL and added in list order.
                LinearLayout linearLayout  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_single_image2, null);
                IQGlide.setImageRes(context,commentDetail.getComment().getImgs().get(i),(ImageView) linearLayout.findViewById(R.id.im_pic));
                llImgs.addView(linearLayout);
            }
        }
    }

}

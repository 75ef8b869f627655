/*
 * Shows the buyer's notice inbox. On every resume it requests the order and system notice summary
 * for the current user and passes the rows to a BaseAdapter, whose bindView picks an icon from
 * each row's title. Tapping a row opens the order list or the system list, depending on a keyword
 * in its title. The activity also registers itself as RongIM's user-info provider. getUserInfo
 * starts two store lookups and returns null at once, so names and avatars reach RongIM later
 * through refreshUserInfoCache.
 */
package com.oblania.iqdiy.Activity.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.NoticeBean;
import com.oblania.iqdiy.Bean.SearchStoreBean;
import com.oblania.iqdiy.Bean.StoreDetailBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements RongIM.UserInfoProvider {
    private ImageButton ibBack;
    private static final String TAG = "MessageActivity";
    /**
     * Backing list passed to the adapter when it is built; bindView and the click listener read
     * rows from it by position.
     */
    private List<NoticeBean.OrderSysNotList> datas = new ArrayList<>();
    private RecyclerView rv;
    private BaseAdapter baseAdapter;
    private ImageView image_xt;
    private ImageView image_dd;
    private NoticeBean noticebean;

    /**
     * Opens the inbox from any Context with no extras, because all content is loaded in onResume.
     */
    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void getDataFromLocal() {
        // Registers this activity with RongIM so that getUserInfo is called for the user ids
        // RongIM needs to display.
        RongIM.setUserInfoProvider(this,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The summary is requested on every resume, not only on create. This refreshes titles and
        // read markers when the user comes back from the order or system list, since both of those
        // screens mark their notices read.
        ReqstNew<String> reqstNew = new ReqstNew<>();
        ReqstInfoNew reqstInfoNew = new ReqstInfoNew();
        reqstInfoNew.setUserId(IqApplication.appUser.getId());
        // The body carries the literal "buyer" as data and the user id in the info block, the same
        // shape the order and system list requests send.
        reqstNew.setData("buyer");
        reqstNew.setInfo(reqstInfoNew);
        Logger.json(JSON.toJSONString(reqstNew));
        showLoading();
        ApiConfigSingletonNew.getApiconfig().orderNoticeListOrderSysNotice(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Both callbacks close the loading indicator, so a failed request does not leave
                // it showing.
                closeLoading();
                // The untyped response is serialized back to JSON and parsed again with fastjson
                // to map it onto NoticeBean.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                NoticeBean noticeBean = JSON.parseObject(s, NoticeBean.class);

                // adddatasAll in BaseAdapter replaces the rows, so a repeated resume adds no
                // duplicates.
                baseAdapter.adddatasAll(noticeBean.getOrderSysNotList());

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
        baseAdapter = new BaseAdapter(datas, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_message, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holde1 = (BaseHolder) holder;

                // A title containing "系统" gets the system icon and one containing "订单" gets the
                // order icon; any other row loads its imageUrl as a circular image.
                if (datas.get(position).getTitle().contains("系统")) {
                    holde1.<ImageView>getView(R.id.im_pic).setBackground(ContextCompat.getDrawable(MessageActivity.this, R.mipmap.xitong_tongzhi));
                } else if (datas.get(position).getTitle().contains("订单")) {
                    holde1.<ImageView>getView(R.id.im_pic).setBackground(ContextCompat.getDrawable(MessageActivity.this, R.mipmap.dingdan_tongzhi));
                }else {

                    IQGlide.setCircleIamgeRes(context, datas.get(position).getImageUrl(), holde1.<ImageView>getView(R.id.im_pic));

                }
                holde1.setText(R.id.tv_title, datas.get(position).getTitle());
                holde1.setText(R.id.tv_content, datas.get(position).getContent());
                holde1.setText(R.id.tv_time, datas.get(position).getDate());
                ImageView image = holde1.<ImageView>getView(R.id.img_pic);
                // Only an isRead of exactly "yes" hides the img_pic marker; null or any other
                // value leaves its visibility untouched.
                if ("yes".equals(datas.get(position).getIsRead())){
                    image.setVisibility(View.GONE);
                }

            }
        };
        rv.setAdapter(baseAdapter);

        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                // Checks "订单" before "系统", the reverse of bindView, so a title holding both
                // keywords opens the order list. A title with neither keyword starts nothing.
                Intent intent = null;
                NoticeBean.OrderSysNotList no = (NoticeBean.OrderSysNotList) o;
                if (no.getTitle().contains("订单")) {
                    intent = new Intent(MessageActivity.this, OrdeMsglActivity.class);
                } else if (no.getTitle().contains("系统")) {
                    intent = new Intent(MessageActivity.this, SysMessageActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initData() {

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
    public UserInfo getUserInfo(String s) {
        // RongIM calls this with the user id s it wants a name and avatar for.
        Log.e(TAG, "getUserInfo：" + s);

        // The same request, carrying only the id, goes to both the search-store and the find-store
        // endpoint. Any call that succeeds with a non-null store id pushes a UserInfo into
        // RongIM's cache.
        ReqstNew<String> mapReqst = new ReqstNew<>();
        mapReqst.setData(s);
        ApiConfigSingletonNew.getApiconfig().sonAccountSearchStore(mapReqst).enqueue(new ResultHolderNew<SearchStoreBean>(context) {
            @Override
            public void onSuccess(SearchStoreBean searchStoreBean) {
                if (searchStoreBean != null && searchStoreBean.getSearchStore() != null && searchStoreBean.getSearchStore().getId() != null){
                    // The UserInfo keeps the requested id and takes its name and avatar URL from
                    // the store record.
                    UserInfo userInfo = new UserInfo(s, searchStoreBean.getSearchStore().getName(), Uri.parse(searchStoreBean.getSearchStore().getImgUrl()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }


            }

            @Override
            public void onFail() {
            }
        });
        findUserById(s,mapReqst);

        // Nothing is returned synchronously; the store callbacks supply the info later through
        // refreshUserInfoCache.
        return null;




    }

    /**
     * Second lookup for the same id, against the find-store endpoint, reusing the request built in
     * getUserInfo.
     */
    private void findUserById(final String s, ReqstNew<String> mapReqst) {
        ApiConfigSingletonNew.getApiconfig().sonAccountFindStore(mapReqst).enqueue(new ResultHolderNew<StoreDetailBean>(context) {

            @Override
            public void onSuccess(StoreDetailBean o) {
                // A null response, store or store id leaves RongIM's cache unchanged.
                if (o == null || o.getStore() == null || o.getStore().getId() == null){

                }else{
                    UserInfo userInfo = new UserInfo(s, o.getStore().getName(), Uri.parse(o.getStore().getImgUrl()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

}

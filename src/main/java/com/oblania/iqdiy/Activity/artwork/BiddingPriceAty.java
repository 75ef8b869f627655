/*
 * Shows one bidding item's details and the list of bids already placed, lets the signed-in user
 * pick a delivery address, and submits a new bid as a pre-payment order. setContentview reads the
 * item id from the intent. initializeData then queues two requests: the details request fills the
 * header and stores bean, maxPrice and nowPrice, and the first page of the bid list fills result.
 * onClick reads bean, maxPrice and nowPrice to check a bid before it is sent. Pull-to-refresh and
 * load-more go through artBiddingList, which shares pageIndex, isload and result with the first
 * list request. The chosen address comes back through onActivityResult and replaces addressId,
 * which is sent with the bid.
 */
package com.oblania.iqdiy.Activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.activity.BaseHidesoftActivity;
import com.dalteza.adapter.BaseListAdapter;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Activity.User.ManagerAddrActivity;
import com.oblania.iqdiy.Activity.artwork.bean.BiddingDetailsBean;
import com.oblania.iqdiy.Activity.artwork.bean.JingJiaTouBiaoBean;
import com.oblania.iqdiy.Activity.artwork.bean.JingJiaTouBiaoCanShuBean;
import com.oblania.iqdiy.Activity.artwork.bean.JingJiaTouBiaoCanShuChildBean;
import com.oblania.iqdiy.Activity.artwork.bean.PayIdBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ChatUtil;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.XListView;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 竞标
 */
public class BiddingPriceAty extends BaseHidesoftActivity implements XListView.IXListViewListener {

    private static final String TAG = "BiddingPriceAty";
    private ImageView ibBack;
    private TextView tv_queren;
    private Context context;
    private XListView xlist_view;
    /**
     * Tells the next list response what to do with result: false replaces the rows (first load or
     * refresh), true appends them (load-more).
     */
    private boolean isload = false;
    /**
     * Rows requested per page, and also the threshold for more pages: a response with this many
     * rows or more turns pull-to-load on.
     */
    private int pageSize = 10;
    /**
     * One-based page number sent as pageNo. It goes up by one after each successful list response
     * and is reset to 1 on refresh.
     */
    private int pageIndex = 1;
    /**
     * Replaced by the "Art_Id" extra in setContentview. initializeData sends no request unless
     * TextUtil.isValidate accepts it.
     */
    private String artId = "";
    private ImageView iv_shopPic;
    private TextView tv_shopName;
    private TextView tv_artName;
    private TextView tv_renminbi;
    private TextView tv_meiyuan;
    private TextView tv_beizhu;
    private TextView tv_zuigaojia;
    private TextView tv_zongjine;
    private TextView tv_askingPrice;
    private RelativeLayout rl_add;
    private TextView tv_shouhuoren;
    private TextView tv_dianhua;
    private TextView tv_dizhi;
    private RelativeLayout rl_noAdd;
    private EditText et_chujia;
    /**
     * Starts empty. It is set from the first address in the details response or from the address
     * picker's result, and sent as addressId with the bid.
     */
    private String addressId = "";
    /**
     * Highest bid so far, stored from the details response. It stays null until that response
     * arrives with a non-null art.
     */
    private Double maxPrice;
    /**
     * Amount this user has already committed, from the details mePrice. It is subtracted in the
     * bid-floor check in onClick.
     */
    private Double nowPrice;
    private TextView txt_zixun;
    private TextView tv_money;
    private TextView tv_dollar;

    @Override
    protected void setContentview() {
        setContentView(R.layout.aty_bidding_price);
        // Kept as a field because the adapter and the network callbacks inflate views and show
        // toasts with it.
        context = this;
        if (getIntent() != null){
            artId = getIntent().getStringExtra("Art_Id");
        }
    }

    @Override
    protected void initializeViews() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        tv_queren = (TextView) findViewById(R.id.tv_queren);
        txt_zixun = (TextView) findViewById(R.id.txt_zixun);
        xlist_view = (XListView)findViewById(R.id.xlist_view);
        // The header holds the address block, the item summary and the price input. The bid list
        // rows appear below it in the same XListView.
        View headView = LayoutInflater.from(context).inflate(R.layout.bidding_price_layout, null);
        xlist_view.addHeaderView(headView);

        rl_add = (RelativeLayout) headView.findViewById(R.id.rl_add);
        rl_noAdd = (RelativeLayout) headView.findViewById(R.id.rl_noAdd);
        tv_shouhuoren = (TextView) headView.findViewById(R.id.tv_shouhuoren);
        tv_dianhua = (TextView) headView.findViewById(R.id.tv_dianhua);
        tv_dizhi = (TextView) headView.findViewById(R.id.tv_dizhi);
        tv_shopName = (TextView) headView.findViewById(R.id.tv_shopName);
        tv_artName = (TextView) headView.findViewById(R.id.tv_artName);
        tv_renminbi = (TextView) headView.findViewById(R.id.tv_renminbi);
        tv_meiyuan = (TextView) headView.findViewById(R.id.tv_meiyuan);
        iv_shopPic = (ImageView) headView.findViewById(R.id.iv_shopPic);
        tv_beizhu = (TextView) headView.findViewById(R.id.tv_beizhu);
        tv_zuigaojia = (TextView) headView.findViewById(R.id.tv_zuigaojia);
        tv_askingPrice = (TextView) headView.findViewById(R.id.tv_askingPrice);
        tv_zongjine = (TextView) headView.findViewById(R.id.tv_zongjine);
        et_chujia = (EditText) headView.findViewById(R.id.et_chujia);
        tv_money = (TextView) headView.findViewById(R.id.tv_money);
        tv_dollar = (TextView) headView.findViewById(R.id.tv_dollar);
    }

    @Override
    protected void initializeData() {
        // Load-more stays off until a list response returns a full page.
        xlist_view.setPullLoadEnable(false);
        xlist_view.setPullRefreshEnable(true);
        xlist_view.setXListViewListener(this);
        // The adapter field is created at declaration with no data. Rows arrive later through
        // adapter.setList(result).
        xlist_view.setAdapter(adapter);

        if (TextUtil.isValidate(artId)) {
            //竞标详情
            showLoadingDialog();
            // Uses the global IqApplication.appUser for the user id, so a signed-in user must
            // exist before this screen opens.
            ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>().put("userId", IqApplication.appUser.getId())
                    .put("artId", artId).build();
            ApiConfigSingletonNew.getApiconfig().biddingDetails(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    closeLoadingDialog();
                    Logger.json(JSON.toJSONString(o));
                    // Stored in the field rather than a local so that onClick and the consult
                    // button can read it later.
                    bean = JSON.parseObject(JSON.toJSONString(o), BiddingDetailsBean.class);

                    if (bean.art != null) {
                        // With no saved address, the "add address" block is shown. Both blocks
                        // open the same picker in onClick.
                        if (bean.art.addList == null || bean.art.addList.size() == 0) {
                            rl_add.setVisibility(View.GONE);
                            rl_noAdd.setVisibility(View.VISIBLE);
                        }

                        // Only the first saved address is shown and used. Its id becomes addressId
                        // unless the user picks another one.
                        if (bean.art.addList != null && bean.art.addList.size() > 0) {
                            rl_add.setVisibility(View.VISIBLE);
                            rl_noAdd.setVisibility(View.GONE);
                            tv_shouhuoren.setText("收货人：" + bean.art.addList.get(0).deliveryName);
                            tv_dianhua.setText(bean.art.addList.get(0).telephone);
                            tv_dizhi.setText(bean.art.addList.get(0).provincialCity + bean.art.addList.get(0).address);
                            addressId = bean.art.addList.get(0).id;
                        }

                        tv_shopName.setText(bean.art.storeName);
                        Glide.with(context)
                                .load(bean.art.imgUrl)
                                .error(R.color.d2d2d2)
                                .into(iv_shopPic);
                        tv_artName.setText(bean.art.name);
                        tv_renminbi.setText("¥" + bean.art.price);
                        tv_meiyuan.setText("$" + bean.art.dollar);
                        tv_beizhu.setText(bean.art.remark);
                        tv_zuigaojia.setText("¥" + bean.art.maxPrice);
                        tv_zongjine.setText("¥" + bean.art.mePrice);
                        // These two values drive the rule in onClick that a new bid must be at
                        // least 110% of the highest bid minus what is already paid.
                        maxPrice = Double.valueOf(bean.art.maxPrice);
                        nowPrice = Double.valueOf(bean.art.mePrice);

                        // The consult entry is shown only when the item reports isOverdue as
                        // "yes". Any other value, including null, hides it.
                        if ("yes".equals(bean.art.getIsOverdue())){ //是否过期
                            txt_zixun.setVisibility(View.VISIBLE);
                            txt_zixun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getconsultRecord(bean);
                                }
                            });
                        }else{
                            txt_zixun.setVisibility(View.GONE);
                        }

                        // The asking price and total are written with a leading ¥ because onClick
                        // reads them back by taking the text after that symbol.
                        tv_askingPrice.setText("¥" + bean.getArt().getReservePrice());

                        // The live conversion is attached only when a rate is present. Without it
                        // tv_money and tv_dollar stay empty, and the dollar extra later passed to
                        // the payment screen is empty too.
                        if (TextUtil.isValidate(bean.art.rate)) {
                            et_chujia.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    // An empty input clears both preview fields so stale amounts
                                    // are not left on screen.
                                    if (!TextUtil.isValidate(et_chujia.getText().toString())) {
                                        tv_money.setText("");
                                        tv_dollar.setText("");
                                    } else {
                                        Double money;
                                        try {
                                            // Text such as "." or "1.2.3" fails to parse here. The
                                            // preview is then cleared and the keystroke is
                                            // ignored.
                                            money = Double.valueOf(et_chujia.getText().toString());
                                        } catch (NumberFormatException e) {
                                            tv_money.setText("");
                                            tv_dollar.setText("");
                                            return;
                                        }
                                        tv_money.setText(TextVerUtils.double2Text(money));
                                        // The rate is read from bean on every keystroke. For
                                        // example, input 200 with a rate of 0.15 shows 200 in
                                        // tv_money and 30 in tv_dollar, both formatted by
                                        // double2Text.
                                        Double rate = Double.valueOf(bean.getArt().getRate());
                                        Double dollar = money * rate;
                                        tv_dollar.setText(TextVerUtils.double2Text(dollar));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });

            // Builds the same page-1 query as artBiddingList: artId as the filter, pageSize and
            // pageNo as strings, and totalRecords fixed at "0".
            JingJiaTouBiaoCanShuBean canShuBean = new JingJiaTouBiaoCanShuBean();
            JingJiaTouBiaoCanShuChildBean childBean = new JingJiaTouBiaoCanShuChildBean();
            canShuBean.setTotalRecords("0");
            canShuBean.setPageSize("" + pageSize);
            canShuBean.setPageNo("" + pageIndex);
            childBean.setArtId(artId);
            canShuBean.setParams(childBean);
            ReqstNew<Object> reqst = new ReqstNew<Object>();
            reqst.setData(canShuBean);
            ApiConfigSingletonNew.getApiconfig().artBiddingList(reqst).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    xlist_view.stopRefresh();
                    xlist_view.stopLoadMore();
                    closeLoadingDialog();
                    // After the first page it becomes 2, so the first load-more asks for the next
                    // page.
                    pageIndex++;
                    JingJiaTouBiaoBean bean = JSON.parseObject(JSON.toJSONString(o), JingJiaTouBiaoBean.class);
                    if (bean != null && TextUtil.isValidate(bean.artBidding)) {
                        if (!isload) {
                            result.clear();
                            result.addAll(bean.artBidding);
                            // For example, 10 rows with pageSize 10 turn load-more on, while 7
                            // rows mean this is the last page and turn it off.
                            if (bean.artBidding.size() >= pageSize) {
                                xlist_view.setPullLoadEnable(true);
                            } else {
                                xlist_view.setPullLoadEnable(false);
                            }
                        } else {
                            result.addAll(bean.artBidding);
                            if (bean.artBidding.size() >= pageSize) {
                                xlist_view.setPullLoadEnable(true);
                            } else {
                                xlist_view.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // An empty answer on a refresh clears the list. During load-more the rows
                        // already shown are kept.
                        if (!isload) {
                            result.clear();
                        }
                    }

                    // The same result list is handed over each time, so the adapter always shows
                    // the full accumulated set.
                    adapter.setList(result);
                }
                @Override
                public void onFail() {
                    closeLoadingDialog();
                }
            });
        }
    }

    /**
     * 咨询
     *
     * @param bean
     */
    private void getconsultRecord(BiddingDetailsBean bean) {
        // String concatenation turns each id into text. The server records the consultation for
        // this user, item and store.
        final String storeId = "" + bean.getArt().getStoreId();
        ReqstNew<Map<String, String>> reqstNew = new ReqstNew<>();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + IqApplication.appUser.getId());
        map.put("artId", "" + bean.getArt().getId());
        map.put("storeId", "" + storeId);
        reqstNew.setData(map);
        showLoadingDialog();
        ApiConfigSingletonNew.getApiconfig().consultRecord(reqstNew).enqueue(new ResultHolderNew<Object>(BiddingPriceAty.this) {
            @Override
            public void onSuccess(Object object) {
                closeLoadingDialog();
                // After the record is saved, a customer-service chat opens with the fixed
                // ChatUtil.RCServiceID. The store id is not used as the chat target.
                RongIM.getInstance().startConversation(BiddingPriceAty.this, Conversation.ConversationType.CUSTOMER_SERVICE, ChatUtil.RCServiceID, "与客服聊天中...");
            }

            @Override
            public void onFail() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Null until the details request succeeds. While it is null, the confirm button returns
     * without any message.
     */
    BiddingDetailsBean bean;

    /**
     * Holds bid rows across pages. It is owned by this activity and shown by adapter.
     */
    private ArrayList<JingJiaTouBiaoBean.JingJiaTouBiaoChildBean> result = new ArrayList<JingJiaTouBiaoBean.JingJiaTouBiaoChildBean>();

    @Override
    protected void initializeonclick() {
        // The activity itself handles these clicks, and onClick routes them by view id.
        ibBack.setOnClickListener(this);
        tv_queren.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        rl_noAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TTT", requestCode + "--" + resultCode + "---");
        // Branches on resultCode, not requestCode. The picker is started with 668 and must finish
        // with 669 and a serialized "ListBean" extra, otherwise the address is left unchanged.
        switch (resultCode) {
            case 669:
                MyAddrBean.ListBean mapStr = (MyAddrBean.ListBean) data.getSerializableExtra("ListBean");  //接收返回的地址
                tv_shouhuoren.setText("收货人：" + mapStr.getDeliveryName());
                tv_dianhua.setText(mapStr.getTelephone());
                tv_dizhi.setText(mapStr.getProvincialCity() + mapStr.getAddress());
                // Replaces the id taken from the details response, so the next bid uses the
                // address the user just picked.
                addressId = mapStr.getId();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_queren:
                // Checks run in order: non-empty input, details loaded, numeric input, reserve
                // price, then the raise rule. The first failing check stops the bid.
                if (TextUtils.isEmpty(et_chujia.getText().toString())) {
                    T.showShort(context, "请输入价格");
                    return;
                }
                if (bean == null || bean.getArt() == null) {
                    return;
                }
                Float chujia;
                try {
                    chujia = Float.parseFloat(et_chujia.getText().toString());
                } catch (NumberFormatException e) {
                    T.showShort(context, "请输入价格");
                    return;
                }
                String tvask = tv_askingPrice.getText().toString();
                // Reads the number after ¥, so "¥500" gives 500.
                Float askingPrice = Float.valueOf(Float.parseFloat(tvask.substring(tvask.indexOf("¥") + 1, tvask.length())));
                String tvzongjine = tv_zongjine.getText().toString();
                // Read from the ¥ total shown in the header. A value of 0 means the user has not
                // paid anything on this item yet.
                Float zongjine = Float.parseFloat(tvzongjine.substring(tvzongjine.indexOf("¥") + 1, tvzongjine.length()));
                Float reservePirce = Float.parseFloat(bean.getArt().getReservePrice());
                // Only a first bid is held to the reserve price. For example, with a reserve of
                // 500, a bid of 480 is rejected and a bid of 500 passes.
                if (zongjine == 0f) {
                    if (chujia < reservePirce) {
                        T.showShort(context, "出价价格必须大于等于起拍价格");
                        return;
                    }
                }
                // 判断是否大于最高价*1.1-已支付金额，小于不能出价
                if (Float.valueOf(et_chujia.getText().toString()) < maxPrice * 1.1 - nowPrice) {
                    // Example: with a highest bid of 1000 and 200 already paid, the floor is 1000
                    // × 1.1 − 200 = 900, so 880 is refused and 900 is accepted.
                    T.showShort(context, "出价有效价格是已出最高竞价价格减去支付总金额基础上提10%");
                    return;
                }

                //预支付接口
                showLoadingDialog();
                // The bid is sent as the raw input text. addressId is whatever was last set and
                // may still be empty if no address exists.
                ReqstNew<Map<String, String>> reqstNew = new ReqstBuilderNew<Map<String, String>>()
                        .put("price", et_chujia.getText().toString())
                        .put("artId", artId)
                        .put("userId", IqApplication.appUser.getId())
                        .put("addressId", addressId)
                        .build();
                ApiConfigSingletonNew.getApiconfig().biddingYuZhiFuOrder(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        closeLoadingDialog();
                        PayIdBean bean = JSON.parseObject(JSON.toJSONString(o), PayIdBean.class);
                        // Only a response with a payId opens the payment screen, passing the
                        // payId, the entered price and the dollar preview text. Otherwise nothing
                        // more happens after the dialog closes.
                        if (TextUtil.isValidate(bean.payId)) {
                            //竞标立即支付竞标接口
                            Intent intent = new Intent(context, LiJiZhiFuAty.class);
                            intent.putExtra("payId", bean.payId);
                            intent.putExtra("price", et_chujia.getText().toString());
                            intent.putExtra("dollar", tv_dollar.getText().toString());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail() {
                        closeLoadingDialog();
                    }
                });
                break;
            case R.id.rl_add:
            case R.id.rl_noAdd:
                // The "startInt" extra names this screen to the picker. Request code 668 pairs
                // with the 669 result code handled in onActivityResult.
                Intent intent = new Intent(this, ManagerAddrActivity.class);
                intent.putExtra("startInt", "BiddingPriceAty");
                startActivityForResult(intent, 668);
                break;
        }
    }

    /**
     * Each row shows one bid: avatar, bidder name, bid time, price and address. A row view is
     * inflated only when no recycled convertView is passed in.
     */
    private BaseListAdapter<JingJiaTouBiaoBean.JingJiaTouBiaoChildBean> adapter = new BaseListAdapter<JingJiaTouBiaoBean.JingJiaTouBiaoChildBean>(null) {
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jingbiao_people, viewGroup, false);
            }
            ImageView iv_jingbiao = ViewHolder.get(convertView, R.id.iv_jingbiao);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView time = ViewHolder.get(convertView, R.id.time);
            TextView chujia = ViewHolder.get(convertView, R.id.chujia);
            TextView tvAddress = ViewHolder.get(convertView, R.id.tv_address);

            // Reads the list last handed over by setList, which is result.
            JingJiaTouBiaoBean.JingJiaTouBiaoChildBean bean = mAdapterDatas.get(position);

            IQGlide.setCircleIamgeRes(context, bean.headPortrait, iv_jingbiao);
            name.setText(bean.name);
            time.setText("出价时间：" + bean.getTime());
            chujia.setText("出价：¥" + bean.price);
            tvAddress.setText("" + bean.getAddress());
            return convertView;
        }
    };

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and tells the response to replace the rows rather than
        // append them.
        isload = false;
        pageIndex = 1;
        artBiddingList();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone because the last successful response already advanced it to the
        // next page.
        isload = true;
        artBiddingList();
    }

    /**
     * Fetches one page of bids using the current pageIndex, with a loading dialog shown while it
     * runs.
     */
    private void artBiddingList() {
        JingJiaTouBiaoCanShuBean canShuBean = new JingJiaTouBiaoCanShuBean();
        JingJiaTouBiaoCanShuChildBean childBean = new JingJiaTouBiaoCanShuChildBean();
        canShuBean.setTotalRecords("0");
        canShuBean.setPageSize("" + pageSize);
        canShuBean.setPageNo("" + pageIndex);
        childBean.setArtId(artId);
        canShuBean.setParams(childBean);

        showLoadingDialog();
        ReqstNew<Object> reqst = new ReqstNew<Object>();
        reqst.setData(canShuBean);
        ApiConfigSingletonNew.getApiconfig().artBiddingList(reqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
                // pageIndex advances only on success, so a failed load-more asks for the same page
                // again next time.
                pageIndex++;
                JingJiaTouBiaoBean bean = JSON.parseObject(JSON.toJSONString(o), JingJiaTouBiaoBean.class);
                if (bean != null && TextUtil.isValidate(bean.artBidding)) {
                    if (!isload) {
                        result.clear();
                        result.addAll(bean.artBidding);
                        if (bean.artBidding.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    } else {
                        result.addAll(bean.artBidding);
                        if (bean.artBidding.size() >= pageSize) {
                            xlist_view.setPullLoadEnable(true);
                        } else {
                            xlist_view.setPullLoadEnable(false);
                        }
                    }
                } else {
                    if (!isload) {
                        result.clear();
                    }
                }

                adapter.setList(result);
            }

            @Override
            public void onFail() {
                // Both pull indicators are stopped here too, so a failed request does not leave
                // the list stuck in its refreshing or loading state.
                xlist_view.stopRefresh();
                xlist_view.stopLoadMore();
                closeLoadingDialog();
            }
        });
    }
}

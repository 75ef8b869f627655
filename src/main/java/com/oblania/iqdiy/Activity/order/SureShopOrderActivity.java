/*
 * Shows a confirmation screen for a multi-store order of ordinary goods. The user picks a delivery
 * address, and for each store can choose a coupon, enter a coin amount and leave a note; the order
 * is then submitted and paid for. The OrderSureBean from the intent feeds orderdata, which holds
 * the same store objects as sureBean's store list, so edits made from the store rows, the coupon
 * popup and the coin watcher are all seen by upUI and by the commit handler. getDataFromLocal has
 * to run before initData, and initView before both, because initData calls upUI, which reads
 * sureBean and writes to the views. A successful submit finishes the screen and either reports
 * success or opens PayActivity.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.CmOrdersBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.Bean.OrderConfirm;
import com.oblania.iqdiy.Bean.OrderSureBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PayWaterBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 非定制商品确认订单
 */

public class SureShopOrderActivity extends BaseActivity {
    /**
     * Passed to ChangeAddrActivity and checked in onActivityResult to recognise the address
     * picker's reply.
     */
    static final private int REQUESTCODE = 11;
    private RelativeLayout rlAddr;
    private TextView tvNamePhone;
    private TextView tvAddr;
    private ImageView imAddr;
    private RecyclerView rv;
    private TextView tvTotalPrice;
    private Button btCommit;
    private ImageButton ibBack;
    /**
     * Its store list holds the same objects as orderdata, so setters called through either list
     * change both.
     */
    private OrderSureBean sureBean;
    /**
     * Stays null until initData finds a valid haId or an address comes back from the picker;
     * commit refuses to submit while it is null.
     */
    private String addrId;
    private BaseAdapter baseAdapter;
    private TextView tvPostage;
    private MyAddrBean.ListBean addrBean;
    private boolean canUserCoin = true;
    /**
     * The coin EditText that changed most recently; upUI clears it when the payable total would
     * drop below zero.
     */
    private EditText mEdCoin;
    private List<Object> datas = new ArrayList<>();
    private List<OrderSureBean.ConfirmOrdersVoBean.SListBean> orderdata = new ArrayList<>();
    /**
     * Coupon popup; its tag holds the index of the store row whose coupon label opened it.
     */
    PublicPopupWindow pop_youhui;
    BaseAdapter youhuiAdapter;
    /**
     * Rebuilt from scratch on each commit click, one entry per store.
     */
    List<CmOrdersBean> cmOrdersBeens = new ArrayList<>();
    /**
     * Optional, and null when the first StartActivity overload was used; indexed in step with the
     * store list and its items to supply each item's cid.
     */
    private List<OrderConfirm> confirmss;
    /**
     * Store notes keyed by store row position, written by the note watchers and read at commit.
     */
    Map<Integer, String> message = new HashMap<>();
    private boolean isUseCoin = false;
    /**
     * Rows shown in the coupon popup; rebuilt each time it opens, with a "-1" no-coupon entry
     * first.
     */
    private List<OrderSureBean.ConfirmOrdersVoBean.SListBean.StcoListBean> stcoListBeen = new ArrayList<>();

    /**
     * Opens the screen with only the order bean, so confirmss stays null and no cid is sent on
     * commit.
     */
    public static void StartActivity(Context context, OrderSureBean b) {
        Intent intent = new Intent(context, SureShopOrderActivity.class);
        intent.putExtra("orderSureBean", b);
        context.startActivity(intent);
    }

    /**
     * Also passes the OrderConfirm list as a Serializable extra; its store and item order must
     * match the bean's store list.
     */
    public static void StartActivity(Context context, OrderSureBean b, ArrayList<OrderConfirm> beens) {
        Intent intent = new Intent(context, SureShopOrderActivity.class);
        intent.putExtra("orderSureBean", b);
        intent.putExtra("confirmss", beens);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_sure_shop_order);
    }

    @Override
    protected void getDataFromLocal() {
        // The extra is required: getConfirmOrdersVo is called on it below without a check.
        sureBean = (OrderSureBean) getIntent().getSerializableExtra("orderSureBean");
        if (getIntent().hasExtra("confirmss"))
            confirmss = (List<OrderConfirm>) getIntent().getSerializableExtra("confirmss");
        // addAll copies references, not store objects, which is what keeps orderdata and sureBean
        // in sync.
        orderdata.addAll(sureBean.getConfirmOrdersVo().getSList());
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        rlAddr = (RelativeLayout) findViewById(R.id.rl_addr);
        tvNamePhone = (TextView) findViewById(R.id.tv_name_phone);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        imAddr = (ImageView) findViewById(R.id.im_addr);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        btCommit = (Button) findViewById(R.id.bt_commit);
        tvPostage = (TextView) findViewById(R.id.tv_postage);
    }

    @Override
    protected void initData() {
        // Runs before the adapter exists, so the first total uses the server values and any coupon
        // id already set on a store.
        upUI();
        // Prefills the address only when the server sent a valid haId; otherwise addrId stays null
        // until the user picks one.
        if (TextUtil.isValidate(sureBean.getConfirmOrdersVo().getHaId())) {
            tvNamePhone.setText("收货人：" + sureBean.getConfirmOrdersVo().getConsignee() + "  " + sureBean.getConfirmOrdersVo().getConsigneePhone());
            tvAddr.setText(sureBean.getConfirmOrdersVo().getAddress());
            addrId = sureBean.getConfirmOrdersVo().getHaId();
        }
        // Outer adapter with one row per store; each row nests its own adapter for the store's
        // items.
        baseAdapter = new BaseAdapter(orderdata, this.context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_shop_order_commit, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseAdapter.BaseHolder baseHolder = (BaseAdapter.BaseHolder) holder;
                baseHolder.setText(R.id.tv_store_name, orderdata.get(position).getStoreName());
                baseHolder.setText(R.id.tv_free, "\u00a5" + orderdata.get(position).getPostage());
                final LinearLayout ll_youhui = (LinearLayout) baseHolder.getView(R.id.ll_youhui);
                final EditText ed_coin = (EditText) baseHolder.getView(R.id.ed_coin);
                // The coupon row appears only when the store has coupons. bindView calls upUI here
                // because the popup's notifyDataSetChanged comes back through this path after a
                // coupon is chosen.
                if (TextUtil.isValidate(orderdata.get(position).getStcoList())) {
                    if (TextUtil.isValidate(orderdata.get(position).getStcoid())) {
                        for (int i = 0; i < orderdata.get(position).getStcoList().size(); i++) {
                            // For example, a stcoid of "7" matches the coupon whose
                            // AppUserCouponId is "7"; with money 5.0 the label reads 优惠5.0元.
                            if (orderdata.get(position).getStcoid().equals(orderdata.get(position).getStcoList().get(i).getAppUserCouponId())){
                                baseHolder.setText(R.id.tv_youhui, "优惠" + orderdata.get(position).getStcoList().get(i).getMoney() + "元");
                                upUI();
                            }
                        }
                    } else {
                        baseHolder.setText(R.id.tv_youhui, "不使用优惠劵");
                        upUI();
                    }
                    ll_youhui.setVisibility(View.VISIBLE);
                } else {
                    ll_youhui.setVisibility(View.GONE);
                }
                // Builds the popup list: a "-1" placeholder with zero money and zero threshold
                // stands for no coupon, followed by this store's coupons. The position goes into
                // the tag so the popup knows which store to change.
                baseHolder.getView(R.id.tv_youhui).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stcoListBeen.clear();
                        OrderSureBean.ConfirmOrdersVoBean.SListBean.StcoListBean bean = new OrderSureBean.ConfirmOrdersVoBean.SListBean.StcoListBean();
                        bean.setAppUserCouponId("-1");
                        bean.setMoney(0.0);
                        bean.setFull(0.0);
                        stcoListBeen.add(bean);
                        stcoListBeen.addAll(orderdata.get(position).getStcoList());
                        youhuiAdapter.notifyDataSetChanged();
                        pop_youhui.setTag(position);
                        pop_youhui.showAtLocation(rv, Gravity.BOTTOM, 0, 0);
                    }
                });
                EditText edNote = (EditText) baseHolder.getView(R.id.ed_note);
                // Recycled views keep their old watchers, so the watcher saved in the view tag is
                // removed first; otherwise notes typed later would also be written under an
                // earlier position's key.
                edNote.removeTextChangedListener((TextWatcher) edNote.getTag(R.id.ed_note));
                TextWatcher noteWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Saves the trimmed note under this store's position; an emptied field
                        // stores an empty string rather than removing the entry.
                        message.put(position, s.toString().trim());
                    }
                };
                edNote.addTextChangedListener(noteWatcher);
                edNote.setTag(R.id.ed_note, noteWatcher);
                ed_coin.removeTextChangedListener((TextWatcher) ed_coin.getTag(R.id.ed_coin));
                TextWatcher coinWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text turns coins off for this store. Any other text is parsed, so
                        // something that is not a number, such as a lone ".", makes parseDouble
                        // throw NumberFormatException.
                        if (s.toString().equals("")) {
                            orderdata.get(position).setUseCoin(false);
                            orderdata.get(position).setUseGold(0.0);
                        } else {
                            orderdata.get(position).setUseCoin(true);
                            orderdata.get(position).setUseGold(Double.parseDouble(s.toString().trim()));
                        }
                        // Remembered so upUI can clear the field on overflow; that setText("")
                        // fires this watcher again, which resets the store's coins to 0 and reruns
                        // upUI.
                        mEdCoin = ed_coin;
                        upUI();
                    }
                };
                ed_coin.addTextChangedListener(coinWatcher);
                ed_coin.setTag(R.id.ed_coin, coinWatcher);
                // The item list is copied into a final local so the nested adapter's anonymous
                // class can read it.
                final List<OrderSureBean.ConfirmOrdersVoBean.SListBean.MlistBean> shops = new ArrayList<>();
                shops.addAll(orderdata.get(position).getMlist());
                RecyclerView recyclerView = (RecyclerView) baseHolder.getView(R.id.rv);
                recyclerView.setLayoutManager(getFullLinearLayoutManager());
                recyclerView.setAdapter(
                        new BaseAdapter(shops, context) {
                            @Override
                            public View setCreateView(ViewGroup parent, int viewType) {
                                return getLayoutInflater().inflate(R.layout.item_shop_order_sub, parent, false);
                            }

                            @Override
                            public void bindView(RecyclerView.ViewHolder holder, int position1) {

                                BaseAdapter.BaseHolder holder1 = (BaseHolder) holder;
                                IQGlide.setImageRes(context, shops.get(position1).getMerUrl(), (ImageView) holder1.getView(R.id.im_pic));
                                holder1.setText(R.id.tv_name, shops.get(position1).getMerName());
                                holder1.setText(R.id.tv_price, "\u00a5" + shops.get(position1).getPrice());
                                holder1.setText(R.id.tv_num, "X" + shops.get(position1).getNum());
                                // tv_guige is only set when spec text is present; otherwise it is
                                // left unchanged.
                                if (TextUtil.isValidate(shops.get(position1).getSpeInfo())) {
                                    holder1.setText(R.id.tv_guige, shops.get(position1).getSpeInfo());
                                }
                            }
                        }
                );
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
        intPop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to this screen's request code with a result code of 10, and then expects
        // "addrBean" in the returned data.
        if (requestCode == REQUESTCODE && resultCode == 10) {
            addrBean = (MyAddrBean.ListBean) data.getSerializableExtra("addrBean");
            tvNamePhone.setText("收货人：" + addrBean.getDeliveryName() + "  " + addrBean.getTelephone());
            // The address shown is the province/city text joined directly to the street address.
            tvAddr.setText(addrBean.getProvincialCity() + addrBean.getAddress());
            addrId = addrBean.getId();
        }
    }

    @Override
    protected void initOnclick() {
        rlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current addrId is passed so the picker can start from the chosen address.
                ChangeAddrActivity.StartActivity(SureShopOrderActivity.this, addrId, REQUESTCODE);
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without an address nothing is built or sent; only the prompt to choose an
                // address is shown.
                if (addrId != null) {
                    cmOrdersBeens.clear();
                    // Running sum of coins across stores. A store adds its useGold only when it
                    // allows gold (isIsGold) and the user turned coins on for it.
                    double gold = 0;
                    for (int i = 0; i < sureBean.getConfirmOrdersVo().getSList().size(); i++) {
                        CmOrdersBean cmOrdersBean = new CmOrdersBean();
                        if (sureBean.getConfirmOrdersVo().getSList().get(i).isIsGold()) {
                            if (sureBean.getConfirmOrdersVo().getSList().get(i).isUseCoin()) {
                                cmOrdersBean.setGold("" + sureBean.getConfirmOrdersVo().getSList().get(i).getUseGold());
                                gold += sureBean.getConfirmOrdersVo().getSList().get(i).getUseGold();
                            } else {
                                cmOrdersBean.setGold("0");
                            }
                        } else {
                            cmOrdersBean.setGold("0");
                        }
                        // Compares the running sum against the current store's currentGold. For
                        // example, stores using 30 and 40 coins with currentGold 60 pass at the
                        // first store (30) and stop at the second (70 > 60), before any request is
                        // sent.
                        if (gold > sureBean.getConfirmOrdersVo().getSList().get(i).getCurrentGold()) {
                            Toast.makeText(SureShopOrderActivity.this, "总金币不足，请从新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // stcoid is null when no coupon was chosen or the "-1" entry was picked.
                        cmOrdersBean.setAppUserCouponId(sureBean.getConfirmOrdersVo().getSList().get(i).getStcoid());
                        cmOrdersBean.setStoreId(sureBean.getConfirmOrdersVo().getSList().get(i).getStoreId());
                        cmOrdersBean.setStoreName(sureBean.getConfirmOrdersVo().getSList().get(i).getStoreName());
                        List<CmOrdersBean.Mers> merses = new ArrayList<>();
                        for (int j = 0; j < sureBean.getConfirmOrdersVo().getSList().get(i).getMlist().size(); j++) {
                            CmOrdersBean.Mers mers = new CmOrdersBean.Mers();
                            // The cid comes from confirmss at the same store index i and item
                            // index j, so the two lists must line up one to one.
                            if (TextUtil.isValidate(confirmss) && TextUtil.isValidate(confirmss.get(i).getMers().get(j).getCid())) {
                                mers.setCid(confirmss.get(i).getMers().get(j).getCid());
                            }
                            mers.setMid(sureBean.getConfirmOrdersVo().getSList().get(i).getMlist().get(j).getMerId());
                            mers.setNum(sureBean.getConfirmOrdersVo().getSList().get(i).getMlist().get(j).getNum() + "");
                            if (TextUtil.isValidate(sureBean.getConfirmOrdersVo().getSList().get(i).getMlist().get(j).getSpeIds())) {
                                mers.setSpecIds(sureBean.getConfirmOrdersVo().getSList().get(i).getMlist().get(j).getSpeIds());
                            }
                            merses.add(mers);
                        }
                        // A note is attached only if that store's note watcher has run at least
                        // once.
                        if (message.get(i) != null) {
                            cmOrdersBean.setMessage(message.get(i));
                        }
                        cmOrdersBean.setMers(merses);
                        cmOrdersBeens.add(cmOrdersBean);
                    }
                    try {

                        // The request carries the address id, the per-store order list and the
                        // user id added by setUsrId.
                        ReqstNew<Map<String, Object>> mapReqst = new
                                ReqstBuilderNew<Map<String, Object>>()
                                .put("addrId", addrId)
                                .put("cmOrders", cmOrdersBeens)
                                .setUsrId()
                                .build();


                        String s = JSON.toJSONString(mapReqst);
                        Logger.json(s);
                        // The loading state is shown before enqueue and closed in both onSuccess
                        // and onFail.
                        showLoading();
                        ApiConfigSingletonNew.getApiconfig()
                                .orderSubmitOrder(mapReqst)
                                .enqueue(new ResultHolderNew<Object>(context) {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The untyped response is serialised back to JSON and then
                                        // parsed into PayWaterBean to read the payment record.
                                        String s = JSON.toJSONString(o);
                                        Logger.json(s);
                                        finish();
                                        closeLoading();
                                        // Two broadcasts follow a successful submit, using the
                                        // actions "shopCartFilter" and "appUserReceiverFilter".
                                        sendBroadcast(new Intent("shopCartFilter"));
                                        PayWaterBean payWaterBean = JSON.parseObject(s, PayWaterBean.class);
                                        sendBroadcast(new Intent("appUserReceiverFilter"));
                                        // A total amount of zero means nothing is left to pay.
                                        // Otherwise a PayBean is built from the payWaterId, the
                                        // amount and PayType.goods, and PayActivity opens.
                                        if (Double.valueOf(payWaterBean.getPayWater().getTotalAmount()) == 0) {
                                            T.showShort(context, "购买成功！");
                                            finish();
                                        } else {
                                            PayBean payBean = new PayBean("购买商品", "购买商品", payWaterBean.getPayWater().getPayWaterId(), Double.valueOf(payWaterBean.getPayWater().getTotalAmount()), PayType.goods.name());
                                            PayActivity.StartActivity(context, payBean);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFail() {
                                        closeLoading();
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(context, "请先选择地址！");
                }
            }
        });

    }

    /**
     * Recomputes the payable total with BigDecimal built from strings, so a postage of 0.1 stays
     * exactly 0.1. Coupon amounts are read through sureBean and coins through orderdata, which are
     * the same store objects.
     */
    private void upUI() {
        BigDecimal totalPrice = BigDecimal.ZERO;
        BigDecimal postPage = BigDecimal.ZERO;
        BigDecimal youhui = BigDecimal.ZERO;
        for (int i = 0; i < sureBean.getConfirmOrdersVo().getSList().size(); i++) {
            totalPrice = totalPrice.add(new BigDecimal("" + sureBean.getConfirmOrdersVo().getSList().get(i).getTotalPrice()));
            postPage = postPage.add(new BigDecimal("" + sureBean.getConfirmOrdersVo().getSList().get(i).getPostage()));
            // A coupon counts only if stcoid equals one of the store's coupon ids; a stcoid with
            // no match adds nothing.
            if (sureBean.getConfirmOrdersVo().getSList().get(i).getStcoid() != null)
                for (int j = 0; j < sureBean.getConfirmOrdersVo().getSList().get(i).getStcoList().size(); j++) {
                    if (sureBean.getConfirmOrdersVo().getSList().get(i).getStcoid().equals(sureBean.getConfirmOrdersVo().getSList().get(i).getStcoList().get(j).getAppUserCouponId())) {
                        youhui = youhui.add(new BigDecimal("" + sureBean.getConfirmOrdersVo().getSList().get(i).getStcoList().get(j).getMoney()));
                    }
                }
        }
        BigDecimal mGold = BigDecimal.ZERO;
        for (int i = 0; i < orderdata.size(); i++) {
            if (orderdata.get(i).isIsGold() && orderdata.get(i).isUseCoin()) {
                // Coins are divided by 10 before they are subtracted. For example, with an item
                // total of 100.0, postage of 10.0, a 5.0 coupon and 50 coins (5.0 off), mTotal is
                // 100.0 and the label reads ¥100.0元.
                mGold = mGold.add(new BigDecimal("" + orderdata.get(i).getUseGold() / 10));
            }
        }
        BigDecimal mTotal = totalPrice.add(postPage).subtract(youhui).subtract(mGold);
        // A zero total uses a fixed "0.00" text instead of BigDecimal's own scale.
        if (mTotal.doubleValue() == 0) {
            tvTotalPrice.setText("\u00a50.00元");
        } else if (mTotal.doubleValue() < 0) {
            Toast.makeText(this, "优惠额度大于总价，请重新输入", Toast.LENGTH_SHORT).show();
            mEdCoin.setText("");
            return;
        } else {
            tvTotalPrice.setText("\u00a5" + mTotal + "元");
        }
        // The postage label is hidden when postage is zero; the else branch sets its text but not
        // its visibility.
        if (postPage.doubleValue() == 0) {
            tvPostage.setVisibility(View.GONE);
        } else {
            tvPostage.setText("（含运费" + postPage + "元）");
        }
    }

    /**
     * Builds the coupon popup and its adapter over stcoListBeen; it must run after baseAdapter
     * exists, because the choose buttons refresh it.
     */
    private void intPop() {
        youhuiAdapter = new BaseAdapter(stcoListBeen, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_youhui_user, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseAdapter.BaseHolder baseHolder = (BaseHolder) holder;
                // The "-1" placeholder shows zero and the no-coupon text, and its date line is not
                // set.
                if (stcoListBeen.get(position).getAppUserCouponId().equals("-1")) {
                    baseHolder.setText(R.id.tv_money, "0元");
                    baseHolder.setText(R.id.tv_full, "不使用优惠劵");
                } else {
                    baseHolder.setText(R.id.tv_money, stcoListBeen.get(position).getMoney() + "元");
                    baseHolder.setText(R.id.tv_full, "订单满" + stcoListBeen.get(position).getFull() + "元使用（不含邮费）");
                    //优惠券的时间戳转时间格式
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date startDate = new Date((long) stcoListBeen.get(position).getStartDate());
                    Date endDate = new Date((long) stcoListBeen.get(position).getEndDate());
                    String start = sdf.format(startDate);
                    String end = sdf.format(endDate);
                    baseHolder.setText(R.id.tv_date, "有效期：" + start + "-" + end);

                }
                baseHolder.getView(R.id.bt_get).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag was set by the store row's coupon click, so it indexes both
                        // sureBean's store list and orderdata.
                        Integer integer = (Integer) pop_youhui.getTag();
                        // With coins on, the coupon must be smaller than the total minus coins/10,
                        // and the total must reach the coupon's threshold. For example, a total of
                        // 100 with 200 coins leaves 80: a 90 coupon is refused, while a 50 coupon
                        // with an 80 threshold is accepted.
                        if (sureBean.getConfirmOrdersVo().getSList().get(integer).isUseCoin()) {
                            if ((sureBean.getConfirmOrdersVo().getSList().get(integer).getTotalPrice() - sureBean.getConfirmOrdersVo().getSList().get(integer).getUseGold() / 10) > stcoListBeen.get(position).getMoney()) {
                                if (sureBean.getConfirmOrdersVo().getSList().get(integer).getTotalPrice() >= stcoListBeen.get(position).getFull()) {
                                    if (stcoListBeen.get(position).getAppUserCouponId().equals("-1")) {
                                        // Choosing "-1" clears stcoid, so upUI subtracts no coupon
                                        // for this store.
                                        orderdata.get(integer).setStcoid(null);
                                    } else {
                                        orderdata.get(integer).setStcoid(stcoListBeen.get(position).getAppUserCouponId());
                                    }
                                    // Rebinding the store rows updates the coupon label and,
                                    // through bindView, calls upUI to refresh the total.
                                    baseAdapter.notifyDataSetChanged();
                                    pop_youhui.dismiss();
                                } else {
                                    T.showShort(SureShopOrderActivity.this, "商品总价不足，无法使用！");
                                }
                            } else {
                                T.showShort(SureShopOrderActivity.this, "优惠总额度大于商品总金额，请选择合理的优惠劵！");
                            }
                        } else {
                            // Without coins only the threshold is checked, so the "-1" entry
                            // (threshold 0) is accepted whenever the total is non-negative.
                            if (sureBean.getConfirmOrdersVo().getSList().get(integer).getTotalPrice() >= stcoListBeen.get(position).getFull()) {
                                if (stcoListBeen.get(position).getAppUserCouponId().equals("-1")) {
                                    orderdata.get(integer).setStcoid(null);
                                } else {
                                    orderdata.get(integer).setStcoid(stcoListBeen.get(position).getAppUserCouponId());
                                }
                                baseAdapter.notifyDataSetChanged();
                                pop_youhui.dismiss();
                            } else {
                                T.showShort(SureShopOrderActivity.this, "商品总价不足，无法使用！");
                            }
                        }


                    }
                });
            }
        };
        pop_youhui = new PublicPopupWindow(context, R.layout.pop_youhui);
        pop_youhui.setBaseAdapter(youhuiAdapter);
    }
}

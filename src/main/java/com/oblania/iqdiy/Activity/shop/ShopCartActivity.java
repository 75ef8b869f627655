/*
 * Shows the user's cart grouped by store and lets them select items, change quantities, delete
 * items and move on to order confirmation. Cart data comes from the cartlist request into the
 * carts list, which the outer adapter renders. Each store row builds an inner adapter over that
 * store's items, and every change to the selection recomputes the total from carts through
 * getTotalPrice. Quantity edits are held on the item beans until a store leaves edit mode; then
 * they are collected into upCarts, uploaded, and followed by a full reload through onRefresh.
 * Checkout turns the selected items into one OrderConfirm per store and, once the server replies,
 * opens the order confirmation screen. A broadcast with the shopCartFilter action also triggers a
 * reload.
 */
package com.oblania.iqdiy.Activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.order.SureShopOrderActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Adapter.RefreshUtil;
import com.oblania.iqdiy.Adapter.RefresnAdapter;
import com.oblania.iqdiy.Adapter.ScrollViewUtil;
import com.oblania.iqdiy.Bean.CartBean;
import com.oblania.iqdiy.Bean.OrderConfirm;
import com.oblania.iqdiy.Bean.OrderSureBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.NewRecyclerView;
import com.oblania.iqdiy.view.NewScrollView;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Both loading paths end in cartlist: swipe-to-refresh goes through onRefresh and restarts at page
 * one, while the ReFreshData callback refreshBottom asks for the next page without clearing.
 */
public class ShopCartActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshUtil.ReFreshData {

    private ImageView ibBack;
    private NewRecyclerView rv;
    private NewScrollView scroll;
    private CheckBox cbAll;
    private Button btCheckout;
    private TextView tvAllMoney;
    private TextView tvAllMoney1;
    private SwipeRefreshLayout refresh;
    private RefresnAdapter baseadapter;
    /**
     * Quantity changes waiting to be uploaded; it is filled when a store leaves edit mode and
     * cleared only after a successful upload.
     */
    private List<UpCarts> upCarts = new ArrayList<>();
    /**
     * pageNo is reset to 1 by onRefresh and advanced by refreshBottom; each request asks for up to
     * 100 results.
     */
    private int pageNo = 1, pageSize = 100;
    /**
     * One entry per store, each holding its cart items; the outer adapter is built over this list,
     * and the selection, totals, checkout and deletes all read it.
     */
    private List<CartBean.ResultBean> carts = new ArrayList<>();
    /**
     * Registered in getDataFromLocal and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver;
    /**
     * Replaced with a new list by each orderComfirm call and cleared in that call's request
     * callbacks.
     */
    private List<OrderConfirm> orderConfirms = new ArrayList<>();
    private ScrollViewUtil scrollViewUtil;
    /**
     * Multiplier taken from the stored rate preference, applied to the prices shown with ¥ to get
     * the values shown with $; it is 0 when the preference is unset.
     */
    private double getRate;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_shop_cart);

    }

    @Override
    protected void getDataFromLocal() {
        refreshReceiver = new RefreshReceiver();
        // Registered here and unregistered in onDestroy, so any broadcast with this action while
        // the activity exists reloads the cart.
        registerReceiver(refreshReceiver, new IntentFilter("shopCartFilter"));

    }

    @Override
    protected void initView() {
        SharePreHelper helper = SharePreHelper.getIns();
        helper.initialize(this, "rate");
        String strRate = helper.getShrepreValue("rate", "0");
        // Double.parseDouble throws on a stored value that is not a number; with the default "0",
        // every dollar figure is zero.
        getRate = Double.parseDouble(strRate);
        ibBack = (ImageView) findViewById(R.id.ib_back);
        rv = (NewRecyclerView) findViewById(R.id.rv);
        scroll = (NewScrollView) findViewById(R.id.scroll);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        btCheckout = (Button) findViewById(R.id.bt_checkout);
        tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        tvAllMoney1 = (TextView) findViewById(R.id.tv_all_money1);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(getFullLinearLayoutManager());
        // The outer adapter renders one row per store from carts; each bind builds a new inner
        // adapter and new listeners for that store's items.
        baseadapter = new RefresnAdapter(carts, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_shop_cart, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position1) {
                RefresnAdapter.BaseHolder holder1 = (RefresnAdapter.BaseHolder) holder;
                holder1.setText(R.id.tv_name, carts.get(position1).getSName());
                holder1.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the store name opens that store's merchant page by its store id.
                        MerchantHomeActivity.StartActivity(ShopCartActivity.this, carts.get(position1).getSId());
                    }
                });
                TextView tvEdit = (TextView) holder1.getView(R.id.tv_edit);
                CheckBox checkBox = (CheckBox) holder1.getView(R.id.checkBox);
                // The view's selected flag, not its checked state, serves as the check mark; it is
                // reset from the bean on every bind so recycled rows show this store's choice.
                if (carts.get(position1).isChoice()) {
                    checkBox.setSelected(true);
                } else {
                    checkBox.setSelected(false);
                }
                if (carts.get(position1).isEdit()) {
                    tvEdit.setText("完成");
                } else {
                    tvEdit.setText("编辑");
                }
                // Toggling a store gives all of its items the same choice. For a store whose items
                // are 10.00 × 1 and 5.50 × 2, selecting it adds 21.00 to the total.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isSelected()) {
                            checkBox.setSelected(false);
                            carts.get(position1).setChoice(false);
                            for (int i = 0; i < carts.get(position1).getCarts().size(); i++) {

                                carts.get(position1).getCarts().get(i).setChoice(false);
                                notifyDataSetChanged();
                            }
                        } else {
                            checkBox.setSelected(true);
                            carts.get(position1).setChoice(true);
                            for (int i = 0; i < carts.get(position1).getCarts().size(); i++) {
                                carts.get(position1).getCarts().get(i).setChoice(true);
                                notifyDataSetChanged();
                            }
                        }
                        // getTotalPrice walks every store in carts, so the figure shown covers the
                        // whole cart and not just this store.
                        setTvAllMoneyText(getTotalPrice());
                    }
                });
                RecyclerView recyclerView = (RecyclerView) ((RefresnAdapter.BaseHolder) holder).getView(R.id.rv);
                recyclerView.setLayoutManager(getFullLinearLayoutManager());
                // A new list holding the same item objects as the store's own list, so choice and
                // quantity changes made through shops are seen by getTotalPrice, orderComfirm and
                // the edit upload, which all read carts.
                List<CartBean.ResultBean.CartsBean> shops = new ArrayList<>();
                shops.addAll(carts.get(position1).getCarts());
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving edit mode collects every item whose quantity changed into one
                        // upload, then reloads the cart. When there is an upload, the reload is
                        // sent only after the upload's reply arrives.
                        if (carts.get(position1).isEdit()) {
                            carts.get(position1).setEdit(false);
                            // Only items flagged by the add or subtract buttons are queued, and
                            // their flag is reset so the same change is not queued twice.
                            for (int i = 0; i < carts.get(position1).getCarts().size(); i++) {
                                if (carts.get(position1).getCarts().get(i).isNumChange()) {
                                    UpCarts upcat = new UpCarts();
                                    upcat.setNum(carts.get(position1).getCarts().get(i).getNum());
                                    upcat.setCid(carts.get(position1).getCarts().get(i).getCid());
                                    upCarts.add(upcat);
                                    carts.get(position1).getCarts().get(i).setNumChange(false);
                                }
                            }
                            if (upCarts.size() > 0) {
                                cartUpCartNum();
                            } else {
                                onRefresh();
                            }
                            // The spinner is shown at once; cartlist's callbacks hide it when the
                            // reload finishes.
                            refresh.setRefreshing(true);
                        } else {
                            // Entering edit mode only flips the flag; the rebind below shows the
                            // quantity controls on this store's items.
                            carts.get(position1).setEdit(true);
                        }
                        notifyDataSetChanged();
                    }
                });
                recyclerView.setAdapter(new BaseAdapter(shops, ShopCartActivity.this) {
                    @Override
                    public View setCreateView(ViewGroup parent, int viewType) {
                        return getLayoutInflater().inflate(R.layout.item_shop_cart_child, parent, false);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final int position) {
                        BaseAdapter.BaseHolder holder1 = (BaseAdapter.BaseHolder) holder;
                        holder1.setText(R.id.tv_name, shops.get(position).getName());
                        holder1.setText(R.id.tv_num, "X" + shops.get(position).getNum());
                        holder1.setText(R.id.tv_price, "¥" + shops.get(position).getPrice());
                        // Per-item dollar price: a price of 20.0 with a rate of 0.5 gives 10.0.
                        Double rate = shops.get(position).getPrice() * getRate;
                        holder1.setText(R.id.tv_price1, "$" + TextVerUtils.double2Text(rate));
                        holder1.setText(R.id.tv_guige, TextUtil.getString(shops.get(position).getSpec()));
                        IQGlide.setImageRes(ShopCartActivity.this.context, shops.get(position).getImgUrl(),
                                (ImageView) holder1.getView(R.id.im_pic));
                        ConstraintLayout cl = (ConstraintLayout) holder1.getView(R.id.cl_edit);
                        ImageView imAdd = (ImageView) holder1.getView(R.id.im_add);
                        ImageView imJian = (ImageView) holder1.getView(R.id.im_jian);
                        TextView tvDel = (TextView) holder1.getView(R.id.tv_del);
                        TextView tvNumEdit = (TextView) holder1.getView(R.id.tv_num_edit);
                        tvNumEdit.setText("" + shops.get(position).getNum());
                        CheckBox cbsub = (CheckBox) holder1.getView(R.id.cb_sub);
                        if (shops.get(position).isChoice()) {
                            cbsub.setSelected(true);
                        } else {
                            cbsub.setSelected(false);
                        }
                        // Quantity and delete controls are visible only while the owning store is
                        // in edit mode.
                        if (carts.get(position1).isEdit()) {
                            cl.setVisibility(View.VISIBLE);
                        } else {
                            cl.setVisibility(View.GONE);
                        }
                        holder1.getView(R.id.im_pic).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the picture opens the product detail page by the item's
                                // mid.
                                ShopDetailActivity.StartActivity(ShopCartActivity.this, shops.get(position).getMid());
                            }
                        });
                        cbsub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An item whose make value is "1" cannot be toggled: a message is
                                // shown and its choice stays as it was.
                                if (shops.get(position).getMake().equals("1")) {
                                    T.showShort(ShopCartActivity.this.context, "商品已下架或库存不足");
                                } else {
                                    if (cbsub.isSelected()) {
                                        cbsub.setSelected(false);
                                        shops.get(position).setChoice(false);
                                    } else {
                                        cbsub.setSelected(true);
                                        shops.get(position).setChoice(true);
                                    }
                                    setTvAllMoneyText(getTotalPrice());
                                }

                            }
                        });
                        imAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the current count from the label rather than the bean,
                                // then writes the new count to both; numChange marks the item for
                                // upload, and nothing is sent until the store leaves edit mode.
                                int num = Integer.valueOf(tvNumEdit.getText().toString());
                                num = num + 1;
                                shops.get(position).setNum(num);
                                shops.get(position).setNumChange(true);
                                tvNumEdit.setText("" + num);
                            }
                        });
                        imJian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Counts never go below 1. At 1, a tap only shows a message; at 3,
                                // a tap leaves 2 and marks the item changed.
                                int num = Integer.valueOf(tvNumEdit.getText().toString());
                                if (num <= 1) {
                                    T.showShort(ShopCartActivity.this.context, "数量不能少于1");
                                } else {
                                    num = num - 1;
                                    shops.get(position).setNumChange(true);
                                    shops.get(position).setNum(num);
                                    tvNumEdit.setText("" + num);
                                }
                            }
                        });
                        tvDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(ShopCartActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle("删除")
                                        .setMessage("你确定要把商品从购物车里删除吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // position1 and position were captured when the row
                                                // was bound; delCart uses them to find the item to
                                                // drop once the server confirms.
                                                delCart(shops.get(position).getCid(), position1, position);
                                            }
                                        })
                                        .setNegativeButton("取消", null).show();
                            }
                        });

                    }
                });

            }
        };
        rv.setAdapter(baseadapter);
        baseadapter.setIaAddFooter(false);
        // The scroll helper gets this activity as its listener; refreshBottom is the ReFreshData
        // callback that loads the next page.
        scrollViewUtil = new ScrollViewUtil(scroll, baseadapter);
        scrollViewUtil.setOnScrollListener(this);

    }

    /**
     * Writes the ¥ total and its $ counterpart, which is the rate times the total; a total of
     * 100.0 with a rate of 0.5 shows 50.0 on the second label.
     */
    private void setTvAllMoneyText(Double moneyText) {
        try {
            Double dollar = getRate * moneyText;
            tvAllMoney.setText("合计：¥" + TextVerUtils.double2Text(moneyText));
            tvAllMoney1.setText(" $" + TextVerUtils.double2Text(dollar));
        } catch (Exception e) {
            tvAllMoney.setText("合计：¥" + TextVerUtils.double2Text(moneyText));
            tvAllMoney1.setText("$" + TextVerUtils.double2Text(moneyText));
        }
    }

    @Override
    protected void initData() {
        // Shows the spinner before the first load; cartlist hides it on both success and failure.
        refresh.setRefreshing(true);
        cartlist();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Requests one page of stores with their items, tagged by the builder's setUsrId step.
     */
    private void cartlist() {
        ReqstNew<Map<String, String>> mapReqst;
        try {
            mapReqst = new ReqstBuilderNew<Map<String, String>>()
                    .setUsrId()
                    .put("pageNo", "" + pageNo)
                    .put("pageSize", "" + pageSize)
                    .build();
        } catch (Exception e) {
            // If building the request throws, nothing is sent and the method returns after
            // logging.
            e.printStackTrace();
            Logger.d("参数出错");
            return;
        }
        ApiConfigSingletonNew.getApiconfig().cartlist(mapReqst).enqueue(new ResultHolderNew<Object>(ShopCartActivity.this.context) {
            @Override
            public void onSuccess(Object o) {
                // The response arrives as a generic object; it is written to JSON text with
                // fastjson and parsed back into CartBean to get typed store and item beans.
                String s = JSON.toJSONString(o);
                Logger.json(s);
                refresh.setRefreshing(false);
                CartBean cartBean = JSON.parseObject(s, CartBean.class);
                List<CartBean.ResultBean> datas = new ArrayList<CartBean.ResultBean>();
                datas.addAll(cartBean.getResult());
                // drop entries without a store id
                Iterator<CartBean.ResultBean> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    CartBean.ResultBean bean = iterator.next();
                    if (bean.getSId() == null && bean.getSId() == null) {
                        iterator.remove();
                        continue;
                    }


                }
                // The filtered stores go to the outer adapter, which was built over carts;
                // onRefresh clears the adapter's data before this call, while refreshBottom does
                // not.
                baseadapter.adddatas(datas);

            }

            @Override
            public void onFail() {
                // Only the spinner is reset; the list keeps whatever it currently holds.
                refresh.setRefreshing(false);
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
        btCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderComfirm();
            }
        });
        // Select-all gives every store and every item the same state, then rebinds all rows and
        // recomputes the total.
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAll.isSelected()) {
                    cbAll.setSelected(false);
                    for (int i = 0; i < carts.size(); i++) {
                        carts.get(i).setChoice(false);
                        for (int j = 0; j < carts.get(i).getCarts().size(); j++) {
                            carts.get(i).getCarts().get(j).setChoice(false);
                        }
                    }
                    baseadapter.notifyDataSetChanged();
                } else {
                    cbAll.setSelected(true);
                    for (int i = 0; i < carts.size(); i++) {
                        carts.get(i).setChoice(true);
                        for (int j = 0; j < carts.get(i).getCarts().size(); j++) {
                            carts.get(i).getCarts().get(j).setChoice(true);
                        }
                    }
                    baseadapter.notifyDataSetChanged();
                }
                setTvAllMoneyText(getTotalPrice());
            }
        });
    }

    /**
     * Sums price × quantity over the chosen items of every store with BigDecimal, reading only the
     * item flags and not the store flags. Chosen items at 12.5 × 2 and 3.2 × 1 give 25 + 3.2,
     * which is formatted as 28.20 and returned as 28.2.
     */
    private double getTotalPrice() {
        BigDecimal totalprice = new BigDecimal("0.00");
        for (int i = 0; i < carts.size(); i++) {
            for (int j = 0; j < carts.get(i).getCarts().size(); j++) {
                if (carts.get(i).getCarts().get(j).isChoice()) {
                    totalprice = totalprice.add(new BigDecimal(carts.get(i).getCarts().get(j).getPrice())
                            .multiply(new BigDecimal(carts.get(i).getCarts().get(j).getNum())));
                    Log.e("SHopCarActivity P436", "" + totalprice);
                }
            }
        }
        // DecimalFormat rounds to two decimals using half-even rounding by default, and the text
        // is parsed back into a double.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return Double.parseDouble(decimalFormat.format(totalprice.doubleValue()));
    }

    @Override
    public void onRefresh() {
        // Drops the current rows, restarts at page one and shows a zero total while the list
        // reloads.
        baseadapter.clearDatas();
        pageNo = 1;
        cartlist();
        setTvAllMoneyText(Double.valueOf(0.00));
    }

    private void orderComfirm() {
        // Checkout needs a logged-in user and a non-zero total of chosen items; otherwise only a
        // message is shown.
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
        } else if (getTotalPrice() == 0.00) {
            T.showShort(context, "请选择商品");
        } else {
            orderConfirms = new ArrayList<>();
            // The callbacks capture this local reference, so they copy and clear the list built by
            // this call even if a later tap has already replaced the field.
            final List<OrderConfirm> sentConfirms = orderConfirms;
            // Builds one OrderConfirm per store. Its id and name are set only when at least one of
            // its items is chosen, and stores without chosen items are left out, so three stores
            // with chosen items in the first and third give two entries.
            for (int i = 0; i < carts.size(); i++) {
                OrderConfirm orderConfirm = new OrderConfirm();
                List<OrderConfirm.MerInfoMdlBean> mdlBeanList = new ArrayList<>();
                orderConfirm.setMers(mdlBeanList);
                for (int j = 0; j < carts.get(i).getCarts().size(); j++) {
                    if (carts.get(i).getCarts().get(j).isChoice()) {
                        orderConfirm.setStoreId(carts.get(i).getSId());
                        orderConfirm.setStoreName(carts.get(i).getSName());
                        OrderConfirm.MerInfoMdlBean merInfoMdlBean = new OrderConfirm.MerInfoMdlBean();
                        merInfoMdlBean.setSpecIds(carts.get(i).getCarts().get(j).getDetailId());
                        merInfoMdlBean.setMid(carts.get(i).getCarts().get(j).getMid());
                        merInfoMdlBean.setCid(carts.get(i).getCarts().get(j).getCid());
                        merInfoMdlBean.setNum(carts.get(i).getCarts().get(j).getNum());
                        mdlBeanList.add(merInfoMdlBean);

                    }
                }
                if (mdlBeanList.size() == 0) {
                    orderConfirm.setMers(null);
                }
                if (orderConfirm.getMers() != null) {
                    orderConfirms.add(orderConfirm);
                }
            }
            // The request carries the per-store list as its data and the current user's id in its
            // info part.
            ReqstNew<Object> mapReqst = new ReqstNew<>();
            mapReqst.setData(orderConfirms);
            ReqstInfoNew info = new ReqstInfoNew();
            info.setUserId(IqApplication.appUser.getId());
            mapReqst.setInfo(info);

            String s = JSON.toJSONString(mapReqst);
            Logger.json(s);
            ApiConfigSingletonNew.getApiconfig().orderConfirmOrder(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    String s = JSON.toJSONString(o);
                    Logger.json(s);
                    OrderSureBean sureBean = JSON.parseObject(s, OrderSureBean.class);
                    ArrayList<OrderConfirm> confirms = new ArrayList<OrderConfirm>();
                    // Copied before the clear below, so the list handed to the next screen is not
                    // emptied along with sentConfirms.
                    confirms.addAll(sentConfirms);
                    SureShopOrderActivity.StartActivity(ShopCartActivity.this.context, sureBean, confirms);
                    sentConfirms.clear();
                }

                @Override
                public void onFail() {
                    // On failure the built list is discarded; the cart and its selections stay as
                    // they are.
                    sentConfirms.clear();
                }
            });
        }

    }


    /**
     * Deletes one item on the server by its cid, then removes it locally using the store and item
     * positions from bind time. A store left with no items is removed as well, so deleting the
     * only item of the second store removes that whole store row. The positions must still point
     * at the same entries when the reply arrives.
     */
    private void delCart(String cid, int position1, int position2) {
        ReqstNew<Map<String, String>> mapReqst = new ReqstBuilderNew<Map<String, String>>()
                .put("cid", cid)
                .build();
        ApiConfigSingletonNew.getApiconfig().cartDel(mapReqst).enqueue(new ResultHolderNew<Object>(ShopCartActivity.this.context) {
            @Override
            public void onSuccess(Object o) {
                carts.get(position1).getCarts().remove(position2);
                if (carts.get(position1).getCarts().size() < 1) {
                    carts.remove(position1);
                }
                baseadapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Sends every pending quantity change in one request, and the cart is reloaded either way. On
     * success the pending list is cleared first; on failure it is kept, so those entries go out
     * again with the next upload.
     */
    private void cartUpCartNum() {
        ReqstNew<Object> params = new ReqstNew<>();
        params.setData(upCarts);
        ApiConfigSingletonNew.getApiconfig().cartUpCartNum(params).enqueue(new ResultHolderNew<Object>(ShopCartActivity.this.context) {
            @Override
            public void onSuccess(Object o) {
                T.showShort(ShopCartActivity.this.context, "更新购物车成功！");
                upCarts.clear();
                baseadapter.notifyDataSetChanged();
                onRefresh();
            }

            @Override
            public void onFail() {
                onRefresh();
            }
        });

    }

    @Override
    public void refreshBottom() {
        pageNo = pageNo + 1;
        cartlist();
    }

    /**
     * Upload entry for one quantity change, holding the item's cid and its new count.
     */
    private class UpCarts {
        private String cid;
        private int num;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Any broadcast with the shopCartFilter action shows the spinner and reloads the cart from
     * page one.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh.setRefreshing(true);
            Logger.d("接受广播！");
            onRefresh();
        }
    }
}

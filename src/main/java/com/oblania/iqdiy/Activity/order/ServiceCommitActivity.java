/*
 * Runs the final step of booking a store service. It takes the order data handed over by the
 * previous screen, shows the store, service, coupons and gold balance, collects the contact, time
 * and address, and submits the order. getDataFromLocal fills orderServiceBean, serviceVoBean and
 * stcoLists, which initData, intPop and every later handler read. The coupon popup writes the
 * chosen coupon id onto the service object, and upStco turns that id plus the typed gold into the
 * payable amount. upStco runs after a coupon pick, after each gold edit and once more while
 * building the submit request. The server reply then either closes the screen or opens the payment
 * screen.
 */
package com.oblania.iqdiy.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.publics.MapActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.OrderServiceBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.ServiceOrderBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ReqstBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.utils.TimePickerUtil;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//预约服务提交订单页面
public class ServiceCommitActivity extends BaseActivity {

    private OrderServiceBean orderServiceBean;//第一个页面收集的数据对象
    private OrderServiceBean.ServiceVoBean serviceVoBean;
    private List<OrderServiceBean.StcoListBean> stcoLists;

    private ImageButton ibBack;
    private EditText tvPeople;
    private EditText tvPhone;
    private TextView tvTime;
    private TextView tvAddr;
    private EditText edNote;
    private ImageView imLogo;
    private TextView tvStoreName;
    private TextView tvServiceName;
    private TextView tvServiceContent;
    private TextView tvYouhui;
    private LinearLayout llCoin;
    private TextView tvCoin;
    private EditText edCoin;
    private TextView tvMoney;
    private Button btCommit;
    private LinearLayout llYouhui;
    private RelativeLayout rlContent;
    private TextView textView33;
    private ImageView imageView13;
    public ReverseGeoCodeResult.AddressComponent addressComponent;
    private TextView textView34;
    private BaseAdapter baseAdapter;

    /**
     * The extra key here must match the one getDataFromLocal reads back with getSerializableExtra,
     * so the bean travels as a Serializable.
     */
    public static void StartActivity(Context context, OrderServiceBean orderServiceBean) {
        Intent intent = new Intent(context, ServiceCommitActivity.class);
        intent.putExtra("orderserviceBean", orderServiceBean);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_service_commit);
    }

    List<Integer> textlist = new ArrayList<>();

    @Override
    protected void getDataFromLocal() {
        textlist.add(1);
        // If the extra is absent, the cast yields null and the next line throws before any view is
        // filled.
        orderServiceBean = (OrderServiceBean) getIntent().getSerializableExtra("orderserviceBean");
        serviceVoBean = orderServiceBean.getServiceVo();
        stcoLists = orderServiceBean.getStcoList();
        // 追加一项"不使用优惠劵"
        OrderServiceBean.StcoListBean stcoListBean = new OrderServiceBean.StcoListBean();
        // The id "-1" marks the "no coupon" choice. The adapter and its click handler recognise it
        // by that id, and its zero money keeps it harmless if it is ever subtracted.
        stcoListBean.setId("-1");
        stcoListBean.setMoney(BigDecimal.ZERO);
        stcoLists.add(stcoListBean);
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvPeople = (EditText) findViewById(R.id.tv_people);
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        imLogo = (ImageView) findViewById(R.id.im_logo);
        tvCoin = (TextView) findViewById(R.id.tv_coin);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        imageView13 = (ImageView) findViewById(R.id.imageView13);
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        textView33 = (TextView) findViewById(R.id.textView33);
        textView34 = (TextView) findViewById(R.id.textView34);
        tvServiceContent = (TextView) findViewById(R.id.tv_service_content);
        edNote = (EditText) findViewById(R.id.ed_note);
        llYouhui = (LinearLayout) findViewById(R.id.ll_youhui);
        tvYouhui = (TextView) findViewById(R.id.tv_youhui);
        llCoin = (LinearLayout) findViewById(R.id.ll_coin);
        edCoin = (EditText) findViewById(R.id.ed_coin);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btCommit = (Button) findViewById(R.id.bt_commit);

        // The picker is built once and reused on every tap. Its callback shows the formatted time
        // and keeps the raw milliseconds in time, but commit validates and sends the displayed
        // text.
        timeDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                tvTime.setText(DateUtis.getDisplaytime(millseconds));
                time = millseconds;
            }
        }, this);

    }

    @Override
    protected void initData() {
        tvStoreName.setText(serviceVoBean.getStore().getName());
        tvServiceName.setText(serviceVoBean.getService().getServiceName());
        // Only the first picture is loaded, and only when the list passes isValidate.
        if (TextUtil.isValidate(serviceVoBean.getSerPictures())){
            IQGlide.setImageRes(context,serviceVoBean.getSerPictures().get(0).getImageUrl(),imageView13);
        }
        String s = "";
        // Descriptions are joined with no separator, so "A" and "B" display as "AB".
        for (OrderServiceBean.ServiceVoBean.ServiceContentBean serviceContentBean : serviceVoBean.getServiceContent()) {
            s = s + serviceContentBean.getDiscribe();
        }
        tvServiceContent.setText(s);
        // The coupon row starts with the "no coupon" label because no coupon id has been chosen
        // yet.
        if (TextUtil.isValidate(orderServiceBean.getStcoList())) {
            llYouhui.setVisibility(View.VISIBLE);
            tvYouhui.setText("不使用优惠劵");
        } else {
            llYouhui.setVisibility(View.GONE);
        }
        // With zero gold the whole gold row is hidden, so edCoin stays empty and upStco skips the
        // gold step.
        if (orderServiceBean.getGold() != 0) {
            llCoin.setVisibility(View.VISIBLE);
            tvCoin.setText("可使用" + orderServiceBean.getGold() + "金币");
        } else {
            llCoin.setVisibility(View.GONE);
        }
        // The first price shown is the full price, before any coupon or gold is applied.
        tvMoney.setText("¥" + orderServiceBean.getAllPrice());

        textView33.setText("¥"+serviceVoBean.getService().getPrice());
        // intPop builds its adapter over stcoLists, so it must run after getDataFromLocal has
        // appended the sentinel entry.
        intPop();
    }

    // 根据所选优惠劵和输入的金币（10金币抵1元）重新计算并显示实付金额
    private BigDecimal upStco() {
        // Each call starts again from the full price, so repeated calls do not stack discounts.
        BigDecimal totalprice = orderServiceBean.getAllPrice();
        if (TextUtil.isValidate(serviceVoBean.getService().getStcoId())) {
            for (int i = 0; i < orderServiceBean.getStcoList().size(); i++) {
                // Coupons are matched by id against the id stored on the service. Each matching
                // entry's money is subtracted from the total.
                if (orderServiceBean.getStcoList().get(i).getId().equals(serviceVoBean.getService().getStcoId())) {
                    tvYouhui.setText("优惠" + orderServiceBean.getStcoList().get(i).getMoney() + "元");
                    totalprice = totalprice.subtract(orderServiceBean.getStcoList().get(i).getMoney());
                    tvMoney.setText("¥" + totalprice);
                }
            }
        } else {
            tvYouhui.setText("不使用优惠劵");
            tvMoney.setText("¥" + orderServiceBean.getAllPrice());
        }
        String m = edCoin.getText().toString().trim();
        if (!m.equals("")) {
            // Text that is not a number makes parseDouble throw here.
            double gold = Double.parseDouble(m);
            if (gold > orderServiceBean.getGold()) {
                Toast.makeText(ServiceCommitActivity.this, "可用金币不足，请重新输入", Toast.LENGTH_SHORT).show();
                // Clearing the field fires afterTextChanged, which calls this method again with
                // empty text and recomputes without gold.
                edCoin.setText("");
            } else {
                // Ten gold equals one yuan. The double goes through a string so BigDecimal gets
                // its short decimal form. Example: price 30, coupon 5 and 25 gold give 30 - 5 -
                // 2.5 = 22.5, shown as "¥22.5元".
                BigDecimal goldBig = new BigDecimal(gold / 10 + "");
                totalprice = totalprice.subtract(goldBig);
                if (totalprice.doubleValue() < 0) {
                    // The over-discounted total is still carried to the clamp below, while
                    // clearing the field triggers a fresh pass without gold.
                    Toast.makeText(ServiceCommitActivity.this, "优惠过度，请合理使用金币", Toast.LENGTH_SHORT).show();
                    edCoin.setText("");
                }
                tvMoney.setText("¥" + totalprice);
            }
        }
        // The labels set above are overwritten here. A total of zero or below is shown and
        // returned as zero, and the returned value is sent as factFee.
        if (totalprice.doubleValue() <= 0) {
            tvMoney.setText("¥0.00元");
            totalprice = BigDecimal.ZERO;
        } else {
            tvMoney.setText("¥"+totalprice+"元");
        }
        return totalprice;
    }

    private TimePickerDialog timeDialog;
    private TimePickerDialog timeDialog2;

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult and is accepted only for this
                // request code (10) together with result code 11.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.show(getSupportFragmentManager(), "all");
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (contact, then time, then address), and each one stops the
                // submit with a toast at the first empty field.
                if (!TextUtil.isValidate(tvPeople.getText().toString().trim())) {
                    T.showShort(context, "请输入联系人!");
                    return;
                }
                if (!TextUtil.isValidate(tvTime.getText().toString())) {
                    T.showShort(context, "请设置开始时间");
                    return;
                }
                if (!TextUtil.isValidate(tvAddr.getText().toString())) {
                    T.showShort(context, "请设置地址");
                    return;
                }
                // An empty gold field is sent as "0", not as an empty string.
                String coin = "0";
                if (!edCoin.getText().toString().trim().equals("")) {
                    coin = edCoin.getText().toString().trim();
                }
                try {
                    // Building the request calls upStco, which refreshes the price label as a side
                    // effect and supplies the clamped fact fee.
                    Reqst<Map<String, String>> mapReqst = new ReqstBuilder<Map<String, String>>()
                            .setUsrId()
                            .put("serviceId", serviceVoBean.getService().getId())//服务记录id
                            .put("name", tvPeople.getText().toString())//联系人
                            .put("phone", tvPhone.getText().toString())//手机号
                            .put("serviceTime", tvTime.getText().toString())//服务时间
                            .put("address", tvAddr.getText().toString())//服务地址
                            .put("totalFee", orderServiceBean.getAllPrice() + "")//订单原金额
                            .put("leaveMessage", edNote.getText().toString())//留言
                            .put("factFee", String.valueOf(upStco()) + "")//订单实际价格
                            .put("orderType", "service")//订单类型
                            .put("gold", coin)//支付金币
                            .put("coupon", serviceVoBean.getService().getStcoId())//使用的优惠劵id  没有传null
                            .put("storeId", serviceVoBean.getService().getStoreId())//店铺id
                            .build();
                    Logger.json(JSON.toJSONString(mapReqst));
                    // ResultHolder receives the context, and onSuccess gets the response body as a
                    // generic Object.
                    ApiConfigSingleton.getApiconfig().srvOrderSaveSrvOrder(mapReqst).enqueue(new ResultHolder<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            // The generic result is serialised back to JSON and parsed into
                            // ServiceOrderBean to read the order number and fact fee.
                            String s = JSON.toJSONString(o);
                            Logger.json(s);
                            ServiceOrderBean soBean = JSON.parseObject(s, ServiceOrderBean.class);
                            // A zero fact fee means coupon and gold covered the whole price, so no
                            // payment screen is needed.
                            if (soBean.getFactFee() == 0){
                                T.showShort(context,"购买成功！");
                                ServiceCommitActivity.this.finish();
                                return;
                            }
                            // Otherwise the payment screen receives the order number, the amount
                            // due and the PayType.requirement name. This screen closes in both
                            // branches.
                            PayBean payBean = new PayBean("购买服务",serviceVoBean.getService().getServiceName(),soBean.getOrderNumber(),soBean.getFactFee(), PayType.requirement.name());
                            PayActivity.StartActivity(context,payBean);
                            ServiceCommitActivity.this.finish();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while building or sending the request is printed and its
                    // message shown as a toast.
                    e.printStackTrace();
                    T.showShort(context, e.getMessage());
                }
            }
        });
        edCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the gold field, including programmatic clears, recomputes the
                // payable amount.
                upStco();
            }
        });
    }

    private long time;
    private long time2;
    private int requestcode = 10;
    private boolean isUserCoin = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent data is read only when both codes match, so a cancelled map screen leaves the
        // address unchanged.
        if (requestCode == requestcode && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            // addressComponent is kept in a public field, while only the place name is shown in
            // the address view.
            addressComponent = data.getParcelableExtra("addrBean");
            tvAddr.setText(poiInfo.name);
        }
    }

    private PublicPopupWindow pop_youhui;
    private BaseAdapter youhuiAdapter;

    private void intPop() {
        youhuiAdapter = new BaseAdapter(stcoLists, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_youhui_user, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                // The sentinel row shows a zero amount and the "no coupon" text, with no validity
                // dates.
                if (stcoLists.get(position).getId().equals("-1")) {
                    baseHolder.setText(R.id.tv_money, "0元");
                    baseHolder.setText(R.id.tv_full, "不使用优惠劵");
                } else {
                    baseHolder.setText(R.id.tv_money, stcoLists.get(position).getMoney() + "元");
                    baseHolder.setText(R.id.tv_full, "订单满" + stcoLists.get(position).getFull() + "元使用（不含邮费）");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    // Start and end are cast to long and read as epoch milliseconds, then
                    // formatted as year.month.day.
                    Date start = new Date((long) stcoLists.get(position).getStartDate());
                    Date finish = new Date((long) stcoLists.get(position).getEndDate());
                    String s = simpleDateFormat.format(start);
                    String f = simpleDateFormat.format(finish);
                    baseHolder.setText(R.id.tv_date, "有效期：" + s + "-" + f);
                }
                baseHolder.getView(R.id.bt_get).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon's minimum-spend threshold is compared with the full price,
                        // not with the already discounted total.
                        if (stcoLists.get(position).getFull() > orderServiceBean.getAllPrice().doubleValue()) {
                            T.showShort(context, "条件不足，无法使用额");
                            return;
                        } else {
                            if (stcoLists.get(position).getId().equals("-1")) {
                                // Choosing the sentinel clears the stored coupon id to null, so
                                // upStco takes its no-coupon branch and the request sends no
                                // coupon.
                                serviceVoBean.getService().setStcoId(null);
                            } else {
                                serviceVoBean.getService().setStcoId(stcoLists.get(position).getId());
                            }
                            // The popup closes before the recomputation so the updated coupon
                            // label and price are seen at once.
                            pop_youhui.dismiss();
                            upStco();
                        }
                    }
                });
            }
        };
        // The popup uses tvYouhui as its parent view and lists coupons through the adapter built
        // above.
        pop_youhui = new PublicPopupWindow(context, R.layout.pop_youhui);
        pop_youhui.setParent(tvYouhui);
        pop_youhui.setBaseAdapter(youhuiAdapter);

    }
}

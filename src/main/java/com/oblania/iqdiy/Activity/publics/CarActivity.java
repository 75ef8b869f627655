/*
 * Screen for posting a wedding-car request. It loads brand data from the server and lets the user
 * pick brand, series and model through three chained popup lists, where each pick refills the list
 * of the next. Start and end times come from two picker dialogs, and two locations come from a map
 * screen through onActivityResult. On confirm, the form is checked field by field and then
 * submitted; when the server returns an order id, the screen opens payment and closes. The click
 * listeners set in initOnclick use the dialogs built in initData, so initData must have run before
 * those fields are clicked.
 */
package com.oblania.iqdiy.Activity.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.CarTypeBean;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PublicResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.RequestBuilder;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.MyInputFilter;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.utils.TimePickerUtil;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @explain:迎亲用车
 */
public class CarActivity extends BaseActivity {
    /**
     * Read from the TYPEID extra and sent as skillId. It stays null when the extra is missing.
     */
    public String typeId;
    private EditText edTitle, edStartTime, edFinishTime, edCar1, edCar2, edCar3;
    /**
     * edPhone's text is submitted under the key number, and conunt's text under num.
     */
    private EditText conunt, edPhone, edNeed, edServiceNeed, edBudget, edLocal1, edLocal2;
    private ImageButton ibBack;
    private Button btSure;

    /**
     * Each adapter is built over one of the three lists below. A popup shows a change in its list
     * only after that adapter is notified.
     */
    private BaseAdapter brandAdapter, sysAdapter, cnAdapter;
    /**
     * Filled from the server response in getDataFromLocal.
     */
    private List<CarTypeBean.CarBean> branddata = new ArrayList<>();
    /**
     * Replaced with the chosen brand's series whenever a brand is picked.
     */
    private List<CarTypeBean.CarBean.CarSysTypesBean> sysData = new ArrayList<>();
    /**
     * Replaced with the chosen series' model names whenever a series is picked. A brand pick alone
     * leaves it as it was.
     */
    private List<String> cnData = new ArrayList<>();
    PublicPopupWindow pop_brand, pop_sys, pop_cn;

    /**
     * The extra key must match the one getDataFromLocal reads.
     */
    public static void StartActivity(Context context, String typeid) {
        Intent intent = new Intent(context, CarActivity.class);
        intent.putExtra("TYPEID", typeid);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_car);
    }

    @Override
    protected void getDataFromLocal() {
        if (getIntent().hasExtra("TYPEID")) {
            typeId = getIntent().getStringExtra("TYPEID");
        }

        Reqst<Object> reqst = new Reqst<>();
        // Sends an empty request for the brand, series and model catalogue. The result arrives
        // later in the callback.
        ApiConfigSingleton.getApiconfig().releaseWeddingCar(reqst).enqueue(new ResultHolder<Object>(context) {
            @Override
            public void onSuccess(Object s) {
                // onSuccess hands over an untyped Object, so it is written to JSON and parsed back
                // to get a typed CarTypeBean.
                String s1 = JSON.toJSONString(s);
                Logger.json(s1);
                carBean = JSON.parseObject(s1, CarTypeBean.class);
                // Appends to the same list that brandAdapter is later built over in initData.
                branddata.addAll(carBean.getCar());
            }

            // On failure nothing is added, and the brand list stays empty.
            @Override
            public void onFail() {
            }
        });
    }

    private CarTypeBean carBean;

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edTitle = (EditText) findViewById(R.id.ed_title);
        // Title and need fields filter out emoji. The budget field uses its own MyInputFilter
        // instead.
        edTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        edStartTime = (EditText) findViewById(R.id.ed_startTime);
        edFinishTime = (EditText) findViewById(R.id.ed_finishTime);
        edCar1 = (EditText) findViewById(R.id.ed_car1);
        edCar2 = (EditText) findViewById(R.id.ed_car2);
        edCar3 = (EditText) findViewById(R.id.ed_car3);
        conunt = (EditText) findViewById(R.id.conunt);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edServiceNeed = (EditText) findViewById(R.id.ed_service_need);
        edBudget = (EditText) findViewById(R.id.ed_budget);
        edLocal1 = (EditText) findViewById(R.id.ed_local1);
        edLocal2 = (EditText) findViewById(R.id.ed_local2);
        edNeed = (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        // setFilters replaces the whole filter array, so each field keeps only the filter set
        // here.
        edBudget.setFilters(new InputFilter[]{new MyInputFilter(edBudget)});
    }

    @Override
    protected void initData() {
        // Each brand row shows the brand name and its logo, which is loaded through IQGlide.
        brandAdapter = new BaseAdapter(branddata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_car_brand, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(R.id.tv_name, branddata.get(position).getCarBrand().getBrandName());
                IQGlide.setImageRes(CarActivity.this.context, branddata.get(position).getCarBrand().getImageUrl(), (ImageView) ((BaseHolder) holder).getView(R.id.im_logo));
            }
        };
        pop_brand = new PublicPopupWindow(this);
        pop_brand.setBaseAdapter(brandAdapter);
        // A brand pick fills all three fields at once, defaulting series and model to the first
        // series and its first model. For example, if the first series lists models [A, B], edCar3
        // gets A. It then swaps sysData for this brand's series.
        pop_brand.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // If the brand has no series, or its first series has no models, get(0) throws.
                // The exception is logged, edCar1 may already hold the new brand, and sysData
                // stays unchanged.
                try {
                    edCar1.setText(((CarTypeBean.CarBean) data).getCarBrand().getBrandName());
                    edCar2.setText(((CarTypeBean.CarBean) data).getCarSysTypes().get(0).getCarSeries().getCarSeriesName());
                    edCar3.setText(((CarTypeBean.CarBean) data).getCarSysTypes().get(0).getCarName().get(0));
                    sysData.clear();
                    sysData.addAll(((CarTypeBean.CarBean) data).getCarSysTypes());
                    sysAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });
        pop_brand.setParent(edCar1);

        //绑定车系
        sysAdapter = new BaseAdapter(sysData, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, sysData.get(position).getCarSeries().getCarSeriesName());
            }
        };

        pop_sys = new PublicPopupWindow(this);
        pop_sys.setBaseAdapter(sysAdapter);
        // A series pick sets the series, defaults the model to that series' first name, and
        // refills cnData with its models.
        pop_sys.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                try {
                    edCar2.setText(((CarTypeBean.CarBean.CarSysTypesBean) data).getCarSeries().getCarSeriesName());
                    edCar3.setText(((CarTypeBean.CarBean.CarSysTypesBean) data).getCarName().get(0));
                    // cnAdapter is assigned later in initData, but this runs only on a click, by
                    // which time initData has finished.
                    cnData.clear();
                    cnData.addAll(((CarTypeBean.CarBean.CarSysTypesBean) data).getCarName());
                    cnAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });
        // The series popup opens only after TextUtil.isValidate accepts the brand text. Otherwise
        // a toast asks the user to choose a brand first.
        edCar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isValidate(edCar1.getText().toString())) {
                    T.showShort(context, "请先悬着汽车品牌！");
                } else
                    pop_sys.showAtLocation(edCar2, Gravity.BOTTOM, 0, 0);
            }
        });

        //绑定车型
        cnAdapter = new BaseAdapter(cnData, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, cnData.get(position));
            }
        };

        pop_cn = new PublicPopupWindow(this);
        pop_cn.setBaseAdapter(cnAdapter);
        pop_cn.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                edCar3.setText((String) data);
            }
        });

        // The model popup is gated on the brand text only, like the series popup. It lists
        // whatever cnData holds from the last series pick.
        edCar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isValidate(edCar1.getText().toString())) {
                    T.showShort(context, "请先悬着汽车品牌！");
                } else
                    pop_cn.showAtLocation(edCar2, Gravity.BOTTOM, 0, 0);
            }
        });

        // The picker writes a display string to the field and keeps the raw milliseconds in
        // startTime for the time checks on confirm.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edStartTime.setText(DateUtis.getDisplaytime(millseconds));
                startTime = millseconds;
            }
        }, CarActivity.this);

        // Same as the start picker, but it sets finishTime, which must end up later than
        // startTime.
        finishDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edFinishTime.setText(DateUtis.getDisplaytime(millseconds));
                finishTime = millseconds;
            }
        }, CarActivity.this);
    }

    TimePickerDialog startDialog, finishDialog;
    /**
     * Set only by the start-location pick. Its province, city and district are submitted with the
     * form.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;
    /**
     * The two request codes tell apart the two map launches whose results come back to
     * onActivityResult.
     */
    private int requestcode1 = 10;//start
    private int requestcode2 = 11;//end

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when resultCode is 11. Any other code, including a cancel,
        // leaves the field untouched.
        if (requestCode == requestcode1 && resultCode == 11) {
            PoiInfo info = data.getParcelableExtra("address");
            // Only the gathering location supplies addressComponent, so the submitted region
            // always comes from edLocal1's pick.
            addressComponent = data.getParcelableExtra("addrBean");
            // Name and address are shown on two lines, and this text is what is later sent as
            // gatherSite.
            edLocal1.setText(info.name + "\n" + info.address);
        }
        if (requestCode == requestcode2 && resultCode == 11) {
            PoiInfo info = data.getParcelableExtra("address");
            edLocal2.setText(info.name + "\n" + info.address);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the region picked on the map survives the activity being recreated.
        outState.putParcelable("addrBean", addressComponent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the region saved in onSaveInstanceState under the same key.
        addressComponent = savedInstanceState.getParcelable("addrBean");
    }

    @Override
    protected void initOnclick() {
        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are shown with the same fragment tag.
                startDialog.show(getSupportFragmentManager(), "all");
            }
        });
        edFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.show(getSupportFragmentManager(), "all");
            }
        });

        edLocal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen place comes back to onActivityResult under requestcode1 and fills
                // edLocal1.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode1);
            }
        });

        edLocal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comes back under requestcode2 and fills only edLocal2's text.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode2);
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, showing one toast. So
                // only the first missing field is reported.
                if (TextUtil.isEmpty(edCar1.getText().toString())) {
                    T.showShort(context, "请选择汽车品牌！");
                    return;
                }
                if (TextUtil.isEmpty(edBudget.getText().toString())) {
                    T.showShort(context, "请输入预算");
                    return;
                }
                // String.matches must match the whole text, and the unescaped dot matches any
                // character. "0", "0.00", "00" and "05" are rejected, while "0.5" passes because a
                // dot follows the leading zero and a non-zero digit comes after it.
                if (edBudget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")) {
                    T.showShort(context, "请输入正确的预算");
                    return;
                }
                if (TextUtil.isEmpty(edCar2.getText().toString())) {
                    T.showShort(context, "请选择汽车车系！");
                    return;
                }
                if (TextUtil.isEmpty(edCar3.getText().toString())) {
                    T.showShort(context, "请选择汽车车型！");
                    return;
                }
                if (TextUtil.isEmpty(conunt.getText().toString())) {
                    T.showShort(context, "请输入婚车数量！");
                    return;
                }
                if (TextUtil.isEmpty(edLocal1.getText().toString())) {
                    T.showShort(context, "请选择集合地点！");
                    return;
                }
                if (TextUtil.isEmpty(edLocal2.getText().toString())) {
                    T.showShort(context, "请选择接新娘地点！");
                    return;
                }
                if (TextUtil.isEmpty(edTitle.getText().toString())) {
                    T.showShort(context, "请输入标题！");
                    return;
                }
                if (TextUtil.isEmpty(edNeed.getText().toString())) {
                    T.showShort(context, "请输入具体需求！");
                    return;
                }
                if (TextUtil.isEmpty(edFinishTime.getText().toString())) {
                    T.showShort(context, "请选择结束时间！");
                    return;
                }
                if (TextUtil.isEmpty(edStartTime.getText().toString())) {
                    T.showShort(context, "请选择开始时间！");
                    return;
                }

                // Both times must be at or after the current moment, or one toast is shown.
                Long time = System.currentTimeMillis();
                if (startTime < time || finishTime < time) {
                    T.showShort(context, "开始时间必须大于当前时间");
                    return;
                }

                // Equal times are rejected too. For example, a start and finish both at 10:00
                // fail.
                if (finishTime <= startTime) {
                    T.showShort(context, "结束时间必须大于开始时间");
                    return;
                }

                sure();
            }
        });
    }

    /**
     * Milliseconds set by the picker callbacks. Each is 0 until its picker has been used.
     */
    long startTime, finishTime;

    /**
     * Submits only when an app user is logged in. Otherwise it shows a toast and sends nothing.
     */
    private void sure() {
        if (IqApplication.hasAppUser()) {
            // Times are sent as the displayed strings from the fields, not as the stored
            // milliseconds.
            Reqst<Map<String, String>> reqst = new RequestBuilder()
                    .put("title", edTitle.getText().toString())
                    .put("startTime", edStartTime.getText().toString())
                    .put("endTime", edFinishTime.getText().toString())
                    .put("budget", edBudget.getText().toString())
                    .put("gatherSite", edLocal1.getText().toString())
                    .put("greetSite", edLocal2.getText().toString())
                    .put("carBrand", edCar1.getText().toString())
                    .put("carSerie", edCar2.getText().toString())
                    .put("carName", edCar3.getText().toString())
                    .put("number", edPhone.getText().toString())
                    .put("specification", edNeed.getText().toString())
                    .put("appUserId", IqApplication.appUser.getId())
                    .put("skillId", typeId)
                    .put("userType", UserType.buyer.name())
                    .put("num", conunt.getText().toString())
                    .put("province", addressComponent.province)
                    .put("city", addressComponent.city)
                    .put("district", addressComponent.district)
                    .build();
            // The loading indicator is closed in both the success and failure callbacks.
            showLoading("正在发布中...");
            Logger.json(JSON.toJSONString(reqst));
            ApiConfigSingleton.getApiconfig().releaseSaveWeddingCar(reqst).enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // A reply without a valid order id counts as a failed post. With one, the
                    // budget text is parsed as the amount to pay.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        PayBean payBean = new PayBean("发布婚车需求", edTitle.getText().toString(), publicResultBean.getOrderId(),
                                Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context, payBean);
                        // Finishing here means returning from payment does not lead back to the
                        // filled form.
                        finish();
                    } else {
                        T.showShort(context, "发布失败！");
                    }
                    closeLoading();
                }

                @Override
                public void onFail() {
                    closeLoading();
                }
            });
        } else {
            T.showShort(context, "请先登录");
        }
    }
}

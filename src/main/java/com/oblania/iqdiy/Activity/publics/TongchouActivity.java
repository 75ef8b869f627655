/*
 * Collects a publishing form (title, start and finish time, type, phone, budget, location and
 * detailed need), validates it, submits it to the server and then hands the returned order to
 * PayActivity. The TYPEID extra passed by StartActivity is kept in typeId. It is used first to
 * fetch the selectable types into typedata, which backs the popup list, and is later sent as
 * skillId. Picker callbacks store millisecond times in startTime and finishTime, the map screen
 * result fills addressComponent, and the type popup sets classId; the confirm button checks these
 * before sure() builds the request. The field click listeners set up in initView call dialogs
 * created in initData, so both hooks must have run before the user taps those fields.
 */
package com.oblania.iqdiy.Activity.publics;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PublicNeedTypeBean;
import com.oblania.iqdiy.Bean.PublicResultBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TongchouActivity extends BaseActivity {

    private ImageButton ibBack;
    private Button btSure;
    TimePickerDialog startDialog;
    private EditText edTitle;
    private EditText edStartTime;
    private EditText edFinishTime;
    private EditText edType;
    private EditText edPhone;
    private EditText edBudget;
    private EditText edLocal;
    private EditText edNeed;
    TimePickerDialog finishDialog;
    PublicPopupWindow pop_type;
    private BaseAdapter typeAdapter;
    /**
     * Requirement id from the launching intent. It stays null when the extra is absent, and that
     * null is still put into both request maps.
     */
    public String typeId;
    /**
     * Request code for the map screen; onActivityResult only accepts results tagged with it.
     */
    private int requestcode = 10;
    /**
     * Region data chosen on the map screen. sure() refuses to submit while this is null and reads
     * district, province and city from it.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;
    /**
     * Backing list shared with typeAdapter. getType appends server results to it, so the popup
     * shows whatever has been loaded so far.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();

    /**
     * Launches this screen with the id stored under the TYPEID extra, which getDataFromLocal reads
     * back.
     */
    public static void StartActivity(Context context, String id) {
        Intent intent = new Intent(context, TongchouActivity.class);
        intent.putExtra("TYPEID", id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_tongchou);

    }

    @Override
    protected void getDataFromLocal() {
        if (getIntent().hasExtra("TYPEID")) {
            typeId = getIntent().getStringExtra("TYPEID");
        }
        // Fetches the type list once typeId is known, because the request sends it as
        // requiementsId.
        getType();
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edTitle = (EditText) findViewById(R.id.ed_title);
        edTitle.setFilters(new InputFilter[] { new EmojiFilter()});
        edStartTime = (EditText) findViewById(R.id.ed_startTime);
        edFinishTime = (EditText) findViewById(R.id.ed_finishTime);
        edType = (EditText) findViewById(R.id.ed_type);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edBudget = (EditText) findViewById(R.id.ed_budget);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edNeed = (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        // Budget gets its own input filter while title and need only get the emoji filter; the
        // confirm button adds a pattern test on top.
        edBudget.setFilters(new InputFilter[]{new MyInputFilter(edBudget)});
        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDialog is built in initData, so this tap depends on that hook having run
                // first.
                startDialog.show(getSupportFragmentManager(), "all");

            }
        });
        edFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.show(getSupportFragmentManager(), "all");

            }
        });
        edLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map picker; the chosen place comes back through onActivityResult
                // tagged with requestcode.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 11 is accepted, and any other code leaves the previous location
        // and addressComponent as they were. An accepted result is read as carrying a PoiInfo
        // under address and the region under addrBean.
        if (requestCode == requestcode && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // Shows the place name and street address on two lines; this same text is later sent
            // as site.
            edLocal.setText(poiInfo.name + "\n" + poiInfo.address);
        }


    }

    @Override
    protected void initData() {

        // Rows use the platform single-line item layout and show each bean's getTypes text.
        typeAdapter = new BaseAdapter(typedata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, typedata.get(position).getTypes());

            }
        };
        pop_type = new PublicPopupWindow(TongchouActivity.this);
        pop_type.setBaseAdapter(typeAdapter);
        // Selecting a row fills the type field for display and keeps the bean id in classId, which
        // is what gets submitted as typeId.
        pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                edType.setText(((PublicNeedTypeBean.ListBean) o).getTypes());
                classId = ((PublicNeedTypeBean.ListBean) o).getId();
            }
        });
        pop_type.setParent(edType);

        // Each picker writes formatted text to its field and the raw milliseconds to a field used
        // by the confirm check; only the text reaches the server.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edStartTime.setText(DateUtis.getDisplaytime(millseconds));
                startTime = millseconds;


            }
        }, this);
        finishDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edFinishTime.setText(DateUtis.getDisplaytime(millseconds));
                finishTime = millseconds;


            }
        }, this);

    }


    /**
     * Epoch milliseconds from the pickers. They are 0 until a date is chosen, but the empty-text
     * checks run before these values are compared.
     */
    long finishTime;
    long startTime;

    @Override
    protected void initOnclick() {
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failing one shows a message, in
                // this sequence: budget, type, location, title, need, finish time, start time. The
                // phone field is not checked.
                if (TextUtil.isEmpty(edBudget.getText().toString())) {
                    T.showShort(context, "请输入预算");
                } else if (edBudget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")) {
                    T.showShort(context, "请输入正确的预算");
                } else if (TextUtil.isEmpty(edType.getText().toString())) {
                    T.showShort(context, "请选择类型！");
                } else if (TextUtil.isEmpty(edLocal.getText().toString())) {
                    T.showShort(context, "请选择地点！");
                } else if (TextUtil.isEmpty(edTitle.getText().toString())) {
                    T.showShort(context, "请输入标题！");
                } else if (TextUtil.isEmpty(edNeed.getText().toString())) {
                    T.showShort(context, "请输入具体需求！");
                } else if (TextUtil.isEmpty(edFinishTime.getText().toString())) {
                    T.showShort(context, "请选择结束时间！");
                } else if (TextUtil.isEmpty(edStartTime.getText().toString())) {
                    T.showShort(context, "请选择开始时间！");
                } else {
                    Long time = System.currentTimeMillis();
                    // The start must not be earlier than now; with now at 1000 ms, a start of 999
                    // is rejected and 1000 passes. The finish must be strictly later than the
                    // start, so equal times are rejected.
                    if (startTime < time) {
                        T.showShort(context, "开始时间必须大于当前时间");
                    } else if (finishTime <= startTime) {
                        T.showShort(context, "结束时间必须大于开始时间");
                    } else {
                        sure();
                    }
                }

            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取type
     */
    private void getType() {


        Reqst<Map<String, String>> mapReqst = new Reqst<>();
        Map<String, String> params = new HashMap<>();
        // The request body wraps a string map, and requiementsId carries the id this screen was
        // opened with.
        params.put("requiementsId", typeId);
        mapReqst.setData(params);

        Call<ResResult<PublicNeedTypeBean>> call = ApiConfigSingleton.getApiconfig().releaseOrchestraType(mapReqst);
        call.enqueue(new Callback<ResResult<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicNeedTypeBean>> call, Response<ResResult<PublicNeedTypeBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        // Appends to typedata rather than replacing it, then refreshes the adapter
                        // so the popup sees the new rows.
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        // A server-level failure shows the returned message, while an HTTP failure
                        // below shows only the status code.
                        T.showShort(context, "服务器返回type错误:" + response.body().getErrMsg());
                        Logger.d(response.code());
                    }

                } else {
                    T.showShort(context, response.code() + "");
                    Logger.d(response.code());

                }


            }

            @Override
            public void onFailure(Call<ResResult<PublicNeedTypeBean>> call, Throwable t) {
                T.showShort(context, t.getMessage() + "");
                Logger.d(t.getMessage());

            }
        });


    }

    /**
     * Id of the type picked in the popup. It is null until a row is tapped, but the confirm check
     * requires the type field text first.
     */
    public String classId;


    private void sure() {
        // Login is checked here rather than at screen entry, so a guest can fill in the form and
        // is only stopped on submit.
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请先登录！");
        } else if (addressComponent == null) {
            T.showShort(context, "请选选择地址");
        } else {
            Reqst<Map<String, String>> mapReqst = new Reqst<>();
            Map<String, String> params = new HashMap<>();
            mapReqst.setData(params);
            params.put("title", edTitle.getText().toString());
            // Times are sent as the displayed strings from DateUtis, not as the millisecond values
            // used in validation.
            params.put("startTime", edStartTime.getText().toString());
            params.put("endTime", edFinishTime.getText().toString());
            params.put("budget", edBudget.getText().toString());
            params.put("site", edLocal.getText().toString());
            params.put("number", edPhone.getText().toString());
            params.put("specification", edNeed.getText().toString());
            // classId is the chosen type's id, while typeId from the intent goes out as skillId
            // below.
            params.put("typeId", classId);
            params.put("appUserId", IqApplication.appUser.getId());
            params.put("skillId", typeId);
            params.put("userType", UserType.buyer.name());
            params.put("district", addressComponent.district);
            params.put("province", addressComponent.province);
            params.put("city", addressComponent.city);

            // The serialized body is only logged; the call below is given mapReqst itself.
            String s = JSON.toJSONString(mapReqst);
            Logger.json(s);


            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveOrchestratiom(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        // The payment amount is the budget text parsed as a double, so "12.5"
                        // becomes 12.5; this text has already passed the pattern check.
                        // PayType.requirement names the kind of payment.
                        PayBean payBean = new PayBean("发布统筹需求", edTitle.getText().toString(), publicResultBean.getOrderId(), Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context, payBean);
                        // Closes this form after handing off to payment, so going back from
                        // payment does not return here.
                        finish();
                    } else {
                        T.showShort(context, "发布失败！");
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}

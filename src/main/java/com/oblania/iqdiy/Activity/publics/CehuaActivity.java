/*
 * Collects a wedding-plan request in a form and sends it to the server. When the screen is set up,
 * it reads the type id from the launching intent and fetches budget options into a list that backs
 * a popup. Picking a popup item fills the budget field and keeps that item's id. The location
 * field opens MapActivity for a result that supplies a place and an address component, and the
 * date field opens a year-month-day picker that records the chosen millis. The submit button
 * checks the fields in a fixed order, then sure() builds a parameter map, posts it, and closes the
 * screen on success.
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
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.PublicResultBean;
import com.oblania.iqdiy.Bean.PublicTypeBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.PublicDataType;
import com.oblania.iqdiy.utils.TimePickerUtil;
import com.oblania.iqdiy.utils.UserType;
import com.oblania.iqdiy.view.PublicPopupWindow;
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.data.Type;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CehuaActivity extends BaseActivity {

    private EditText edStarttime;

    private EditText edBudget;
    private EditText edLocal;

    private EditText edPhone;
    private EditText edEmail;

    private EditText edNeed;

    private Button btSure;
    private ImageButton ibBack;

    EditText editText;
    TimePickerDialog startDialog;
    TimePickerDialog finishDialog;
    PublicPopupWindow pop_type;
    PublicPopupWindow pop_budget;
    PublicPopupWindow pop_sex;
    PublicPopupWindow pop_height;
    PublicPopupWindow pop_age;
    /**
     * Millis from the date picker. It stays 0 until a date is picked, and the submit check
     * compares it against the current time.
     */
    long startTime;
    long finishTime;
    /**
     * Request code that marks the map request. onActivityResult accepts the reply only when it
     * carries this code and result code 11.
     */
    private int requestcode = 10;
    /**
     * Shared by getYusuan, which appends the fetched options, and budgetAdapter, which displays
     * them. Nothing clears it, so each response adds to what is already there.
     */
    private List<PublicTypeBean.ListBean> budgetdata = new ArrayList<>();
    private BaseAdapter budgetAdapter;
    /**
     * Set only by a map result. The submit check refuses to call sure() while it is null, and
     * sure() reads province, city and district from it.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;
   public String typeId;
    public String classId;
    /**
     * Null until an item is picked from the budget popup.
     */
    private String budgetTypeId;
    /**
     * @param context    由于startActivity必须传入一个context
     */
    public static void StartActivity(Context context, String id) {
        Intent intent = new Intent(context, CehuaActivity.class);
        // Read back in getDataFromLocal and sent as skillId.
        intent.putExtra("TYPEID", id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_cehua);

    }

    @Override
    protected void getDataFromLocal() {
        // Without the extra, typeId stays null and skillId is put into the request map as null.
        if (getIntent().hasExtra("TYPEID")) {
            typeId = getIntent().getStringExtra("TYPEID");
        }
        // The enum constant's name is sent as the "type" parameter of the options request.
        getYusuan(PublicDataType.budget.name());

    }

    @Override
    protected void initView() {
        btSure = (Button) findViewById(R.id.bt_sure);

        edStarttime = (EditText) findViewById(R.id.ed_starttime);
        edBudget = (EditText) findViewById(R.id.ed_budget);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edEmail = (EditText) findViewById(R.id.ed_email);
        edNeed = (EditText) findViewById(R.id.ed_need);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        // Keeps emoji out of the free-text needs field.
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
    }

    @Override
    protected void initData() {


        initPop1();

        // Picking a date writes the formatted text into edStarttime and stores the raw millis. The
        // text is what sure() sends as weddingDay, and the millis are used only for the past-date
        // check.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {

            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edStarttime.setText(DateUtis.getSimpleDateFormat(millseconds));
                startTime = millseconds;

            }
        }, this, Type.YEAR_MONTH_DAY);

    }

    @Override
    protected void initOnclick() {

        edStarttime.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                startDialog.show(getSupportFragmentManager(), "year_month_day");
            }
        });
        edLocal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The reply arrives in onActivityResult under requestcode.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: budget, location, email, needs, date, and finally a
                // future date. The first failure shows a toast and stops. The phone field is never
                // checked.
                if (TextUtil.isEmpty(edBudget.getText().toString())) {
                    T.showShort(context, "请选择预算");
                } else if (TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null) {
                    T.showShort(context, "请选择地点！");
                } else if (!edEmail.getText().toString().matches("^([a-zA-Z0-9_\\.\\-])+@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$")) {
                    T.showShort(context, "请输入正确的邮箱");
                } else if (TextUtil.isEmpty(edNeed.getText().toString())) {
                    T.showShort(context, "请输入具体信息！");
                } else if (TextUtil.isEmpty(edStarttime.getText().toString())) {
                    T.showShort(context, "请选择婚期！");
                } else {
                    Long time = System.currentTimeMillis();
                    // Any picked day whose millis fall before the present moment is rejected. This
                    // keeps a past wedding day from being sent.
                    if (startTime < time) {
                        T.showShort(context, "婚期必须大于当前时间");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the matching request code and result code 11 are needed, so a cancelled map screen
        // leaves the previous location in place.
        if (requestCode == requestcode && resultCode == 11) {
          PoiInfo str = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // Shows the place name and its address on two lines. This text is sent as "site".
            edLocal.setText(str.name + "\n" + str.address);
        }

    }


    public void initPop1() {
        // The adapter holds the same list that getYusuan appends to, so notifyDataSetChanged there
        // shows the new options.
        budgetAdapter = new BaseAdapter(budgetdata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, budgetdata.get(position).getValue());
            }
        };
        pop_budget = new PublicPopupWindow(this);
        pop_budget.setBaseAdapter(budgetAdapter);
        // The item object is cast to the list's bean type. The adapter is built over budgetdata,
        // whose elements are of that type.
        pop_budget.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                // Picking an item fills the budget field with that item's display value and keeps
                // its id for the request. The submit check on edBudget relies on the text.
                edBudget.setText(((PublicTypeBean.ListBean) o).getValue());
                budgetTypeId = ((PublicTypeBean.ListBean) o).getId();
            }
        });
        pop_budget.setParent(edBudget);


    }

    private void sure() {


        // Sending requires a logged-in user with a valid id. Otherwise only a toast is shown.
        if (IqApplication.appUser != null && TextUtil.isValidate(IqApplication.appUser.getId())) {

            Reqst<Map<String, String>> mapReqst = new Reqst<>();
            Map<String, String> params = new HashMap<>();
            mapReqst.setData(params);

            params.put("weddingDay", edStarttime.getText().toString());
            // The id of the option chosen from the budget popup.
            params.put("budgetTypeId", budgetTypeId);
            params.put("site", edLocal.getText().toString());
            params.put("number", edPhone.getText().toString());
            params.put("specification", edNeed.getText().toString());
            params.put("email", edEmail.getText().toString());


            params.put("appUserId", IqApplication.appUser.getId());
            params.put("skillId", typeId);
            // Requests from this screen are always marked as coming from a buyer.
            params.put("userType", UserType.buyer.name());
            // addressComponent is non-null here because the submit button calls sure() only after
            // the null check passes.
            params.put("province",addressComponent.province);
            params.put("city",addressComponent.city);
            params.put("district",addressComponent.district);

            JSON.toJSONString(mapReqst);
            // Logs the full request as JSON.
            Logger.json(JSON.toJSONString(mapReqst));
            showLoading("正在发布中...");
            // The call runs asynchronously, and the loading indicator stays up until one of the
            // two callbacks closes it.
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveWeddingPlan(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // On success the screen closes and the loading indicator is dismissed.
                    finish();
                    closeLoading();
                }

                @Override
                public void onFail() {
                    // On failure the form stays open with its input, so the user can submit again.
                    closeLoading();
                }
            });
        } else {
            T.showShort(context, "请先登录！");
        }


    }

    /**
     * Fetches the options for the given type and appends them to budgetdata.
     */
    private void getYusuan(String type) {

        Reqst<Map<String, String>> mapReqst = new Reqst<>();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        mapReqst.setData(params);

        Call<ResResult<PublicTypeBean>> result = ApiConfigSingleton.getApiconfig().
                releaseUniversal(mapReqst);
        result.enqueue(new Callback<ResResult<PublicTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicTypeBean>> call, Response<ResResult<PublicTypeBean>> response) {
                // Success needs both the HTTP status and the body's own success flag. If either
                // fails, a toast shows the status code or the server's error message.
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        // The fetched items are appended rather than replacing the list, then the
                        // popup's adapter is refreshed.
                        budgetdata.addAll(response.body().getData().getList());
                        budgetAdapter.notifyDataSetChanged();
                        Logger.json(JSON.toJSONString(response.body().getData()));
                    } else {
                        T.showShort(context, "" + response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                } else {
                    T.showShort(context, "" + response.code());
                    Logger.d(response.code());
                }

            }

            @Override
            public void onFailure(Call<ResResult<PublicTypeBean>> call, Throwable t) {
                // A transport failure, such as no connection, shows the exception message as a
                // toast and leaves the budget list unchanged.
                T.showShort(context, "" + t.getMessage());
                Logger.d(t.getMessage());

            }
        });

    }
}

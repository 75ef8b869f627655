/*
 * Posts a photography requirement and sends the user on to payment. The section id arrives in the
 * launch intent and is used to load the list of need types, which fill a popup picker. Two
 * time-picker dialogs fill the start and end fields, and the map screen returns the location. The
 * confirm button checks every field in a fixed order before submitting. On success, the returned
 * order id and the budget open the payment screen. The picked type id, the raw start and end
 * millis and the address component are shared between the pickers, the validation and the submit
 * step.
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

/**
 * Subclass of BaseActivity whose overridden hooks split the work into layout, intent data, view
 * lookup, picker setup and click wiring.
 */
public class SheyingActivity extends BaseActivity {

    /**
     * Sent as requiementsId when loading the types and as skillId when submitting; stays null if
     * the intent lacks TYPEID.
     */
    public String typeId;//所处版块id
    /**
     * Set only by the type popup's item click, together with the text shown in ed_type, and
     * submitted under the key typeId.
     */
    public String classId;
    private EditText ed_phone;
    private EditText ed_local;
    private EditText ed_startTime;
    private EditText ed_finishTime;
    private EditText ed_title;
    private EditText ed_budget;
    private EditText ed_need;
    private ImageButton ib_back;
    private Button bt_sure;
    private EditText ed_type;
    PublicPopupWindow pop_type;
    /**
     * The map result is used only when it comes back with this code and resultCode 11.
     */
    private int requestcode = 10;//打开地图页的请求码
    /**
     * Launch helper; the section id travels under the extra key TYPEID, which getDataFromLocal
     * reads back.
     */
    public static void StartActivity(Context mContext, String typeId) {
        Intent intent = new Intent(mContext, SheyingActivity.class);
        intent.putExtra("TYPEID", typeId);
        mContext.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_sheying);
    }

    @Override
    protected void getDataFromLocal() {
        if(getIntent().hasExtra("TYPEID")){
            typeId = getIntent().getStringExtra("TYPEID");
        }
        // The type request starts here, but its callback fills the adapter built in initData.
        getType();
    }

    @Override
    protected void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_title.setFilters(new InputFilter[]{new EmojiFilter()});
        ed_startTime = (EditText) findViewById(R.id.ed_startTime);
        ed_finishTime = (EditText) findViewById(R.id.ed_finishTime);
        ed_type = (EditText) findViewById(R.id.ed_type);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_budget = (EditText) findViewById(R.id.ed_budget);
        ed_local = (EditText) findViewById(R.id.ed_local);
        ed_need = (EditText) findViewById(R.id.ed_need);
        ed_need.setFilters(new InputFilter[]{new EmojiFilter()});
        ed_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog.show(getSupportFragmentManager(), "all");
            }
        });
        ed_finishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.show(getSupportFragmentManager(), "all");
            }
        });
        ed_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker; onActivityResult reads its place and address bean.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });
        ed_budget.setFilters(new InputFilter[]{new MyInputFilter(ed_budget)});
    }

    /**
     * Holds the province, city and district sent with the post; it is null until a map result
     * arrives, and confirm refuses to submit while it is null.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;//传过来的地址bean包含省市区

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a cancelled map screen, leaves the earlier
        // location and text unchanged.
        if (requestCode == requestcode && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // Two lines are shown, the place name and then the street address. This text and the
            // address component are checked before submitting.
            ed_local.setText(poiInfo.name + "\n" + poiInfo.address);
        }
    }

    private BaseAdapter typeAdapter;
    /**
     * Backing list shared by typeAdapter and its bindView; the getType callback appends to it, and
     * item positions index into it.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();
    TimePickerDialog startDialog;
    TimePickerDialog finishDialog;

    @Override
    protected void initData() {
        // Each type is shown by its types string in the platform's one-line list item.
        typeAdapter = new BaseAdapter<PublicNeedTypeBean.ListBean>(typedata, context) {


            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder) holder).setText(android.R.id.text1, typedata.get(position).getTypes());
            }
        };
        pop_type = new PublicPopupWindow(this);
        pop_type.setBaseAdapter(typeAdapter);
        // The clicked item arrives as Object and is cast back to ListBean to get both the label
        // and the id.
        pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object date) {
                ed_type.setText(((PublicNeedTypeBean.ListBean) date).getTypes());
                classId = ((PublicNeedTypeBean.ListBean) date).getId();
            }
        });
        pop_type.setParent(ed_type);

        // Each dialog writes formatted text for display but keeps the raw millis in a field,
        // because the confirm checks compare the millis, not the text.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                ed_startTime.setText(DateUtis.getDisplaytime(millseconds));
                startTime=millseconds;
            }
        },this);
        finishDialog = TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                ed_finishTime.setText(DateUtis.getDisplaytime(millseconds));
                finishTime=millseconds;
            }
        },this);
    }
    /**
     * Both stay 0 until their dialog sets them; the text checks run first, so a blank field is
     * reported before any time comparison.
     */
    long startTime;
    long finishTime;

    @Override
    protected void initOnclick() {
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure shows a toast. The budget pattern
                // rejects a lone zero and leading-zero values, because its dot is unescaped: "0",
                // "0.00" and "007" are all rejected, while "0.5" and "12" pass. Location needs
                // both the text and a map result.
                if (TextUtil.isEmpty(ed_budget.getText().toString()))
                    T.showShort(context, "请输入预算");
                else if (ed_budget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)"))
                    T.showShort(context, "请输入正确的预算");
                else if (TextUtil.isEmpty(ed_type.getText().toString()))
                    T.showShort(context, "请选择类型！");
                else if (TextUtil.isEmpty(ed_local.getText().toString()) || addressComponent == null)
                    T.showShort(context, "请选择地点！");
                else if (TextUtil.isEmpty(ed_title.getText().toString()))
                    T.showShort(context, "请输入标题！");
                else if (TextUtil.isEmpty(ed_need.getText().toString()))
                    T.showShort(context, "请输入具体需求！");
                else if (TextUtil.isEmpty(ed_finishTime.getText().toString()))
                    T.showShort(context, "请选择结束时间！");
                else if (TextUtil.isEmpty(ed_startTime.getText().toString()))
                    T.showShort(context, "请选择开始时间！");
                else {
                    // The start must not be earlier than now and the end must be strictly later
                    // than the start. For example, a start of 1000 ms after now with an end equal
                    // to that start is rejected by the second check.
                    Long currenttime = System.currentTimeMillis();
                    if (startTime<currenttime)
                        T.showShort(context, "开始时间必须大于当前时间");
                    else if (finishTime<=startTime)
                        T.showShort(context,"结束时间必须大于开始时间");
                    else sure();
                }
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //返回类型参数
    private void getType() {
        // The request map is wrapped in Reqst before it is sent; the key spelling requiementsId is
        // what this call sends.
        Reqst<Map<String, String>> mapReqst = new Reqst<Map<String, String>>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("requiementsId", typeId);
        mapReqst.setData(params);
        Call<ResResult<PublicNeedTypeBean>> resultCall = ApiConfigSingleton.getApiconfig().releaseOrchestraType(mapReqst);
        resultCall.enqueue(new Callback<ResResult<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicNeedTypeBean>> call, Response<ResResult<PublicNeedTypeBean>> response) {
                // Two levels of success: first the HTTP status, then the body's own flag. Only
                // then is the list appended to, not replaced, and the popup adapter told to
                // redraw.
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(context, "服务器返回type错误:" + response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                } else {
                    // A non-2xx response shows only the HTTP status code as its toast.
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
     * Submits only when a user is stored with a valid id; otherwise only the login toast appears.
     */
    private void sure() {
        if (IqApplication.appUser != null && TextUtil.isValidate(IqApplication.appUser.getId())) {
            Reqst<Map<String, String>> mapReqst = new Reqst<Map<String, String>>();
            Map<String, String> params = new HashMap<String, String>();
            mapReqst.setData(params);
            params.put("title", ed_title.getText().toString());
            // Start and end go out as the displayed text, not the millis used in validation.
            params.put("startTime", ed_startTime.getText().toString());
            params.put("endTime", ed_finishTime.getText().toString());
            params.put("budget", ed_budget.getText().toString());
            // The site value is the two-line text built from the map result, the place name and
            // then the address.
            params.put("site", ed_local.getText().toString());
            params.put("number", ed_phone.getText().toString());
            params.put("specification", ed_need.getText().toString());
            // classId is the picked type's id, while typeId (the section) goes out as skillId.
            params.put("typeId", classId);
            params.put("appUserId", IqApplication.appUser.getId());
            params.put("skillId", typeId);
            // The poster is always marked as a buyer, by the enum constant's name.
            params.put("userType", UserType.buyer.name());
            params.put("province", addressComponent.province);
            params.put("city", addressComponent.city);
            params.put("district", addressComponent.district);

            JSON.toJSONString(mapReqst);
            // Logs the full request body as JSON before sending.
            Logger.json(JSON.toJSONString(mapReqst));
            // The loading dialog is closed in both onSuccess and onFail.
            showLoading("正在发布中...");
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveShoot(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // A result without a valid order id counts as a failed post even though the
                    // call succeeded.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        // The budget text becomes the payment amount through Double.valueOf; for
                        // example "150.5" gives 150.5, and the title is reused as the payment
                        // description.
                        PayBean payBean = new PayBean("发布摄影需求", ed_title.getText().toString(), publicResultBean.getOrderId(), Double.valueOf(ed_budget.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context, payBean);
                        // The form closes once payment opens, so going back does not return to it.
                        finish();
                    } else T.showShort(context, "发布失败！");
                    closeLoading();
                }

                @Override
                public void onFail() {
                    closeLoading();
                }
            });

        } else T.showShort(context, "请先登录！");
    }


}

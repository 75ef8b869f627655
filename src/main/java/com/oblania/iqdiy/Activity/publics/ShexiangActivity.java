/*
 * Posts a requirement form. The type list is fetched from the newer API and shown in a popup.
 * Start and finish times come from two time pickers, and the location comes from MapActivity. When
 * confirmed, the form is validated in a fixed order and sent to the older API. A returned order id
 * opens PayActivity with the entered budget and closes this screen.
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
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResResultNew;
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

public class ShexiangActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btSure;
    private EditText edTitle;
    private EditText edStartTime;
    private EditText edFinishTime;
    private EditText edType;
    private EditText edPhone;
    private EditText edBudget;
    private EditText edLocal;
    private EditText edNeed;


    private BaseAdapter typeAdapter;
    /**
     * Set from the "TYPEID" intent extra. It is sent as "requiementsId" when loading types and as
     * "skillId" when submitting. It stays null if the extra is absent.
     */
    public String typeId;
    /**
     * Stays null until the user picks a row in the type popup.
     */
    public String classId;
    /**
     * Filled only by a successful MapActivity result. Submission is blocked while it is null,
     * because sure reads its district, province and city.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;
    PublicPopupWindow pop_type;
    /**
     * Must match the request code checked in onActivityResult.
     */
    private int requestcode = 10;

    TimePickerDialog startDialog;
    TimePickerDialog finishDialog;
    /**
     * Both stay 0 until their picker fires, but the button handler checks the text fields first,
     * so a submission never compares an unpicked 0.
     */
    long startTime;
    long finishTime;


    /**
     * Filled once by getType's response and read by the popup's adapter. getType runs only from
     * getDataFromLocal, so rows are not duplicated.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();

    /**
     * The id passed here becomes typeId through the "TYPEID" extra.
     */
    public static void StartActivity(Context context, String id) {
        Intent intent = new Intent(context, ShexiangActivity.class);
        intent.putExtra("TYPEID", id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_shexiang);
    }

    @Override
    protected void getDataFromLocal() {
        if (getIntent().hasExtra("TYPEID")) {
            typeId = getIntent().getStringExtra("TYPEID");
        }
        // Asynchronous. Its callback appends to typedata and notifies typeAdapter, which initData
        // creates.
        getType();
    }


    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edTitle = (EditText) findViewById(R.id.ed_title);
        // Title and requirement text reject emoji. The budget field gets its own numeric filter.
        edTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        edStartTime = (EditText) findViewById(R.id.ed_startTime);
        edFinishTime = (EditText) findViewById(R.id.ed_finishTime);
        edType = (EditText) findViewById(R.id.ed_type);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edBudget = (EditText) findViewById(R.id.ed_budget);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edNeed = (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        edBudget.setFilters(new InputFilter[]{new MyInputFilter(edBudget)});


        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialogs are built in initData, so these taps work only after initData has
                // run.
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
            public void onClick(View v) {
                // Picks a place on a map and comes back through onActivityResult.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 with this request code is accepted. Any other result leaves the
        // location and addressComponent unchanged.
        if (requestCode == requestcode && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // Shows the place name and address on two lines. This text is what gets sent as
            // "site".
            edLocal.setText(poiInfo.name + "\n" + poiInfo.address);
        }
    }


    @Override
    protected void initData() {
        // Each row shows one type's getTypes() text using the platform simple list layout.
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
        // The popup is anchored to edType, and a tap fills both the visible type text and classId.
        pop_type = new PublicPopupWindow(this);
        pop_type.setBaseAdapter(typeAdapter);
        pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener<PublicNeedTypeBean.ListBean>() {
            @Override
            public void onItemClick(View view, PublicNeedTypeBean.ListBean listBean) {
                edType.setText(listBean.getTypes());
                // The value sent as "typeId" is the id of the row the user tapped.
                classId = listBean.getId();
            }
        });
        pop_type.setParent(edType);

        // Each picker writes the formatted time into its field and keeps the raw milliseconds for
        // the later comparisons.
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


    @Override
    protected void initOnclick() {
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown. The budget regex
                // rejects zero-like or leading-zero values, and its unescaped dot matches any
                // character. For example, "0", "0.00", "00" and "07" fail, and "012" fails the
                // third pattern, while "0.5" passes every pattern.
                if (TextUtil.isEmpty(edBudget.getText().toString())) T.showShort(context, "请输入预算");
                else if (TextUtil.isEmpty(edType.getText().toString())) T.showShort(context, "请选择类型！");
                else if (edBudget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")){
                    T.showShort(context,"请输入正确的预算");
                }
                else if (TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null) T.showShort(context, "请选择地点！");
                else if (TextUtil.isEmpty(edTitle.getText().toString())) T.showShort(context, "请输入标题！");
                else if (TextUtil.isEmpty(edNeed.getText().toString())) T.showShort(context, "请输入具体需求！");
                else if (TextUtil.isEmpty(edFinishTime.getText().toString())) T.showShort(context, "请选择结束时间！");
                else if (TextUtil.isEmpty(edStartTime.getText().toString())) T.showShort(context, "请选择开始时间！");
                else {
                    Long time = System.currentTimeMillis();
                    // Equal to the current time is allowed for the start, but the finish must be
                    // strictly later. For example, a start and finish both at 10:00 are rejected.
                    if (startTime<time)
                    {
                        T.showShort(context,"开始时间必须大于当前时间");
                    }else if (finishTime<=startTime){
                        T.showShort(context,"结束时间必须大于开始时间");
                    }else {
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

    private void getType() {
        ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
        Map<String, String> params = new HashMap<>();
        // The key is spelled as shown. A missing extra sends a null value.
        params.put("requiementsId", typeId);
        mapReqst.setData(params);
        Call<ResResultNew<PublicNeedTypeBean>> resultCall = ApiConfigSingletonNew.getApiconfig().releaseOrchestraType(mapReqst);
        resultCall.enqueue(new Callback<ResResultNew<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResultNew<PublicNeedTypeBean>> call, Response<ResResultNew<PublicNeedTypeBean>> response) {
                // Three outcomes are handled. A non-2xx status shows the code, a body flagged
                // unsuccessful shows its error message, and otherwise the list is loaded.
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        // Appends rather than replaces, then refreshes the popup list.
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(context, "服务器返回type错误:" + response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                } else {
                    T.showShort(context, response.code() + "");
                    Logger.d(response.code());
                }


            }

            @Override
            public void onFailure(Call<ResResultNew<PublicNeedTypeBean>> call, Throwable t) {
                T.showShort(context, t.getMessage() + "");
                Logger.d(t.getMessage());
            }
        });
    }


    private void sure() {
        // Without a logged-in user with a valid id, nothing is sent and a login prompt is shown.
        if (IqApplication.appUser != null && TextUtil.isValidate(IqApplication.appUser.getId())) {
            Reqst<Map<String, String>> mapReqst = new Reqst<>();
            Map<String, String> params = new HashMap<>();
            mapReqst.setData(params);
            params.put("title", edTitle.getText().toString());
            // The times are sent as the displayed text from the pickers, not as the stored
            // milliseconds.
            params.put("startTime", edStartTime.getText().toString());
            params.put("endTime", edFinishTime.getText().toString());
            params.put("budget", edBudget.getText().toString());
            params.put("site", edLocal.getText().toString());
            // The phone field is never validated, so it may be sent empty.
            params.put("number", edPhone.getText().toString());
            params.put("specification", edNeed.getText().toString());
            params.put("typeId", classId);
            params.put("appUserId", IqApplication.appUser.getId());
            // The intent's type id goes out as "skillId", while the picked row id goes out as
            // "typeId".
            params.put("skillId", typeId);
            params.put("userType", UserType.buyer.name());
            // addressComponent is non-null here, because the button handler refuses to call sure
            // without it.
            params.put("district", addressComponent.district);
            params.put("province", addressComponent.province);
            params.put("city", addressComponent.city);

            JSON.toJSONString(mapReqst);
            // Logs the full request as JSON before sending.
            Logger.json(JSON.toJSONString(mapReqst));

            // The loading indicator is closed in both onSuccess and onFail.
            showLoading("正在发布中...");
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveCamera(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // Success needs a valid order id. Without one, the user stays on the form with
                    // a failure toast.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        PayBean payBean = new PayBean("发布摄像需求",
                                edTitle.getText().toString(), publicResultBean.getOrderId(), Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                       // The payment amount is the budget text parsed as a Double, labelled with
                       // the title and the requirement pay type. This screen finishes after
                       // launching payment.
                       PayActivity.StartActivity(context, payBean);
                        finish();
                    } else {
                        T.showShort(context, "发布失败！");
                    }
                    closeLoading();
                }

                @Override
                public void onFail() {
                    // Only hides the loading indicator. Any error display is left to ResultHolder.
                    closeLoading();
                }
            });

        } else {
            T.showShort(context, "请先登录！");
        }


    }
}

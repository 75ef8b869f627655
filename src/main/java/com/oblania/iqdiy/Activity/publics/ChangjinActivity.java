/*
 * Collects a scene requirement form, validates it and submits it as a buyer order, then hands the
 * resulting order to payment. The type id passed through StartActivity is read in
 * getDataFromLocal. It is used to load the sub-type list from the newer API and is sent again as
 * the skill id on submit. The picked sub-type (classId), the two picker timestamps and the
 * map-picked addressComponent live in fields filled by callbacks, which the submit check and
 * sure() read later. A successful save with an order id opens PayActivity with the budget as the
 * amount and closes this screen.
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

// Form for publishing a scene requirement
public class ChangjinActivity extends BaseActivity {
    /**
     * Form inputs; only the title, need and budget fields get input filters in initView.
     */
    private EditText edTitle;
    private EditText edStartTime, edFinishTime;
    private EditText edType;
    private EditText edPhone;
    private EditText edBudget;
    private EditText edLocal;
    private EditText edNeed;

    private ImageButton ibBack;
    private Button btSure;
    /**
     * Popup listing typedata; choosing a row fills edType and classId together.
     */
    PublicPopupWindow pop_type;
    private BaseAdapter typeAdapter;
    /**
     * Filled only by getType's response and appended to, so the adapter and this list stay the
     * same object.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();
    /**
     * Requirement type from the TYPEID extra; stays null when the extra is absent and is then sent
     * as null in both requests.
     */
    public String typeId;
    /**
     * Sub-type id from the popup pick; null until a row is clicked.
     */
    public String classId;

    /**
     * Epoch milliseconds from the pickers, 0 until a date is chosen.
     */
    long startTime, finishTime;
    TimePickerDialog startDialog, finishDialog;

    /**
     * Starts this screen with the requirement type id that getDataFromLocal reads back from the
     * TYPEID extra.
     */
    public static void StartActivity(Context context, String id) {
        Intent intent = new Intent(context, ChangjinActivity.class);
        intent.putExtra("TYPEID", id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_changjin);
    }

    @Override
    protected void getDataFromLocal() {
        // Without the extra, typeId stays null and getType still runs with a null requiementsId.
        if (getIntent().hasExtra("TYPEID")) {
            typeId = getIntent().getStringExtra("TYPEID");
        }
        getType();
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edTitle = (EditText) findViewById(R.id.ed_title);
        // Title and need reject emoji through EmojiFilter, while budget uses MyInputFilter bound
        // to its own field.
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
    }

    @Override
    protected void initData() {
        // The adapter holds typedata by reference, so rows added by getType appear after
        // notifyDataSetChanged; each row shows only the type name.
        typeAdapter = new BaseAdapter(typedata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseAdapter.BaseHolder) holder).setText(android.R.id.text1, typedata.get(position).getTypes());
            }
        };
        pop_type = new PublicPopupWindow(this);
        pop_type.setBaseAdapter(typeAdapter);
        // The clicked bean supplies both the shown name and its id, so the form text and classId
        // always come from the same row.
        pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                edType.setText(((PublicNeedTypeBean.ListBean) o).getTypes());
                classId = ((PublicNeedTypeBean.ListBean) o).getId();
            }
        });
        pop_type.setParent(edType);

        // Each picker stores the display text and the raw millis; the millis feed the time checks
        // on submit, while the text is what sure() sends.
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
        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Opens the map picker; its result is matched in onActivityResult by requestcode.
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure with a toast. The budget
                // pattern turns down "0", "0.00" and "05", but lets "0.5" and "10" through, since
                // neither the zero-only form nor the digit-after-leading-zero form matches them.
                if (TextUtil.isEmpty(edBudget.getText().toString())) {
                    T.showShort(context, "请输入预算");
                    return;
                }else if (edBudget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")){
                    // Rejects zero and numbers with a leading zero
                    T.showShort(context, "请输入正确的预算");
                    return;
                }else if (TextUtil.isEmpty(edType.getText().toString())) {
                    T.showShort(context, "请选择类型！");
                    return;
                } else if (TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null) {
                    T.showShort(context, "请选择地点！");
                    return;
                } else if (TextUtil.isEmpty(edTitle.getText().toString())) {
                    T.showShort(context, "请输入标题！");
                    return;
                } else if (TextUtil.isEmpty(edNeed.getText().toString())) {
                    T.showShort(context, "请输入具体需求！");
                    return;
                } else if (TextUtil.isEmpty(edFinishTime.getText().toString())) {
                    T.showShort(context, "请选择结束时间！");
                    return;
                } else if (TextUtil.isEmpty(edStartTime.getText().toString())) {
                    T.showShort(context, "请选择开始时间！");
                    return;
                } else {
                    // Example: with now at 1000 ms, a start of 900 is refused; a start of 2000
                    // with a finish of 2000 is refused; the same start with a finish of 2001
                    // passes.
                    Long time = System.currentTimeMillis();
                    if (startTime < time) {
                        T.showShort(context, "开始时间必须大于当前时间");
                        return;
                    } else if (finishTime <= startTime) {
                        T.showShort(context, "结束时间必须大于开始时间");
                        return;
                    }
                    sure();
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
     * Request code sent to MapActivity and checked again in onActivityResult.
     */
    private int requestcode = 10;
    private ReverseGeoCodeResult.AddressComponent addressComponent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the result code MapActivity returns with a picked location
        if (requestCode == requestcode && resultCode == 11) {
            // Both extras come from the map screen: the POI gives the two-line display text, and
            // the address component supplies province, city and district for sure().
            PoiInfo poiInfo = (PoiInfo) data.getParcelableExtra("address");
            addressComponent = (ReverseGeoCodeResult.AddressComponent) data.getParcelableExtra("addrBean");
            edLocal.setText(poiInfo.name + "\n" + poiInfo.address);
        }

    }


    private void getType() {
        ReqstNew<Map<String, String>> mapReqst = new ReqstNew<>();
        Map<String, String> parmes = new HashMap<>();
        // The type id goes out under the key requiementsId; results are appended with addAll, so a
        // second call would duplicate rows.
        parmes.put("requiementsId", typeId);
        mapReqst.setData(parmes);
        Call<ResResultNew<PublicNeedTypeBean>> resultCall = ApiConfigSingletonNew.getApiconfig().releaseOrchestraType(mapReqst);
        resultCall.enqueue(new Callback<ResResultNew<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResultNew<PublicNeedTypeBean>> call, Response<ResResultNew<PublicNeedTypeBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        // A server-level failure shows its errMsg, while an HTTP failure in the
                        // outer branch shows only the status code.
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
                // On a network failure the throwable's message is shown and logged, and the type
                // list stays as it was.
                T.showShort(context, t.getMessage() + "");
                Logger.d(t.getMessage());
            }
        });

    }


    private void sure() {
        // Requires a logged-in user with a valid id before any request is built.
        if (IqApplication.appUser == null  || !TextUtil.isValidate(IqApplication.appUser.getId())) {
            T.showShort(context, "请先登录！");
            return;
        }

        Reqst<Map<String, String>> mapReqst = new Reqst<>();
        Map<String, String> parmes = new HashMap<>();
        mapReqst.setData(parmes);
        parmes.put("title", edTitle.getText().toString());
        // Times are sent as the displayed picker text, not as the millisecond fields.
        parmes.put("startTime", edStartTime.getText().toString());
        parmes.put("endTime", edFinishTime.getText().toString());
        parmes.put("budget", edBudget.getText().toString());
        parmes.put("site", edLocal.getText().toString());
        // The phone number is not part of the submit checks and may be sent empty.
        parmes.put("number", edPhone.getText().toString());
        parmes.put("specification", edNeed.getText().toString());
        // classId is the picked sub-type, while typeId from the intent goes out again as skillId.
        parmes.put("typeId", classId);
        parmes.put("appUserId", IqApplication.appUser.getId());
        parmes.put("skillId", typeId);
        parmes.put("userType", UserType.buyer.name());
        // addressComponent is set only by a successful map pick; the submit check keeps it from
        // being null here.
        parmes.put("province", addressComponent.province);
        parmes.put("city", addressComponent.city);
        parmes.put("district", addressComponent.district);
        // Logs the whole request as JSON before it is sent.
        Logger.json(JSON.toJSONString(mapReqst));
        showLoading("正在发布中...");
        Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveScene(mapReqst);
        result.enqueue(new ResultHolder<PublicResultBean>(context) {
            @Override
            public void onSuccess(PublicResultBean bean) {
                // Only a non-empty order id leads to payment. The budget text, already checked
                // non-empty, is parsed as the pay amount, so "12.5" becomes 12.5.
                if (TextUtil.isValidate(bean.getOrderId())) {
                    PayBean payBean = new PayBean("发布场景需求", edTitle.getText().toString(), bean.getOrderId(), Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                    PayActivity.StartActivity(context, payBean);
                    // The form closes after payment starts, and closeLoading still runs after this
                    // branch.
                    finish();
                } else {
                    T.showShort(context, "发布失败！");
                }
                closeLoading();
            }

            @Override
            public void onFail() {
                // On failure the form stays open with its input, so the user can submit again.
                closeLoading();
            }
        });

    }
}

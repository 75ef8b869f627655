/*
 * Screen for posting a general service request. The user picks start and finish times in two
 * time-picker dialogs and a location from MapActivity, which comes back through onActivityResult,
 * and types a title, budget and need text. The confirm button checks the fields in a fixed order,
 * then checks the times against each other and the clock. sure() then checks login, sends the form
 * as a string map and, when it gets back an order id, opens PayActivity with the budget and closes
 * this screen. typeId comes from the "TYPEID" extra that StartActivity puts on the launch intent,
 * and is sent as skillId.
 */
package com.oblania.iqdiy.Activity.publics;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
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
import com.oblania.iqdiy.Activity.pickviewUtil.TimePickerDialog;
import com.oblania.iqdiy.Activity.pickviewUtil.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GeneralActivity extends BaseActivity {

    private ImageButton ibBack;
    private EditText edTitle, edLocal, edStartTime, edFinishTime, edBudget, edNeed;
    /**
     * Request code for MapActivity; onActivityResult acts only on this code together with result
     * code 11.
     */
    private int requestcode = 10;
    private Button btSure;

    TimePickerDialog startDialog, finishDialog;
    /**
     * Epoch milliseconds set only by the dialog callbacks; they stay 0 until picked and are used
     * only for the time checks, never sent.
     */
    long startTime, finishTime;


    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();
    private BaseAdapter typeAdapter;
    /**
     * Filled from the map result and null until a location is picked; the confirm checks reject
     * null before sure() reads province, city and district from it.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;

    public String classId;


    /**
     * The id travels under "TYPEID"; without it, getDataFromLocal leaves typeId null and skillId
     * is sent as null.
     */
    public static void StartActivity(Context context, String id) {
        Intent in = new Intent(context, GeneralActivity.class);
        in.putExtra("TYPEID",id);
        context.startActivity(in);
    }

    public String typeId;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_general);
    }

    @Override
    protected void getDataFromLocal() {

       if (getIntent().hasExtra("TYPEID")){
           typeId=getIntent().getStringExtra("TYPEID");
       }
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edTitle = (EditText) findViewById(R.id.ed_title);
        edTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        edStartTime = (EditText) findViewById(R.id.ed_startTime);
        edFinishTime = (EditText) findViewById(R.id.ed_finishTime);
        edBudget = (EditText) findViewById(R.id.ed_budget);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edNeed = (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        edBudget.setFilters(new InputFilter[]{new MyInputFilter(edBudget)});

    }


    @Override
    protected void initData() {
        // Each callback writes both the display text, which is what gets sent, and the raw
        // milliseconds, which only the validation compares.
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
            public void onClick(View view) {
                startDialog.show(getSupportFragmentManager(), "all");
            }
        });
        edFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog.show(getSupportFragmentManager(), "all");
            }
        });


        edLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, MapActivity.class), requestcode);
            }
        });


        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and only the first failing one shows a toast, so the
                // user fixes one field per tap.
                if (TextUtil.isEmpty(edBudget.getText().toString())) {
                    T.showShort(context, "请输入预算");
                } else if (edBudget.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")) {
                    T.showShort(context, "请输入正确的预算");
                } else if (TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null) {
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
                    // Now is read at tap time, so a start picked earlier can fail here if it has
                    // since passed; a finish equal to the start is also rejected.
                    Long time = System.currentTimeMillis();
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
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MapActivity must return result code 11 with a PoiInfo under "address" and the address
        // component under "addrBean"; other results, like cancelling, leave the previous choice as
        // it was.
        if (requestCode == requestcode && resultCode == 11) {
            PoiInfo poiInfo = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // The place name and address go on two lines. This text and addressComponent are
            // checked before sure() reads it.
            edLocal.setText(poiInfo.name + "\n" + poiInfo.address);
        }
    }

    private void sure() {
        // A user counts as logged in only when appUser exists and its id passes isValidate.
        if (IqApplication.appUser == null || !TextUtil.isValidate(IqApplication.appUser.getId())) {
            T.showShort(context, "请先登录！");
        } else {
            Reqst<Map<String, String>> reqst = new Reqst<>();
            Map<String, String> map = new HashMap<>();
            reqst.setData(map);
            map.put("title", edTitle.getText().toString());
            // The times are sent as the display strings from DateUtis, not as milliseconds.
            map.put("startTime", edStartTime.getText().toString());
            map.put("endTime", edFinishTime.getText().toString());
            map.put("budget", edBudget.getText().toString());
            // site carries the two-line name and address text set in onActivityResult.
            map.put("site", edLocal.getText().toString());
            map.put("specification", edNeed.getText().toString());
            map.put("skillId", typeId);
            map.put("appUserId", IqApplication.appUser.getId());
            map.put("userType", UserType.buyer.name());
            map.put("province", addressComponent.province);
            map.put("city", addressComponent.city);
            map.put("district", addressComponent.district);
            JSON.toJSONString(reqst);
            // The request body is logged as JSON before sending.
            Logger.json(JSON.toJSONString(reqst));
            // Both callbacks close this loading indicator.
            showLoading("正在发布中...");
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().releaseUniversalElsase(reqst);

            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // A valid order id is the only sign of success; any other success body is
                    // reported as a failure.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        // The amount is the budget text parsed as a Double, which the regex check
                        // has already screened; the payment type is requirement.
                        PayBean payBean = new PayBean("发布通用需求",edTitle.getText().toString(),publicResultBean.getOrderId(),Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context,payBean );
                        // Closing the form means going back from payment does not return to an
                        // already-posted request.
                        finish();

                    } else {
                        T.showShort(context, "发布失败！");
                    }

                    closeLoading();
                }

                @Override
                public void onFail() {
                    // On failure only the loading indicator is closed; the form keeps its input so
                    // the user can tap again.
                    closeLoading();
                }
            });


        }
    }


}

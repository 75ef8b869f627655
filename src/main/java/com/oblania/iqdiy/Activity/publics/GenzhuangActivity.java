/*
 * Collects a publish form (title, start and finish time, type, budget, location, phone,
 * requirement text and sex), checks it on the confirm button, posts it to the server and opens the
 * payment screen for the returned order. The type id from the launching intent is used twice: to
 * load the selectable types into typedata, and as skillId on submit. Popups write the chosen type
 * into edType and classId and the chosen sex into edSex. Time pickers store epoch millis in
 * startTime and finishTime. The map screen's result fills edLocal and addressComponent, and sure()
 * reads all of these when it sends the request.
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
 * 发布跟妆需求的页面
 */

public class GenzhuangActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btSure;
    private EditText edTitle;
    private EditText edStartTime;
    private EditText edFinishTime;
    private EditText edType;
    private EditText edYusuan;
    private EditText edLocal;
    private EditText edPhone;
    private EditText edNeed;
    private EditText edSex;
    /**
     * Selection popups for type and sex; they are built in initPop1 and show typedata and sexs.
     */
    PublicPopupWindow pop_type, pop_sex;
    private BaseAdapter typeAdapter;
    private BaseAdapter sexsAdapter;
    /**
     * Sex options, filled in getDataFromLocal; the chosen string itself is sent as "sex".
     */
    private List<String> sexs=new ArrayList<>();
    /**
     * Request code for the map screen; onActivityResult compares against it to recognise that
     * screen's result.
     */
    private int requestcode = 10;
    TimePickerDialog startDialog;
    /**
     * Epoch millis set only by the picker callbacks; they stay 0 until a time is picked, and the
     * confirm button compares them against now and against each other.
     */
    long startTime,finishTime;
    TimePickerDialog finishDialog;
    /**
     * Read from the "TYPEID" extra; sent as requiementsId when loading types and as skillId when
     * submitting.
     */
    public String typeId;
    /**
     * Type list returned by getType; it backs typeAdapter.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();
    /**
     * Id of the type picked in pop_type; it stays null until a pick, and the confirm button
     * refuses to submit while it is not valid.
     */
    private String classId;

    /**
     * Launches this screen, passing typeId under the same "TYPEID" key that getDataFromLocal
     * reads.
     */
    public static void StartActivity(Context context, String typeId) {
        Intent intent = new Intent(context, GenzhuangActivity.class);
        intent.putExtra("TYPEID", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_genzhuang);
    }

    @Override
    protected void getDataFromLocal() {
        // Without the extra, typeId stays null and goes into both request maps as null.
        if(getIntent().hasExtra("TYPEID")){
            typeId=getIntent().getStringExtra("TYPEID");
        }
        // Asynchronous; the types arrive later through the callback in getType.
        getType();
        // Three options in display order: male, female, any.
        sexs.add("男");sexs.add("女");sexs.add("不限");

    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edStartTime = (EditText) findViewById(R.id.ed_start_time);
        edFinishTime = (EditText) findViewById(R.id.ed_finish_time);
        edType = (EditText) findViewById(R.id.ed_type);
        edYusuan = (EditText) findViewById(R.id.ed_yusuan);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edTitle= (EditText) findViewById(R.id.ed_title);
        // Title and requirement text both get an emoji filter as their only input filter.
        edTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        edNeed= (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        edSex= (EditText) findViewById(R.id.ed_sex);
        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDialog and finishDialog are created in initData, so they must exist before
                // these fields are tapped.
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
                // Opens the map picker; its result comes back to onActivityResult under
                // requestcode.
                Intent intent = new Intent(context, MapActivity.class);
                startActivityForResult(intent, requestcode);
            }
        });
        edYusuan.setFilters(new InputFilter[]{new MyInputFilter(edYusuan)});


    }

    @Override
    protected void initData() {
        initPop1();
        // Each picker callback writes the formatted text for display and keeps the raw millis for
        // the time checks; the request later sends the formatted text, not the millis.
        startDialog=TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edStartTime.setText(DateUtis.getDisplaytime(millseconds));
                startTime=millseconds;

            }
        },this);
        finishDialog=TimePickerUtil.getTimePicker(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edFinishTime.setText(DateUtis.getDisplaytime(millseconds));
                finishTime=millseconds;
            }
        },this);

    }

    @Override
    protected void initOnclick() {
        // Checks run in a fixed order and the first failure shows a toast and stops. Only when
        // every field is filled do the time and type checks run, and only then is sure() called.
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtil.isEmpty(edYusuan.getText().toString())){
                    T.showShort(context,"请输入预算");
                // rejects zero values and numbers with a leading zero
                }else if(edYusuan.getText().toString().matches("(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")){
                    T.showShort(context,"请输入正确的预算");
                }else if(TextUtil.isEmpty(edSex.getText().toString())){
                    T.showShort(context,"请选择性别！");
                }else if(TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null){
                    T.showShort(context,"请选择地点！");
                }
                else if(TextUtil.isEmpty(edTitle.getText().toString())){
                    T.showShort(context,"请输入标题！");
                }
                else if(TextUtil.isEmpty(edNeed.getText().toString())){
                    T.showShort(context,"请输入具体需求！");
                }else if(TextUtil.isEmpty(edFinishTime.getText().toString())){
                    T.showShort(context,"请选择结束时间！");
                }else if(TextUtil.isEmpty(edStartTime.getText().toString())){
                    T.showShort(context,"请选择开始时间！");
                }else {
                    // The start time must not be earlier than now, and the finish must be strictly
                    // later than the start. For example, start 10:00 with finish 10:00 is rejected
                    // by the second check.
                    Long time = System.currentTimeMillis();
                    if(startTime<time){
                        T.showShort(context,"开始时间必须大于当前时间");
                    }else if (finishTime<=startTime){
                        T.showShort(context,"结束时间必须大于开始时间");
                    }
                    else if(!TextUtil.isValidate(classId)){
                        T.showShort(context,"请选择类型");
                    }
                    else {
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
     * Address parts from the map screen; null until a result with code 11 arrives.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestcode) {
            // Only result code 11 is handled; any other code leaves the earlier location and
            // addressComponent unchanged.
            if (resultCode == 11) {
                // With code 11, data is expected to carry both "address" and "addrBean".
                PoiInfo info = data.getParcelableExtra("address");
                addressComponent = data.getParcelableExtra("addrBean");
                // Place name and address on two lines; this combined text is what gets sent as
                // "site".
                edLocal.setText(info.name+"\n"+info.address);
            }
        }
    }

/**
 * Builds two list adapters that share the same inflate logic, one over typedata and one over sexs,
 * each row using the platform's simple_list_item_1 layout. Each wires its popup's item click to
 * fill the matching field.
 */
public void initPop1(){
    typeAdapter = new BaseAdapter(typedata,context) {
        @Override
        public View setCreateView(ViewGroup parent, int viewType) {
            return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position) {
            ((BaseHolder)holder).setText(android.R.id.text1,typedata.get(position).getTypes());
        }

    };
    pop_type= new PublicPopupWindow(this);
    pop_type.setBaseAdapter(typeAdapter);
    pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, Object o) {
            // The type name is shown to the user, but the id is what gets submitted.
            edType.setText(((PublicNeedTypeBean.ListBean)o).getTypes());
            classId=((PublicNeedTypeBean.ListBean)o).getId();
        }
    });
    pop_type.setParent(edType);

    sexsAdapter= new BaseAdapter(sexs,context) {
        @Override
        public View setCreateView(ViewGroup parent, int viewType) {
            return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position) {
            ((BaseHolder)holder).setText(android.R.id.text1,sexs.get(position));
        }
    };
    pop_sex= new PublicPopupWindow(this);
    pop_sex.setBaseAdapter(sexsAdapter);
    pop_sex.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, Object o) {
            edSex.setText((String)o);
        }
    });
    pop_sex.setParent(edSex);

}


    /**
     * Posts typeId as requiementsId. On success the returned list is appended to typedata and
     * typeAdapter is refreshed. A non-success HTTP status, a server error flag or a network
     * failure each show a toast and log the code or message.
     */
    private void getType() {
        Reqst<Map<String, String>> mapReqst = new Reqst<>();
        Map<String,String> params=new HashMap<>();
        params.put("requiementsId",typeId);
        mapReqst.setData(params);
        Call<ResResult<PublicNeedTypeBean>> resultCall = ApiConfigSingleton.getApiconfig().releaseOrchestraType(mapReqst);
        resultCall.enqueue(new Callback<ResResult<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicNeedTypeBean>> call, Response<ResResult<PublicNeedTypeBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccessful()) {
                        // addAll appends to whatever typedata already holds; it does not replace
                        // it.
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(context, "服务器返回type错误:" + response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                } else {
                    T.showShort(context, "" + response.code());
                    Logger.d(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResResult<PublicNeedTypeBean>> call, Throwable t) {
                T.showShort(context, "" + t.getMessage());
                Logger.d(t.getMessage());
            }
        });
    }

    /**
     * Submits only when a user is logged in with a valid id, and otherwise asks the user to log
     * in. The form fields, the picked ids and the address parts become the request data.
     */
    private void sure() {
        if(IqApplication.appUser!=null&&TextUtil.isValidate(IqApplication.appUser.getId())){
            Reqst<Map<String, String>> mapReqst = new Reqst<>();
            Map<String, String> params = new HashMap<>();
            mapReqst.setData(params);
            params.put("title", edTitle.getText().toString());
            params.put("sex", edSex.getText().toString());
            // Times are sent as the display strings from DateUtis, not as millis.
            params.put("startTime", edStartTime.getText().toString());
            params.put("endTime", edFinishTime.getText().toString());
            params.put("budget", edYusuan.getText().toString());
            params.put("site", edLocal.getText().toString());
            params.put("number", edPhone.getText().toString());
            params.put("specification", edNeed.getText().toString());
            // typeId here is the picked classId, while the screen's own typeId goes out as
            // skillId.
            params.put("typeId", classId);
            params.put("appUserId", IqApplication.appUser.getId());
            params.put("skillId", typeId);
            params.put("userType", UserType.buyer.name());
            // addressComponent is non-null here because the confirm button checks it before
            // calling sure().
            params.put("province", addressComponent.province);
            params.put("city", addressComponent.city);
            params.put("district", addressComponent.district);
            JSON.toJSONString(mapReqst);
            Logger.json(JSON.toJSONString(mapReqst));
            // The loading indicator is closed in both onSuccess and onFail.
            showLoading("正在发布中...");
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveDresser(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    // A valid order id leads to payment. The budget, already checked as non-empty
                    // and matched against the zero pattern, is parsed with Double.valueOf and
                    // passed with PayType.requirement. This screen then finishes.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())) {
                        PayBean payBean = new PayBean("发布跟妆需求", edTitle.getText().toString(), publicResultBean.getOrderId(), Double.valueOf(edYusuan.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context, payBean);
                        finish();
                    } else {
                        // Success without an order id counts as a failed publish and stays on the
                        // form.
                        T.showShort(context, "发布失败！");
                    }
                    closeLoading();
                }

                @Override
                public void onFail() {
                    closeLoading();
                }
            });
        }else {
            T.showShort(context,"请先登录！");
        }
    }



}

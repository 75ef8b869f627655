/*
 * Collects a requirement form (age, height, sex and type from popup lists; budget, title, details
 * and phone typed in; start and end times from picker dialogs; a place chosen in MapActivity),
 * publishes it and then opens payment for the returned order. On start, getDataFromLocal reads the
 * TYPEID extra and fires three asynchronous requests that fill the age, height and type lists, and
 * each callback refreshes its adapter when data arrives. initPop1 builds those adapters, so it
 * must have run before any response lands. Picker callbacks store the chosen times as milliseconds
 * in startTime and finishTime, and onActivityResult stores the map pick in addressComponent. The
 * submit button checks the fields in a fixed order and only then calls sure(), which reads all
 * that state into one request.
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.dalteza.utils.DateUtis;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.order.PayActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.PayBean;
import com.oblania.iqdiy.Bean.PublicNeedTypeBean;
import com.oblania.iqdiy.Bean.PublicResultBean;
import com.oblania.iqdiy.Bean.PublicTypeBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.Reqst;
import com.oblania.iqdiy.net.ResResult;
import com.oblania.iqdiy.net.ResultHolder;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.MyInputFilter;
import com.oblania.iqdiy.utils.PayType;
import com.oblania.iqdiy.utils.PublicDataType;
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
 * 发布司仪页面
 */

public class SiyiActivity extends BaseActivity {
    /**
     * Validation and sure() read these fields' text directly, so what is shown in each field is
     * exactly what is checked and sent.
     */
    private EditText edBudget, edStartTime, edFinishTime, edLocal;
    private EditText edHeight, edAge, edType, edSex;
    private EditText edTitle;
    private EditText edNeed;//需求
    private Button btSure;
    private ImageButton ibBack;

    /**
     * Epoch milliseconds set by the start picker callback; stays 0 until a date is picked.
     */
    long startTime;
    /**
     * Epoch milliseconds set by the finish picker callback; stays 0 until a date is picked.
     */
    long finishTime;
    private GoogleApiClient client;

    PublicPopupWindow pop_budget, pop_age, pop_height, pop_sex, pop_type;

    private BaseAdapter budgetAdapter;
    private BaseAdapter ageAdapter;
    private BaseAdapter heightAdapter;
    private BaseAdapter sexsAdapter;
    private BaseAdapter typeAdapter;

    private List<PublicTypeBean.ListBean> budgetdata = new ArrayList<>();
    /**
     * Filled only by getAge's callback, which appends, so each successful call adds rows rather
     * than replacing them.
     */
    private List<PublicTypeBean.ListBean> agedata = new ArrayList<>();
    /**
     * Filled only by getHeight's callback, which appends in the same way.
     */
    private List<PublicTypeBean.ListBean> heightdata = new ArrayList<>();
    /**
     * Rows from getType; each row's getTypes() is the label shown and getId() is the id that can
     * end up in classId.
     */
    private List<PublicNeedTypeBean.ListBean> typedata = new ArrayList<>();
    /**
     * Three fixed choices added in getDataFromLocal; the sex popup writes the picked string
     * straight into edSex.
     */
    private List<String> sexs = new ArrayList<>();

    /**
     * Value of the TYPEID extra, sent as requiementsId when loading types and as skillId on
     * submit; null when the extra is absent.
     */
    public String typeId;
    /**
     * Id of the type the user picked; null until the first pick, and while null the type adapter's
     * bind step keeps overwriting classId.
     */
    private String emceeTypeId;
    /**
     * Sent as typeId by sure(); set by a type pick, or before any pick by each type row as it is
     * bound.
     */
    public String classId;
    private EditText edPhone;

    /**
     * The id is stored under TYPEID, the key getDataFromLocal looks for.
     */
    public static void StartActivity(Context context,String id){
        Intent intent = new Intent(context,SiyiActivity.class);
        intent.putExtra("TYPEID",id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_siyi);
    }

    @Override
    protected void getDataFromLocal() {
        if (getIntent().hasExtra("TYPEID")){
            typeId = getIntent().getStringExtra("TYPEID");
        }
        // These requests run asynchronously; their callbacks refresh adapters that initPop1
        // creates.
        getAge(PublicDataType.age.name());
        getHeight(PublicDataType.height.name());
        getType();
        // The order added here is the order shown in the sex popup.
        sexs.add("男");
        sexs.add("女");
        sexs.add("不限");
    }

    @Override
    protected void initView() {
        edBudget = (EditText) findViewById(R.id.ed_yusuan);
        edStartTime = (EditText) findViewById(R.id.ed_start_time);
        edFinishTime = (EditText) findViewById(R.id.ed_finish_time);
        edLocal = (EditText) findViewById(R.id.ed_local);
        edHeight = (EditText) findViewById(R.id.ed_height);
        edAge = (EditText) findViewById(R.id.ed_age);
        edType = (EditText) findViewById(R.id.ed_type);
        edSex = (EditText) findViewById(R.id.ed_sex);
        btSure = (Button) findViewById(R.id.bt_sure);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edTitle = (EditText) findViewById(R.id.ed_title);
        // Title and details get EmojiFilter; the budget field instead gets MyInputFilter built
        // with that same EditText.
        edTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edNeed = (EditText) findViewById(R.id.ed_need);
        edNeed.setFilters(new InputFilter[]{new EmojiFilter()});
        edBudget.setFilters(new InputFilter[]{new MyInputFilter(edBudget)});
        edStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDialog is read when the click happens, so it only has to exist once
                // initData has run, not when this listener is attached.
                startDialog.show(getSupportFragmentManager(),"all");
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
                // The pick comes back through onActivityResult, matched by requestcode 10 and
                // result code 11.
                startActivityForResult(new Intent(context,MapActivity.class),requestcode);
            }
        });
    }
    /**
     * Field initializers run at construction, so this is already 10 when initView attaches the
     * location listener that uses it.
     */
    private int requestcode = 10;
    /**
     * Province, city and district of the chosen place; null until a map pick, and the submit check
     * refuses to proceed while it is null.
     */
    private ReverseGeoCodeResult.AddressComponent addressComponent;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as leaving the map without a result code of 11,
        // keeps the previous location text and addressComponent.
        if (requestCode ==requestcode &&resultCode ==11){
            PoiInfo poiInfo = data.getParcelableExtra("address");
            addressComponent = data.getParcelableExtra("addrBean");
            // The field shows the place name and address on two lines, and that combined text is
            // what sure() sends as site.
            edLocal.setText(poiInfo.name+"\n"+ poiInfo.address);
        }
    }

    @Override
    protected void initData() {
        // Builds the adapters and popups first, then the two time pickers.
        initPop1();
        // Each picker writes formatted text for display and the raw milliseconds for the time
        // checks; sure() sends the text, not the milliseconds.
        startDialog = TimePickerUtil.getTimePicker(new OnDateSetListener(){
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edStartTime.setText(DateUtis.getDisplaytime(millseconds));
                startTime =millseconds;
            }
        },this);

        finishDialog = TimePickerUtil.getTimePicker(new OnDateSetListener(){
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                edFinishTime.setText(DateUtis.getDisplaytime(millseconds));
                finishTime =millseconds;
            }
        },this);
    }

    TimePickerDialog startDialog,finishDialog;

    @Override
    protected void initOnclick() {
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure with a single toast, so
                // the user sees one missing field at a time.
                if (TextUtil.isEmpty(edAge.getText().toString())){
                    T.showShort(context,"请选择年龄！");
                }else if (TextUtil.isEmpty(edBudget.getText().toString())){
                    T.showShort(context,"请输入预算");
                }else if(edBudget.getText().toString().matches( "(^0$)|(^0.0*$)|(^0\\d+.*\\d*$)")){
                    T.showShort(context,"请输入正确的预算");
                }else if (TextUtil.isEmpty(edSex.getText().toString())){
                    T.showShort(context,"请选择性别！");
                }else if (TextUtil.isEmpty(edHeight.getText().toString())){
                    T.showShort(context,"请选择身高！");
                }else if (TextUtil.isEmpty(edType.getText().toString())){
                    T.showShort(context,"请选择类型！");
                }else if (TextUtil.isEmpty(edLocal.getText().toString()) || addressComponent == null){
                    T.showShort(context,"请选择地点！");
                }else if(TextUtil.isEmpty(edTitle.getText().toString())){
                    T.showShort(context,"请输入标题！");
                }else if (TextUtil.isEmpty(edNeed.getText().toString())){
                    T.showShort(context,"请输入具体需求！");
                }else if (TextUtil.isEmpty(edFinishTime.getText().toString())){
                    T.showShort(context,"请选择结束时间！");
                }else if (TextUtil.isEmpty(edStartTime.getText().toString())){
                    T.showShort(context,"请选择开始时间！");
                }else {
                    // Both times are compared with now, and either one in the past shows the
                    // start-time message; for example, a start tomorrow with a finish yesterday
                    // lands in this branch.
                    Long time = System.currentTimeMillis();
                    if (startTime<time||finishTime<time){
                        T.showShort(context,"开始时间必须大于当前时间");
                    }else {
                        // Equal times are also refused, so the finish must be strictly later than
                        // the start.
                        if (finishTime <= startTime){
                            T.showShort(context,"结束时间必须大于开始时间");
                        }else {
                            sure();
                        }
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
     * Wires four adapter and popup pairs: each popup gets its adapter, a click handler that writes
     * the choice into its EditText, and that EditText through setParent. Each bindView reads its
     * list directly by position, so rows appended by the network callbacks appear after
     * notifyDataSetChanged.
     */
    public void initPop1() {


        ageAdapter = new BaseAdapter(agedata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                // A single-line platform row; bindView fills text1 with the option's value.
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder)holder).setText(android.R.id.text1,agedata.get(position).getValue());
            }
        };
        pop_age = new PublicPopupWindow(this);
        pop_age.setBaseAdapter(ageAdapter);
        pop_age.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                edAge.setText(((PublicTypeBean.ListBean)item).getValue());
            }
        });
        pop_age.setParent(edAge);

        heightAdapter = new BaseAdapter(heightdata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder)holder).setText(android.R.id.text1,heightdata.get(position).getValue());
            }
        };
        pop_height = new PublicPopupWindow(this);
        pop_height.setBaseAdapter(heightAdapter);
        pop_height.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                edHeight.setText(((PublicTypeBean.ListBean)item).getValue());
            }
        });
        pop_height.setParent(edHeight);

        typeAdapter = new BaseAdapter(typedata, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder)holder).setText(android.R.id.text1,typedata.get(position).getTypes());
                // Before any pick, each bound row overwrites classId with its own id, so classId
                // follows whichever row was bound last; once a pick sets emceeTypeId this stops.
                if (emceeTypeId == null) {
                    classId = typedata.get(position).getId();
                }
            }
        };
        pop_type = new PublicPopupWindow(this);
        pop_type.setBaseAdapter(typeAdapter);
        pop_type.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                edType.setText(((PublicNeedTypeBean.ListBean)item).getTypes());
                // A non-null emceeTypeId also stops the bind step above from overwriting classId
                // afterwards.
                emceeTypeId = ((PublicNeedTypeBean.ListBean)item).getId();
                // the submitted type must be the one picked, not the last row bound
                classId = emceeTypeId;
            }
        });
        pop_type.setParent(edType);

        sexsAdapter = new BaseAdapter(sexs, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(android.R.layout.simple_list_item_1,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, int position) {
                ((BaseHolder)holder).setText(android.R.id.text1,sexs.get(position));
            }
        };
        pop_sex = new PublicPopupWindow(this);
        pop_sex.setBaseAdapter(sexsAdapter);
        pop_sex.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // sexs holds plain strings, so the item is cast to String, unlike the bean casts
                // in the other popups.
                edSex.setText((String) item);
            }
        });
        pop_sex.setParent(edSex);

    }


    /**
     * Posts {"type": type} wrapped in Reqst to releaseUniversal. On success it appends the
     * returned list to agedata and refreshes ageAdapter. A body that reports failure shows its
     * error message, an HTTP error shows the status code, and a transport failure shows the
     * exception message.
     */
    private void getAge(String type){
        Reqst<Map<String,String>> mapReqst = new Reqst<>();
        Map<String ,String > params = new HashMap<>();
        params.put("type",type);
        mapReqst.setData(params);
        Call<ResResult<PublicTypeBean>> result=  ApiConfigSingleton.getApiconfig().releaseUniversal(mapReqst);
        result.enqueue(new Callback<ResResult<PublicTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicTypeBean>> call, Response<ResResult<PublicTypeBean>> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccessful()){
                        // Appends rather than replaces, so calling getAge again would list the
                        // same options twice.
                        agedata.addAll(response.body().getData().getList());
                        ageAdapter.notifyDataSetChanged();
                    }else{
                        T.showShort(context,""+response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                }else{
                    T.showShort(context,""+response.code());
                    Logger.d(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResResult<PublicTypeBean>> call, Throwable t) {
                T.showShort(context,""+t.getMessage());
                Logger.d(t.getMessage());
            }
        });
    }


    /**
     * Same flow as getAge, filling heightdata and refreshing heightAdapter.
     */
    private void getHeight(String type){
        Reqst<Map<String,String>> mapReqst = new Reqst<>();
        Map<String ,String > params = new HashMap<>();
        params.put("type",type);
        mapReqst.setData(params);
        Call<ResResult<PublicTypeBean>> result=  ApiConfigSingleton.getApiconfig().releaseUniversal(mapReqst);
        result.enqueue(new Callback<ResResult<PublicTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicTypeBean>> call, Response<ResResult<PublicTypeBean>> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccessful()){
                        heightdata.addAll(response.body().getData().getList());
                        heightAdapter.notifyDataSetChanged();
                    }else{
                        T.showShort(context,""+response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                }else{
                    T.showShort(context,""+response.code());
                    Logger.d(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResResult<PublicTypeBean>> call, Throwable t) {
                T.showShort(context,""+t.getMessage());
                Logger.d(t.getMessage());
            }
        });
    }


    /**
     * Loads the type options for typeId through releaseOrchestraType; when the intent had no
     * TYPEID extra, typeId is null and goes into the map as null.
     */
    private void getType(){
        Reqst<Map<String,String>> mapReqst = new Reqst<>();
        Map<String ,String > params = new HashMap<>();
        params.put("requiementsId",typeId);
        mapReqst.setData(params);
        Call<ResResult<PublicNeedTypeBean>> resultCall = ApiConfigSingleton.getApiconfig().releaseOrchestraType(mapReqst);
        resultCall.enqueue(new Callback<ResResult<PublicNeedTypeBean>>() {
            @Override
            public void onResponse(Call<ResResult<PublicNeedTypeBean>> call, Response<ResResult<PublicNeedTypeBean>> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccessful()){
                        typedata.addAll(response.body().getData().getList());
                        typeAdapter.notifyDataSetChanged();
                    }else{
                        // The server's message is prefixed so this error can be told apart from
                        // those of the age and height requests.
                        T.showShort(context,"服务器返回type错误:"+response.body().getErrMsg());
                        Logger.d(response.code());
                    }
                }else{
                    T.showShort(context,""+response.code());
                    Logger.d(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResResult<PublicNeedTypeBean>> call, Throwable t) {
                T.showShort(context,""+t.getMessage());
                Logger.d(t.getMessage());
            }
        });
    }


    /**
     * Runs only for a logged-in user with a valid id and otherwise asks the user to log in. It
     * builds one request from the form and addressComponent, shows a loading overlay, and on an
     * order id opens PayActivity.
     */
    private void sure(){
        if (IqApplication.appUser!=null&&TextUtil.isValidate(IqApplication.appUser.getId())){
            Reqst<Map<String,String>>mapReqst = new Reqst<>();
            Map<String,String>params = new HashMap<>();
            mapReqst.setData(params);
            // Start and end times go out as the formatted picker text, the site as the two-line
            // name and address, typeId comes from classId and skillId from the TYPEID extra.
            params.put("title",edTitle.getText().toString());
            params.put("sex",edSex.getText().toString());
            params.put("age",edAge.getText().toString());
            params.put("startTime",edStartTime.getText().toString());
            params.put("endTime",edFinishTime.getText().toString());
            params.put("budget",edBudget.getText().toString());
            params.put("site",edLocal.getText().toString());
            params.put("number",edPhone.getText().toString());
            params.put("specification",edNeed.getText().toString());
            params.put("height",edHeight.getText().toString());
            params.put("typeId",classId);
            params.put("appUserId",IqApplication.appUser.getId());
            params.put("skillId",typeId);
            // addressComponent is assigned only in onActivityResult after a map pick. The submit
            // check refuses a null one.
            params.put("district",addressComponent.district);// 区县名称
            // Every publish from this screen is sent with the buyer user type.
            params.put("userType", UserType.buyer.name());
            params.put("province",addressComponent.province);// 省名称
            params.put("city",addressComponent.city);// 城市
            JSON.toJSONString(mapReqst);
            // Logs the full request as JSON before sending.
            Logger.json(JSON.toJSONString(mapReqst));
            // The overlay shown here is closed in both onSuccess and onFail.
            showLoading("正在发布中...");
            Call<ResResult<PublicResultBean>> result = ApiConfigSingleton.getApiconfig().relsaseSaveEmcee(mapReqst);
            result.enqueue(new ResultHolder<PublicResultBean>(context) {
                @Override
                public void onSuccess(PublicResultBean publicResultBean) {
                    Logger.json(JSON.toJSONString(publicResultBean));
                    // Success needs a non-empty orderId. The budget text is parsed with
                    // Double.valueOf for the pay amount, for example "1500.5" gives 1500.5, then
                    // payment opens and this screen is closed.
                    if (TextUtil.isValidate(publicResultBean.getOrderId())){
                        PayBean payBean = new PayBean("发布司仪需求",edTitle.getText().toString(),publicResultBean.getOrderId(),Double.valueOf(edBudget.getText().toString()), PayType.requirement.name());
                        PayActivity.StartActivity(context,payBean);
                        finish();
                    }else {
                        T.showShort(context,"发布失败！");
                    }
                    closeLoading();
                }

                @Override
                public void onFail() {
                    closeLoading();
                }
            });
        }else {
            // Reached when appUser is null or its id fails TextUtil.isValidate; nothing is sent.
            T.showShort(context,"请先登录！");
        }

    }






}

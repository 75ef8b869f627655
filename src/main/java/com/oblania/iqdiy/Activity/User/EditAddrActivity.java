/*
 * Lets a logged-in user create a new delivery address or edit an existing one, choosing province,
 * city and district from a three-level picker fed by the server's area tree. Edit mode is chosen
 * when the starting intent carries an "addrBean" extra; the form is then prefilled and saving
 * calls the update endpoint instead of the add endpoint. initData fetches the area tree,
 * setAddrBean trims it and flattens it into three parallel name lists, and the picker writes the
 * joined names into edAddr and the chosen area id into addr_code, which both save paths send. A
 * successful save closes the screen and broadcasts "addrFilter".
 */
package com.oblania.iqdiy.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Bean.AddrBean;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditAddrActivity extends BaseActivity {
    private ImageView ibBack;
    private Button btSure;
    private EditText edName, edPhone, edCode, edAddr;
    private EditText edDetailaddr;
    private TextView tvTitle;
    /**
     * True in edit mode; set only by getDataFromLocal and read by initData and the save button to
     * choose the title, the prefill and update versus add.
     */
    private boolean flag = false;
    /**
     * The address being edited, set only when flag is true; its id and defaults value are sent
     * back unchanged on update.
     */
    private MyAddrBean.ListBean addrBean;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_edit_addr);
    }

    @Override
    protected void getDataFromLocal() {
        // The presence of the extra, not its value, decides the mode; StartActivity(Context) omits
        // it so the screen opens in add mode.
        if (getIntent().hasExtra("addrBean")) {
            flag = true;
            addrBean = (MyAddrBean.ListBean) getIntent().getSerializableExtra("addrBean");
        } else {
            flag = false;
        }
    }

    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, EditAddrActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens in edit mode; the bean travels as a Serializable extra and getDataFromLocal reads it
     * back under the same "addrBean" key.
     */
    public static void StartActivity(Context context, MyAddrBean.ListBean mListBean) {
        Intent intent = new Intent(context, EditAddrActivity.class);
        intent.putExtra("addrBean", mListBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        btSure = (Button) findViewById(R.id.bt_sure);
        edName = (EditText) findViewById(R.id.ed_name);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edCode = (EditText) findViewById(R.id.ed_code);
        edAddr = (EditText) findViewById(R.id.ed_addr);
        edDetailaddr = (EditText) findViewById(R.id.ed_detailaddr);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }


    // 省市区选择

    private List<String> options1Items; // 省
    /**
     * Indexed in parallel with options1Items: options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the district names of that city.
     */
    private List<List<String>> options2Items; // 市
    private List<List<List<String>>> options3Items; // 区

    private void showPickerView() {// 弹出选择器
        // Until the area request succeeds the three lists are not built, so the picker is refused
        // with a loading toast; if the request fails this stays false and every tap shows the
        // toast.
        if (! isLoadData){
            T.showLong(EditAddrActivity.this,"正在加载地址。。。");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(EditAddrActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                // A city with no districts has an empty inner list; then only province and city
                // are shown and the city's own id becomes the area code.
                if (options3Items.get(options1).get(options2).size() > 0) {
                    // Names are joined with no separator, so province "P", city "C" and district
                    // "D" give "PCD"; the same positions index addrSet directly, which lines up
                    // because setAddrBean trimmed that same object.
                    tx = options1Items.get(options1)
                            + options2Items.get(options1).get(options2)
                            + options3Items.get(options1).get(options2).get(option3);
                    // The district id is turned into a String by appending it to an empty string,
                    // while the city id in the other branch is used as returned.
                    addr_code = addrSet.getAreaList().get(options1)
                            .getList().get(options2).getList().get(option3).getId()+"";
                } else {
                    tx = options1Items.get(options1)
                            + options2Items.get(options1).get(options2);
                    addr_code = addrSet.getAreaList().get(options1)
                            .getList().get(options2).getId();
                }
                edAddr.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The picker is rebuilt on every tap from the current lists, so it never shows a stale
        // tree.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Server area tree, trimmed in place by setAddrBean; kept so the picker can map selected
     * positions back to area ids.
     */
    private AddrBean addrSet;

    /**
     * Mutates the given tree: drops the first province and the first city of every province, then
     * copies the names into the three option lists. For example, an area list [Q, P1, P2] where P1
     * has cities [Z, X, Y] becomes provinces [P1, P2] with options2Items.get(0) = [X, Y].
     */
    public void setAddrBean(AddrBean mAddrBean) {
        // Needs at least one province, since remove(0) on an empty list throws.
        mAddrBean.getAreaList().remove(0);
        for (int i = 0; i < mAddrBean.getAreaList().size(); i++) {
            AddrBean.AreaListBean areaListBean = mAddrBean.getAreaList().get(i);
            if (areaListBean.getList() != null && areaListBean.getList().size() > 0) {
                areaListBean.getList().remove(0);
            }
        }

        options1Items = new ArrayList<>();
        for (int i = 0; i < mAddrBean.getAreaList().size(); i++) {
            options1Items.add(mAddrBean.getAreaList().get(i).getAreaName());
        }

        options2Items = new ArrayList<>();
        for (int i = 0; i < mAddrBean.getAreaList().size(); i++) {
            List<String> city = new ArrayList<>();
            // A province whose city list fails isValidate adds no entry here, so it gets no inner
            // list at all.
            if (TextUtil.isValidate(mAddrBean.getAreaList().get(i).getList())) {
                for (int j = 0; j < mAddrBean.getAreaList().get(i).getList().size(); j++) {
                    city.add(mAddrBean.getAreaList().get(i).getList().get(j).getAreaName());
                }
                options2Items.add(city);
            }
        }

        options3Items = new ArrayList<>();
        for (int i = 0; i < mAddrBean.getAreaList().size(); i++) {
            List<List<String>> qu = new ArrayList<>();

            if (TextUtil.isValidate(mAddrBean.getAreaList().get(i).getList())) {
                for (int j = 0; j < mAddrBean.getAreaList().get(i).getList().size(); j++) {
                    List<String> strings = new ArrayList<>();
                    // A city's district list is checked before it is sized, so a null district
                    // list leaves the city with no districts. The isValidate guard inside the loop can never pick the ""
                    // branch.
                    for (int k = 0; TextUtil.isValidate(mAddrBean.getAreaList().get(i).getList().get(j).getList()) && k < mAddrBean.getAreaList().get(i).getList().get(j).getList().size(); k++) {
                        strings.add(TextUtil.isValidate(mAddrBean.getAreaList().get(i).getList().get(j).getList()) ?
                                mAddrBean.getAreaList().get(i).getList().get(j).getList().get(k).getAreaName() : "");
                    }
                    // Each city adds one district list, possibly empty, and showPickerView uses
                    // its size to decide whether a district was chosen.
                    qu.add(strings);
                }
                options3Items.add(qu);
            }
        }
    }


    @Override
    protected void initData() {
        if (flag) {
            tvTitle.setText("编辑收货地址");
            // Prefills the form from the saved address; addr_code takes the stored area id, so
            // saving without reopening the picker keeps the old area.
            edAddr.setText(addrBean.getProvincialCity());
            edCode.setText(addrBean.getZipCode());
            edDetailaddr.setText(addrBean.getAddress());
            edPhone.setText(addrBean.getTelephone());
            edName.setText(addrBean.getDeliveryName());
            addr_code = addrBean.getAreaId();
        } else {
            tvTitle.setText("添加收货地址");
        }
        // Cleared before each load so the picker stays blocked until onSuccess has rebuilt the
        // lists.
        isLoadData = false;
        areaLoadArea();
    }

    private boolean isLoadData = false;

    private void areaLoadArea() {
        ApiConfigSingletonNew.getApiconfig()
                .areaLoadAres(new ReqstNew<>()).enqueue(
                new ResultHolderNew<AddrBean>(context) {
                    @Override
                    public void onSuccess(AddrBean o) {
                        String s = JSON.toJSONString(o);
                        Logger.json(s);
                        // Sets the flag, stores the tree and builds the picker lists; setAddrBean
                        // trims o itself, so addrSet ends up trimmed too.
                        isLoadData = true;
                        addrSet = o;
                        setAddrBean(addrSet);
                    }

                    // No retry: isLoadData stays false and the picker keeps refusing to open.
                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新或添加收货地址
                if (flag) {
                    deliveryAddressUpdate();
                } else {
                    deliveryAddressAdd();
                }
            }
        });

        edAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Area id sent as "areaId"; it is null in add mode until a picker selection and comes from
     * addrBean in edit mode.
     */
    private String addr_code;

    //添加收货地址
    private void deliveryAddressAdd() {
        // Checks run in order and only the first failing one shows a toast; the region check only
        // tests that edAddr has text, which the picker fills.
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
        } else if (!TextUtil.isValidate(edName.getText().toString())) {
            T.showShort(context, "请输入收货人姓名");
        } else if (!TextUtil.isValidate(edDetailaddr.getText().toString())) {
            T.showShort(context, "请输入详细街道地址");
        } else if (!TextUtil.isValidate(edCode.getText().toString())) {
            T.showShort(context, "请输入邮编");
        } else if (!TextUtil.isValidate(edAddr.getText().toString())) {
            T.showShort(context, "请选择省市区");
        } else {
            // New addresses are always sent with defaults set to "false".
            ReqstNew<Map<String, String>> mapReqst = new RequestBuilderNew()
                    .put("deliveryName", edName.getText().toString())
                    .put("telephone", edPhone.getText().toString())
                    .put("zipCode", edCode.getText().toString())
                    .put("areaId", addr_code)
                    .put("provincialCity", edAddr.getText().toString())
                    .put("address", edDetailaddr.getText().toString())
                    .put("appUserId", IqApplication.appUser.getId())
                    .put("defaults", String.valueOf(false))
                    .build();
            Logger.json(JSON.toJSONString(mapReqst));
            showLoading("添加地址中...");
            ApiConfigSingletonNew.getApiconfig()
                    .deliveryAddressAdd(mapReqst)
                    .enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            // Finishes the screen, hides the loading view and broadcasts
                            // "addrFilter" so any receiver registered for that action can react to
                            // the change.
                            EditAddrActivity.this.finish();
                            closeLoading();
                            sendBroadcast(new Intent("addrFilter"));
                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }
                    });
        }
    }


    /**
     * Unlike add, this path checks only login before sending; the form goes out as typed, along
     * with the original id and defaults value.
     */
    private void deliveryAddressUpdate() {
        if (!IqApplication.hasAppUser()) {
            T.showShort(context, "请登录");
        } else  {
            ReqstNew<Map<String, String>> mapReqst = new RequestBuilderNew()
                    .put("id", addrBean.getId())
                    .put("deliveryName", edName.getText().toString())
                    .put("telephone", edPhone.getText().toString())
                    .put("zipCode", edCode.getText().toString())
                    .put("areaId", addr_code)
                    .put("provincialCity", edAddr.getText().toString())
                    .put("address", edDetailaddr.getText().toString())
                    .put("appUserId", IqApplication.appUser.getId())
                    .put("defaults", String.valueOf(addrBean.isDefaults()))
                    .build();
            Logger.json(JSON.toJSONString(mapReqst));
            showLoading("更新中...");
            ApiConfigSingletonNew.getApiconfig()
                    .deliveryAddressUpdate(mapReqst)
                    .enqueue(new ResultHolderNew<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            EditAddrActivity.this.finish();
                            closeLoading();
                            sendBroadcast(new Intent("addrFilter"));
                        }

                        @Override
                        public void onFail() {
                            closeLoading();
                        }
                    });
        }

    }


}

/*
 * Shows the signed-in user's delivery addresses and returns the one the user picks to the calling
 * screen. The caller passes the currently chosen address id, which marks the matching row. Rows
 * come from a server request, and pull-to-refresh clears and reloads them. Tapping a row's
 * checkbox sends that address back as a result and closes the screen. initView must run before
 * initData, because initData uses the refresh layout that initView looks up.
 */
package com.oblania.iqdiy.Activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.User.ManagerAddrActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.MyAddrBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.AppConfig;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeAddrActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ImageButton ibBack;
    private Button btMamager;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv;
    /**
     * Backs the adapter directly. The network callback appends to this list and onRefresh empties
     * it, so every change must be followed by notifyDataSetChanged.
     */
    private List<MyAddrBean.ListBean> addrData = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Id of the address shown as selected. It starts as the caller's value and changes when a row
     * is tapped.
     */
    private String addrId;

    /**
     * The result reaches the caller's onActivityResult with this requestCode. When the result code
     * equals RESULTCODE, the chosen address is in the "addrBean" extra.
     */
    public static void StartActivity(Activity context,String addrId,int requestCode){
        Intent intent = new Intent(context,ChangeAddrActivity.class);
        intent.putExtra("addrId",addrId);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Set only when an address is picked. Leaving through the back button sets no result, so the
     * caller gets RESULT_CANCELED.
     */
    public static final int RESULTCODE = 10;

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_change_addr);
    }

    @Override
    protected void getDataFromLocal() {
        // Reads the key written by StartActivity, and may be null if the caller passed none.
        addrId = getIntent().getStringExtra("addrId");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton)findViewById(R.id.ib_back);
        btMamager = (Button)findViewById(R.id.bt_mamager);
        refresh = (SwipeRefreshLayout)findViewById(R.id.refresh);
        rv = (RecyclerView)findViewById(R.id.rv);
        refresh.setColorSchemeResources(AppConfig.RESRESHCOLOR);
        // Registers this activity, so a pull gesture calls onRefresh.
        refresh.setOnRefreshListener(this);
        //获取adapter
        baseAdapter = new BaseAdapter(addrData, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_change_addr,parent,false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder= (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name_phone,"收货人："+addrData.get(position).getDeliveryName()+"  "+addrData.get(position).getTelephone());
                baseHolder.setText(R.id.tv_addr,addrData.get(position).getProvincialCity()+addrData.get(position).getAddress());
                CheckBox checkbox= (CheckBox) baseHolder.getView(R.id.checkBox);
                // Marks the row by its selected state rather than its checked state, and resets
                // the state on every bind because rows are recycled.
                if(addrData.get(position).getId().equals(addrId)){
                    checkbox.setSelected(true);
                }else{
                    checkbox.setSelected(false);
                }
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the selection and then returns the whole bean. The Serializable
                        // cast throws ClassCastException at runtime unless ListBean implements
                        // Serializable.
                        addrId=addrData.get(position).getId();
                        notifyDataSetChanged();
                        Intent data=new Intent();
                        data.putExtra("addrBean",(Serializable) addrData.get(position));
                        setResult(RESULTCODE,data);
                        finish();
                    }
                });
            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        // Shows the spinner before the first load; both request callbacks hide it again.
        refresh.setRefreshing(true);
        deliveryAddressList();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btMamager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result. The list is not reloaded on return unless the user
                // pulls to refresh.
                startActivity(new Intent(context,ManagerAddrActivity.class));
            }
        });
    }


    private void deliveryAddressList() {
        // The request carries only the user id, so IqApplication.appUser must already be set.
        ReqstNew<Map<String, String>> reqst = new RequestBuilderNew()
                .setUserId(IqApplication.appUser.getId()).build();
        Logger.json(JSON.toJSONString(reqst));
        ApiConfigSingletonNew.getApiconfig().deliveryAddressList(reqst)
                .enqueue(new ResultHolderNew<MyAddrBean>(context) {
                    @Override
                    public void onSuccess(MyAddrBean myAddrBean) {
                        String s1 = JSON.toJSONString(myAddrBean);
                        Logger.json(s1);
                        // Rows are added only when the list passes TextUtil.isValidate. The
                        // spinner stops either way.
                        if (TextUtil.isValidate(myAddrBean.getList())){
                            // Appends rather than replaces, which relies on addrData being empty
                            // beforehand: empty at first load, and cleared by onRefresh.
                            addrData.addAll(myAddrBean.getList());
                            baseAdapter.notifyDataSetChanged();
                        }
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFail() {
                        // A failed request leaves the current rows as they are, which is empty
                        // after a refresh.
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clearing before the request keeps the later addAll from duplicating rows and removes
        // stale entries while loading.
        addrData.clear();
        baseAdapter.notifyDataSetChanged();
        //加载数据
        deliveryAddressList();
    }
}

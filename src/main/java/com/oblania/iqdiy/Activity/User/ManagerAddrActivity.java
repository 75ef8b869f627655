/*
 * Lists the signed-in user's delivery addresses in a pull-to-refresh RecyclerView. Each row can be
 * made or unmade the default, edited or deleted. When the "startInt" extra is "BiddingPriceAty",
 * tapping a row returns it to the caller instead. deliveryAddressList appends server results into
 * addrData, the same list the adapter reads, so onRefresh empties addrData before each refetch. A
 * default change refetches through onRefresh, a delete removes the matching row locally, and an
 * "addrFilter" broadcast (registered in getDataFromLocal, unregistered in onDestroy) reloads the
 * list.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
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

public class ManagerAddrActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ManagerAddrActivity";

    private ImageView ibBack;
    private RecyclerView rv;
    private Button btAdd;
    private SwipeRefreshLayout refresh;
    private BaseAdapter baseAdapter;
    private List<MyAddrBean.ListBean> addrData = new ArrayList<>();
    private BroadcastReceiver receiver;
    /**
     * Holds the "startInt" extra. It is compared with "BiddingPriceAty".equals(strIntent), so a
     * missing extra (null) or "" simply leaves selection mode off.
     */
    String strIntent="";
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_manager_addr);
        // startInt 为 BiddingPriceAty 时，点击地址条目会把所选地址返回给调用方
        try {
            strIntent = getIntent().getStringExtra("startInt");
            Log.e(TAG, "没有从竞价界面得到值");
        }catch(Exception e){
            strIntent = "";
        }

    }

    @Override
    protected void getDataFromLocal() {
        receiver = new RefreshReceiver();
        // Any broadcast with action "addrFilter" reaches RefreshReceiver, which reloads the list.
        // The same field is unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter("addrFilter"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        btAdd = (Button) findViewById(R.id.bt_add);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.theme,
                android.R.color.holo_blue_light, android.R.color.holo_green_light);

        // The adapter is built over addrData itself, so the list only changes on screen when
        // addrData is mutated and then notifyDataSetChanged is called.
        baseAdapter = new BaseAdapter<MyAddrBean.ListBean>(addrData, this) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_manager_addr, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.setText(R.id.tv_name_phone, "收货人："
                        + addrData.get(position).getDeliveryName() + "  " + addrData.get(position).getTelephone());
                baseHolder.setText(R.id.tv_addr, addrData.get(position).getProvincialCity() + addrData.get(position).getAddress());
                final CheckBox checkbox = (CheckBox) baseHolder.getView(R.id.checkBox);
                // The checkbox's selected state, not its checked state, mirrors isDefaults. The
                // click handler below reads isSelected to decide which value to send.
                if (addrData.get(position).isDefaults()) {
                    checkbox.setSelected(true);
                } else {
                    checkbox.setSelected(false);
                }
                baseHolder.getView(R.id.checkBox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box is not toggled locally. A default row sends defaults=false and
                        // any other row sends true, and the box only changes after the server call
                        // succeeds and onRefresh refetches the list.
                        if (checkbox.isSelected()) {
                            deliveryAddressUpdate(addrData.get(position), false);
                        } else {
                            deliveryAddressUpdate(addrData.get(position), true);
                        }
                    }
                });
                baseHolder.getView(R.id.bt_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditAddrActivity.StartActivity(ManagerAddrActivity.this.context, addrData.get(position));
                    }
                });
                baseHolder.getView(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete is ignored on the row currently shown as default, so that address
                        // cannot be removed from this screen.
                        if (!checkbox.isSelected()) {
                            deliveryAddressDelete(addrData.get(position).getId(), position);
                        }
                    }
                });
                baseHolder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps do nothing unless the screen was opened from the bidding
                        // screen's flow.
                        if("BiddingPriceAty".equals(strIntent)){
                            getIntentText(addrData.get(position));
                        }
                    }
                });


            }
        };
        rv.setLayoutManager(getLinearLayoutManager());
        rv.setAdapter(baseAdapter);
    }

    /**
     * Reuses the launching Intent, attaches the chosen bean under "ListBean" and finishes with
     * result code 669, so the caller must check for 669 to read it.
     */
    private void getIntentText(MyAddrBean.ListBean mapStr) {
        Intent intent = getIntent();
        intent.putExtra("ListBean",mapStr);
        setResult(669,intent);
        finish();
    }

    @Override
    protected void initData() {
        // Shows the spinner for the first load; deliveryAddressList hides it again in both its
        // success and failure callbacks.
        refresh.setRefreshing(true);
        deliveryAddressList();
    }

    @Override
    protected void initOnclick() {
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManagerAddrActivity.this, EditAddrActivity.class));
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
     * The request carries only the user id, so IqApplication.appUser must be set before this runs.
     * Results are appended to addrData, not swapped in, which is why callers such as onRefresh
     * empty the list first.
     */
    private void deliveryAddressList() {
        RequestBuilderNew<Map<String, String>> rb = new RequestBuilderNew<>();
        ReqstNew<Map<String, String>> reqstNew = rb
                .setUserId(IqApplication.appUser.getId())
                .build();

        Logger.json(JSON.toJSONString(reqstNew));

        baseAdapter.clear();
        showLoading();
        ApiConfigSingletonNew.getApiconfig().deliveryAddressList(reqstNew).enqueue(new ResultHolderNew<MyAddrBean>(context) {
            @Override
            public void onSuccess(MyAddrBean o) {
                Logger.json(JSON.toJSONString(o));
                // Rows are appended only when the returned list passes TextUtil.isValidate;
                // otherwise the current rows stay as they are. Either way the refresh and loading
                // indicators are cleared.
                if (TextUtil.isValidate(o.getList())) {
                    addrData.addAll(o.getList());
                    baseAdapter.notifyDataSetChanged();
                }
                refresh.setRefreshing(false);
                closeLoading();
            }
            @Override
            public void onFail() {
                refresh.setRefreshing(false);
                closeLoading();
            }
        });
    }

    /**
     * Sends only the address id. The row to drop is later found by comparing ids rather than by
     * position. On failure nothing changes locally.
     */
    private void deliveryAddressDelete(final String id, final int position) {
      final ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew<Map<String, String>>()
              .put("id", id)
              .build();
        ApiConfigSingletonNew.getApiconfig().deliveryAddressDelete(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Removes the row whose id matches the deleted address, then redraws every row
                // so later positions rebind.
                for (int i = 0; i < addrData.size(); i++) {
                    if (id.equals(addrData.get(i).getId())) {
                        addrData.remove(i);
                        break;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Emptying and redrawing first leaves the list blank while the reload runs. Without the
        // clear, deliveryAddressList would append a second copy of every address. onRefresh also
        // serves the swipe gesture, default updates and RefreshReceiver.
        addrData.clear();
        baseAdapter.notifyDataSetChanged();
        deliveryAddressList();
    }

    /**
     * With no app user, no request is sent. Otherwise every field of the row is resent unchanged
     * with only "defaults" replaced. For example, flag true goes out as the string "true" through
     * String.valueOf.
     */
    private void deliveryAddressUpdate(MyAddrBean.ListBean b, boolean flag) {
        if (IqApplication.hasAppUser() == false) {
            T.showShort(context, "请登录");
            return;
        }
        final ReqstNew<Map<String, String>> reqstNew = new RequestBuilderNew<Map<String, String>>()
                .put("id", b.getId())
                .put("deliveryName", b.getDeliveryName())
                .put("telephone", b.getTelephone())
                .put("zipCode", b.getZipCode())
                .put("areaId", b.getAreaId())
                .put("provincialCity", b.getProvincialCity())
                .put("address", b.getAddress())
                .put("appUserId", IqApplication.appUser.getId())
                .put("defaults", String.valueOf(flag))
                .build();
        Logger.json(JSON.toJSONString(reqstNew));
        ApiConfigSingletonNew.getApiconfig().deliveryAddressUpdate(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // Refetches rather than patching the row, so every checkbox reflects the defaults
                // the server now holds.
                onRefresh();
            }
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * An inner class so it can reach refresh and onRefresh. It turns the spinner on itself,
     * because no swipe gesture started this reload.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh.setRefreshing(true);
            onRefresh();
        }
    }
}

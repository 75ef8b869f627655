/*
 * Shows the user's saved bank cards in a RecyclerView backed by datas. It reloads them after a
 * confirmed delete, in onRestart, and whenever a "bankFilter" broadcast arrives. bankCardList
 * receives the response untyped, re-serializes it to JSON text with fastjson and parses it as
 * BankListBean before handing its card list to the adapter. When launched with the "choice" extra
 * set to true, tapping a card ends the activity with that card as its result. Long-pressing a card
 * asks for confirmation and then calls delete.
 */
package com.oblania.iqdiy.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalteza.utils.T;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.BankListBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstBuilderNew;
import com.oblania.iqdiy.net.artnet.ReqstInfoNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyBankActivity extends BaseActivity {
    private ImageView ibBack;
    private ImageButton ibAdd;
    private RecyclerView rv;
    private BaseAdapter baseAdapter;
    private List<BankListBean.CardList> datas = new ArrayList<>();
    /**
     * Stays false unless the "choice" extra is present and true. It is the only switch between
     * browsing cards and picking one for the caller.
     */
    private boolean choice;
    private BroadcastReceiver receiver;
    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_my_bank);
    }

    @Override
    protected void getDataFromLocal() {
        if (getIntent().hasExtra("choice")) {
            choice = getIntent().getBooleanExtra("choice", false);
        }
        receiver = new RefreshReceiver();
        // The receiver registered here is the one unregistered in onDestroy. Any "bankFilter"
        // broadcast clears the list and refetches it.
        registerReceiver(receiver, new IntentFilter("bankFilter"));
    }

    /**
     * The request's info carries only the user id, so IqApplication.appUser must be set. The
     * adapter is cleared inside onSuccess, so a failed call leaves the current rows showing.
     * Callers that clear beforehand show an empty list until the reply arrives.
     */
    private void bankCardList() {
        showLoading();
        ReqstNew<Object> reqstNew = new ReqstNew<>();
        ReqstInfoNew info = new ReqstInfoNew();
        info.setUserId(IqApplication.appUser.getId());
        reqstNew.setInfo(info);
        ApiConfigSingletonNew.getApiconfig().bankcardListCart(reqstNew).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                String s = JSON.toJSONString(o);
                Logger.json(s);
                baseAdapter.clear();
                // The body arrives as a plain Object, so converting it to JSON text and back is
                // how it becomes a typed BankListBean.
                BankListBean b = JSON.parseObject(s, BankListBean.class);
                baseAdapter.adddatas(b.getCardList());
                closeLoading();
            }
            @Override
            public void onFail() {
                closeLoading();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        baseAdapter.clear();
        bankCardList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initView() {
        ibBack = (ImageView) findViewById(R.id.ib_back);
        ibAdd = (ImageButton) findViewById(R.id.ib_add);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(getLinearLayoutManager());
        baseAdapter = new BaseAdapter<BankListBean.CardList>(datas, context) {
            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                return getLayoutInflater().inflate(R.layout.item_my_bank, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                BaseHolder holder1 = (BaseHolder) holder;
                holder1.setText(R.id.tv_name, datas.get(position).getBankNamez());
                holder1.setText(R.id.tv_number, datas.get(position).getCardNumber());
                ImageView imageView = (ImageView) holder1.getView(R.id.im_pic);
                // The text comes from getBankNamez, while the icon URL comes from the getBankName
                // object's getBankUrl. The image is loaded with Glide as a bitmap into the row's
                // ImageView.
                Glide.with(MyBankActivity.this)
                        .load(datas.get(position).getBankName().getBankUrl())
                        .asBitmap()
                        .into(imageView);
                // Returning true marks the long press as handled, so the same gesture does not
                // also fire the item click below.
                holder1.getmItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(MyBankActivity.this.context, R.style.MyAlertDialogStyle).setTitle("删除")
                                .setMessage("确认要删除该银行卡？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // position was captured when the row was bound, so the id
                                        // is read from datas at that index when the dialog is
                                        // confirmed.
                                        delete(datas.get(position).getId());
                                    }
                                }).show();
                        return true;
                    }
                });
            }
        };
        // BaseAdapter hands over the row's data object, which is cast back to CardList. The card
        // goes back under "card" with result code 11, and only in choice mode.
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                if (choice) {
                    Intent intent = new Intent();
                    intent.putExtra("card", (BankListBean.CardList) data);
                    setResult(11, intent);
                    finish();
                }
            }
        });
        rv.setAdapter(baseAdapter);
    }

    @Override
    protected void initData() {
        bankCardList();
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddCarkActivity.class));
            }
        });
    }

    /**
     * The request is built with ReqstBuilderNew, which adds the card id and the user id through
     * setUsrId. A build exception is printed and its message passed to T.showShort.
     */
    @SuppressWarnings("unchecked")
    private void delete(String id) {
        ReqstNew<Map<String, String>> mapReqst = null;
        try {
            mapReqst = new ReqstBuilderNew<Map<String, String>>()
                    .put("id", id)
                    .setUsrId()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(context, e.getMessage());
        }
        Logger.json(JSON.toJSONString(mapReqst));

        ApiConfigSingletonNew.getApiconfig().bankCardDel(mapReqst).enqueue(new ResultHolderNew<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                // After a successful delete the whole list is cleared and refetched rather than
                // removing one row. On failure nothing changes.
                baseAdapter.clear();
                bankCardList();
            }
            @Override
            public void onFail() {}
        });
    }

    /**
     * An inner class so it can reach baseAdapter and bankCardList. Clearing first means stale rows
     * vanish while the reload runs.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            baseAdapter.clear();
            bankCardList();
        }
    }
}

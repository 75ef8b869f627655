/*
 * Base activity for the app's screens. onCreate stores the activity as context and then runs the
 * abstract setup hooks, so views are ready before data and click handlers. It also provides a
 * loading dialog created on first use with an optional message, RecyclerView layout managers, and
 * a network check through NetworkUtils.
 */
package com.oblania.iqdiy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.dalteza.utils.NetworkUtils;
import com.dalteza.view.LoadingDialog;
import com.oblania.iqdiy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：onCreate 里依次调用 setContentview、getDataFromLocal、initView、initData、initOnclick
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The same object as this, kept for code such as anonymous callbacks that needs a Context.
     */
    protected Context context;
    protected List<Object> textDatas = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentview();
        getDataFromLocal();
        initView();
        initData();
        initOnclick();
    }

    protected abstract void setContentview();

    protected abstract void getDataFromLocal();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initOnclick();

    public void showLoading() {
        // A null message keeps the dialog's current text, because LoadingDialog.setMessage ignores
        // null.
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        // Not shown once the activity is finishing, since a closing window cannot host the dialog.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LinearLayoutManager getLinearLayoutManager() {
        // Each call returns a new manager, because a layout manager can belong to only one
        // RecyclerView.
        return new LinearLayoutManager(this);
    }

    public FullyLinearLayoutManager getFullLinearLayoutManager() {
        return new FullyLinearLayoutManager(this);
    }

    public boolean checkNetWorkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}

/*
 * Base activity that runs a fixed startup sequence, shows a shared loading dialog and offers
 * status-bar helpers. Subclasses put all setup in the abstract hooks, so views exist before data
 * and listeners are wired. The loading dialog is created on the first show, and onDestroy
 * dismisses it again.
 */
package com.dalteza.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.dalteza.utils.SharePreHelper;
import com.dalteza.view.LoadingDialog;

/**
 * 基类Activity: onCreate 依次调用 setContentview、initializeViews、initializeData、initializeonclick;
 * 提供加载框与沉浸式状态栏。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the hooks so subclasses can call SharePreHelper.getIns() during setup. init
        // keeps only the first Context it sees, stored as its application context.
        SharePreHelper.init(this);
        setContentview();
        initializeViews();
        initializeData();
        initializeonclick();
    }

    protected abstract void setContentview();

    protected abstract void initializeViews();

    protected abstract void initializeData();

    protected abstract void initializeonclick();

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Skipped while the activity is finishing, since a closing window cannot host a dialog.
        // The isShowing check makes repeated calls harmless.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** 状态栏透明, 内容延伸到状态栏下 (API 19+) */
    protected void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 状态栏高度(px) */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is absent, and the method then reports
        // 0 px.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog does not outlive its activity.
        closeLoadingDialog();
        super.onDestroy();
    }
}

/*
 * Base fragment that gets its view from the subclass's setContentView and runs the setup hooks
 * before returning it. Each time the fragment is shown again after being hidden, it asks the
 * subclass to refresh. It also holds paging fields and a loading dialog tied to the host activity,
 * created on first use.
 */
package com.oblania.iqdiy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalteza.view.LoadingDialog;
import com.oblania.iqdiy.view.FullyLinearLayoutManager;

/**
 * 所有 fragment 的基类：onCreateView 里依次调用 setContentView、getDataFronLocal、initView、initData、initOnclick；
 * 再次显示时调用 freshData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected LayoutInflater inFlater;
    /**
     * Starting values for paged requests in subclasses; nothing in this class changes them.
     */
    protected int pageIndex = 0;
    protected int pageNo = 1;
    protected int pageSize = 10;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inFlater = inflater;
        // The subclass inflates and returns the root view. It is stored before the hooks run, so
        // initView can look up children in rootView.
        rootView = setContentView(inflater, container, savedInstanceState);
        getDataFronLocal();
        initView();
        initData();
        initOnclick();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show and hide transactions, not on the first add.
        // freshData therefore covers re-showing, while initData covers the first display.
        if (!hidden) {
            freshData();
        }
    }

    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void getDataFronLocal();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initOnclick();

    protected abstract void freshData();

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String msg) {
        // Without an attached activity there is no window for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // A null message keeps the dialog's current text.
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LinearLayoutManager getLinearLayoutManager() {
        // Built from the host activity, so it needs the fragment to be attached.
        return new LinearLayoutManager(getActivity());
    }

    public FullyLinearLayoutManager getFullLinearLayoutManager() {
        return new FullyLinearLayoutManager(getActivity());
    }

    public void startActivity(Class<?> cls) {
        // Builds the Intent from the host activity, so the fragment must be attached.
        startActivity(new Intent(getActivity(), cls));
    }
}

/*
 * Shows one service's detail page in a WebView hosted by ServiceDetailActivity. getDataFronLocal
 * picks the service id: a fixed id in debug builds, otherwise the "serviceId" fragment argument.
 * initView reads that id, so getDataFronLocal must run before it; initView then loads the server's
 * detail page and enables pull-down on the host activity's scroll view.
 */
package com.oblania.iqdiy.Activity.Service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oblania.iqdiy.Activity.BaseFragment;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.utils.AppConfig;
import com.orhanobut.logger.Logger;

public class DetailFragment extends BaseFragment {
    private WebView webView;
    private String serviceId;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail,container,false);
    }

    @Override
    protected void getDataFronLocal() {
        if (AppConfig.DEBUG) {
            serviceId = "c3f9cb3269d843d9aaa2816fa4f51cef";
        }else {
            // Needs arguments containing "serviceId"; with no arguments set, getArguments() is
            // null and this throws.
            serviceId  =getArguments().getString("serviceId");
        }
    }

    @Override
    protected void initView() {
        webView = (WebView) rootView.findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended without encoding; a null id would yield "srvId=null".
        webView.loadUrl(ApiConfigSingleton.SERVIER + "services/srvDetailPage?srvId=" + serviceId);
        Logger.d(ApiConfigSingleton.SERVIER + "services/srvDetailPage?srvID=" + serviceId);
        ((ServiceDetailActivity)getActivity()).updownscrollview.setCanPullDown(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected void freshData() {

    }

    @Override
    public void onClick(View v) {

    }
}

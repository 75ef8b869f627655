/*
 * Shows one web page in a WebView. StartActivity puts the address in the intent, getDataFromLocal
 * reads it back, initView configures the WebView, and initData loads the page. The back button
 * closes the activity.
 */
package com.oblania.iqdiy.Activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;

/**
 * 广告网页
 */
public class WebActivity extends BaseActivity {
    private ImageButton ibBack;
    private WebView webView;
    private String url;

    public static void StartActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // The "url" key must match the one read in getDataFromLocal; otherwise the page address
        // arrives as null.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void getDataFromLocal() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // off to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

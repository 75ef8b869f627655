/*
 * Previews an invitation page in a WebView and, when a card id is given, lets the user share it.
 * The static StartActivity overloads pass the template id, card id, title and image through Intent
 * extras. getDataFromLocal reads them back and builds the page URL, and initView shows the share
 * button only when a card id is present. initData loads that URL, with the page start and finish
 * events driving the loading indicator, and sharing hands the same URL to OnekeyShare.
 */
package com.oblania.iqdiy.Activity.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IqApplication;
import com.orhanobut.logger.Logger;
import com.qiniu.android.utils.StringUtils;

public class PreInviActivity extends BaseActivity {

    private ImageButton ibBack;
    private Button tvSave;
    private WebView webView;
    /**
     * id is a card id and tid a template id. url is derived from them and is reused as the share
     * link.
     */
    private String id, tid, imageUrl, userId, url,title;

    public static void StartActivity(Context c, String id, String tid, String title, String img) {
        Intent intent = new Intent(c, PreInviActivity.class);
        // Empty or null strings are not stored, so the receiving activity reads null for them;
        // imageUrl is stored unconditionally.
        if (!StringUtils.isNullOrEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!StringUtils.isNullOrEmpty(id)) {
            intent.putExtra("id", id);
        }
        if (!StringUtils.isNullOrEmpty(tid)) {
            intent.putExtra("tid", tid);
        }
        intent.putExtra("imageUrl", img);
        c.startActivity(intent);
    }

    public static void StartActivity(Context c, String tid) {
        // Template-only preview with no card id, so the share button stays hidden.
        StartActivity(c, null, tid, null, null);
    }

    public static void StartActivity(Context c, String tid, String title, String img) {
        StartActivity(c, null, tid, title, img);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_pre_invi);
    }

    @Override
    protected void getDataFromLocal() {
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        title = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // If reading the user's id throws, the exception is swallowed and userId remains null.
        try {
            userId = IqApplication.appUser.getId();
        } catch (Exception e) {
        }
        // Example: tid "7" gives ...?invTempletId=7. With id "3" and userId "u1" it becomes
        // ...?invTempletId=7&userId=u1&userInvCardId=3.
        url = "http://invitations.example/app/h5Exranpor/qing/back.html?invTempletId=" + tid;
        // A null check is enough here because StartActivity never stores an empty id.
        if (id != null) {
            url = url + "&userId=" + userId + "&userInvCardId=" + id;
        }
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvSave = (Button) findViewById(R.id.tv_save);
        webView = (WebView) findViewById(R.id.web);
        //设置为gone和invisible的效果不一样。
        if (StringUtils.isNullOrEmpty(id)) {
            tvSave.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
        Logger.d(url);
        // The client is installed after loadUrl. Its onPageStarted shows the loading dialog and
        // onPageFinished closes it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading("正在加载...");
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

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /**
     * 展示分享
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // The title falls back to a fixed wedding invitation label when none was passed in.
        oks.setTitle(title==null?"婚礼请柬":title);
        oks.setTitleUrl(url);
        oks.setText("婚礼请柬");
        oks.setUrl(url);
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }else{
            oks.setImageUrl(url);
        }
        oks.setSiteUrl(url);
        oks.setComment("婚礼请柬");
        oks.setSite("喜帖秀");
        // 启动分享GUI
        oks.show(this);
    }
}

/*
 * Opens the ShareSDK one-key share panel for a work, linking to the server's share page, and dims
 * or restores the activity window. Title, text, image and link are all set on one OnekeyShare
 * before show.
 */
package com.oblania.iqdiy.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.oblania.iqdiy.net.ApiConfigSingleton;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享（ShareSDK 一键分享）
 */
public class ShareTextUtil {
    public static final int WECHATSHARE = 1;
    public static final int FACEBOOKSHARE = 2;

    /**
     * 分享作品：链接指向服务器的分享页
     */
    public static void showWechatShare(Activity activity, String title, String type, String id, String userId, String imageUrl, int platform) {
        // E.g. type "post", id "5" and userId "7" give SERVIER + "share/post?id=5&userId=7".
        String url = ApiConfigSingleton.SERVIER + "share/" + type + "?id=" + id + "&userId=" + userId;
        OnekeyShare oks = new OnekeyShare();
        // Any value other than FACEBOOKSHARE, including WECHATSHARE, selects Wechat.
        oks.setPlatform(platform == FACEBOOKSHARE ? "Facebook" : "Wechat");
        oks.setTitle(title);
        oks.setText(title);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.show(activity);
    }

    public static void makeWindowDark(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public static void makeWindowLight(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        // Window alpha 0.5 dims the whole window and 1 restores it. The params must be set back on
        // the window for the change to apply.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

// Stand-in for the Weibo SDK (not available here): no Weibo app or server. A test sets the
// answers with setSignIn: authorize then answers on the main thread with a bundle holding uid and
// access_token, and UsersAPI.show gives userJson for that uid. With nothing set, authorize
// answers onWeiboException. Nothing comes back through an activity result.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static String uid, accessToken, userJson;

    public static void setSignIn(String uid, String accessToken, String userJson) {
        SsoHandler.uid = uid;
        SsoHandler.accessToken = accessToken;
        SsoHandler.userJson = userJson;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("access_token", accessToken);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (b.getString("uid") == null) listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
                else listener.onComplete(b);
            }
        });
    }

    /** authorize answers its listener directly, so no activity result is ever Weibo's. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

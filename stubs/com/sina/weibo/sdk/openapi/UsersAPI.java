// Stand-in for the Weibo SDK (not available here): answers show() on the main thread with the
// user JSON set by SsoHandler.setSignIn for that uid, else onWeiboException.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(long uid, final RequestListener listener) {
        final String json = token.isSessionValid() && String.valueOf(uid).equals(SsoHandler.uid) ? SsoHandler.userJson : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json == null) listener.onWeiboException(new WeiboException("Weibo user is not available"));
                else listener.onComplete(json);
            }
        });
    }
}

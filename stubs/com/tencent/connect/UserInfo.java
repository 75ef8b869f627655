// Stand-in for the QQ SDK (not available here): asks for the signed-in user's profile, which is
// the user reply set by Tencent.setSignIn; answers on the main thread, onError when there is none
// or the token has no open id.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String reply = token.getOpenId() == null ? null : Tencent.userReply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (reply == null) listener.onError(new UiError(-1, "QQ user info is not available", null));
                    else listener.onComplete(new JSONObject(reply));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), reply));
                }
            }
        });
    }
}

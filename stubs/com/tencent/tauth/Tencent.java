// Stand-in for the QQ SDK (not available here): no QQ app or server. A test sets the answers
// with setSignIn: login then answers on the main thread with the login reply (a JSON object with
// access_token, expires_in, openid), and com.tencent.connect.UserInfo with the user reply. With
// no login reply set, login answers onError. Nothing comes back through an activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String loginReply;
    /** The user reply com.tencent.connect.UserInfo gives, or null. */
    public static String userReply;

    /** Sets what sign-in answers (JSON object texts; null for no answer). */
    public static void setSignIn(String login, String user) {
        loginReply = login;
        userReply = user;
    }

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String reply = loginReply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (reply == null) listener.onError(new UiError(-1, "QQ sign-in is not available", null));
                    else listener.onComplete(new JSONObject(reply));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), reply));
                }
            }
        });
        return 0;
    }

    /** login answers its listener directly, so no activity result is ever QQ's. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }
}

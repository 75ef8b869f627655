// Stand-in for ShareSDK (not available here): a sign-in platform. showUser answers on the main
// thread like a sign-in service: with the user data a test gave to ShareSDK.setUser (onComplete,
// the data also going into getDb()), or, with none, onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.data.clear();
    }

    /**
     * Only stored here: showUser never reads it, unlike ShareSDK, where true forces web
     * authorization.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> user = ShareSDK.users.get(name);
                if (user == null) {
                    if (listener != null) listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + " sign-in is not available"));
                    return;
                }
                db.data.putAll(user);
                if (listener != null) listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user));
            }
        });
    }
}

/*
 * Process-wide state set up at launch. onCreate restores the logged-in user from preferences,
 * starts RongIM, and starts Baidu location updates whose latest fix goes into the static
 * bdLocation. The static getters for province, city and district read that fix and pass each part
 * through one validity check that throws IQException. Login state lives in the static appUser,
 * which setAppUser replaces and hasAppUser tests.
 */
package com.oblania.iqdiy.utils;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Bean.AppUser;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 应用：登录用户、百度定位结果和融云聊天入口
 */
public class IqApplication extends Application {
    public static AppUser appUser;
    public static BDLocation bdLocation;
    private static boolean isAuthWX;
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes the library's com.dalteza SharePreHelper, a different class from the
        // package's SharePreHelper used just below.
        com.dalteza.utils.SharePreHelper.init(this);
        // 恢复上次登录保存的用户
        SharePreHelper pre = SharePreHelper.getIns();
        // initialize must come first, because the helper's preferences are unset until it opens
        // the "appUser" file.
        pre.initialize(this, "appUser");
        String userString = pre.getShrepreValue("appUser", null);
        if (userString != null) {
            // The user is stored as fastjson text under key "appUser"; without a saved string,
            // appUser stays null.
            appUser = JSON.parseObject(userString, AppUser.class);
        }
        RongIM.init(this);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each callback replaces the previous fix. Until the first one arrives, bdLocation
                // is null.
                bdLocation = location;
            }
        });
        locationClient.start();
    }

    public void setAppUser(AppUser user) {
        appUser = user;
    }

    public static boolean hasAppUser() {
        return appUser != null;
    }

    public static boolean getIsAuthWX() {
        return isAuthWX;
    }

    public static void setIsAuthWX(boolean isAuth) {
        isAuthWX = isAuth;
    }

    /**
     * 与指定用户单聊
     */
    public static void chatById(String userId, String name, Context context) {
        // Opens a private one-to-one RongIM conversation with userId, titled with name.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, name);
    }

    public static String getProvince() throws IQException {
        // When no fix has arrived yet, null is passed on to part.
        return part(bdLocation == null ? null : bdLocation.getProvince());
    }

    public static String getCity() throws IQException {
        return part(bdLocation == null ? null : bdLocation.getCity());
    }

    public static String getDistrice() throws IQException {
        return part(bdLocation == null ? null : bdLocation.getDistrict());
    }

    /**
     * Every location part goes through this check, so a part that TextUtil does not accept
     * surfaces as IQException "定位信息不全".
     */
    private static String part(String value) throws IQException {
        if (!TextUtil.isValidate(value)) {
            throw new IQException("定位信息不全");
        }
        return value;
    }
}

/*
 * Keeps the logged-in AppUser in the private preferences file "base64", under key "user", as a
 * Base64 string of its Java-serialized form. saveUserBean writes it, and getUserBean reads it back
 * or falls back to a fresh AppUser. clearUserBean wipes the whole file; SyncHttp calls it when a
 * reply carries reCode 302.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalteza.utils.TextUtil;
import com.oblania.iqdiy.Bean.AppUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用户信息存储的工具类。
 */
public class UserInfoUtil {
    /**
     * 保存用户信息的方法。
     */
    public static void saveUserBean(Context context, AppUser user) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                "base64", Context.MODE_PRIVATE);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // writeObject needs AppUser to be serializable. An IOException is only printed, and
            // nothing is saved.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(user);
            String personBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("user", personBase64);
            // commit writes synchronously before returning.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到用户信息的方法。
     */
    public static AppUser getUserBean(Context context) {
        AppUser user;
        try {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    "base64", Context.MODE_PRIVATE);
            String personBase64 = mSharedPreferences.getString("user", "");
            // An empty or missing value skips decoding and yields a blank AppUser.
            if (TextUtil.isValidate(personBase64)) {
                byte[] base64Bytes = Base64.decode(personBase64, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                user = (AppUser) ois.readObject();
            } else {
                user = new AppUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
            user = new AppUser();
        }
        return user;
    }

    public static void clearUserBean(Context context) {
        try {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(
                    "base64", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // clear removes every key in the file, not only user.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.oblania.iqdiy.net;

import android.content.Context;

import com.oblania.iqdiy.Bean.RongStatus;

import java.security.MessageDigest;
import java.util.Random;

import retrofit2.Callback;

/**
 * RongCloud server calls: asks whether a chat user is online, signed as the server API asks
 * (SHA1 of app secret, nonce and timestamp). Key and secret are settings.
 */
public class RongUtil {
    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    public static void checkOnline(Context context, String userId, Callback<RongStatus> callback) {
        // Non-negative random nonce. The same nonce and timestamp go into both the request and the
        // signed string, so compute each only once.
        String nonce = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        // Seconds, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        ApiConfigSingleton.getRongIMfig().userCheckOnline(APP_KEY, nonce, timestamp, sha1(APP_SECRET + nonce + timestamp), userId).enqueue(callback);
    }

    private static String sha1(String s) {
        StringBuilder out = new StringBuilder();
        try {
            // Two lowercase hex digits per byte, so byte 0x0a becomes "0a". A 20-byte SHA-1 gives
            // 40 characters.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                out.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // Any digest or encoding failure is rethrown as unchecked.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}

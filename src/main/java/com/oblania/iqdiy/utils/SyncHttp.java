/*
 * Runs GET and POST requests through xUtils and reports each outcome to a Handler as a Message
 * whose what is the caller's code. On success, successDeal logs the body. If the body carries
 * reCode 302, successDeal clears the saved user and shows a toast. Otherwise it parses the body
 * with JsonUtils.getJsonList into msg.obj and sends the message. On a network error or a parse
 * failure, msg.obj is instead an Object array of null, "-1" and the error text, so the handler has
 * to tell that array apart from parsed data.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.oblania.iqdiy.R;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SyncHttp {

    /**
     * Each entry of params is added as a query parameter, and a null map sends the bare url. The
     * Message is created before the request and filled in later by whichever callback runs, so
     * what is fixed at call time.
     */
    public static <T> void httpGet(final Context context, String url, Map<String, String> params, final Class<T> cls, int what, final Handler handler) {
        final Message msg = new Message();
        msg.what = what;
        RequestParams params1 = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                SysPrintUtil.pt("获取到的Key为", param.getKey() + "===Value===" + param.getValue());
                params1.addParameter(param.getKey(), param.getValue());
            }
        }

        x.http().get(params1, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }

            @Override
            public void onSuccess(String response) {
                successDeal(response, context, msg, cls, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SysPrintUtil.pt("获取到的服务器数据为=", ex.toString());
                // Error shape shared with successDeal: index 0 is null, index 1 is the "-1" code
                // and index 2 is the exception text.
                Object[] obj = new Object[]{null, "-1", ex.toString()};
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The pairs are sent as request parameters through params1. ms is only used in log output.
     * Example: url U with pairs k=v then m=n logs U?k=v&m=n, because the first pair follows "?"
     * while ms still equals url, and later pairs follow "&".
     */
    public static <T> void httpPost(final Context context, final String url, Map<String, String> params, final Class<T> cls, int what, final Handler handler) {
        final Message msg = new Message();
        msg.what = what;
        RequestParams params1 = new RequestParams(url);
        SysPrintUtil.pt("访问的URL为===", url);
        String ms = url;
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                SysPrintUtil.pt("Post的数据为", param.getKey() + "=" + param.getValue());
                if (ms.equals(url)) {
                    ms = ms + "?" + param.getKey() + "=" + param.getValue();
                } else {
                    ms = ms + "&" + param.getKey() + "=" + param.getValue();
                }
                params1.addParameter(param.getKey(), param.getValue());
            }
        }
        SysPrintUtil.pt("Posturl的数据为", ms);

        final String finalMs = ms;
        x.http().post(params1, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }

            @Override
            public void onSuccess(String response) {
                successDeal(response, context, msg, cls, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SysPrintUtil.pt("获取到的服务器数据为=", ex.toString());
                SysPrintUtil.pt("获取到的服务器数据为url=", finalMs);
                Object[] obj = new Object[]{null, "-1", ex.toString()};
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Logs response under tag TAG in pieces of sub characters, recursing on the rest while it is
     * still longer than sub. Example: with sub 2000 and 4500 characters, it logs 2000, recurses on
     * the remaining 2500, then logs 2000 and the final 500. sub must be positive for the pieces to
     * shrink.
     */
    public static void showLogCompletion(String response, int sub) {
        if (response.length() > sub) {
            String show = response.substring(0, sub);
            Log.i("TAG", "" + show);
            if ((response.length() - sub) > sub) {//剩下的文本还是大于规定长度
                String partLog = response.substring(sub, response.length());
                showLogCompletion(partLog, sub);
            } else {
                String surplusLog = response.substring(sub, response.length());
                Log.i("TAG", "" + surplusLog);
            }

        } else {
            Log.i("TAG", "" + response);
        }
    }

    private static <T> void successDeal(String response, Context context, Message msg, Class<T> cls, Handler handler) {
        showLogCompletion("========>" + response.toString(),2000);
        SysPrintUtil.pt("获取到的服务器数据为=", response.toString() + "");

        // This test checks the raw text, not parsed JSON, so only this exact spelling, with the
        // code in quotes and no spaces, matches. In this branch no Message is sent, so the handler
        // gets nothing for the request.
        if (response.contains("\"reCode\":\"302\"")) {
            UserInfoUtil.clearUserBean(context);
            com.dalteza.utils.T.showShort(context, context.getResources().getString(R.string.remote_login));
        } else {
            try {
                // A parse exception falls back to the same error array the network path uses, and
                // the message is sent in both cases.
                msg.obj = JsonUtils.getJsonList(response, cls);
            } catch (Exception e) {
                SysPrintUtil.pt("数据解析异常", e.toString());
                Object[] obj = new Object[]{null, "-1", e.toString()};
                msg.obj = obj;
            }
            handler.sendMessage(msg);
        }
    }

}

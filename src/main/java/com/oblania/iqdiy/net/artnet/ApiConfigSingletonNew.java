/*
 * Lazily builds one ApiConfigNew service from a Retrofit instance derived from
 * ApiConfigSingleton.retrofit with SERVIER as base URL; reSetUrl rebuilds both static fields from
 * the current SERVIER.
 */
package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.net.ApiConfigSingleton;

import retrofit2.Retrofit;

/**
 * name：新接口配置单例
 */
public class ApiConfigSingletonNew {
    private static ApiConfigNew apiconfig = null;

    public static Retrofit retrofit;

    //服务器地址
    public static String SERVIER = ApiConfigNew.SERVIER;

    private ApiConfigSingletonNew() {
    }

    public static ApiConfigNew getApiconfig() {
        if (apiconfig == null) {
            synchronized (ApiConfigSingletonNew.class) {
                if (apiconfig == null) {
                    reSetUrl();
                }
            }
        }
        return apiconfig;
    }

    // Same client and converters as ApiConfigSingleton, on this server address.
    public static void reSetUrl() {
        // Must run first: the next line reads ApiConfigSingleton.retrofit and would throw
        // NullPointerException if that field were still null.
        ApiConfigSingleton.getApiconfig();
        retrofit = ApiConfigSingleton.retrofit.newBuilder().baseUrl(SERVIER).build();
        // Replacing apiconfig only affects later getApiconfig calls; ApiConfigNew references
        // fetched earlier keep the previous retrofit and base URL.
        apiconfig = retrofit.create(ApiConfigNew.class);
    }
}

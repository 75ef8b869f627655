package com.oblania.iqdiy.net.artnet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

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

    public static void reSetUrl() {
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVIER)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiconfig = retrofit.create(ApiConfigNew.class);
    }
}

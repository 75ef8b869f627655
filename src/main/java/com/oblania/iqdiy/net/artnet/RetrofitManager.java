/*
 * Creates Retrofit service proxies from the static Retrofit instance of the new-interface
 * configuration.
 */
package com.oblania.iqdiy.net.artnet;

/**
 * 用新接口的 Retrofit 生成接口对象
 */
public class RetrofitManager {

    public static <T> T createApi(Class<T> service) {
        ApiConfigSingletonNew.getApiconfig();
        return ApiConfigSingletonNew.retrofit.create(service);
    }
}

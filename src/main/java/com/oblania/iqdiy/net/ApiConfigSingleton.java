/*
 * Builds and caches three Retrofit proxies of the same Apiconfig interface, each bound to a
 * different base URL: the app server, a fixed third-party host, and the RONGSERVIER address. Each
 * getter creates its proxy on first call under a lock on this class, then returns the cached
 * instance. Only the app-server proxy can be rebuilt later, through reSetUrl.
 */
package com.oblania.iqdiy.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * name：接口配置接口单例
 */

public class ApiConfigSingleton {
    public static Apiconfig apiconfig = null;
    private static Apiconfig wxconfig = null;
    public static Apiconfig rongIMfig = null;


    public static Retrofit retrofit;

    //服务器地址
    public static String SERVIER = "https://203.0.113.10:8099/wedding-app/";
    /**
     * Copied once when the class loads, so a later change to Apiconfig.RONGSERVIER does not reach
     * this field.
     */
    public static String RONGSERVIER = Apiconfig.RONGSERVIER;

    private ApiConfigSingleton() {
    }

    /**
     * The 60-second timeouts apply only to app-server calls. The other two proxies use Retrofit's
     * default client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60,TimeUnit.SECONDS)
            .build();


    public static Apiconfig getApiconfig() {
        if (apiconfig == null) {
            synchronized (ApiConfigSingleton.class) {
                // The second null check stops two threads that both passed the first check from
                // building the proxy twice.
                if (apiconfig == null) {
                    reSetUrl();
                }
            }
        }

        return apiconfig;
    }


    /**
     * Reads SERVIER each time it runs, so setting SERVIER and then calling this method points
     * later calls at the new server. Scalars is added before Gson because Retrofit tries
     * converters in that order, so String and primitive bodies are handled as plain text before
     * Gson sees them.
     */
    public static void reSetUrl(){
        //初始化Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVIER)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //通过Retrofit生成ApiService对象
        apiconfig = retrofit.create(Apiconfig.class);
    }

    public static Apiconfig getWxApiconfig() {
        if (wxconfig == null) {
            synchronized (ApiConfigSingleton.class) {
                if (wxconfig == null) {

                    // This local variable shadows the static retrofit field, so that field keeps
                    // only the app-server instance.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://api.weixin.qq.com/")
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    //通过Retrofit生成ApiService对象
                    wxconfig = retrofit.create(Apiconfig.class);
                }
            }
        }

        return wxconfig;
    }


    public static Apiconfig getRongIMfig() {
        if (rongIMfig == null) {
            synchronized (ApiConfigSingleton.class) {
                if (rongIMfig == null) {

                    // Once built, this proxy keeps its base URL. Changing RONGSERVIER afterwards
                    // has no effect on it.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(RONGSERVIER)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    //通过Retrofit生成ApiService对象
                    rongIMfig = retrofit.create(Apiconfig.class);
                }
            }
        }

        return rongIMfig;
    }
}

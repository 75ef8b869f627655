/*
 * Adapts Retrofit's Callback to ResResult responses, so that subclasses implement only onSuccess
 * and onFail. A success HTTP code with a successful body delivers the body's data to onSuccess. A
 * failing HTTP code, an unsuccessful body, or a transport failure ends in onFail after a message
 * is passed to showShort with the stored Context.
 */
package com.oblania.iqdiy.net;

import android.content.Context;

import com.dalteza.utils.TextUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultHolder<T> implements Callback<ResResult<T>> {


    Context context;

    public ResultHolder(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResResult<T>> call, Response<ResResult<T>> response) {
        // The HTTP-level check comes first; a success code is then expected to carry a non-null
        // body.
        if(response.isSuccessful()){
            if(response.body().isSuccessful()){
                // Even on success, the first header msg entry, when present, is shown before
                // onSuccess runs.
                if(response.body().getHeader().getMsg() != null && response.body().getHeader().getMsg().length > 0 && TextUtil.isValidate(response.body().getHeader().getMsg())){
                    com.dalteza.utils.T.showShort(context, "" + response.body().getHeader().getMsg()[0]);
                }
                onSuccess(response.body().getData());

            }else {
                com.dalteza.utils.T.showShort(context, "" + response.body().getErrMsg());
                Logger.d("" + response.body().getErrMsg());
                onFail();
            }
        }else {
            // Shows the bare status code, for example "500", and logs it together with the request
            // path.
            com.dalteza.utils.T.showShort(context,response.code()+"");
            Logger.d(response.code()+ response.raw().request().url().url().getPath());
            onFail();
        }
    }

    @Override
    public void onFailure(Call<ResResult<T>> call, Throwable t) {

        // Uses the first non-null of the message and the localized message, else a default text;
        // onFail runs in every case.
        if(t.getMessage() != null) {
            com.dalteza.utils.T.showShort(context, t.getMessage());
        }else if(t.getLocalizedMessage() != null){
            com.dalteza.utils.T.showShort(context, t.getLocalizedMessage());
        }else {
            com.dalteza.utils.T.showShort(context, "未知的网络请求错误");
        }
        onFail();
    }

    public abstract void onFail();

    public abstract void onSuccess(T t);

}

/*
 * Retrofit callback for ResResultNew responses that passes each response or failure to an inner
 * ResultHolder. The holder's onFail and onSuccess call straight back into this object's abstract
 * methods, so subclasses see the same results a ResultHolder subclass would.
 */
package com.oblania.iqdiy.net.artnet;

import android.content.Context;

import com.oblania.iqdiy.net.ResultHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新接口的回调：拆包、提示都交给 ResultHolder
 */
public abstract class ResultHolderNew<T> implements Callback<ResResultNew<T>> {

    private final ResultHolder<T> holder;

    public ResultHolderNew(Context context) {
        // The anonymous holder holds the outer instance through ResultHolderNew.this, so its
        // results land in this object's abstract methods.
        holder = new ResultHolder<T>(context) {
            @Override
            public void onFail() {
                ResultHolderNew.this.onFail();
            }

            @Override
            public void onSuccess(T t) {
                ResultHolderNew.this.onSuccess(t);
            }
        };
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onResponse(Call<ResResultNew<T>> call, Response<ResResultNew<T>> response) {
        // The raw casts let the ResResultNew-typed call and response pass into the holder's own
        // parameter types.
        holder.onResponse((Call) call, (Response) response);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFailure(Call<ResResultNew<T>> call, Throwable t) {
        holder.onFailure((Call) call, t);
    }

    public abstract void onFail();

    public abstract void onSuccess(T t);
}

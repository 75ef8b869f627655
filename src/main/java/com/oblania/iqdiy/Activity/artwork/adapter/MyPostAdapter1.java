package com.oblania.iqdiy.Activity.artwork.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.artwork.bean.MyPostPicBean;

/**
 * The image strip of a listed post, whose images come as the JSON text of a list of MyPostPicBean.
 */
public class MyPostAdapter1 extends MyPostAdapter {

    public MyPostAdapter1(Context context, String list) {
        // The images come in as JSON text and are parsed here. Null text gives an empty strip.
        super(context, list == null ? null : JSON.parseArray(list, MyPostPicBean.class));
    }
}

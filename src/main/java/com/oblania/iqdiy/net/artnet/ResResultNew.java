package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.net.ResResult;

/**
 * 新接口的响应结果模型，与 ResResult 同形
 */
public class ResResultNew<T> extends ResResult<T> {
}

package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.net.Reqst;

/**
 * 新接口的请求实体，与 Reqst 同形
 */
public class ReqstNew<T> extends Reqst<T> {
}

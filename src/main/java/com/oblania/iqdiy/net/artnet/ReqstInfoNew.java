package com.oblania.iqdiy.net.artnet;

import com.oblania.iqdiy.net.ReqstInfo;

/**
 * 新接口请求实体的用户信息
 */
public class ReqstInfoNew extends ReqstInfo {
}

/*
 * Serializable record whose public string fields are read and written directly, with no accessors.
 */
package com.oblania.iqdiy.apliy;

import java.io.Serializable;

/**  
 * name:保存订单到服务器返回的信息封装对象
  */
public class ApilyOrderBean implements Serializable{
    /**
     * Declared explicitly, so the runtime does not compute a version id that changes when fields
     * change.
     */
    private static final long serialVersionUID = 1L;


    public String buyerId;
    public String paySerialNumber;
    public String money;

    public String buyerName;
    public String sign;

    public String asyncUrl;
    public String syncUrl;

    public String timeStamp;
    public String nonceStr;
    public String prepayId;

}

/*
 * ret is a String, so checking it against SUCCESS needs equals rather than ==, and
 * SUCCESS.equals(ret) yields false instead of throwing when ret is null; msg and err are arrays
 * returned by reference.
 */
package com.oblania.iqdiy.net;

/**
 * 响应头：ret 为结果码，msg 为提示信息，err 为错误信息
 */
public class RespsHeader {
    public static final String SUCCESS = "0";

    private String ret;
    private String[] msg;
    private String[] err;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String[] getMsg() {
        return msg;
    }

    public void setMsg(String[] msg) {
        this.msg = msg;
    }

    public String[] getErr() {
        return err;
    }

    public void setErr(String[] err) {
        this.err = err;
    }
}

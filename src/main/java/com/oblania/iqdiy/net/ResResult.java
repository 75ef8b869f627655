/*
 * Wraps a server response: a RespsHeader, a var string and typed data. Success means the header's
 * ret equals RespsHeader.SUCCESS.
 */
package com.oblania.iqdiy.net;

/**
 * 响应结果模型
 */
public class ResResult<T> {
    private RespsHeader header;
    private String var;

    /**
     * The header must be set; with a null header this throws NullPointerException.
     */
    public boolean isSuccessful() {
        return RespsHeader.SUCCESS.equals(header.getRet());
    }

    public String getErrMsg() {
        if (!isSuccessful()) {
            // Prefers the first err entry and falls back to the first msg entry.
            if (null != header.getErr() && header.getErr().length > 0) {
                return header.getErr()[0];
            } else if (null != header.getMsg() && header.getMsg().length > 0) {
                return header.getMsg()[0];
            }
        }
        // Also returned on success, and when both arrays are null or empty.
        return "未知错误";
    }

    public RespsHeader getHeader() {
        return header;
    }

    public void setHeader(RespsHeader header) {
        this.header = header;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

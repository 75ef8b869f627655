// Stand-in for the QQ SDK (not available here): the signed-in app's token and open id.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken, expiresIn, openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() { return openId; }
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
    public void setOpenId(String openId) { this.openId = openId; }
}

/*
 * Holds four strings, gender, icon, nickname and openid, each with a getter and setter that pass
 * the value through unchanged.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class OtherLoginInfo implements Serializable {
    /**
     * gender is stored as text, so whatever form the source supplies is kept as is, with no
     * mapping to a fixed set.
     */
    private String gender;
    private String icon;
    private String nickname;
    private String openid;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}

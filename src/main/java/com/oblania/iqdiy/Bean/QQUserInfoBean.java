/*
 * Holds four user-profile values: figureurl_qq_2, gender, nickname and an integer ret.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class QQUserInfoBean implements Serializable {
    /**
     * The underscored name is kept as is, and its accessors carry the same underscores.
     */
    private String figureurl_qq_2;
    private String gender;
    private String nickname;
    /**
     * Primitive, so it reads 0 until set and cannot express that the value is absent.
     */
    private int ret;

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}

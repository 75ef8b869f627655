/*
 * Serializable user record of eight string fields with plain getters and setters. Numeric-looking
 * values such as gold and balance are strings too, so callers parse them.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class AppUser implements Serializable {
    private String id;
    private String phone;
    private String pwd;
    private String name;
    private String headPortrait;
    private String gold;
    private String balance;
    /**
     * A String rather than a boolean, so its value is compared as text.
     */
    private String isAuth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    @Override
    public String toString() {
        // Prints only id, phone and name; the other five fields never appear in this output.
        return "AppUser{id=" + id + ", phone=" + phone + ", name=" + name + "}";
    }
}

/*
 * Holds one phone code String, readable as a public field or through its accessors, both touching
 * the same value.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class ForeignMapInfo implements Serializable {
    public String phoneCode;

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}

/*
 * Carries one artId in a private field, read and written through a getter and setter.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class JingJiaTouBiaoCanShuChildBean {

    private String artId;

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }
}

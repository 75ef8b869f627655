/*
 * Pairs one appearanceId with one imgUrl, both private strings behind getters and setters;
 * UploadArtworkCanShuBean keeps a list of these.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class UploadArtworkCanShuChildBean {

    private String appearanceId;
    private String imgUrl;

    public String getAppearanceId() {
        return appearanceId;
    }

    public void setAppearanceId(String appearanceId) {
        this.appearanceId = appearanceId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

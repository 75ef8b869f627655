/*
 * Holds one image URL string; several other beans reuse this type in lists or by inheritance.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class PicsBean implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

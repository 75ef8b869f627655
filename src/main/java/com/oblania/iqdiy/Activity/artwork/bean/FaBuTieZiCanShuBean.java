/*
 * Carries content, title, type, seationId and a list of image strings, all set through setters,
 * with no getters.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FaBuTieZiCanShuBean implements Serializable {
    private String content;
    private ArrayList<String> imgs;
    private String seationId;
    private String title;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's ArrayList reference itself, so later changes to that list show up here
     * as well.
     */
    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setSeationId(String seationId) {
        this.seationId = seationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

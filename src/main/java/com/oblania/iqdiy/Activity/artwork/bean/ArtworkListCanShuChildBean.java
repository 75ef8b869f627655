/*
 * Carries three string values, classifyId, level and type, as the params object nested in
 * ArtworkListCanShuBean; it has setters only.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ArtworkListCanShuChildBean implements Serializable {
    private String classifyId;
    private String level;
    private String type;

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }
}

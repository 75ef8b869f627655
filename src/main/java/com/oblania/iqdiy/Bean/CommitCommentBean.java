/*
 * Collects a comment to submit: text content, an id, a star value as a String and a list of image
 * strings.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommitCommentBean implements Serializable {
    /**
     * Created empty here and with no setter, so callers add images through getImgs().add(...) and
     * the getter does not return null.
     */
    private List<String> imgs = new ArrayList<>();
    private String content;
    private String id;
    private String star;

    public List<String> getImgs() {
        return imgs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStar(String star) {
        this.star = star;
    }
}

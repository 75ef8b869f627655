/*
 * Serializable record with id, title, rank and content, all public strings.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ContentShuoMingChildBean implements Serializable{

    public String id;
    public String title;
    public String rank;
    public String content;


}

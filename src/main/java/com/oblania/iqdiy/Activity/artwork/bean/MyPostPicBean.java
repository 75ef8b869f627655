/*
 * Holds one image path string in the public field imgPath.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class MyPostPicBean {


    public String imgPath;
}

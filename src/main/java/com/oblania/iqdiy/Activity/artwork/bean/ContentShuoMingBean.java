/*
 * Serializable wrapper; its systemSet field holds one ContentShuoMingChildBean record.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class ContentShuoMingBean implements Serializable{

    public ContentShuoMingChildBean systemSet;


}

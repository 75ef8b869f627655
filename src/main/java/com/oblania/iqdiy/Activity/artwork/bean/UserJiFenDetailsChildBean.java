/*
 * An empty Serializable type with neither fields nor methods.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class UserJiFenDetailsChildBean implements Serializable {
}

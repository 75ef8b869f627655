/*
 * Carries one image URL string in a public field with no accessors; it is null until assigned.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class ImageList implements Serializable {
    public String imageUrl;
}

/*
 * A serializable type with no fields, holding no data of its own.
 */
package com.oblania.iqdiy.wxapi;

import java.io.Serializable;

public class WXTokenBean implements Serializable {
}

/*
 * Declares a Serializable type that has no fields and no methods.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class LogisticsVo implements Serializable {
}

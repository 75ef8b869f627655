/*
 * Another empty serializable class with no fields or methods of its own.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class WeddingThingBean implements Serializable {
}

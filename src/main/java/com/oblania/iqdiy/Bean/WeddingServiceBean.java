/*
 * An empty serializable class that declares no fields or methods of its own.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class WeddingServiceBean implements Serializable {
}

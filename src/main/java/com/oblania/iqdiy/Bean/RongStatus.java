/*
 * Holds one integer status, which reads 0 until setStatus is called.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class RongStatus implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

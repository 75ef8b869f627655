/*
 * Extends AppUser with a bind flag and a username, so an instance carries AppUser's state plus
 * these two values.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class OtherLoginBean extends AppUser implements Serializable {
    /**
     * Primitive, so it reads false until setBind(true) is called.
     */
    private boolean bind;
    private String username;

    public boolean getBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

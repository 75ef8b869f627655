/*
 * Holds a public list of inner id-and-name records; each record needs an enclosing outer instance.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class FaBuTieZiFenLeiBean {


    public ArrayList<FaBuTieZiFenLeiChildBean> list;

    public class FaBuTieZiFenLeiChildBean {
        public String id;
        public String name;
    }
}

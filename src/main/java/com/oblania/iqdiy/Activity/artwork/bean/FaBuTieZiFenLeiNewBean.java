/*
 * Holds a two-level tree of id and name pairs, where each top-level entry carries its own list of
 * child entries.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class FaBuTieZiFenLeiNewBean {
    public ArrayList<FaBuTieZiFenLeiNewModel> list;
    /**
     * Inner classes are non-static, so each instance belongs to an enclosing bean instance.
     */
    public class FaBuTieZiFenLeiNewModel {
        public String id;
        public String name;
        public ArrayList<FaBuTieZiFenLeiNewEntry> sections;
    }
    public class FaBuTieZiFenLeiNewEntry {
        public String id;
        public String name;
    }
}

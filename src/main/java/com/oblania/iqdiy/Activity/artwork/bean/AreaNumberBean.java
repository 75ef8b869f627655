/*
 * Holds codeList, a list of area-code entries, each a Serializable ForeignMapInfo that adds
 * nothing.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import com.oblania.iqdiy.Bean.ForeignMapInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class AreaNumberBean implements Serializable {
    public ArrayList<AreaNumberChildBean> codeList;

    public static class AreaNumberChildBean extends ForeignMapInfo implements Serializable {
    }
}

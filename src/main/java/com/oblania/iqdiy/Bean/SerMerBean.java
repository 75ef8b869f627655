/*
 * Holds a resutl list whose entries are SearchBean.StoreList records under another type name.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class SerMerBean implements Serializable {
    /**
     * The field and its accessors keep the resutl spelling.
     */
    private List<ResutlBean> resutl;

    public List<ResutlBean> getResutl() {
        return resutl;
    }

    public void setResutl(List<ResutlBean> resutl) {
        this.resutl = resutl;
    }

    public static class ResutlBean extends SearchBean.StoreList {
    }
}

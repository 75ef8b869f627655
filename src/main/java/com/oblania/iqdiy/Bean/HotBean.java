/*
 * Holds a list of QueyList entries, each holding only a name String.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class HotBean implements Serializable {
    private List<QueyList> queyList;

    public List<QueyList> getQueyList() {
        return queyList;
    }

    public void setQueyList(List<QueyList> queyList) {
        this.queyList = queyList;
    }

    /**
     * Also the base of CollectServiceBean.CollectBean.StoreBean, so a field added here appears on
     * that store type too.
     */
    public static class QueyList implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

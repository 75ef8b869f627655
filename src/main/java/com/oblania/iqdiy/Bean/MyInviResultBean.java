/*
 * Holds a list of entries that extend InviResultBean.InviTemplateBean, so each has id, shareImg
 * and title plus one tId string.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class MyInviResultBean implements Serializable {
    private List<InviBean> result;

    public List<InviBean> getResult() {
        return result;
    }

    public void setResult(List<InviBean> result) {
        this.result = result;
    }

    public static class InviBean extends InviResultBean.InviTemplateBean {
        private String tId;

        /**
         * Accessor names keep the field's lower-case t, giving gettId and settId.
         */
        public String gettId() {
            return tId;
        }

        public void settId(String tId) {
            this.tId = tId;
        }
    }
}

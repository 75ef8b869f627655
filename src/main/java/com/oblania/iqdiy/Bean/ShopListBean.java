/*
 * Holds two lists of the same entry type, merchandises and resutl, either of which may be null if
 * not set; each entry is a MerShopBean.PagerBean.ResultBean with no members of its own.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {
    private List<MerchandisesBean> merchandises;
    private List<MerchandisesBean> resutl;

    public List<MerchandisesBean> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(List<MerchandisesBean> merchandises) {
        this.merchandises = merchandises;
    }

    public List<MerchandisesBean> getResutl() {
        return resutl;
    }

    public void setResutl(List<MerchandisesBean> resutl) {
        this.resutl = resutl;
    }

    public static class MerchandisesBean extends MerShopBean.PagerBean.ResultBean {
    }
}

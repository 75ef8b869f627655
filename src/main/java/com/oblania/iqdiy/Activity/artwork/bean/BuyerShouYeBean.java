/*
 * Serializable container for four public lists, of AdListBean, IndustryListBean, StoreListBean and
 * BipvListBean entries; each list may be null.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyerShouYeBean implements Serializable{


    public ArrayList<AdListBean> adList;
    public ArrayList<IndustryListBean> industryList;
    public ArrayList<StoreListBean> storeList;
    public ArrayList<BipvListBean> bipvList;

}

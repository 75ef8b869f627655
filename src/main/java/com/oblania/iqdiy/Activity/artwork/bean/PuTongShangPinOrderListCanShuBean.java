/*
 * Holds page number, page size and total records as strings, plus a params object of type
 * PuTongShangPinOrderListCanShuChildBean, which inherits status and userId from
 * OrderListCanShuChildBean. All fields are set through setters only.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class PuTongShangPinOrderListCanShuBean implements Serializable {
    private String pageNo;
    private String pageSize;
    private PuTongShangPinOrderListCanShuChildBean params;
    private String totalRecords;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParams(PuTongShangPinOrderListCanShuChildBean params) {
        this.params = params;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}

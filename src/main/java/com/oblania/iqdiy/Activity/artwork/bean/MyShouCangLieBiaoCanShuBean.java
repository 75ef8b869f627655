/*
 * Holds page number, page size and total records as strings, plus a nested
 * MyShouCangLieBiaoCanShuChildBean params object; every field is set through a setter and none has
 * a getter.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;

public class MyShouCangLieBiaoCanShuBean implements Serializable {
    private String pageNo;
    private String pageSize;
    private MyShouCangLieBiaoCanShuChildBean params;
    private String totalRecords;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParams(MyShouCangLieBiaoCanShuChildBean params) {
        this.params = params;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}

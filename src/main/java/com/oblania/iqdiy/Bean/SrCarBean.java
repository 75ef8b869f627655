/*
 * Holds only a private list of ServiceBean.ServiceVoBean entries, declared without accessors.
 */
package com.oblania.iqdiy.Bean;

import java.util.List;

/**
 * name:车辆信息封装对象
 */
public class SrCarBean {
    private List<ServiceBean.ServiceVoBean> services;
}

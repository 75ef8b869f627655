/*
 * Serializable container pairing PinXiangBean and YearsBean lists with a single rate string.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PinXiangAndYearsBean implements Serializable{

    public ArrayList<PinXiangBean> appearance;
    public ArrayList<YearsBean> sType;
    public String rate;

}

/*
 * Serializable wrapper around one list of ForeignMapInfo entries.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ForeignMapListInfo implements Serializable{
	/**
	 * Starts as an empty list, so getCodeList returns null only after setCodeList(null).
	 */
	ArrayList<ForeignMapInfo> codeList = new ArrayList<ForeignMapInfo>();

	public ArrayList<ForeignMapInfo> getCodeList() {
		return codeList;
	}

	public void setCodeList(ArrayList<ForeignMapInfo> codeList) {
		this.codeList = codeList;
	}

	@Override
	public String toString() {
		return "ForeignMapListInfo{" +
				"codeList=" + codeList +
				'}';
	}
}

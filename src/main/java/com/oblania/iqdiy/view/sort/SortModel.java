/*
 * Holds the sort letters of a list entry and offers a copying helper.
 */
package com.oblania.iqdiy.view.sort;

/**
 * 实体类
 */
public class SortModel implements Cloneable
{
	private String sortLetters;  //显示数据拼音的首字母

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * 如果这个对象包含引用类型数据，就需要深度copy
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Returns a field-by-field copy from clone, or null if clone throws
	 * CloneNotSupportedException.
	 */
	public Object myclone(){
		Object sortModel = null;
		try {
			sortModel =  this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return sortModel;
	}

}

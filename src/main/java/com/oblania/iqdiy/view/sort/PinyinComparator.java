/*
 * Orders SortModel entries by natural string order of their sort letters, except that "#" entries
 * go after all others and compare equal to each other.
 */
package com.oblania.iqdiy.view.sort;

import java.util.Comparator;

/**
 * 按首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#"))
		{
			return 0;
		} else if (o2.getSortLetters().equals("#"))
		{
			return -1;
		} else if (o1.getSortLetters().equals("#"))
		{
			return 1;
		} else
		{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}



}

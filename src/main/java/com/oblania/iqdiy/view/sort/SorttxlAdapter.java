/*
 * Feeds a ListView with car brand rows ordered by sort letters, showing a letter header on the
 * first row of each group and dividers between rows of the same group. Every item must be a
 * CarTypeBean.CarBean, since getView casts it to read the brand name and image. The SectionIndexer
 * methods let an index bar jump to a letter, using the letter's character code as the section.
 */
package com.oblania.iqdiy.view.sort;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.dalteza.utils.ViewHolder;
import com.oblania.iqdiy.Bean.CarTypeBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;

import java.util.List;

public class SorttxlAdapter extends BaseAdapter implements SectionIndexer
{
	private List<SortModel> list = null;
	private FragmentActivity mContext;

	public SorttxlAdapter(FragmentActivity mContext, List<SortModel> list)
	{
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list)
	{
		// The adapter keeps the caller's list itself rather than a copy of its contents.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return TextUtil.isValidate(list)?list.size():0;
	}

	public void setData(List<SortModel> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2)
	{
		if (view == null)
		{
			view = LayoutInflater.from(mContext).inflate(R.layout.friend_lv_item, null);
		}
		TextView on_username = ViewHolder.get(view, R.id.on_username);
		View lineview = ViewHolder.get(view, R.id.lineview);
		ImageView userpic = ViewHolder.get(view, R.id.userpic);
		LinearLayout zimulin = ViewHolder.get(view, R.id.zimulin);
		TextView zimu = ViewHolder.get(view, R.id.zimu);
		SortModel mContent = list.get(position);
		zimu.setText(mContent.getSortLetters());
		// For letters A, A, B, rows 0 and 2 show the divider and row 1 hides it, ending the A
		// group.
		if (position == list.size() - 1)
		{
			lineview.setVisibility(View.VISIBLE);
		}else {
			if (list.get(position).getSortLetters().equals(list.get(position+1).getSortLetters())) {
				lineview.setVisibility(View.VISIBLE);
			}else {
				lineview.setVisibility(View.GONE);
			}
		}
		if (position == 0 ) {
			zimulin.setVisibility(View.VISIBLE);
		}else {
			// A header appears only when the letters differ from the previous row's; when
			// TextUtil.isValidate rejects both, it stays hidden.
			if (TextUtil.isValidate(list.get(position).getSortLetters()) || TextUtil.isValidate(list.get(position-1).getSortLetters())) {
				if (list.get(position).getSortLetters().equals(list.get(position-1).getSortLetters())) {//这部分是针对有的字母索引无内容得做出的修改
					zimulin.setVisibility(View.GONE);
				}else {
					zimulin.setVisibility(View.VISIBLE);
				}
			}else {//data不对的时候
				zimulin.setVisibility(View.GONE);
			}	
		}
		on_username.setText(TextUtil.isValidate(((CarTypeBean.CarBean) list.get(position)).getCarBrand().getBrandName())?((CarTypeBean.CarBean) list.get(position)).getCarBrand().getBrandName():"");
		IQGlide.setImageRes(mContext, ((CarTypeBean.CarBean) list.get(position)).getCarBrand().getImageUrl(), userpic);
		return view;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Returns the raw first character as a code, e.g. "B" gives 66, without the upper-casing
		// done in getPositionForSection.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Linear scan for the first row whose upper-cased first letter equals section; for letters
		// A, B, C and section 67 it returns 2, and -1 if none match.
		for (int i = 0; i < getCount(); i++)
		{
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}
}

/*
 * Supplies page views to a ViewPager from listViews, with the page count taken from listTitles. A
 * position is mapped to a page with position % size. The caught exceptions let a failed add or
 * remove pass without crashing. setListViews swaps both lists, and POSITION_NONE makes the pager
 * rebuild every page afterward.
 */
package com.lordedor.phyutil;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class PhyPageAdapter extends PagerAdapter
{
	/**
	 * 界面列表,
	 */
	// 这个是界面的主体，可以理解成A界面，B界面
	private ArrayList<View> listViews;// content
	/*
	 * 这个是界面中标题信息，如果不能让listViews要下一个标题，这个就没有什么用了，当然也可以把它做进去
	 */
	private ArrayList<Map<String, String>> listTitles;
	/**
	 * Because size comes from listTitles, listViews needs at least that many entries.
	 */
	private int size;// 页数

	/**
	 * 初始化显示页面内容控件
	 * 
	 * @param listViews
	 *            页面列表
	 * @param listTitles
	 *            新闻列表
	 */
	public PhyPageAdapter(ArrayList<View> listViews,
						  ArrayList<Map<String, String>> listTitles) {
		this.listViews = listViews;
		this.listTitles = listTitles;
		// A null title list gives zero pages.
		size = listTitles == null ? 0 : listTitles.size();
		
	}



	/**
	 * 更新动作
	 * 
	 * @param listViews
	 *            初始化新闻列表
	 * @param listTitles
	 *            新闻列表
	 */
	public void setListViews(ArrayList<View> listViews,
							 ArrayList<Map<String, String>> listTitles) {
		this.listViews = listViews;
		this.listTitles = listTitles;

		size = listTitles == null ? 0 : listTitles.size();
	}


	public int getItemPosition(Object object) {
		// Returning POSITION_NONE marks every page as stale, so after notifyDataSetChanged the
		// pager destroys the pages and builds them again from the current lists.
		return POSITION_NONE;
	}




	public void finishUpdate(View container) {
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		try {
			// When size is 0, the % operation throws ArithmeticException, and the catch below
			// absorbs it.
			if (size == 1 && position % size == 1) {
				((ViewPager) view).removeView(listViews.get(0));
			} else {
				((ViewPager) view).removeView(listViews.get(position % size));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {

	}

	/**
	 * 页数
	 */
	public int getCount() {
		return size;
	}

	/**
	 * view是否是object
	 */
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so the key matches its view
		// only by identity.
		return view == object;
	}

	/**
	 * Adds the page at index 0 of the pager and returns that view as its key. For example, with
	 * size 3, position 4 maps to 4 % 3 = 1, which is listViews.get(1).
	 */
	public Object instantiateItem(View container, int position) {
		Object StrObj = null;
		try {
			((ViewPager) container).addView(listViews.get(position % size), 0);

			if (size == 1 && position % size == 1) {
				StrObj = listViews.get(0);
			} else {
				StrObj = listViews.get(position % size);
			}
		} catch (Exception e) {
			// If adding the page fails, null is returned as the key.
			return StrObj;
		}
		return StrObj;
	}

}

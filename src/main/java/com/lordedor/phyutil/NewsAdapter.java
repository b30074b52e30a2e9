/*
 * Pager adapter over a fixed list of ready-made views. A page is added to the ViewPager when it is
 * needed and removed when it is dropped, and the view itself is the page key, so isViewFromObject
 * compares by identity.
 */
package com.lordedor.phyutil;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The pages of the knowledge base's picture header.
 */
public class NewsAdapter extends PagerAdapter {
	private List<View> views;

	public NewsAdapter(List<View> views) {
		this.views = views;
	}

	public int getCount() {
		return views.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
}

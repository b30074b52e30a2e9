/*
 * A list adapter that backs each row with one map from listTitles. A row view is inflated once and
 * keeps its child views in a NewsViewHolder tag, so a recycled row skips the findViewById lookups.
 * getCount and getItem both read the same list.
 */
package com.lordedor.phyutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.ArrayList;
import java.util.Map;

public class MyNewsAdapter extends BaseAdapter {
	private int selectedPosition;
	private LayoutInflater mInflater = null;
	/**
	 * The list passed in is kept by reference, so any change to it is reflected in getCount and
	 * getItem.
	 */
	private ArrayList<Map<String, String>> listTitles;

	private MyNewsAdapter(Context context, int selectedPosition,
			ArrayList<Map<String, String>> listTitles) {
		mInflater = LayoutInflater.from(context);
		this.selectedPosition = selectedPosition;
		this.listTitles = listTitles;
	}

	/**
	 * When view is null, a row is inflated and its five child views are stored in a new holder.
	 * When the list hands back a recycled view, the holder is read back from that view's tag.
	 */
	public View getView(int position, View view, ViewGroup group) {
		if (view == null) {
			NewsViewHolder holder = new NewsViewHolder();
			// Inflating with a null parent makes the row without attaching it; the list view
			// attaches it when getView returns.
			view = mInflater.inflate(R.layout.viewpager12, null);
			holder.newsTitle1 = (TextView) view.findViewById(R.id.newstitle1);
			holder.newsTitle2 = (TextView) view.findViewById(R.id.newstitle2);
			holder.newsMsg = (TextView) view.findViewById(R.id.newsmsg);
			holder.newsImg1 = (ImageView) view.findViewById(R.id.newsinfo);
			holder.newsImg2 = (ImageView) view.findViewById(R.id.newsflag);
			// Storing the holder as the tag is what lets the else branch get it back for a reused
			// row.
			view.setTag(holder);
		} else {
			NewsViewHolder holder = (NewsViewHolder) view.getTag();
		}

		return view;
	}

	public long getItemId(int position) {
		// The id is the position itself, so ids are stable only while the list order stays
		// unchanged.
		return position;
	}

	public Object getItem(int position) {
		return listTitles.get(position);
	}

	@Override
	public int getCount() {
		return listTitles.size();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}

/*
 * Adapter for a grid of category titles in which one position is drawn as selected. Each entry of
 * listTitles is a map whose "text" key gives the label, and setSelectedPosition moves the
 * highlight and asks the grid to redraw.
 */
package com.lordedor.phyutil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The category tabs of the knowledge base: one cell per title, the selected one highlighted.
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted cell; a value outside 0 to getCount()-1 leaves every cell plain.
	 */
	private int selectedPosition;
	private ArrayList<Map<String, String>> listTitles;

	public MyAdapter(Context context, int selectedPosition, ArrayList<Map<String, String>> listTitles) {
		mInflater = LayoutInflater.from(context);
		this.selectedPosition = selectedPosition;
		this.listTitles = listTitles;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return listTitles.size();
	}

	public Object getItem(int position) {
		return listTitles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phygd, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.pgdtv1);
		title.setText(listTitles.get(position).get("text"));
		// Colour and background are set on every call, not only for the selected cell, because a
		// recycled convertView may still carry the highlight of the row it showed before.
		boolean selected = position == selectedPosition;
		title.setTextColor(selected ? Color.WHITE : convertView.getResources().getColor(R.color.gvt));
		title.setBackgroundResource(selected ? R.color.fenhong : R.color.transparent);
		return convertView;
	}
}

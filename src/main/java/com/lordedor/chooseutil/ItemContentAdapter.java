/*
 * Turns a list of ContentItem into list rows, each with a text label and a check box. Rows are
 * rebuilt from the item at their position every time getView runs.
 */
package com.lordedor.chooseutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.List;

/**
 * The rows of the category choice: each category's title and whether it is chosen.
 */
public class ItemContentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ContentItem> items;

	/**
	 * Keeps the caller's list reference rather than a copy. Edits to that list show up once the
	 * ListView redraws, for example after notifyDataSetChanged.
	 */
	public ItemContentAdapter(Context context, ListView listView, List<ContentItem> items) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Both the text and the check box are set below on
		// every call, so a reused row never keeps the previous item's state.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_additem_item, null);
		}
		((TextView) convertView.findViewById(R.id.additem_text)).setText(items.get(position).getText());
		((CheckBox) convertView.findViewById(R.id.additem_check)).setChecked(items.get(position).isChoice() == 1);
		return convertView;
	}
}

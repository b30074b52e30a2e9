/*
 * Adapter for article rows: callers add models with addTime, and getView fills each row and starts
 * a picture load for it. The loaded bitmap comes back to imageLoadListener, which finds the row's
 * ImageView through the list by the position stored as its tag.
 */
package com.lordedor.synclv;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an article list: picture, title and summary of each TModel.
 */
public class TimeItemAdapter extends BaseAdapter {
	private List<TModel> times = new ArrayList<TModel>();
	private LayoutInflater mInflater;
	private ListView mListView;
	private SyncImageLoader syncImageLoader = new SyncImageLoader();

	public TimeItemAdapter(Context context, ListView listView) {
		mInflater = LayoutInflater.from(context);
		mListView = listView;
	}

	/**
	 * Unlike clean, adding does not notify the list, so several items can be added before one
	 * refresh.
	 */
	public void addTime(TModel t) {
		times.add(t);
	}

	public void clean() {
		times.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return times.size();
	}

	public Object getItem(int position) {
		return times.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.time_item, null);
		}
		TModel t = times.get(position);
		((TextView) convertView.findViewById(R.id.timeitemtitle)).setText(t.getTitle());
		((TextView) convertView.findViewById(R.id.timeitemsub)).setText(t.getSub());
		ImageView img = (ImageView) convertView.findViewById(R.id.timeitemimg);
		// The placeholder is set first, so a recycled row does not show the previous row's picture
		// while its own loads.
		img.setImageResource(R.drawable.rc_item_bg);
		// 图片到达时按tag找到仍显示这一行的ImageView
		img.setTag(position);
		// firstLoad is true, so every call starts a thread, though the loader's cache may answer
		// without the network.
		syncImageLoader.loadImage(position, t.getUrl(), imageLoadListener, true);
		return convertView;
	}

	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
		public void onImageLoad(Integer t, Bitmap bitmap) {
			// Null when the row has scrolled away and its view now carries another position's tag;
			// the bitmap is then dropped.
			View img = mListView.findViewWithTag(t);
			if (img != null) {
				((ImageView) img).setImageBitmap(bitmap);
			}
		}

		public void onError(Integer t) {
		}
	};
}

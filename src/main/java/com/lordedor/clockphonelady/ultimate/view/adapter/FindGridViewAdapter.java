/*
 * Grid adapter that shows one background image per entry, taking each image's drawable resource id
 * from the map key "image". Each cell's height is a third of the screen width minus fixed padding,
 * using the width captured once in the constructor. Inflated cells are reused through a ViewHolder
 * kept in the view tag.
 */
package com.lordedor.clockphonelady.ultimate.view.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页的找Adapter
 *
 */
public class FindGridViewAdapter extends BaseAdapter{
	private Activity context;
	private ArrayList<HashMap<String, Object>> list;
	
	public FindGridViewAdapter(Activity context, ArrayList<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
		
		WindowManager manger = context.getWindowManager();
		Display display = manger.getDefaultDisplay();
		// Read once here, and getView sizes every cell from this value.
		width = display.getWidth();
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private int index = -1;
	public void setSelection (int position) {
		this.index = position;
	}

	int width;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.item, null);
			int gridViewPadding = DensityUtil.dip2px(context, 10);

			int paddding =  DensityUtil.dip2px(context, 7);

			// The height is a third of the width left after removing 10 dp of padding and then 7
			// dp more on both sides. For example, with 30 and 21 px on a 1080 px screen: (1080 -
			// 60 - 42) / 3 = 326 px.
			AbsListView.LayoutParams parm = 
					new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, (width - gridViewPadding * 2 - paddding * 2) / 3);

			view.setLayoutParams(parm);
			
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.find_image);
			view.setTag(holder);
		}else{
			view = convertView;
			
			holder = (ViewHolder) view.getTag();
		}
		
		// Each map must hold an Integer under "image", or the unboxing cast fails.
		holder.image.setBackgroundResource((Integer)list.get(position).get("image"));
		
		return view;
	}
	
	class ViewHolder{
		ImageView image;
	}
}

/*
 * Shows the twelve zodiac signs in a grid and reports the chosen one by broadcast. initView
 * creates the list, fills it through setData and hands it to StarAdapter, whose rows read the
 * "image", "name" and "date" keys of each map. A grid tap broadcasts the 1-based position and
 * closes the screen, while the back button only closes it.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class StarActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	// 实例化相关的ui对象
	private GridView star_grid;
	/**
	 * Each map holds a drawable id under "image" and display text under "name" and "date". The
	 * list has to be created before setData runs.
	 */
	private ArrayList<HashMap<String, Object>> list;
	// 声明相关资源文件
	private int[] images = { R.drawable.baiyang, R.drawable.jinniu,
			R.drawable.shuangzi, R.drawable.juxie, R.drawable.shizi,
			R.drawable.chunv, R.drawable.tianping, R.drawable.tianxie,
			R.drawable.sheshou, R.drawable.mojie, R.drawable.shuiping,
			R.drawable.shuangyu };

	// 标题栏上的控件
	private ImageButton ib_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

	}

	private void setData() {
		// Entries are added in sign order and each takes the image at the same index, so grid
		// position, image and name stay aligned; reordering one means reordering the others as
		// well.
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("image", images[0]);
		map1.put("name", "白羊座");
		map1.put("date", "3/21-4/20");
		list.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("image", images[1]);
		map2.put("name", "金牛座");
		map2.put("date", "4/21-5/20");
		list.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("image", images[2]);
		map3.put("name", "双子座");
		map3.put("date", "5/21-6/21");
		list.add(map3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("image", images[3]);
		map4.put("name", "巨蟹座");
		map4.put("date", "6/22-7/22");
		list.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("image", images[4]);
		map5.put("name", "狮子座");
		map5.put("date", "7/23-8/22");
		list.add(map5);
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("image", images[5]);
		map6.put("name", "处女座");
		map6.put("date", "8/23-9/22");
		list.add(map6);
		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("image", images[6]);
		map7.put("name", "天秤座");
		map7.put("date", "9/23-10/22");
		list.add(map7);
		HashMap<String, Object> map8 = new HashMap<String, Object>();
		map8.put("image", images[7]);
		map8.put("name", "天蝎座");
		map8.put("date", "10/23-11/21");
		list.add(map8);
		HashMap<String, Object> map9 = new HashMap<String, Object>();
		map9.put("image", images[8]);
		map9.put("name", "射手座");
		map9.put("date", "11/22-12/21");
		list.add(map9);
		HashMap<String, Object> map10 = new HashMap<String, Object>();
		map10.put("image", images[9]);
		map10.put("name", "摩羯座");
		map10.put("date", "12/22-1/19");
		list.add(map10);
		HashMap<String, Object> map11 = new HashMap<String, Object>();
		map11.put("image", images[10]);
		map11.put("name", "水瓶座");
		map11.put("date", "1/20-2/18");
		list.add(map11);
		HashMap<String, Object> map12 = new HashMap<String, Object>();
		map12.put("image", images[11]);
		map12.put("name", "双鱼座");
		map12.put("date", "2/19-3/20");
		list.add(map12);

	}

	// 当前星座的选择，游标从1开始
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 传递数据给上一个界面
		Intent in = new Intent("com.cniis.xuanze_star");
		// The index is the position plus one: tapping the first cell (白羊座) sends 1 and tapping the
		// last (双鱼座) sends 12.
		in.putExtra("index", position + 1);
		// Any receiver registered for this action gets the choice; finish then returns to the
		// previous screen.
		sendBroadcast(in);
		finish();
	}

	/**
	 * Caches the three child views of a star_item row in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView image;
		TextView text1;
		TextView text2;
	}

	class StarAdapter extends BaseAdapter {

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
			// The row id is just the position, which stays stable because the list is not changed
			// after initView fills it.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means there is no row to reuse, so a new one is inflated and its
			// holder stored; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(StarActivity.this).inflate(
						R.layout.star_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.star_image);
				holder.text1 = (TextView) convertView.findViewById(R.id.stat_tv1);
				holder.text2 = (TextView) convertView.findViewById(R.id.stat_tv2);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The int drawable id was autoboxed when it was put into the map, so it comes back as
			// an Integer; appending "" turns the name and date objects into strings.
			holder.image.setImageResource((Integer) list.get(position).get(
					"image"));
			holder.text1.setText(list.get(position).get("name")+"");
			holder.text2.setText(list.get(position).get("date")+"");
			return convertView;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_star);
		//actionbar上的控件
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("星座");
		star_grid = (GridView) findViewById(R.id.star_grid);
		star_grid.setOnItemClickListener(this);
		// The list must exist before setData adds to it and before the adapter reads its size.
		list = new ArrayList<HashMap<String, Object>>();
		setData();
		StarAdapter adapter = new StarAdapter();
		star_grid.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener, so any click here closes the screen.
		finish();
	}
}

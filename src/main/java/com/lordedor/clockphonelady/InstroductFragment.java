/*
 * Shows a twelve-row list of periods, each with a title, subtitle and head image, and opens
 * TimeListViewActivity for the tapped row. Views are looked up in onActivityCreated, and the title
 * and subtitle arrays are loaded from resources at that point. getData zips those arrays with
 * imgRes into maps keyed titles, subs and img, and the inner ListAdapter reads those maps by
 * position, reusing row views through ViewHolder tags. A separate button opens MoreAppActivity.
 */
package com.lordedor.clockphonelady;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.ultimate.view.second.MoreAppActivity;
import com.lordedor.synclv.TimeListViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstroductFragment extends Fragment {
	private ListView lv;
	private ListAdapter adapter;
	private Button more;
	/**
	 * Row count used by getData and getCount; both resource arrays and imgRes need at least this
	 * many entries.
	 */
	public static int ITEMNUM = 12;
	/**
	 * Replaced wholesale in initViews by the resource array, so this length does not carry over.
	 */
	private String[] titles = new String[ITEMNUM];
	private String[] subs = new String[ITEMNUM];
	/**
	 * Row i shows timehead i.
	 */
	private int[] imgRes = { R.drawable.timehead0, R.drawable.timehead1,
			R.drawable.timehead2, R.drawable.timehead3, R.drawable.timehead4,
			R.drawable.timehead5, R.drawable.timehead6, R.drawable.timehead7,
			R.drawable.timehead8, R.drawable.timehead9, R.drawable.timehead10,
			R.drawable.timehead11, };
	private List<Map<String, Object>> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.instro_page, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because views are found through
		// getActivity().findViewById, which only sees the fragment's layout once it is attached to
		// the activity.
		initViews();
		setBtnOnclicks();
	}

	private void initViews() {
		titles = getActivity().getResources().getStringArray(R.array.timetitles);
		subs = getActivity().getResources().getStringArray(R.array.timesubs);
		// getData needs titles and subs loaded first, and the adapter reads list, so this order
		// must hold.
		list = getData();
		adapter = new ListAdapter(getActivity());
		lv = (ListView) getActivity().findViewById(R.id.introlistview);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(onItem);
		more = (Button) getActivity().findViewById(R.id.ins_13);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MoreAppActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setBtnOnclicks() {
	}

	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(getActivity(),
					TimeListViewActivity.class);
			Log.e("resultt", arg2 + "-----123");
			// The extra is one-based: tapping the first row, position 0, sends 1 and the last row
			// sends 12.
			intent.putExtra("shichen", arg2 + 1);
			startActivity(intent);
		}
	};

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ITEMNUM; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("titles", titles[i]);
			map.put("subs", subs[i]);
			map.put("img", imgRes[i]);
			list.add(map);
		}
		return list;
	}

	public class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Fixed at ITEMNUM rather than list.size(); getItem and getItemId return constants, so
		 * rows are addressed only by position.
		 */
		public int getCount() {
			return ITEMNUM;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.introlist, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.introlisttv1);
				holder.sub = (TextView) convertView
						.findViewById(R.id.introlisttv2);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.introlisthead);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText((String) list.get(position).get("titles"));
			holder.sub.setText((String) list.get(position).get("subs"));
			// The img value was boxed when stored in the map, so it is cast back to an Integer
			// resource id here.
			holder.pic.setImageDrawable(getResources().getDrawable(
					(Integer) list.get(position).get("img")));
			return convertView;
		}

	}

	/**
	 * Caches a row's three child views in the row's tag so getView can skip lookups on reuse.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView sub;
		public ImageView pic;
	}
}

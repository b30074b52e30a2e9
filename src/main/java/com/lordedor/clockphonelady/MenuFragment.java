/*
 * Builds a side menu of eight rows, each a title plus icon, and handles taps by either starting an
 * activity or broadcasting a request to swap fragments. Row state lives in the list of maps, where
 * each map's "img" holds a pressed or unpressed drawable id. The static menuTitle records the last
 * chosen entry from items. The adapter reads those maps on every redraw, so each change to them is
 * followed by notifyDataSetChanged. A receiver registered in onResume and unregistered in
 * onDestroy lets other code mark a row as selected through ACTION_INTENT_MENUFRAG.
 */
package com.lordedor.clockphonelady;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.second.MineActivity;
import com.lordedor.clockphonelady.ultimate.view.second.MoreAppActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.SettingActivity;
import com.lordedor.util.MyToast;
import com.lordedor.zizhen.ZiZhenFirstActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment extends ListFragment {
	
	/**
	 * Action the receiver listens for; its "menufrag" int extra names the row to highlight.
	 */
	public static final String ACTION_INTENT_MENUFRAG = "com.lordedor.menufrag";
	/**
	 * Static, so it is shared by every instance and outlives the fragment; set to items[i] for the
	 * clicked or broadcast row.
	 */
	public static String menuTitle;
	MyToast mt;
	/**
	 * Indexed by row position, so its order must match the rows built in getData.
	 */
	public static final String items[]={"个人中心","首页","知识库","时辰养生","生理日历","设置","更多","妇科自诊"};
	/**
	 * One map per row with "title" as a String and "img" as an Integer drawable id; getView casts
	 * both, so other value types would throw ClassCastException.
	 */
	private List<Map<String, Object>> list;
	private ListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The list is filled before the adapter is attached because getCount reads list.size().
		list=getData();
		adapter=new ListAdapter(getActivity());
		setListAdapter(adapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mt  = new MyToast(getActivity());
	}
	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available; with no active network it returns false.
	 */
	public boolean isConnectNet(){
		ConnectivityManager conManager =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		boolean tag = false;
		if(networkInfo!=null && networkInfo.isConnected()){
			tag = networkInfo.isAvailable();
		}
		return tag ;
		
	}
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
         // Stays null for the entries that open an activity (0, 4-7), so those clicks do not send
         // a fragment-change broadcast.
         Fragment newContent = null;
		   
	     
		 // Positions 1 to 3 choose a fragment, while the others start an activity.
		 switch (position) {
		case 0:
			startActivity(new Intent(getActivity(), MineActivity.class));
			break;
		case 1:
			newContent = new MainFragment();
			
			break;
		case 2:
			newContent = new PhylibFragment();
			
			break;
		case 3:
			newContent = new InstroductFragment();
			
			break;
		case 4:
			startActivity(new Intent(getActivity(), MainActivity.class));
			// startActivity only queues the launch, so the tab change is requested before
			// MainActivity is shown.
			MainActivity.changeTab(1);
			break;
		case 5:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case 6:
			startActivity(new Intent(getActivity(), MoreAppActivity.class));
			break;
		case 7:
			if(isConnectNet()){
			Intent intent = new Intent(getActivity(),ZiZhenFirstActivity.class);
			startActivity(intent);
			}else{
				
				// With no network the method returns here, so icons, menuTitle and text colors
				// stay as they were.
				mt.show("网络不给力哦,请检查网络",0);
				return;
			}
			break; 
		default:
			newContent = null;
			break;
		}
		
		
		// The clicked row gets its _p icon and every other row its _unp icon; for example,
		// clicking position 2 gives row 2 menuknow_p and rows 0, 1 and 3 to 7 their _unp images.
		for(int i=0;i<list.size();i++){
			if(i==position){
				Log.i("test", "        click  : "+i);
				menuTitle = items[i];
				switch (i) {
				case 0:
					list.get(i).put("img", R.drawable.menuperson_p);
					break;
				case 1:
					list.get(i).put("img", R.drawable.menuclock_p);
					break;
				case 2:
					list.get(i).put("img", R.drawable.menuknow_p);
					break;
				case 3:
					list.get(i).put("img", R.drawable.menutime_p);
					break;
				case 4:
					list.get(i).put("img", R.drawable.menucalendar_p);
					break;
				case 5:
					list.get(i).put("img", R.drawable.menuset_p);
					break;
				case 6:
					list.get(i).put("img", R.drawable.menumore_p);
					break;
				case 7:
					list.get(i).put("img", R.drawable.menuzizhen_p);
					break;

				default:
					break;
				}
			}else{
				switch (i) {
				case 0:
					list.get(i).put("img", R.drawable.menuperson_unp);
					break;
				case 1:
					list.get(i).put("img", R.drawable.menuclock_unp);
					break;
				case 2:
					list.get(i).put("img", R.drawable.menuknow_unp);
					break;
				case 3:
					list.get(i).put("img", R.drawable.menutime_unp);
					break;
				case 4:
					list.get(i).put("img", R.drawable.menucalendar_unp);
					break;
				case 5:
					list.get(i).put("img", R.drawable.menuset_unp);
					break;
				case 6:
					list.get(i).put("img", R.drawable.menumore_unp);
					break;
				case 7:
					list.get(i).put("img", R.drawable.menuzizhen_unp);
					break;

				default:
					break;
				}
			}
			
		}
		// The position is broadcast, not the fragment object, so newContent only decides whether
		// anything is sent.
		if (newContent != null)
			switchFragment(position);
		// The children are only the visible rows, so child i is adapter position i plus the first
		// visible position; with first visible 2, child 1 is row 3.
		for (int i = 0; i < lv.getChildCount(); i++) {
			
				if(i + lv.getFirstVisiblePosition()==position){
		
					
					TextView tView1 = (TextView) lv.getChildAt(i)
							.findViewById(R.id.menulisttv1);
					tView1.setTextColor(Color.WHITE);
				}else{
					
					TextView tView2 = (TextView) lv.getChildAt(i)
							.findViewById(R.id.menulisttv1);
					tView2.setTextColor(getResources().getColor(R.color.menutxt));
				}
		}
		
		// Redraws the rows so the new icons show; getView sets only text and image, so the colors
		// set above stay on the views themselves and are not kept in list.
		adapter.notifyDataSetChanged();
	}
	
	

	/**
	 * Sends the position as the "frag" extra in an ordered broadcast. Receivers of
	 * "com.lordedor.fragchange" map that number to a screen, so it must follow the same row order.
	 */
	private void switchFragment( int frag) {
		int currentFrag = frag;
		
		
	    Intent it = new Intent("com.lordedor.fragchange");
		it.putExtra("frag", currentFrag);
		getActivity().sendOrderedBroadcast(it, null);
		

	
	}
	
	/**
	 * Builds the eight rows in the same order as items, each starting on its unpressed icon. Each
	 * row gets its own HashMap, so a later put changes only that row.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "个人中心");
		map.put("img", R.drawable.menuperson_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "首页");
		map.put("img", R.drawable.menuclock_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "知识库");
		map.put("img", R.drawable.menuknow_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "时辰养生");
		map.put("img", R.drawable.menutime_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "生理日历");
		map.put("img", R.drawable.menucalendar_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "设置");
		map.put("img", R.drawable.menuset_unp);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "更多");
		map.put("img", R.drawable.menumore_unp);
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "妇科自诊");
		map.put("img", R.drawable.menuzizhen_unp);
		list.add(map);


		return list;
	}
	
	/**
	 * Applies the same pressed and unpressed icon choice as onListItemClick, but for the row named
	 * in the broadcast extra.
	 */
	private  BroadcastReceiver mfReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ACTION_INTENT_MENUFRAG)){
			
			for(int i=0;i<list.size();i++){
				// A missing "menufrag" extra defaults to 0, which selects row 0.
				if(i==intent.getIntExtra("menufrag", 0)){
					TextView tView1 = (TextView)getActivity().findViewById(R.id.menulisttv1);
					tView1.setTextColor(Color.WHITE);
					Log.i("test","        i intent  : "+i );
					
					menuTitle = items[i];
					
					
					switch (i) {
					case 0:
						list.get(i).put("img", R.drawable.menuperson_p);
						break;
					case 1:
						list.get(i).put("img", R.drawable.menuclock_p);
						break;
					case 2:
						list.get(i).put("img", R.drawable.menuknow_p);
						break;
					case 3:
						list.get(i).put("img", R.drawable.menutime_p);
						break;
					case 4:
						list.get(i).put("img", R.drawable.menucalendar_p);
						break;
					case 5:
						list.get(i).put("img", R.drawable.menuset_p);
						break;
					case 6:
						list.get(i).put("img", R.drawable.menumore_p);
						break;
					case 7:
						list.get(i).put("img", R.drawable.menuzizhen_p);
						break;

					default:
						break;
					}
				}else{
					TextView textView = (TextView)getActivity().findViewById(R.id.menulisttv1);
					textView.setTextColor(getActivity().getResources().getColor(R.color.menutxt));
					switch (i) {
					case 0:
						list.get(i).put("img", R.drawable.menuperson_unp);
						break;
					case 1:
						list.get(i).put("img", R.drawable.menuclock_unp);
						break;
					case 2:
						list.get(i).put("img", R.drawable.menuknow_unp);
						break;
					case 3:
						list.get(i).put("img", R.drawable.menutime_unp);
						break;
					case 4:
						list.get(i).put("img", R.drawable.menucalendar_unp);
						break;
					case 5:
						list.get(i).put("img", R.drawable.menuset_unp);
						break;
					case 6:
						list.get(i).put("img", R.drawable.menumore_unp);
						break;
					case 7:
						list.get(i).put("img", R.drawable.menuzizhen_unp);
						break;

					default:
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
			
			// Stops the ordered broadcast from reaching lower-priority receivers once this menu
			// has handled it.
			abortBroadcast();
		}
	   }
	};
	
	@Override
	public void onResume() {
		Log.i("dddd","onresume             ");
		IntentFilter yuyue = new IntentFilter();
		yuyue.addAction(ACTION_INTENT_MENUFRAG);
		// Registered on the activity, so the unregister in onDestroy must use that same activity.
		getActivity().registerReceiver(mfReceiver,yuyue, null, null);
		
		
		super.onResume();
	}

	
	@Override
	public void onDestroy() {
		try{
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// the exception is printed and destruction continues.
		getActivity().unregisterReceiver(mfReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	/**
	 * Reads straight from list. getItem returns null and getItemId returns 0, so callers identify
	 * rows by position, as onListItemClick does.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given, and caches its two child views
			// in a ViewHolder tag so reuse skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.menulist, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.menulisttv1);
				holder.pic = (ImageView) convertView.findViewById(R.id.menupic);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText((String) list.get(position).get("title"));
			// The stored Integer is unboxed into a drawable resource id, so "img" must never be
			// null.
			holder.pic.setImageDrawable(getResources().getDrawable(((Integer) list
					.get(position).get("img")).intValue()));
			
			
		
			
			return convertView;
		}

		
	}
	

	
	/**
	 * Holds one row's icon and title views so getView can reuse them.
	 */
	public final class ViewHolder {
		public ImageView pic;
		public TextView title;
		
		
	}
	
	
}

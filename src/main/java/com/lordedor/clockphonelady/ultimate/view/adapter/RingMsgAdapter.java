/*
 * Adapter for the messages under a post, shown in reverse order: row p binds list index size-1-p.
 * Tapping the like button sends a GET through DingAsyncTack, shows the count plus one right away,
 * and records the index in map so that later rebinds keep the +1. Tapping the report label opens a
 * dialog whose radio choice fills jid before JuBaoAsyncTack sends the report. The user id is read
 * from the "userinfo" preferences once in the constructor and used in both requests.
 */
package com.lordedor.clockphonelady.ultimate.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoMsg;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 铃声内容的ListView的Adapter
 *
 */
public class RingMsgAdapter extends BaseAdapter{
	private String jid = "";
	private String uid = "";
	/**
	 * Scratch values for the like count, overwritten on each like tap.
	 */
	private int number, number2;
	private DisplayImageOptions options;
	private String url_2 = "http://api.service.example/37_quan_jubao.php?uid=";
	private String url_1 = "http://api.service.example/35_quan_zan.php?uid=";
	private Context context;
	private ArrayList<RingInfoMsg> list;
	/**
	 * Keyed by list index, not row position; a value becomes true once that message's like button
	 * is tapped.
	 */
	private HashMap<Integer, Boolean> map;
	private SharedPreferences share;
	
	public RingMsgAdapter(Context context, ArrayList<RingInfoMsg> list) {
		this.context = context;
		this.list = list;
		
		// Avatar options: a fallback drawable for empty or failed URIs, memory and disk caching,
		// and corners rounded with radius 160.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.my_ring_head)
		.showImageOnFail(R.drawable.my_ring_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(160))
		.build();
		
		share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Empty when no uid is stored, and it is appended to request URLs as is.
		uid = share.getString("uid", "");
		
		map = new HashMap<>();
		// Entries exist only for indices present at construction, and getView unboxes map.get for
		// each index it binds.
		for(int i = 0; i < this.list.size(); i++){
			map.put(i, false);
			MyLog.i("TAG", "map ");
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if( convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.ring_info_msg_item2, null);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.ring_msg_head01);
			holder.text1 = (TextView) view.findViewById(R.id.ring_msg_autor01);
			holder.text2 = (TextView) view.findViewById(R.id.ring_msg_content01);
			holder.text3 = (TextView) view.findViewById(R.id.ring_msg_top01);
			holder.text4 = (TextView) view.findViewById(R.id.ring_msg_date01);
			holder.text5 = (TextView) view.findViewById(R.id.ring_msg_jubao01);
			holder.text6 = (TextView) view.findViewById(R.id.ring_msg_topnu01);
			holder.button = (ImageButton) view.findViewById(R.id.ring_msg_zan01);
			holder.image2 = (ImageView) view.findViewById(R.id.ring_msg_image01);
			
			view.setTag(holder);
		}else {

			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// 列表按倒序显示
		ImageLoader.getInstance().displayImage(list.get((list.size() - 1) - position).getCover(), holder.image , options);
		holder.text1.setText(list.get((list.size() - 1) - position).getUser());
		holder.text2.setText(list.get((list.size() - 1) - position).getMsg());
		// Row position p shows list index size-1-p, so with 5 items row 0 is index 4. A liked
		// index shows its own count plus the like.
		if(map.get((list.size() - 1) - position)){
			holder.text6.setText((Integer.parseInt(list.get((list.size() - 1) - position).getGood()) + 1) + "");
		}else {
		  holder.text6.setText(list.get((list.size() - 1) - position).getGood());
		}
		holder.text4.setText(list.get((list.size() - 1) - position).getFeedtime());
		// The floor label is position + 2, so the top row shows 2.
		holder.text3.setText((position + 2) + "楼");
		// Both listeners get the list index and the row view, so a click acts on the right message
		// and can update this row's count without a rebind.
		holder.text5.setOnClickListener(new ItemOnClickListener(view, (list.size() - 1) - position));
		holder.button.setOnClickListener(new ItemOnClickListener(view, (list.size() - 1) - position));
		
		return view;
	}

	private void setClick(int position) {
			map.put(position, true);
	}

	public class ViewHolder{
		ImageView image, image2;
		TextView text1, text2, text3, text4, text5, text6;
		ImageButton button;
	}
	
	private void showJuBaoDialog( final int index) {
		jid = "";
		// Not cancelable, so the back key and outside taps do not close it; only the cancel and
		// confirm buttons do.
		final AlertDialog wishDialog = new AlertDialog.Builder(context).create();
		wishDialog.setCancelable(false);
		wishDialog.show();
		// Set after show() because an AlertDialog builds its own content when first shown, which
		// would replace a layout set earlier. The findViewById calls below rely on this layout.
		wishDialog.setContentView(R.layout.jubao_dialog);
		Window dialogWindow = wishDialog.getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		RadioGroup group = (RadioGroup) wishDialog.findViewById(R.id.jb_gp);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.jb_ra1:
						// jid is a field, and it is cleared each time the dialog
						// opens.
						jid="1";
					break;
				case R.id.jb_ra2:
					jid="2";
				break;
				case R.id.jb_ra3:
					jid="3";
				break;
				case R.id.jb_ra4:
					jid="4";
				break;
				case R.id.jb_ra5:
					jid="5";
				break;

				default:
					break;
				}
			}
		});
		
		ImageButton button = (ImageButton) wishDialog.findViewById(R.id.jubao_cancel);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(jid != null || !jid.equals(""))
				jid = "";
				
				wishDialog.dismiss();
			}
		});

		Button button2 = (Button) wishDialog.findViewById(R.id.ju_sure);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no radio button chosen, jid is still "", so a toast is shown and the dialog
				// stays open for a choice.
				if(jid.equals("") || jid == null){
					Toast.makeText(context, "选项不能为空", Toast.LENGTH_SHORT).show();
				}else {
					wishDialog.dismiss();
					// The dialog is dismissed first, and then the report request carries uid, the
					// message's pid and the chosen jid from 1 to 5.
					new JuBaoAsyncTack().execute(url_2 + uid + "&pid=" + list.get(index).getPid() + "&jid=" + jid);
					MyLog.i("TAG",uid + "&pid=" + list.get(index).getPid() + "&jid=" + jid);
				}
			}
		});		
	}

	private class JuBaoAsyncTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Any exception during the request yields null, which onPostExecute treats as nothing
			// to show.
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				try {
					// This local list shadows the adapter's list. A parse failure or an empty
					// result list throws inside the try block and is only printed.
					List<ConEntity> list = ParseXML.getNickNameList(result);
					
					// Only a response whose first entry has rmid 1 produces a toast with its rmsg.
					if(list.get(0).getRmid() == 1){
						Toast.makeText(context, list.get(0).getRmsg(), Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
		
	}
	
	class ItemOnClickListener implements View.OnClickListener {
		private int position;
		private View view;
		
		public ItemOnClickListener(View view, int position) {
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ring_msg_zan01:
				// The request is sent on each tap, but the shown count is always getGood() + 1, so
				// repeated taps do not raise it further.
				new DingAsyncTack().execute(url_1 + uid + "&pid=" + list.get(position).getPid());
				TextView t = (TextView) view.findViewById(R.id.ring_msg_topnu01);
				number = Integer.parseInt(list.get(position).getGood());
				
				number2 = number + 1;
				t.setText(number2 + "");
				// Recording the index makes getView show the +1 again when this row is rebound
				// after scrolling.
				setClick(position);
				break;
			case R.id.ring_msg_jubao01:
				showJuBaoDialog(position);
				break;
			default:
				break;
			}
		}
		
	}
	
	class DingAsyncTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result != null){
				try {
					List<ConEntity> list = ParseXML.getNickNameList(result);
					
					if(list.get(0).getRmid() == 1){
						Toast.makeText(context, list.get(0).getRmsg(), Toast.LENGTH_SHORT).show();
					}
					// Like responses with rmid 0 or 1 both show rmsg as a toast; other values show
					// nothing.
					if(list.get(0).getRmid()  == 0){
						Toast.makeText(context, list.get(0).getRmsg(), Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}

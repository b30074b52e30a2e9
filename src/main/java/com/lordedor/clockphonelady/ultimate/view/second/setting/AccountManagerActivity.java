/*
 * Shows the stored accounts in a list and lets the user log in with one, delete one, add one or
 * register a new one. initView loads the accounts on a background thread and signals a main-thread
 * Handler, which then attaches the adapter. The click listeners and the adapter share the account
 * list and a selection set. Tapping a row starts a login task, and three broadcast receivers show
 * a progress overlay or close the screen. Long-pressing a row toggles its delete icon.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.serviece.LoginAsyncTask;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.LoginActivity;
import com.lordedor.clockphonelady.ultimate.view.second.RegistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton ib_back;
	private TextView tv_title;
	private ListView lv_account;
	private Button bt_register_account;
	private Button bt_addAccount_account;
	/**
	 * Accounts read from the database. This stays null until the loader thread assigns it, and it
	 * shrinks in place when a row is deleted.
	 */
	private List<ConEntity> conEntitys;
	/**
	 * Rows marked by long press. Membership here decides whether a row's delete icon is shown, and
	 * contains/remove match by ConEntity.equals.
	 */
	private List<ConEntity> selectEntiys;
	private UserInfoDao infoDao;
	private SharedPreferences sp;
	private String sp_uid;
	private RelativeLayout rl_progress;
	private MyAdapter adapter;
	private ConEntity login_conEntity;

	@Override
	public void initView() {
		// The theme is applied before setContentView, because a theme must be set before the
		// layout is inflated to take effect.
		int themeId = ThemeUtil.getThemeId(this);
		ThemeUtil.setThemeId(this, themeId);
		setContentView(R.layout.activity_accountmanager);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_prgress);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_account = (ListView) findViewById(R.id.lv_account);
		bt_register_account = (Button) findViewById(R.id.bt_register_account);
		bt_addAccount_account = (Button) findViewById(R.id.bt_addAccount_account);
		selectEntiys = new ArrayList<ConEntity>();

		tv_title.setText("帐号设置");
		// These three calls come after the views are looked up because each one uses them. The
		// receivers registered here must be removed in onDestroy.
		fillData();
		setListener();
		initReceivers();
	}

	private void fillData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query runs off the main thread and hands back through handler, so the
				// adapter is built on the UI thread. If no accounts are stored, no message is
				// sent, adapter stays null and the list shows nothing.
				infoDao = new UserInfoDao(AccountManagerActivity.this);
				conEntitys = infoDao.queryAll();
				if (conEntitys.size() != 0) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	private void setListener() {
		ib_back.setOnClickListener(this);
		bt_register_account.setOnClickListener(this);
		bt_addAccount_account.setOnClickListener(this);

		lv_account.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ConEntity conEntity = conEntitys.get(position);
				if (conEntity != null) {
					// A second long press on the same row removes it from the selection, which
					// hides its delete icon again.
					if (selectEntiys.contains(conEntity)) {
						selectEntiys.remove(conEntity);
					} else {
						selectEntiys.add(conEntity);
					}
					adapter.notifyDataSetChanged();
				}
				// Returning true consumes the long press, so the plain item click does not also
				// fire.
				return true;
			}
		});
		lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				login_conEntity = conEntitys.get(position);
				String key = login_conEntity.getKey();
				String value = login_conEntity.getValue();
				String flag = login_conEntity.getFlag();
				System.out.println("key:" + key + "--------flag:" + flag);
				String url = "";
				// Flag CLOCK sends the value as pw to the first endpoint. Any other flag uses the
				// second endpoint, sending the value as name and the flag itself, unencoded, as
				// type.
				if ("CLOCK".equals(flag)) {
					url = "https://api.alarmservice.example/1_login.php?un=" + Uri.encode(key) + "&pw="
							+ Uri.encode(value);
				} else {
					url = "http://api.alarmservice.example/4_union_login.php?un=" + Uri.encode(key)
							+ "&name=" + Uri.encode(value) + "&type=" + flag + "&bate=3.0.1";
				}
				// The task gets the URL plus the raw key, value and flag. The progress overlay and
				// closing this screen depend on the login broadcasts handled below.
				new LoginAsyncTask(AccountManagerActivity.this).execute(url,key,value,flag);
				adapter.notifyDataSetChanged();
			}
		});

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Every message rebuilds the adapter. Only message 0 is sent, from fillData.
		public void handleMessage(Message msg) {
			adapter = new MyAdapter();
			lv_account.setAdapter(adapter);
		};
	};

	/**
	 * If a receiver is added here, it needs a matching unregisterReceiver in onDestroy.
	 */
	private void initReceivers() {
		IntentFilter login_begin = new IntentFilter("com.cniis.login_begin");
		registerReceiver(receiver_begin, login_begin);
		IntentFilter filter_success = new IntentFilter("com.cniis.login_success");
		registerReceiver(receiver_success, filter_success);
		IntentFilter filter_false = new IntentFilter("com.cniis.login_false");
		registerReceiver(receiver_false, filter_false);
	}

	private BroadcastReceiver receiver_begin = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			rl_progress.setVisibility(View.VISIBLE);
		}
	};
	private BroadcastReceiver receiver_success = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			rl_progress.setVisibility(View.GONE);
			// On success the screen closes. The failure receiver below also closes it, after
			// showing a toast.
			finish();
		}
	};
	private BroadcastReceiver receiver_false = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			rl_progress.setVisibility(View.GONE);
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count reads conEntitys directly, so a deletion appears after
			// notifyDataSetChanged without copying the list.
			return conEntitys.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the entity. Row data is always fetched with
			// conEntitys.get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A convertView is reused only when it is a RelativeLayout. Otherwise a fresh row is
			// inflated and its child views are cached in a ViewHolder tag.
			if (convertView == null || !(convertView instanceof RelativeLayout)) {
				view = View.inflate(getApplicationContext(),
						R.layout.list_account_item, null);
				holder = new ViewHolder();
				holder.rl_item_list = (RelativeLayout) view
						.findViewById(R.id.rl_item_list);
				holder.iv_account_status = (ImageView) view
						.findViewById(R.id.iv_account_status);
				holder.tv_account_name = (TextView) view
						.findViewById(R.id.tv_account_name);
				holder.iv_account_delete = (ImageView) view
						.findViewById(R.id.iv_account_delete);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
				// A recycled row may come from a selected position, so its delete icon is hidden
				// first. It is shown again below only for selected rows.
				if (holder.iv_account_delete.getVisibility() == View.VISIBLE) {
					holder.iv_account_delete.setVisibility(View.GONE);
				}
			}
			ConEntity conEntity = conEntitys.get(position);
			holder.tv_account_name.setText(conEntity.getUsername());
			// The stored uid is read for each row. For example, stored uid "7" checks only the
			// entity whose uid is "7", and an entity with a null uid is never checked.
			sp_uid = sp.getString("uid", null);
			if (conEntity.getUid() != null && conEntity.getUid().equals(sp_uid)) {
				holder.iv_account_status.setImageResource(R.drawable.account_statu_checked);
			} else {
				holder.iv_account_status.setImageResource(R.drawable.account_statu_unchecked);
			}
			if (selectEntiys != null) {
				if (selectEntiys.contains(conEntitys.get(position))) {
					holder.iv_account_delete.setVisibility(View.VISIBLE);
					// A final copy lets the click listener animate this row.
					final View view1 = view;
					holder.iv_account_delete
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Animation animation = AnimationUtils
											.loadAnimation(
													getApplicationContext(),
													R.anim.tran_remove_item);
									view1.startAnimation(animation);
									final ConEntity conEntity = conEntitys
											.get(position);
									// Removal waits 300 ms so the remove animation can play before
									// the row disappears.
									handler.postDelayed(new Runnable() {
										public void run() {
											// This guards against a second tap during the delay:
											// the first run has already removed the entity, so the
											// second returns without deleting again.
											if (!conEntitys.contains(conEntity)) {
												return;
											}
											if (conEntity != null) {
												String uid = conEntity.getUid();
												// The account is deleted by uid in the database,
												// then removed from the in-memory list. selectEntiys
												// still holds the entity.
												infoDao.deleteUser(uid);
											}
											conEntitys.remove(conEntity);
											adapter.notifyDataSetChanged();
										}
									}, 300);
								}
							});
				} else {
					holder.iv_account_delete.setVisibility(View.GONE);
				}
			}
			return view;
		}

	}

	private class ViewHolder {
		private RelativeLayout rl_item_list;
		private ImageView iv_account_status;
		private TextView tv_account_name;
		private ImageView iv_account_delete;
	}

	/**
	 * Unregisters the three receivers from initReceivers so they do not outlive the activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_begin);
		unregisterReceiver(receiver_success);
		unregisterReceiver(receiver_false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_register_account:
			Intent intent = new Intent(AccountManagerActivity.this,
					RegistActivity.class);
			startActivity(intent);
			// The activity finishes after starting the next screen, so pressing back does not
			// return here.
			finish();
			break;
		case R.id.bt_addAccount_account:
			Intent intent2 = new Intent(AccountManagerActivity.this,
					LoginActivity.class);
			startActivity(intent2);
			finish();
			break;
		case R.id.ib_back:
			finish();
			break;
		}
	}
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same page name, so they pair up
		// for analytics.
		MobclickAgent.onPageStart("帐号管理");   //统计页面
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帐号管理");
		MobclickAgent.onPause(this);
	}
}

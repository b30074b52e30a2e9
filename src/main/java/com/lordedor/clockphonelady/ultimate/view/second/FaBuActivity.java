/*
 * Sends a new post as a single GET request built from the two text fields, off the main thread.
 * When the reply's first record reports success, the activity broadcasts the category id and
 * finishes. Otherwise it stays open with the server's message shown.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.utils.HttpUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * 发帖: writes a post into the category "fid" (a String extra). On success the category screen
 * is told through the broadcast it listens for, and reloads.
 */
public class FaBuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The request's base address. The uid value is appended straight after it, and the other
	 * parameters follow.
	 */
	private String url = "http://forum.example/36_quan_fabu.php?uid=";
	/**
	 * Kept as the raw text extra. It is converted to int only when the success broadcast is built.
	 */
	private String fid;
	private EditText fabu_title, fabu_content;

	@Override
	public void initView() {
		// The layout is set before the lookups below, so they find their views.
		setContentView(R.layout.activity_fabu);
		fid = getIntent().getStringExtra("fid");
		fabu_title = (EditText) findViewById(R.id.fabu_title);
		fabu_content = (EditText) findViewById(R.id.fabu_content);
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.fabu_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.fabu_send:
			try {
				// uname, title and content are URL-encoded as UTF-8 so spaces, Chinese text and
				// '&' cannot break the query. uid and fid go in as they are.
				new FaBuAsyncTask().execute(url + sp.getString("uid", "") + "&fid=" + fid
						+ "&uname=" + URLEncoder.encode(sp.getString("uname", ""), "UTF-8")
						+ "&title=" + URLEncoder.encode(fabu_title.getText().toString(), "UTF-8")
						+ "&content=" + URLEncoder.encode(fabu_content.getText().toString(), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private class FaBuAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(FaBuActivity.this, "发帖失败，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				List<ConEntity> list = ParseXML.getNickNameList(result);
				// The first record's message is shown whatever the outcome.
				Toast.makeText(FaBuActivity.this, list.get(0).getRmsg(), Toast.LENGTH_SHORT).show();
				if (list.get(0).getRmid() == 1) {
					// 通知分类列表刷新
					Intent in = new Intent("com.cniis.follow_plan_success");
					// A fid that is not numeric throws here. The catch below only logs it, so no
					// broadcast is sent and the screen stays open.
					in.putExtra("fid", Integer.parseInt(fid));
					sendBroadcast(in);
					// The activity finishes only on success, so after a failure the user can edit
					// the post and send it again.
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

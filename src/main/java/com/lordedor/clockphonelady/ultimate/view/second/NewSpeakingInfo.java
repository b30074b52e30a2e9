/*
 * Shows one forum post, passed in the intent as a serializable RingInfoBean under "data", and
 * fetches its replies over HTTP with MsgAsyncTask. The replies fill speak_list through
 * RingMsgAdapter. The header fields come straight from the bean. The reply list appears only after
 * the background request and the XML parse both succeed.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoMsg;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.adapter.RingMsgAdapter;
import com.lordedor.clockphonelady.utils.HttpUtil;

import java.util.ArrayList;

/**
 * 帖子详情: the post handed over in the bundle "data" and its replies, where each reply can be
 * liked or reported.
 */
public class NewSpeakingInfo extends BaseActivity implements View.OnClickListener {
	/**
	 * The post's tid is appended directly to this query string.
	 */
	private String url = "http://forum.example/34_quan_huifu.php?tid=";
	private RingInfoBean bean;
	private ListView speak_list;

	@Override
	public void initView() {
		setContentView(R.layout.new_speaking_info);
		bean = (RingInfoBean) getIntent().getExtras().getSerializable("data");
		((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
		((TextView) findViewById(R.id.speak_title)).setText(bean.getTitle());
		((TextView) findViewById(R.id.speak_autor)).setText(bean.getAutor());
		((TextView) findViewById(R.id.speak_date)).setText(bean.getData());
		((TextView) findViewById(R.id.speak_content)).setText(bean.getContent());
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		speak_list = (ListView) findViewById(R.id.speak_list);
		// The list stays empty until onPostExecute installs an adapter.
		new MsgAsyncTask().execute(url + bean.getTid());
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click closes the screen.
		finish();
	}

	/**
	 * 加载回复列表
	 */
	private class MsgAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any network failure is logged and turned into null, so onPostExecute can skip
				// it.
				return HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					// A parse failure is caught and logged, which leaves the list without an
					// adapter.
					ArrayList<RingInfoMsg> list = (ArrayList<RingInfoMsg>) ParseXML.getRingInfoMsgList(result);
					speak_list.setAdapter(new RingMsgAdapter(NewSpeakingInfo.this, list));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

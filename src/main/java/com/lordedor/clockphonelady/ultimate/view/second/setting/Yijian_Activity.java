/*
 * A feedback screen. The text typed into et_yijian is URL-encoded as UTF-8, appended to the
 * request URL and sent by GET on a background task. The XML reply is then parsed, and an rmid of 1
 * in its first entry counts as success. A progress dialog shown in onPreExecute is dismissed on
 * every branch of onPostExecute.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.MyProgressBar;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.List;

public class Yijian_Activity extends BaseActivity implements View.OnClickListener {

	private ImageButton ib_back;
	private TextView tv_title;
	private EditText et_yijian;
	private Button bt_tijiao;
	private String url = "http://api.example/50_feedback.php?info=2354&contact=";
	
	@Override
	public void initView() {
		
		setContentView(R.layout.activity_yijian);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title.setText("意见反馈");
		ib_back.setOnClickListener(this);
		
		et_yijian = (EditText) findViewById(R.id.et_yijian);
		bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
		
		bt_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_back:// 返回
			finish();
			break;
		case R.id.bt_tijiao:
			String yijian = et_yijian.getText().toString();
			// Empty or whitespace-only text is rejected. trim is only used for this check; the
			// text is sent as typed.
			if(yijian!=null&&yijian.trim().length()!=0){
				new Yijian_AsyncTask().execute(yijian);
			}else{
				Toast.makeText(this, "意见不能为空!", 0).show();
			}
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * The task takes the feedback text as its parameter. Its result is the raw response body, or
	 * null when the request throws.
	 */
	private class Yijian_AsyncTask extends AsyncTask<String, Void, String>{
		private	MyProgressBar progressBar;
		@Override
		protected void onPreExecute() {
			progressBar = new MyProgressBar(Yijian_Activity.this);
			progressBar.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			
			String result = null;
			try {
				// Encoding keeps spaces and non-ASCII characters valid in the query string; a
				// space, for example, becomes "+".
				result = HttpUtil.requestByGet(url+URLEncoder.encode(params[0], "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Four outcomes follow: null means the network failed; a parse exception, or an empty
			// list at get(0), gives the parse-error toast; an rmid other than 1 shows the failure
			// toast; and 1 shows success.
			if(result!=null){
				try {
					List<ConEntity> conEntities = ParseXML.getUuidList(result);
					int rmid = conEntities.get(0).getRmid();
					if(rmid==1){
						progressBar.dismiss();
						Toast.makeText(Yijian_Activity.this, "提交成功", 0).show();
					}else{
						progressBar.dismiss();
						Toast.makeText(Yijian_Activity.this, "提交失败,请检查网络", 0).show();
					}
				} catch (Exception e) {
					progressBar.dismiss();
					Toast.makeText(Yijian_Activity.this, "解析错误", 0).show();
					e.printStackTrace();
				}
			}else{
				progressBar.dismiss();
				Toast.makeText(Yijian_Activity.this, "提交失败,请检查网络", 0).show();
			}
			
			super.onPostExecute(result);
		}
		
	}
	
}

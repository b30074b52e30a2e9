/*
 * Displays a web page whose address arrives as the "html" extra, titled by the "tag" extra, with
 * an optional share action. The share button is wired up only when a "showshare" extra is present.
 * It then shares that text together with the page address.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import cn.lordedor.onekeyshare.OnekeyShare;

/**
 * 网页: loads the address in "html" under the title "tag". When "showshare" holds a text, the
 * share button shares that text with the address.
 */
public class WebViewAct extends BaseActivity implements View.OnClickListener {
	private String html;
	private String showshare;

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);
		html = getIntent().getStringExtra("html");
		showshare = getIntent().getStringExtra("showshare");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("tag"));
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		ImageButton ib_share = (ImageButton) findViewById(R.id.ib_share);
		// Without the extra the button keeps its layout visibility and gets no click listener.
		if (showshare != null) {
			ib_share.setVisibility(View.VISIBLE);
			ib_share.setOnClickListener(this);
		}
		WebView wv_content = (WebView) findViewById(R.id.wv_content);
		wv_content.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开
		wv_content.setWebViewClient(new WebViewClient());
		wv_content.loadUrl(html);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			// This is called right after finish so that the exit animation replaces the default
			// one.
			overridePendingTransition(R.anim.fade_in_animation, R.anim.slide_right_out);
			break;
		case R.id.ib_share:
			OnekeyShare oks = new OnekeyShare();
			// The same text is used as both the share title and the body, and the page address as
			// the title link.
			oks.setTitle(showshare);
			oks.setTitleUrl(html);
			oks.setText(showshare);
			oks.show(this);
			break;
		default:
			break;
		}
	}
}

/*
 * Shows one web page full-screen, with a title bar and a back button. Both the title and the
 * address come from the starting Intent.
 */
package com.lordedor.clockphonelady;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A knowledge-base entry that is a web page: loads nexturl under title.
 */
public class ActActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or those lookups return null.
		setContentView(R.layout.act_web);
		((TextView) findViewById(R.id.act_title)).setText(getIntent().getStringExtra("title"));
		// The back button only finishes this activity, which returns to whatever opened it.
		findViewById(R.id.act_backbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.act_webview);
		// 链接在本页内打开
		web.setWebViewClient(new WebViewClient());
		// getStringExtra returns null when the starter did not pass "nexturl".
		web.loadUrl(getIntent().getStringExtra("nexturl"));
	}
}

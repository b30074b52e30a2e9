/*
 * Reads two string extras from the launching intent: one becomes the title bar text and the other
 * the page loaded into the WebView, and the back button just closes the screen.
 */
package com.lordedor.zizhen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

/**
 * 更多测试: shows the web page of the extra "gengduoIntent" under the title of the extra "head".
 */
public class GengDuoCeShi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gengduoceshi);
		TextView title = (TextView) findViewById(R.id.gengduoceshi_title);
		title.setText(getIntent().getStringExtra("head"));

		Button btnBack = (Button) findViewById(R.id.gengduoceshi_backbtn);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.gengduoceshi_webview);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		// The page is loaded once, in onCreate, and the screen never loads it again.
		webView.loadUrl(getIntent().getStringExtra("gengduoIntent"));
	}
}

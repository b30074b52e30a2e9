/*
 * Shows a back button and three buttons that each open one fixed web address in whatever app
 * handles ACTION_VIEW for it. onCreate inflates the layout before calling initViews, because
 * findViewById returns views only after setContentView. initViews wires all four listeners once.
 * onResume and onPause report the page to both analytics agents under one label.
 */
package com.lordedor.settingact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.lordedor.clockphonelady.R;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

public class SettingAboutUs extends FragmentActivity{
	private Button back,sau1,sau2,sau3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingaboutus);
		initViews();
	}
	private void initViews(){
		back=(Button)findViewById(R.id.setaboutusbackbtn);
		back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Closing this activity returns to whichever screen started it.
				SettingAboutUs.this.finish();
			}		
		});
		sau1=(Button)findViewById(R.id.sau1);
		sau1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("http://weibo.com/demoapp?topnav=1&wvr=5&topsug=1");
    			// ACTION_VIEW with an http URI lets the system pick a browser or matching app. If
    			// none can handle it, startActivity throws ActivityNotFoundException, and no
    			// handler here catches it.
    			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			startActivity(it); 
			}		
		});
		sau2=(Button)findViewById(R.id.sau2);
		sau2.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("http://e.t.qq.com/demopage");
    			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			startActivity(it); 
			}		
		});
		sau3=(Button)findViewById(R.id.sau3);
		sau3.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("http://m.demoapp.example/weixin/weixin.html");
    			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			startActivity(it); 
			}		
		});
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // Each resume call here has a matching pause call in onPause with the same page label.
	    TCAgent.onResume(this);
	    MobileProbe.onResume(this, "关于我们页面");
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    TCAgent.onPause(this); 
	    MobileProbe.onPause(this,"关于我们页面");
	}
}

/*
 * Shows a fixed list of five entries and opens a WebViewAct page for the one tapped. Each row has
 * a title from string resources, a hard-coded subtitle and an icon from pics. onCreate builds the
 * rows with getData and binds them through a SimpleAdapter. The click handler's switch relies on
 * row positions matching getData's order: each case sends one web address under the extra "html"
 * and one caption under "tag". onResume and onPause report this page to the two analytics agents
 * under the same page label.
 */
package com.lordedor.settingact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.WebViewAct;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAppActivity extends Activity {
	private Button btn;
	/**
	 * The order here must match s1 and s2 in getData and the cases of the click switch, because
	 * index i of all three arrays forms row i.
	 */
	private int []pics={
			R.drawable.logopj,
			R.drawable.zyzd,
			R.drawable.zyysz,
			R.drawable.zytzjc,
			R.drawable.lehuo
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appxml);
		ListView lv=(ListView)findViewById(R.id.lvmore);
        // SimpleAdapter pairs each key in the from array with the view id at the same index. So
        // "img", which holds an int drawable id, is shown as the image of R.id.img.
        SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.moreapp, new String [] { "title", "info", "img" }, new int [] { R.id.title, R.id.info, R.id.img });
		lv.setAdapter(adapter);
		btn=(Button)findViewById(R.id.morebackbtn);
		btn.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				MoreAppActivity.this.finish();
			}		
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the row index from getData. Any position outside 0 to 4 matches no
				// case, so the tap does nothing.
				switch(position)
				{
				case 0:
		  			Intent intent=new Intent(MoreAppActivity.this,WebViewAct.class);
			  		intent.putExtra("html", "http://app.demosite.example/");
			  		intent.putExtra("tag", "中医养生钟（普及版）");
			  		startActivity(intent);
					break;
				case 1:
					Intent intent1=new Intent(MoreAppActivity.this,WebViewAct.class);
			  		intent1.putExtra("html","http://app.demosite.example/zhidao_iphone.html");
			  		intent1.putExtra("tag", "中医知道");
			  		startActivity(intent1);
					break;
				case 2:
					Intent intent2=new Intent(MoreAppActivity.this,WebViewAct.class);
			  		intent2.putExtra("html","http://app.demosite.example/yangsheng_xuanxue.html");
			  		intent2.putExtra("tag", "中医养生钟（玄学版）");
			  		startActivity(intent2);
					break;
				case 3:
					Intent intent3=new Intent(MoreAppActivity.this,WebViewAct.class);
			  		intent3.putExtra("html","http://app.demosite.example/tizhi_iphone.html");
			  		intent3.putExtra("tag", "中医体质辨识");
			  		startActivity(intent3);
					break;
				case 4:
					Intent intent4=new Intent(MoreAppActivity.this,WebViewAct.class);
			  		intent4.putExtra("html","http://app.demosite.example/lehuo_iphone.html");
			  		intent4.putExtra("tag", "中医乐活");
			  		startActivity(intent4);
					break;
				}
				
			}});
	}
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		String []s1={
				getResources().getString(R.string.zyyszpjb),
				getResources().getString(R.string.zyzd),
				getResources().getString(R.string.zyysz),
				getResources().getString(R.string.zytzbs),
				getResources().getString(R.string.zylh)
		};
		String []s2={
				"普及大众养生知识",
				"中医问答",
				"普及中医养生知识",
				"体质测试",
				"乐活族必备"
		};
		
		// The bound 5 matches the length of pics, s1 and s2. A new entry needs all three arrays,
		// this bound and a new switch case changed together; otherwise indexing past an array end
		// throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<5;i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title",s1[i]);
			map.put("info",s2[i]);
			map.put("img", pics[i]);
			list.add(map);
		}
		return list;
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // Paired with the onPause calls below under the same label, so each visit to the page is
	    // opened and closed in both agents.
	    TCAgent.onResume(this);
	    MobileProbe.onResume(this, "更多应用页面");
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    TCAgent.onPause(this); 
	    MobileProbe.onPause(this,"更多应用页面");
	}
}

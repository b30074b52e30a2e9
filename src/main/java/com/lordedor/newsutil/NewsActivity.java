/*
 * Lists the titles of the chosen content categories and leads to the screen that changes the
 * choice. The ChooseAdapter is opened once in onCreate, but the list is filled in onResume, so
 * every return from NewsAddItemActivity rebuilds it from the stored choice.
 */
package com.lordedor.newsutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.clockphonelady.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容定制: the categories the knowledge base shows, and the way to choose them.
 */
public class NewsActivity extends Activity {
	private ListView list;
	private ChooseAdapter database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		database = new ChooseAdapter(this);
		list = (ListView) findViewById(R.id.news_list);
		findViewById(R.id.news_backbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.news_addbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(NewsActivity.this, NewsAddItemActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从选择页回来时显示新的选择
		List<String> titles = new ArrayList<String>();
		// Only each item's text is kept, and a new ArrayAdapter replaces the old one instead of
		// the old one being updated.
		for (ContentItem item : database.getChooseData()) {
			titles.add(item.getText());
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}
}

/*
 * Shows every row of the choose table as a tappable list and lets the user toggle each item's
 * chosen flag in memory. On OK it writes only the items whose flag ended up different from the
 * stored value. isChoiceChanged links the two steps: the click handler records the net change for
 * each item text, and resetChoice saves and announces those items and then empties the map.
 * Leaving with the back key finishes without calling resetChoice, so toggles made since the last
 * OK are not saved.
 */
package com.lordedor.newsutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.chooseutil.ItemContentAdapter;
import com.lordedor.clockphonelady.R;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;

public class NewsAddItemActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Maps an item's text to whether its chosen flag now differs from the stored value; items with
	 * equal text share one entry.
	 */
	HashMap<String , Boolean> 	isChoiceChanged = new HashMap<String, Boolean>();
	ItemContentAdapter 			adapter_content;
	private Button 				btnBack,btnOk;
	private ListView 			listview;
	List<ContentItem> 			itemData;
	ChooseAdapter 				database = new ChooseAdapter(this);	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_additem_items);
		// Loads from offset 0 as many rows as getCount reports, so the list holds the whole table.
		itemData = database.getScrollData(0,(int) database.getCount());	
		listview = (ListView) findViewById(R.id.additem_list_content);
    	adapter_content = new ItemContentAdapter(this,listview,itemData);
    	listview.setAdapter(adapter_content);
    	listview.setOnItemClickListener(this);
    	btnOk = (Button)findViewById(R.id.btn_ok);
    	btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setText("");
		btnOk.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// resetChoice runs before finish, so the database writes and broadcasts happen while the
		// activity is still active.
		case R.id.btn_ok:
			resetChoice();
			finish();
			overridePendingTransition(R.anim.anim_fromleft_toup6,R.anim.anim_down_toright6);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.additem_list_content:
			if(itemData.get(position).isChoice()==1){
				itemData.get(position).setChoice(0);
				
			}else{
				itemData.get(position).setChoice(1);
			}
			// Each tap flips the net-change flag. Tapping an item once records true, and a second
			// tap turns it back to false, so resetChoice then skips that item.
			if(isChoiceChanged.containsKey(itemData.get(position).getText())){
				isChoiceChanged.put(itemData.get(position).getText(), !(isChoiceChanged.get(itemData.get(position).getText())));	
			}else{
				isChoiceChanged.put(itemData.get(position).getText(), true);
			}
			adapter_content.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first down event of the back key, so a held key does not finish
        // twice; unlike OK, it does not save pending toggles.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)&&(event.getRepeatCount() == 0)){
			finish();
			overridePendingTransition(R.anim.anim_fromleft_toup6,R.anim.anim_down_toright6);
        	return true;
        }
        else
        	return super.dispatchKeyEvent(event);
	}
	public void resetChoice(){
		Log.e("000", itemData.size() +"     :        ");
		for(int i=0;i<itemData.size();i++){
			// An item is saved only if its entry exists and is true. For each such item the row is
			// updated, and an ordered broadcast carries its text.
			if(isChoiceChanged.containsKey(itemData.get(i).getText())&&isChoiceChanged.get(itemData.get(i).getText())){
				database.updateChoice(itemData.get(i),this);	
				Intent it = new Intent("com.lordedor.addnewstab");
				it.putExtra("text", itemData.get(i).getText());
				this.sendOrderedBroadcast(it, null);
			}
		}
		isChoiceChanged.clear();
	}
	 @Override
	 protected void onResume() {
			super.onResume();
			TCAgent.onResume(this);
			MobileProbe.onResume(this, "内容定制2级页面");
		}
		@Override
		protected void onPause() {
			super.onPause();
			TCAgent.onPause(this);
			MobileProbe.onPause( this, "内容定制2级页面" );
		}
}

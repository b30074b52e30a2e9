/*
 * Shows one article. reload starts a worker thread that fetches the text for the intent's id and
 * parses it into TModels, then sendMessage hands control to handleOtherMessage on the UI thread.
 * There the first model fills the title and body and the picture URL from the intent is loaded; an
 * empty or failed result shows the empty state, whose tap runs reload again. url, idKey, picKey
 * and parse are what a subclass changes.
 */
package com.lordedor.synclv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;

import java.util.List;

/**
 * One article of the knowledge base: its title, picture and text (sl_info.php).
 */
public class PhyItemActivity extends AbstructCommonActivity {
	private static final int REFRESH_LIST = 0x10001;
	protected String url = "http://www.tcm-content.example/xml/sl_info.php?id=";
	protected String idKey = "phyid";
	protected String picKey = "phyurl";
	private TextView title, content;
	private ImageView img;
	private LoadStateView loadStateView;
	private String id, picurl;
	/**
	 * Written by the worker thread and read on the UI thread after REFRESH_LIST arrives.
	 */
	private List<TModel> tModels;
	private SyncImageLoader syncImageLoader = new SyncImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phyitem);
		id = getIntent().getStringExtra(idKey);
		picurl = getIntent().getStringExtra(picKey);
		title = (TextView) findViewById(R.id.phyitem_title);
		content = (TextView) findViewById(R.id.phyitem_content);
		img = (ImageView) findViewById(R.id.phyitem_img);
		findViewById(R.id.phyitem_backbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setOnReloadClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reload();
			}
		});
		reload();
	}

	private void reload() {
		loadStateView.startLoad();
		new Thread() {
			public void run() {
				try {
					tModels = parse(HttpUtil.requestByGet(url + id));
				} catch (Exception e) {
					// Any failure, in the request or in the parse, takes the same path as an empty
					// reply.
					tModels = null;
				}
				sendMessage(REFRESH_LIST);
			}
		}.start();
	}

	protected List<TModel> parse(String xml) throws Exception {
		return Snippet.getPhyItem(xml);
	}

	@Override
	protected void handleOtherMessage(int flag) {
		if (flag != REFRESH_LIST) {
			return;
		}
		if (tModels == null || tModels.size() == 0) {
			loadStateView.showEmpty();
			return;
		}
		loadStateView.stopLoad();
		title.setText(tModels.get(0).getTitle());
		content.setText(tModels.get(0).getSub());
		// firstLoad true makes the loader ignore its range limit.
		syncImageLoader.loadImage(0, picurl, new SyncImageLoader.OnImageLoadListener() {
			public void onImageLoad(Integer t, Bitmap bitmap) {
				img.setImageBitmap(bitmap);
			}

			public void onError(Integer t) {
			}
		}, true);
	}
}

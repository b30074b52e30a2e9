/*
 * Checks the knowledge screens against the local server: an article page filled from a phyid, a
 * WebView page opened with a URL and a title, and the category chooser backed by ChooseAdapter.
 * The chooser test seeds the database and opens NewsActivity. It then follows the add button into
 * NewsAddItemActivity, toggles categories, and reads back what was saved and broadcast. chosen()
 * lists the texts of the chosen rows in the adapter's order.
 */
package com.lordedor.synclv;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.clockphonelady.ActActivity;
import com.lordedor.clockphonelady.R;
import com.lordedor.newsutil.NewsActivity;
import com.lordedor.newsutil.NewsAddItemActivity;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	@Before
	public void startServer() {
		// Needed because the article pages fetch their content over HTTP.
		LocalServer.start();
	}

	@Test
	public void anArticleAndALinkedPageShow() throws Exception {
		// The title view stays empty until the fetch completes, so its length is the wait signal.
		final PhyItemActivity article = Robolectric.buildActivity(PhyItemActivity.class, new Intent()
				.putExtra("phyid", "9").putExtra("phyurl", "http://www.tcm-content.example/uploads/pic.php?id=9"))
				.setup().get();
		final TextView title = (TextView) article.findViewById(R.id.phyitem_title);
		Wait.until(() -> title.getText().length() > 0);
		assertEquals("备孕前三个月要做的事", title.getText().toString());
		assertTrue(((TextView) article.findViewById(R.id.phyitem_content)).getText().toString().contains("补充叶酸"));

		// Only phyid is given, and "99" is an id the server does not have.
		final PhyItemActivity missing = Robolectric.buildActivity(PhyItemActivity.class,
				new Intent().putExtra("phyid", "99")).setup().get();
		// an article the server does not have leaves the page empty, with a reload offered
		Wait.until(() -> missing.findViewById(R.id.downloadStatusBox).hasOnClickListeners());

		ActActivity page = Robolectric.buildActivity(ActActivity.class, new Intent()
				.putExtra("nexturl", "http://www.tcm-content.example/html/8.html").putExtra("title", "经期护理专题"))
				.setup().get();
		// The title extra is shown unchanged, and the WebView is asked to load nexturl;
		// getLastLoadedUrl records that request without touching the network.
		assertEquals("经期护理专题", ((TextView) page.findViewById(R.id.act_title)).getText().toString());
		assertEquals("http://www.tcm-content.example/html/8.html",
				shadowOf((WebView) page.findViewById(R.id.act_webview)).getLastLoadedUrl());
	}

	/**
	 * Collects getText of every item from getChooseData, keeping the order the adapter returns.
	 */
	private static List<String> chosen(ChooseAdapter database) {
		List<String> titles = new ArrayList<String>();
		for (ContentItem item : database.getChooseData()) {
			titles.add(item.getText());
		}
		return titles;
	}

	@Test
	public void theCategoriesAreChosenAndTheKnowledgeBaseTold() {
		Application app = RuntimeEnvironment.getApplication();
		// ChooseAdapter works on the app's own database, so NewsActivity later sees the rows saved
		// here.
		ChooseAdapter database = new ChooseAdapter(app);
		// seeded as the knowledge base does on its first start: the first five chosen
		String[] keys = app.getResources().getStringArray(R.array.keys);
		for (int i = 0; i < keys.length; i++) {
			// Id 0 marks new rows; the third field is 1 for the first five keys and 0 for the
			// rest, and the fourth is a 1-based order.
			database.save(new ContentItem(0, keys[i], i < 5 ? 1 : 0, i + 1));
		}
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The news list shows one row per chosen category, so five.
		assertEquals(5, ((ListView) news.findViewById(R.id.news_list)).getAdapter().getCount());
		news.findViewById(R.id.news_addbtn).performClick();
		Intent add = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsAddItemActivity.class.getName(), add.getComponent().getClassName());

		NewsAddItemActivity choose = Robolectric.buildActivity(NewsAddItemActivity.class, add).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.additem_list_content);
		// The chooser lists all seven seeded categories.
		assertEquals(7, list.getAdapter().getCount());
		// Each click toggles a row: position 5 becomes chosen, position 0 is dropped, and position
		// 1 is tapped twice so it ends as it began, leaving five chosen.
		list.performItemClick(null, 5, 0);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 1, 0);
		View row = list.getAdapter().getView(5, null, list);
		assertTrue(((android.widget.CheckBox) row.findViewById(R.id.additem_check)).isChecked());
		// OK saves the choices; exactly two broadcasts follow, first one naming the dropped
		// category, then one naming the added category.
		choose.findViewById(R.id.btn_ok).performClick();
		assertEquals("[孕育, 美容, 饮食, 运动, 情感]", chosen(database).toString());
		List<Intent> told = shadowOf(app).getBroadcastIntents();
		assertEquals(2, told.size());
		assertEquals("com.lordedor.addnewstab", told.get(0).getAction());
		assertEquals("月经", told.get(0).getStringExtra("text"));
		assertEquals("情感", told.get(1).getStringExtra("text"));

		// a change left with the back key is not kept
		NewsAddItemActivity again = Robolectric.buildActivity(NewsAddItemActivity.class, add).setup().get();
		((ListView) again.findViewById(R.id.additem_list_content)).performItemClick(null, 6, 0);
		// Back leaves without saving, so the tap on position 6 is lost and five categories stay
		// chosen.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals(5, chosen(database).size());
	}
}

/*
 * Robolectric tests for the Activity_Pifu, Language_Setting_Activity, Select_Activity and
 * Yijian_Activity pages. Each test clicks a row and checks the value written to the "userinfo"
 * preferences or LanguageUtil, the views redrawn, and any broadcast or request that follows. The
 * feedback test talks to LocalServer over HTTP, so it waits through Wait for the reply toast
 * before reading what the server stored.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.server.AccountScripts;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SkinLanguageFeedbackTest {

	/**
	 * JUnit makes a new instance for each test, so these fields are read from the application
	 * Robolectric sets up for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences("userinfo", 0);

	@Test
	public void aSkinIsChosenSavedAndBroadcast() {
		Activity_Pifu pifu = Robolectric.buildActivity(Activity_Pifu.class).setup().get();
		// nothing saved: the Theme3 that BaseActivity applies is ticked
		assertEquals(View.VISIBLE, pifu.findViewById(R.id.iv_pfp_3).getVisibility());
		assertEquals(View.GONE, pifu.findViewById(R.id.iv_pfp_2).getVisibility());

		pifu.findViewById(R.id.rl_theme1).performClick();
		// The first row stores R.style.Theme2 under themeId; this test pins that pairing of row
		// and style.
		assertEquals(R.style.Theme2, sp.getInt("themeId", 0));
		assertEquals(View.VISIBLE, pifu.findViewById(R.id.iv_pfp_1).getVisibility());
		assertEquals(View.GONE, pifu.findViewById(R.id.iv_pfp_3).getVisibility());
		// Only the last broadcast counts, so any sent earlier during setup cannot satisfy the
		// check.
		Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.cniis.theme_changed", last.getAction());
	}

	@Test
	public void aLanguageIsChosen() {
		Language_Setting_Activity language = Robolectric.buildActivity(Language_Setting_Activity.class).setup().get();
		// English is code 1, and the open page's title is redrawn at once.
		language.findViewById(R.id.rl_english).performClick();
		assertEquals(1, LanguageUtil.getLanguage(app));
		assertEquals("Language", ((TextView) language.findViewById(R.id.tv_title)).getText().toString());
		language.findViewById(R.id.rl_simple_chinese).performClick();
		assertEquals(0, LanguageUtil.getLanguage(app));
		assertEquals("语言设置", ((TextView) language.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void theTraditionalChineseRowSetsAndAppliesIt() {
		Language_Setting_Activity language = Robolectric.buildActivity(Language_Setting_Activity.class).setup().get();
		language.findViewById(R.id.rl_traditional_chinese).performClick();
		assertEquals(2, LanguageUtil.getLanguage(app));
		assertEquals("語言設置", ((TextView) language.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aJobIsSelectedAndTickedNextTime() {
		// The select extra picks which list the page shows; "jobs" gives eight rows.
		Intent intent = new Intent(app, Select_Activity.class).putExtra("select", "jobs");
		Select_Activity select = Robolectric.buildActivity(Select_Activity.class, intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.lv_choose);
		assertEquals(8, list.getAdapter().getCount());
		// Position 2 is stored as the job index itself, and picking a row ends the page.
		list.performItemClick(null, 2, 2);
		assertEquals(2, sp.getInt("job", -1));
		assertTrue(select.isFinishing());

		// A fresh page for the same intent reads the saved index back and ticks only that row;
		// getView with a null convertView builds each row new.
		select = Robolectric.buildActivity(Select_Activity.class, intent).setup().get();
		list = (ListView) select.findViewById(R.id.lv_choose);
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_select).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_select).getVisibility());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		LocalServer.start();
		Yijian_Activity yijian = Robolectric.buildActivity(Yijian_Activity.class).setup().get();
		// An empty field is refused with a toast before any request is made.
		yijian.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("意见不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) yijian.findViewById(R.id.et_yijian)).setText("提醒很好用 & 简单");
		// The text, ampersand included, must arrive unchanged in the record the server keeps.
		yijian.findViewById(R.id.bt_tijiao).performClick();
		// The submit finishes off the main thread, so the test polls until its success toast
		// appears.
		Wait.toast("提交成功");
		// The newest feedback record the server kept; field 1 holds the submitted text.
		String[] sent = AccountScripts.FEEDBACK.get(AccountScripts.FEEDBACK.size() - 1);
		assertEquals("提醒很好用 & 简单", sent[1]);
	}
}

/*
 * Covers the setting pages: the about-us links, the help list, a notification switch, and nickname
 * and password changes against the local server. Server-backed tests register a user through the
 * register script and open the page with its uid in the "userid" extra. They then fill the fields,
 * click save and wait for the page to finish. Finally they compare the server's record,
 * Common.preferences, the toast and the newest broadcast of the page's action.
 */
package com.lordedor.settingact;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.bean.ParseXML;
import com.lordedor.clockphonelady.R;
import com.lordedor.server.LocalServer;
import com.lordedor.server.AccountScripts;
import com.lordedor.util.Common;
import com.lordedor.util.HttpUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void aboutUsOpensItsThreePages() {
		// Each of the three buttons, in order, starts an ACTION_VIEW intent whose data is the
		// matching page.
		Activity about = Robolectric.buildActivity(SettingAboutUs.class).setup().get();
		String[] pages = { "http://weibo.com/demoapp?topnav=1&wvr=5&topsug=1", "http://e.t.qq.com/demopage",
				"http://m.demoapp.example/weixin/weixin.html" };
		int[] buttons = { R.id.sau1, R.id.sau2, R.id.sau3 };
		for (int i = 0; i < 3; i++) {
			about.findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(pages[i], opened.getDataString());
		}
	}

	@Test
	public void helpShowsEachQuestionWithItsAnswer() {
		Activity help = Robolectric.buildActivity(SettingHelp.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.sethelplist);
		// The help list has 9 rows. Row 8, the last, must show entry 8 of SettingHelp's static
		// titles and texts arrays.
		assertEquals(9, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(8, null, list);
		assertEquals(SettingHelp.titles[8], ((TextView) row.findViewById(R.id.sethelplistquestion)).getText().toString());
		assertEquals(SettingHelp.texts[8], ((TextView) row.findViewById(R.id.sethelplistanswer)).getText().toString());
	}

	@Test
	public void thePeriodSwitchTurnsOnAndOff() {
		Activity notify = Robolectric.buildActivity(SettingNotify.class).setup().get();
		SlipSwitch period = (SlipSwitch) notify.findViewById(R.id.switchperiod);
		// The switch starts off. The first click turns it on and the second turns it off, and each
		// click toasts the new state.
		period.performClick();
		assertEquals("开关已经开启", ShadowToast.getTextOfLatestToast());
		period.performClick();
		assertEquals("开关已经关闭", ShadowToast.getTextOfLatestToast());
	}

	/** Registers a user on the server and returns its uid. */
	private static String register(String name, String password) throws Exception {
		// The name and password go into the query unencoded, so callers pass only plain letters
		// and digits.
		HttpUtil.requestByGet("http://ultimate.clockapp.example/2_register.php?un=" + name + "&pw=" + password);
		return AccountScripts.find("CLOCK", name).uid;
	}

	@Test
	public void theNicknameIsChangedOnTheServer() throws Exception {
		// A new nickname is saved through the server. It must be stored under the uid, kept as
		// NICKNAME, and broadcast under EDITNICKNAME.
		String uid = register("nick1", "abc123");
		final Activity page = Robolectric.buildActivity(SettingPerNickName.class,
				new Intent().putExtra("userid", uid)).setup().get();
		((EditText) page.findViewById(R.id.spnet)).setText("美美");
		page.findViewById(R.id.spnsavebtn).performClick();
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return page.isFinishing();
			}
		});
		assertEquals("美美", AccountScripts.byUid(uid).uname);
		assertEquals("美美", Common.preferences.getString("NICKNAME", null));
		Intent told = lastBroadcast(SettingPerNickName.EDITNICKNAME);
		assertEquals("美美", told.getStringExtra("nickname"));
	}

	@Test
	public void thePasswordIsChangedWhenTheOldOneMatches() throws Exception {
		String uid = register("pw1", "123456");
		// USERPASSWORD is set to the registered password, so the local copy agrees with the server
		// before the change.
		Common.preferences.edit().putString("USERPASSWORD", "123456").commit();
		final Activity page = password(uid, "123456", "654321", "654321");
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return page.isFinishing();
			}
		});
		assertEquals("654321", AccountScripts.byUid(uid).password);
		assertEquals("654321", Common.preferences.getString("USERPASSWORD", null));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", lastBroadcast(SettingPerPassword.EDITPASSWORD).getStringExtra("password"));
		// False means no plain-HTTP request carried the new password in this query form.
		assertFalse(LocalServer.sentPlain("newpw=654321"));
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		String uid = register("pw2", "abc123");
		Common.preferences.edit().putString("USERPASSWORD", "abc123").commit();
		Activity page = password(uid, "abc999", "newpw1", "newpw1");
		// The page should not finish, so there is no condition to wait for; a fixed 300 ms sleep
		// and an idle looper give the background work time to run first.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(page.isFinishing());
		assertEquals("abc123", AccountScripts.byUid(uid).password);
		// the server refuses a stale old password too
		String reply = HttpUtil.requestByGet("http://www.clock-app.example/html/api/update_pw.php?ID=" + uid + "&oldpw=abc999&newpw=x");
		// Called directly with a wrong old password, the server replies with rmid 0 and keeps the
		// old password.
		assertEquals(0, ParseXML.getNickNameList(reply).get(0).getRmid());
		assertEquals("abc123", AccountScripts.byUid(uid).password);
	}

	/**
	 * Fills the old, new and repeated password fields, clicks save, and returns the page without
	 * waiting.
	 */
	private Activity password(String userid, String old, String pw, String again) {
		Activity page = Robolectric.buildActivity(SettingPerPassword.class,
				new Intent().putExtra("userid", userid)).setup().get();
		((EditText) page.findViewById(R.id.sppet1)).setText(old);
		((EditText) page.findViewById(R.id.sppet2)).setText(pw);
		((EditText) page.findViewById(R.id.sppet3)).setText(again);
		page.findViewById(R.id.sppsavebtn).performClick();
		return page;
	}

	/**
	 * Searches from the newest broadcast backwards for the action, failing the test with "no
	 * <action>" if none matches; the null return is never reached.
	 */
	private Intent lastBroadcast(String action) {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		assertTrue("no " + action, false);
		return null;
	}
}

/*
 * Robolectric tests that drive SettingActivity and the screens it opens by clicking views and
 * checking what they show, what they start and what they write. Each test builds its activities
 * fresh. The "userinfo" preferences and the user table are shared state: the tests seed them
 * before building a page and read them back after a click. Started screens are checked through the
 * intent each click leaves on the application shadow, which clicked pops, so every call sees only
 * the screen its own click started.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.LoginActivity;
import com.lordedor.clockphonelady.ultimate.view.second.Personinfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;
	/**
	 * Preferences the pages read for login state, nickname and the shake switch; mode 0 is
	 * private.
	 */
	private SharedPreferences sp;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sp = app.getSharedPreferences("userinfo", 0);
	}

	/**
	 * Clicks the view and pops the next intent the application was asked to start; if the click
	 * started nothing, the result is null and the caller's getComponent fails.
	 */
	private Intent clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		File file = new File(app.getCacheDir(), "img");
		FileOutputStream out = new FileOutputStream(file);
		// Exactly 1024 * 1024 bytes, which the page prints as "1.00 MB"; the file is written
		// before the activity is built because the size is read during setup.
		out.write(new byte[1024 * 1024]);
		out.close();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("1.00 MB", ((TextView) setting.findViewById(R.id.tv_cache)).getText().toString());

		setting.findViewById(R.id.relative_clear).performClick();
		// The clear row only opens a confirmation dialog; nothing is deleted until the dialog's
		// btn_ok is clicked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("清除了1.00MB缓存", ShadowToast.getTextOfLatestToast());
		// After the confirm, the cache file is gone and the dialog is dismissed.
		assertFalse(file.exists());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void traditionalChineseSwitchChangesTheLanguage() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Ticking sets language code 2 and relabels the open page, so the title changes without
		// rebuilding the activity.
		setting.findViewById(R.id.cb_traditional_chinese).performClick();
		assertEquals(2, LanguageUtil.getLanguage(app));
		assertEquals("設置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(((CheckBox) setting.findViewById(R.id.cb_traditional_chinese)).isChecked());

		// A second click unticks the box and goes back to code 0.
		setting.findViewById(R.id.cb_traditional_chinese).performClick();
		assertEquals(0, LanguageUtil.getLanguage(app));
		assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void eachRowOpensItsScreen() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Nothing is saved under islogin yet, so the account row leads to the login page.
		assertEquals(LoginActivity.class.getName(), clicked(setting, R.id.relative1).getComponent().getClassName());
		// commit writes synchronously, so the next click already sees the user as logged in.
		sp.edit().putBoolean("islogin", true).commit();
		assertEquals(Personinfo.class.getName(), clicked(setting, R.id.relative1).getComponent().getClassName());
		assertEquals(Order_Setting_Activity.class.getName(), clicked(setting, R.id.relative5).getComponent().getClassName());
		assertEquals(Privacy_State_Setting.class.getName(), clicked(setting, R.id.relative6).getComponent().getClassName());
		assertEquals(AccountManagerActivity.class.getName(), clicked(setting, R.id.relative_accounts).getComponent().getClassName());
		assertEquals(Activity_Pifu.class.getName(), clicked(setting, R.id.relative_jiemian).getComponent().getClassName());
		assertEquals(Language_Setting_Activity.class.getName(), clicked(setting, R.id.relative3).getComponent().getClassName());
		// relative4 starts a page whose intent carries select = "moshi", so the extra is what
		// tells this row apart.
		assertEquals("moshi", clicked(setting, R.id.relative4).getStringExtra("select"));
		Intent about = clicked(setting, R.id.relative14);
		assertEquals(About_Activity.class.getName(), about.getComponent().getClassName());

		// The intent from the about row is reused to build About_Activity the way the system would
		// start it.
		About_Activity aboutPage = Robolectric.buildActivity(About_Activity.class, about).setup().get();
		assertEquals("丽人养生钟 V3.0", ((TextView) aboutPage.findViewById(R.id.tv_version)).getText().toString());
		assertEquals(Yijian_Activity.class.getName(), clicked(aboutPage, R.id.bt_yijian).getComponent().getClassName());

		Order_Setting_Activity order = Robolectric.buildActivity(Order_Setting_Activity.class).setup().get();
		// With no shake_status saved, the box starts ticked.
		assertTrue(((CheckBox) order.findViewById(R.id.cb_shake)).isChecked());
		order.findViewById(R.id.cb_shake).performClick();
		// The read defaults to true, so false can only come from the value the click wrote.
		assertFalse(sp.getBoolean("shake_status", true));
	}

	@Test
	public void personinfoChangesTheNicknameOnlyAndLogsOut() {
		ConEntity user = new ConEntity();
		user.setUid("7007");
		user.setUsername("dora");
		user.setUname("dora");
		user.setPassword("secret");
		user.setValue("secret");
		// Seeds both the user table and the login preferences, since the page shows the name from
		// the preferences and saves through the table.
		new UserInfoDao(app).insertUser(user);
		sp.edit().putBoolean("islogin", true).putString("uid", "7007").putString("username", "dora")
				.putString("uname", "dora").commit();

		Personinfo info = Robolectric.buildActivity(Personinfo.class).setup().get();
		assertEquals("dora", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
		EditText uname = (EditText) info.findViewById(R.id.et_uname);
		uname.setText("小美");
		info.findViewById(R.id.bt_save).performClick();
		// get(0) is the user inserted above; the unchanged password shows the save rewrote only
		// the nickname.
		ConEntity saved = new UserInfoDao(app).queryAll().get(0);
		assertEquals("小美", saved.getUname());
		assertEquals("secret", saved.getPassword());
		assertEquals("小美", sp.getString("uname", null));

		assertEquals("pifus", clicked(info, R.id.rl_pifu).getStringExtra("select"));
		// Logout clears islogin and closes the page.
		info.findViewById(R.id.bt_logout).performClick();
		assertFalse(sp.getBoolean("islogin", true));
		assertTrue(info.isFinishing());
	}
}

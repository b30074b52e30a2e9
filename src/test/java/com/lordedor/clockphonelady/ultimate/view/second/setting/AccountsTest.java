/*
 * Exercises registration, login and the saved-account page against the local server's account
 * scripts, along with the cycle day shown on the home screen. Tests type a name and password,
 * click, and poll until the islogin flag in "userinfo" turns true. They then compare the stored
 * uid and name with the server's record from AccountScripts.find, check the rows in UserInfoDao,
 * and check the broadcasts sent through the application. Empty fields, a taken name and a wrong
 * password are checked by their toast text alone.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.second.LoginActivity;
import com.lordedor.clockphonelady.ultimate.view.second.RegistActivity;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.server.AccountScripts;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Robolectric's application; its shadow records every broadcast and started activity that the
	 * tests inspect.
	 */
	private Application app;
	private SharedPreferences sp;

	@Before
	public void setUp() {
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
		sp = app.getSharedPreferences("userinfo", 0);
	}

	/**
	 * Polled by Wait.until; it reads islogin afresh on each call, so it sees the flag once
	 * background login work writes it.
	 */
	private Callable<Boolean> loggedIn() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return sp.getBoolean("islogin", false);
			}
		};
	}

	/**
	 * Fills both fields without clicking; the caller then clicks the register or login button,
	 * which share these field ids.
	 */
	private static void type(Activity activity, String name, String password) {
		((EditText) activity.findViewById(R.id.et_username)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
	}

	/**
	 * Actions of every broadcast sent so far, in order and with duplicates; callers use
	 * containsAll, so the order is not checked.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void registerLogsTheNewUserInAndATakenNameIsRefused() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Clicking with both fields empty must bring the empty-fields toast.
		regist.findViewById(R.id.bt_regist).performClick();
		Wait.toast("用户名和密码不能为空!");

		type(regist, "ann", "pw1");
		regist.findViewById(R.id.bt_regist).performClick();
		// Registration ends logged in. The uid matches the server's account, and exactly one
		// UserInfoDao row holds the name as key, the password as value and CLOCK as flag.
		Wait.until(loggedIn());
		String uid = AccountScripts.find("CLOCK", "ann").uid;
		assertEquals(uid, sp.getString("uid", null));
		assertEquals("ann", sp.getString("username", null));
		List<ConEntity> saved = new UserInfoDao(app).queryAll();
		assertEquals(1, saved.size());
		assertEquals("ann", saved.get(0).getKey());
		assertEquals("pw1", saved.get(0).getValue());
		assertEquals("CLOCK", saved.get(0).getFlag());
		assertTrue(broadcasts().containsAll(java.util.Arrays.asList("com.cniis.regist_success",
				"com.cniis.login_success", "com.userinfo.changed")));
		assertTrue(regist.isFinishing());

		// A second registration with the same name gets the name-taken toast and leaves the first
		// password on the server.
		RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(again, "ann", "other");
		again.findViewById(R.id.bt_regist).performClick();
		Wait.toast("用户名已存在!");
		assertEquals("pw1", AccountScripts.find("CLOCK", "ann").password);
	}

	@Test
	public void anAccountRegisteredOnAPhoneKeepsItsCycleAtTheNextStart() throws Exception {
		// The phone already has a cycle under uid phone9 (start date, 5 days, round 28), sent to
		// the server through memberinfo too. This gives the home screen a cycle-day text to
		// compare.
		sp.edit().putString("uid", "phone9").putString("startdate", "2014-03-01").putString("daynum", "5")
				.putString("roundnum", "28").commit();
		HttpUtil.sendJson("https://api.example/53_memberinfo.php",
				"{\"uid\":\"phone9\",\"type\":\"1\",\"startdate\":\"2014-03-01\",\"daynum\":\"5\",\"roundnum\":\"28\"}");
		// The cycle-day text is taken before registering; registering dora, and later switching to
		// erin, must leave it unchanged.
		String before = cycleDay(Robolectric.buildActivity(MainActivity.class).setup().get());
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, "dora", "pw9");
		regist.findViewById(R.id.bt_regist).performClick();
		Wait.until(loggedIn());
		assertEquals(before, cycleDay(Robolectric.buildActivity(MainActivity.class).setup().get()));

		// a second account, registered from the account page while the first is logged in
		AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		accounts.findViewById(R.id.bt_register_account).performClick();
		regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		type(regist, "erin", "pw10");
		regist.findViewById(R.id.bt_regist).performClick();
		// islogin is already true from dora, so loggedIn would return at once; waiting for the
		// username erin proves the second registration took over.
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return "erin".equals(sp.getString("username", null));
			}
		});
		assertEquals(AccountScripts.find("CLOCK", "erin").uid, sp.getString("uid", null));
		assertEquals(before, cycleDay(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void aNameWithASpaceAndAPasswordWithAnAmpersandRegisterAndLogInWhole() throws Exception {
		// A space in the name and an ampersand in the password must survive encoding. The server
		// stores the password whole, logging in with it succeeds, and no plain request carries the
		// percent-encoded "p&w".
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, "ann lee", "p&w 1");
		regist.findViewById(R.id.bt_regist).performClick();
		Wait.until(loggedIn());
		assertEquals("p&w 1", AccountScripts.find("CLOCK", "ann lee").password);

		// islogin is cleared by hand so that the next wait proves this login sets it again.
		sp.edit().putBoolean("islogin", false).commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "ann lee", "p&w 1");
		login.findViewById(R.id.bt_login).performClick();
		Wait.until(loggedIn());

		// the saved account logs in again from the account page
		sp.edit().putBoolean("islogin", false).commit();
		AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.lv_account);
		Wait.until(() -> list.getAdapter() != null);
		// Clicking the first saved row logs in again with the credentials stored by the earlier
		// login.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Wait.until(loggedIn());
		// the password went over TLS each time, in no plain request
		assertFalse(LocalServer.sentPlain("p%26w"));
	}

	/**
	 * Text of tv_before inside the view mth currently shows; setup() has built the activity's
	 * views, so that view exists.
	 */
	private static String cycleDay(MainActivity main) {
		return ((TextView) main.mth.getCurrentView().findViewById(R.id.tv_before)).getText().toString();
	}

	@Test
	public void loginRefusesAWrongPassword() throws Exception {
		// bob is registered straight through the register script, so only the login page is under
		// test.
		HttpUtil.requestByGet("http://ultimate.clockapp.example/2_register.php?un=bob&pw=right");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty password counts as an empty field.
		type(login, "bob", "");
		login.findViewById(R.id.bt_login).performClick();
		Wait.toast("用户名和密码不能为空!");

		type(login, "bob", "wrong");
		login.findViewById(R.id.bt_login).performClick();
		// A wrong password brings a toast and leaves islogin false.
		Wait.toast("用户名不存在或密码错误!");
		assertFalse(sp.getBoolean("islogin", false));

		// The right password logs in, stores bob's server uid, saves bob as the first UserInfoDao
		// row and finishes the page.
		type(login, "bob", "right");
		login.findViewById(R.id.bt_login).performClick();
		Wait.until(loggedIn());
		assertEquals(AccountScripts.find("CLOCK", "bob").uid, sp.getString("uid", null));
		assertEquals("bob", new UserInfoDao(app).queryAll().get(0).getKey());
		assertTrue(login.isFinishing());
	}

	@Test
	public void savedAccountsLogInAgainAndAreDeleted() throws Exception {
		// Two accounts are inserted straight into the DAO: an own CLOCK account and a SinaWeibo
		// account keyed wb42.
		UserInfoDao dao = new UserInfoDao(app);
		ConEntity clock = new ConEntity();
		clock.setUid("9001");
		clock.setUsername("carol");
		clock.setKey("carol");
		clock.setValue("pw");
		clock.setFlag("CLOCK");
		dao.insertUser(clock);
		ConEntity weibo = new ConEntity();
		weibo.setUid("9002");
		weibo.setUsername("微博用户");
		weibo.setKey("wb42");
		weibo.setValue("微博用户");
		weibo.setFlag("SinaWeibo");
		dao.insertUser(weibo);

		final AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		final ListView list = (ListView) accounts.findViewById(R.id.lv_account);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		// A long click on row 0 switches the rows into delete mode, so a fresh getView is needed
		// to see the delete icon shown.
		View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		row = list.getAdapter().getView(0, null, list);
		View delete = row.findViewById(R.id.iv_account_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Two clicks on the same icon and 300 ms of looper time must still leave one account. Only
		// carol's row goes, so the remaining row 0 is the platform account.
		delete.performClick();
		delete.performClick();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(1, dao.queryAll().size());
		assertEquals(1, list.getAdapter().getCount());

		// the third-party account logs in again through 4_union_login with its platform
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Wait.until(loggedIn());
		assertEquals(AccountScripts.find("SinaWeibo", "wb42").uid, sp.getString("uid", null));
		assertEquals("微博用户", sp.getString("username", null));
		assertTrue(accounts.isFinishing());
		// a platform account has no cycle; the home tab still opens
		Robolectric.buildActivity(MainActivity.class).setup();

		// On a fresh account page, one button starts RegistActivity and the other starts
		// LoginActivity.
		AccountManagerActivity other = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
		other.findViewById(R.id.bt_register_account).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		other.findViewById(R.id.bt_addAccount_account).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

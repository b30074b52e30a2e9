/*
 * Walks the self-diagnosis flow against the local server. ZiZhenFirstActivity lists conditions,
 * ZiZhenSecondActivity lists a condition's symptoms, ZiZhenThirdActivity asks questions and builds
 * the answer URL, and ZiZhenFourthActivity fetches and shows the diagnosis. WoDeZiZhenActivity and
 * WoDeZiZhenItem list and open past results. Each page passes "id" and "jibing" on, the third page
 * passes the full CORE1 URL as "intenturl", and the uid comes from the "userinfo" preferences.
 * Pages load in the background, so tests wait with Wait.until before reading views.
 */
package com.lordedor.zizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.WoDeZiZhenActivity;
import com.lordedor.clockphonelady.WoDeZiZhenItem;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.server.LocalServer;
import com.lordedor.server.ZizhenScripts;
import com.lordedor.util.HttpUtil;

@RunWith(RobolectricTestRunner.class)
public class ZiZhenTest {

	/**
	 * Prefix of the result request; the answer codes, then bid and uid, are appended to it.
	 */
	private static final String CORE1 = "http://m.app-host.example/app/v21/core1.php?id=";

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void aDiseaseIsPickedAndOfflineShowsTheToast() throws Exception {
		ZiZhenFirstActivity first = Robolectric.buildActivity(ZiZhenFirstActivity.class).setup().get();
		ListView list = (ListView) first.findViewById(R.id.lvzizhen);
		// The adapter is set only after the list arrives, so a null adapter means the page is
		// still loading.
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("痛经", text(row(list, 1), R.id.titlezizhen));

		// Row 0 must pass id "9" and its own name to the second page.
		click(list, 0);
		Intent second = shadowOf(first).getNextStartedActivity();
		assertEquals(ZiZhenSecondActivity.class.getName(), second.getComponent().getClassName());
		assertEquals("9", second.getStringExtra("id"));
		assertEquals("月经不调", second.getStringExtra("jibing"));

		// With no active network the row click shows a toast instead of starting the next page.
		offline();
		click(list, 1);
		assertNull(shadowOf(first).getNextStartedActivity());
		assertEquals("网络不给力哦,请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSymptomIsPickedWithItsParticipants() throws Exception {
		ZiZhenSecondActivity second = Robolectric.buildActivity(ZiZhenSecondActivity.class,
				new Intent().putExtra("id", "9").putExtra("jibing", "月经不调")).setup().get();
		ListView list = (ListView) second.findViewById(R.id.lvzizhen2);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("月经后期", text(row(list, 1), R.id.titlezizhen2));
		// The participant count changes with use, so only its shape is checked: digits followed by
		// the suffix.
		assertTrue(text(row(list, 1), R.id.xiangqingzizhen2).matches("\\d+人参与"));

		click(list, 0);
		Intent third = shadowOf(second).getNextStartedActivity();
		assertEquals(ZiZhenThirdActivity.class.getName(), third.getComponent().getClassName());
		// Row 0 leads to symptom id "56" and its name.
		assertEquals("56", third.getStringExtra("id"));
		assertEquals("月经先期", third.getStringExtra("jibing"));
	}

	/** Each kind of question gives its code; going back and answering again replaces the answer. */
	@Test
	public void theQuestionnaireIsAnsweredAndTheLastAnswerOpensTheResult() throws Exception {
		// uid u3 is stored so it ends up at the end of the result URL.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putString("uid", "u3").commit();
		ZiZhenThirdActivity third = third("56");
		// The counter reads question number over total, here five, with two trailing spaces.
		assertEquals("1/5  ", text(third, R.id.num_title));
		answer(third, R.id.rb2); // 是/否: 否
		assertEquals("经量如何?", text(third, R.id.tv_title));
		answer(third, R.id.rb3); // three options: the third
		// The back button is reached as the first child of the info button's parent, not by its
		// own id.
		ViewGroup buttons = (ViewGroup) third.findViewById(R.id.zizhen3_info_button).getParent();
		buttons.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		// Going back shows question 2 again with its earlier choice still checked.
		assertEquals("2/5  ", text(third, R.id.num_title));
		assertTrue(((android.widget.RadioButton) third.findViewById(R.id.rb3)).isChecked());
		answer(third, R.id.rb1); // answered again: the first
		// Question 3 has four options, so rb4 is shown; question 4 has two, so rb3 is hidden.
		assertEquals(View.VISIBLE, third.findViewById(R.id.rb4).getVisibility());
		answer(third, R.id.rb4); // four options: the fourth
		assertEquals(View.GONE, third.findViewById(R.id.rb3).getVisibility());
		answer(third, R.id.rb2); // two options, not 是 first: the second
		third.findViewById(R.id.rb2).performClick(); // the last, 是/否: 否

		Intent fourth = shadowOf(third).getNextStartedActivity();
		assertEquals(ZiZhenFourthActivity.class.getName(), fourth.getComponent().getClassName());
		// Yes/no questions add one digit, 0 for the second choice, and other questions add one
		// digit per option with 1 at the choice: 0, then 1_0_0, then 0_0_0_1, then 0_1, then 0,
		// joined by underscores, followed by bid and the stored uid.
		assertEquals(CORE1 + "0_1_0_0_0_0_0_1_0_1_0&bid=56&uid=u3", fourth.getStringExtra("intenturl"));
		assertEquals("56", fourth.getStringExtra("id"));

		ZiZhenThirdActivity other = third("57");
		other.findViewById(R.id.rb1).performClick(); // a second tap before the next question shows is ignored
		answer(other, R.id.rb1);
		// The ignored tap and the answer bring only question 2 up, so nothing is started yet; rb3
		// on question 2 then starts the result with 1_0 followed by 0_0_1.
		assertNull(shadowOf(other).getNextStartedActivity());
		other.findViewById(R.id.rb3).performClick();
		assertEquals(CORE1 + "1_0_0_0_1&bid=57&uid=u3",
				shadowOf(other).getNextStartedActivity().getStringExtra("intenturl"));
	}

	@Test
	public void theDiagnosisShowsItsLinksCountsAndClosesTheChain() throws Exception {
		// The second and third pages are built first so the test can check that back on the result
		// page finishes the whole chain.
		Activity second = Robolectric.buildActivity(ZiZhenSecondActivity.class,
				new Intent().putExtra("id", "9")).setup().get();
		Activity third = third("56");
		ZiZhenFourthActivity fourth = fourth("0_1_0_0_0_0_0_1_0_1_0", "56", "u4");
		// zhun and buzhun are private fields read by reflection; the counts and the title arrive
		// separately, so all three must be set before reading.
		Wait.until(() -> ReflectionHelpers.getField(fourth, "zhun") != null
				&& ReflectionHelpers.getField(fourth, "buzhun") != null
				&& text(fourth, R.id.zizhen4_bztitle).length() > 0);
		assertEquals("辩证:气虚证", text(fourth, R.id.zizhen4_bztitle));
		assertEquals("病症:月经先期", text(fourth, R.id.zizhen4_xqtitle));
		assertEquals("症侯:月经提前,量少色淡,神疲乏力", text(fourth, R.id.zizhen4_xqinfo));
		assertEquals("方剂:补中益气汤", text(fourth, R.id.zizhen4_fangjititle));
		assertEquals("12", text(fourth, R.id.zizhen4_zhun));
		assertEquals("3", text(fourth, R.id.zizhen4_buzhun));
		// The server records each result, and its newest entry must carry the same diagnosis.
		assertEquals("气虚证", ZizhenScripts.RESULTS.get(ZizhenScripts.RESULTS.size() - 1).get("bianzheng"));

		// A tap on the zhun count raises it from 12 to 13, while the tap on buzhun that follows
		// leaves it at 3.
		fourth.findViewById(R.id.zizhen4_zhun).performClick();
		assertEquals("13", text(fourth, R.id.zizhen4_zhun));
		fourth.findViewById(R.id.zizhen4_buzhun).performClick();
		assertEquals("3", text(fourth, R.id.zizhen4_buzhun));

		// The more-tests page loads a keyword page for the symptom name, percent-encoded as UTF-8
		// in the URL.
		fourth.findViewById(R.id.zizhen4_gengduo_ceshi).performClick();
		GengDuoCeShi more = Robolectric.buildActivity(GengDuoCeShi.class,
				shadowOf(fourth).getNextStartedActivity()).setup().get();
		assertEquals("自测中心", text(more, R.id.gengduoceshi_title));
		assertEquals("http://m.health-site.example/app/v221/keywords.php?key=%E6%9C%88%E7%BB%8F%E5%85%88%E6%9C%9F",
				shadowOf((WebView) more.findViewById(R.id.gengduoceshi_webview)).getLastLoadedUrl());
		// tapLink fires the first span in the symptoms text, which opens the keyword page with
		// that word as the head and the word left unencoded in the URL.
		tapLink(fourth, R.id.zizhen4_xqinfo);
		Intent keyword = shadowOf(fourth).getNextStartedActivity();
		assertEquals("神疲乏力", keyword.getStringExtra("head"));
		assertEquals("http://m.health-site.example/app/v221/keywords.php?key=神疲乏力",
				keyword.getStringExtra("gengduoIntent"));

		// Retest starts the first page again.
		fourth.findViewById(R.id.zizhen4_chongxin_ceshi).performClick();
		assertEquals(ZiZhenFirstActivity.class.getName(),
				shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
		// With the network off, the more-tests button only shows the toast.
		offline();
		fourth.findViewById(R.id.zizhen4_gengduo_ceshi).performClick();
		assertEquals("网络不给力哦,请检查网络", ShadowToast.getTextOfLatestToast());

		// onKeyDown is called directly; after the queued work runs, back must have finished this
		// page as well as the second and third pages.
		fourth.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(fourth.isFinishing() && second.isFinishing() && third.isFinishing());
	}

	@Test
	public void answersPointingAtNothingAreInsufficientData() throws Exception {
		// Question set 61 has one yes/no question, and answering rb2 gives the code "0"; no uid is
		// stored in this test, so uid is empty.
		ZiZhenThirdActivity third = third("61");
		third.findViewById(R.id.rb2).performClick();
		Intent intent = shadowOf(third).getNextStartedActivity();
		assertEquals(CORE1 + "0&bid=61&uid=", intent.getStringExtra("intenturl"));
		ZiZhenFourthActivity fourth = Robolectric.buildActivity(ZiZhenFourthActivity.class, intent).setup().get();
		// The server has no diagnosis for these answers, so the page shows a dialog, and its OK
		// button must close the page and the third page with it.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("自诊数据不足,请重新测试!", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fourth.isFinishing() && third.isFinishing());
	}

	@Test
	public void mySelfTestsListNewestFirstAndOpenOne() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putString("uid", "me5").commit();
		// Two results are created directly through the result URL for uid me5, 57 first and then
		// 56.
		HttpUtil.requestByGet(CORE1 + "1_0_0_0_1&bid=57&uid=me5");
		HttpUtil.requestByGet(CORE1 + "0_1_0_0_0_0_0_1_0_1_0&bid=56&uid=me5");
		WoDeZiZhenActivity mine = Robolectric.buildActivity(WoDeZiZhenActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.listview_wodezizhen);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Newest first: row 0 is the later result for 56, row 1 the earlier one for 57.
		assertEquals("病症 : 月经先期", text(row(list, 0), R.id.bingzheng_wodezizhen));
		assertEquals("血寒证", text(row(list, 1), R.id.bianzheng_wodezizhen));

		// Row 1 opens its stored result in WoDeZiZhenItem.
		click(list, 1);
		Intent intent = shadowOf(mine).getNextStartedActivity();
		WoDeZiZhenItem item = Robolectric.buildActivity(WoDeZiZhenItem.class, intent).setup().get();
		Wait.until(() -> text(item, R.id.zhenduanjieguo_bztitle).length() > 0);
		assertEquals("辨证:血寒证", text(item, R.id.zhenduanjieguo_bztitle));
		assertEquals("方剂:温经汤", text(item, R.id.zhenduanjieguo_fangjititle));
		assertEquals("5", text(item, R.id.zhenduanjieguo_zhun));
		tapLink(item, R.id.zhenduanjieguo_xqinfo);
		assertEquals("http://m.selftest.example/app/v221/keywords.php?key=得热痛减",
				shadowOf(item).getNextStartedActivity().getStringExtra("gengduoIntent"));

		// Retest must finish both the item page and the list page.
		item.findViewById(R.id.zhenduanjieguo_chongxin_ceshi).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(item.isFinishing() && mine.isFinishing());

		// a result the server no longer has leaves the page empty
		WoDeZiZhenItem gone = Robolectric.buildActivity(WoDeZiZhenItem.class,
				new Intent().putExtra("jgid", "0")).setup().get();
		// A missing result changes no view, so the test sleeps, runs queued work and checks that
		// the title is still empty.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals("", text(gone, R.id.zhenduanjieguo_bztitle));
	}

	@Test
	public void noSelfTestsShowTheDialog() throws Exception {
		// uid none5 has no results on the server.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putString("uid", "none5").commit();
		WoDeZiZhenActivity mine = Robolectric.buildActivity(WoDeZiZhenActivity.class).setup().get();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无记录,请先测试", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void wenDaEngineLoadsTheQuestions() {
		// The engine is built without a context and must load five questions; question 3 must have
		// at least four answer buttons.
		List<WenDa> questions = new WenDaEngineImpl().getServiceHelpList();
		assertEquals(5, questions.size());
		assertEquals("经色如何?", questions.get(2).getTitle());
		assertEquals("紫暗", questions.get(2).getSub_button().get(3).getDaan());
	}

	/**
	 * Opens the question page for id with a placeholder jibing, then waits until the first
	 * question title shows.
	 */
	private static ZiZhenThirdActivity third(String id) throws Exception {
		ZiZhenThirdActivity third = Robolectric.buildActivity(ZiZhenThirdActivity.class,
				new Intent().putExtra("id", id).putExtra("jibing", "x")).setup().get();
		Wait.until(() -> text(third, R.id.tv_title).length() > 0);
		return third;
	}

	/**
	 * Builds the result page straight from an answer string, a bid and a uid, using the same URL
	 * the third page would send.
	 */
	private static ZiZhenFourthActivity fourth(String answers, String bid, String uid) {
		return Robolectric.buildActivity(ZiZhenFourthActivity.class, new Intent()
				.putExtra("intenturl", CORE1 + answers + "&bid=" + bid + "&uid=" + uid)
				.putExtra("id", bid)).setup().get();
	}

	/** Taps an option and lets the next question show (300 ms later). */
	private static void answer(Activity third, int option) {
		third.findViewById(option).performClick();
		// Advancing the main looper clock by 300 ms runs the delayed step that shows the next
		// question.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	/**
	 * Calls onClick of the first ClickableSpan in the view; it throws if the text is not Spanned
	 * or has no span.
	 */
	private static void tapLink(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
	}

	/**
	 * A null active network is what the pages check to decide that there is no connection.
	 */
	private static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Builds a fresh row view for position, not the one currently on screen.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Passes the adapter's own item id, then runs queued work so any started activity or toast is
	 * recorded.
	 */
	private static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Finds id under either an Activity or a View; any other parent, or a view that is not a
	 * TextView, makes the cast throw.
	 */
	private static String text(Object parent, int id) {
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}

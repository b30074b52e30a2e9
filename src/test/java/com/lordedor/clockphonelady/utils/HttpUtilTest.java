/*
 * Exercises HttpUtil against LocalServer, which starts before each test. The tests send JSON to a
 * calendar notes script and check both the parsed reply and what CalendarScripts kept for each uid
 * and date.
 */
package com.lordedor.clockphonelady.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.server.CalendarScripts;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void aNoteIsPostedStoredAndAnswered() throws Exception {
		String reply = HttpUtil.sendJson("http://notes.example/13_calendarnotes.php",
				"{\"uid\":\"n1\",\"pubdate\":\"2014-3-5\",\"type\":\"1\",\"temperature\":\"36.50\",\"qianming\":\"头疼\"}");
		// The reply is parsed into entities; an rmid of 1 marks an accepted note.
		List<ConEntity> result = ParseXML.getUuidList(reply);
		assertEquals(1, result.get(0).getRmid());
		// The fields stored for uid n1 on that date; this same map is checked again after the
		// second post.
		Map<String, String> day = CalendarScripts.DAYS.get("n1").get("2014-3-5");
		assertEquals("36.50", day.get("temperature"));
		assertEquals("头疼", day.get("qianming"));

		// A blank temperature for the same day removes the key from the stored map instead of
		// saving a space.
		HttpUtil.sendJson("http://notes.example/13_calendarnotes.php",
				"{\"uid\":\"n1\",\"pubdate\":\"2014-3-5\",\"temperature\":\" \"}");
		assertTrue(!day.containsKey("temperature"));
	}

	@Test
	public void aNoteWithoutUidIsRefused() throws Exception {
		String reply = HttpUtil.sendJson("http://notes.example/13_calendarnotes.php",
				"{\"uid\":\"\",\"pubdate\":\"2014-3-5\",\"weight\":\"45.50\"}");
		// An empty uid is answered with rmid 0.
		assertEquals(0, ParseXML.getUuidList(reply).get(0).getRmid());
	}

	@Test
	public void failuresGiveNullOrThrow() throws Exception {
		// sendJson answers a missing script with null, while requestByGet throws with the status
		// in its message.
		assertNull(HttpUtil.sendJson("http://notes.example/no_such_script.php", "{}"));
		try {
			HttpUtil.requestByGet("http://notes.example/no_such_script.php");
			throw new AssertionError("a 404 must throw");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("404"));
		}
	}
}

/*
 * Checks the local-food feedback form. An empty send only shows a prompt toast. A send while the
 * service address points at a closed port shows the busy toast and leaves the page open. A second
 * send to the restored address thanks the user and closes the page. Last, it checks the request
 * the server recorded.
 */
package com.pelvarex;

import static com.pelvarex.newTCListTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** L16: local-food feedback needs a text, is sent with the QQ number, and may be sent again after a failure. */
@RunWith(RobolectricTestRunner.class)
public class newTCFeedTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void sendsTheFeedbackAndRetriesAfterAFailure() {
		// The form reads the user id and version from these extras.
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION);
		newTCFeed page = Robolectric.buildActivity(newTCFeed.class, intent).setup().get();
		// No text has been entered yet, so the page shows the prompt toast without sending
		// anything.
		page.findViewById(R.id.btn_send).performClick();
		assertEquals("呵呵,能告诉我们您家乡的特有美食嘛~", toast());
		((EditText) page.findViewById(R.id.txtContent)).setText("天津麻花很好吃");
		((EditText) page.findViewById(R.id.txt_qq)).setText("12345");

		// Keeps the real service address so that it can be restored for the retry.
		String service = System.getProperty("pelvarex.service");
		// Port 1 on the loopback address has nothing listening, so the send fails and the page
		// must stay usable.
		System.setProperty("pelvarex.service", "http://127.0.0.1:1/");
		page.findViewById(R.id.btn_send).performClick();
		Ui.await(() -> "网络繁忙请稍后在试~".equals(toast()));
		// Points back at the stub server, so the same button press now succeeds.
		System.setProperty("pelvarex.service", service);
		page.findViewById(R.id.btn_send).performClick();
		Ui.await(() -> "感谢您的反馈~".equals(toast()));
		assertTrue(page.isFinishing());
		// The server thread appends to the request list, so the list is read under the store's
		// lock.
		synchronized (server.store()) {
			// The newest request is the feedback. It must carry the kind, user 9001, the QQ number
			// as contact, and the text.
			Map<String, Object> sent = server.store().requests.get(server.store().requests.size() - 1);
			assertEquals("feedback 9001 12345 天津麻花很好吃", sent.get("Kind") + " " + sent.get("UserId") + " " + sent.get("Contact") + " " + sent.get("Msg"));
		}
	}
}

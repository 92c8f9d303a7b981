package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** S3: an mmls:// link opens the screen its kind names, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Opens the link and returns the screen it started (waiting for one fetched first), or null. */
	static Intent open(String link, boolean fetched) {
		Application app = RuntimeEnvironment.getApplication();
		OpenApp page = Robolectric.buildActivity(OpenApp.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, OpenApp.class)).setup().get();
		// Read once right after setup. For a fetched link this read comes before the fetch, and
		// the polled intent replaces it.
		Intent[] next = { shadowOf(page).getNextStartedActivity() };
		if (fetched) {
			Ui.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		}
		return next[0];
	}

	/** The intent opens the screen with each key/value pair among its extras. */
	static void opens(Intent intent, Class<?> screen, String... extras) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Extras come in key/value pairs, so an odd count throws. A missing extra reads as null
		// and fails against the expected value, with the key as the message.
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}

	@Test
	public void eachLinkKindOpensItsScreen() {
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		AppPrefs.setSid(RuntimeEnvironment.getApplication(), "s9001");
		// Links pass pushflag "0", where the same screens opened from a push get "1".
		opens(open("mmls://p/5", false), ProductActivity.class, "productid", "5", "pushflag", "0");
		opens(open("mmls://t/1", false), Pushtopic.class, "topicid", "1");
		opens(open("mmls://s/7001", false), Pushshop.class, "shopsid", "7001");
		opens(open("mmls://a1/1", false), newProductList.class, "albumid", "1", "pushflag", "0", "userid", "9001", "sid", "s9001");
		opens(open("mmls://a2/4", false), newShopList.class, "albumid", "4", "userid", "9001");
		opens(open("mmls://g/201", false), newsearchResultFragment.class, "groupid", "201", "isbrand", "1", "keys", "");
		// The keyword arrives percent-encoded and the search screen receives it decoded.
		opens(open("mmls://k/%E7%83%A4%E9%B8%AD", false), newsearchResultFragment.class, "keys", "烤鸭", "groupid", "0");
		// Everything after the kind, including the URL's own scheme, is passed on as the URL.
		opens(open("mmls://u/http://ad.example/feast", false), Pushurl.class, "urlinfo", "http://ad.example/feast");
		opens(open("mmls://b/2", false), BBSdetials.class, "tcid", "2", "userid", "9001");
		// A lottery product is fetched first: the event's picture, prices, product, title, stock and shop.
		opens(open("mmls://e/1", true), ProdfreeJiangNew.class, "eventid", "1", "productid", "1", "price", "128.00",
				"oldprice", "168.00", "desc", "烤鸭礼盒免费抽", "sumcount", "51", "yucoung", "50", "Sid", "7001",
				"ShopName", "京味坊老北京小吃", "ShopScreditScore", "18", "pushflag", "0");

		Application app = RuntimeEnvironment.getApplication();
		OpenApp unknown = Robolectric.buildActivity(OpenApp.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("mmls://z/1"), app, OpenApp.class)).setup().get();
		assertNull(shadowOf(unknown).getNextStartedActivity());
		assertEquals("亲,没有找到好味优选相关页面,请直接打开好味优选APP，祝您愉快~",
				((TextView) unknown.findViewById(R.id.dialog_msg)).getText().toString());
	}
}

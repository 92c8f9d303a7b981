/*
 * Checks PushProductActivity for product 1, with user 9001 and sid s9001 set before each test.
 * open passes img, price, productid and desc extras and waits for the share button. The tests then
 * read the joined view texts and confirm the view and buy actions through PushproductTest.logged.
 * They also follow the intents started by buy, the shop arrow and the first row of layout_detials.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** S14: the product detail shows the product, its shop and comments; buy, shop and pictures open their pages. */
@RunWith(RobolectricTestRunner.class)
public class PushProductActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void user() {
		AppPrefs.setUserId(app, "9001");
		AppPrefs.setSid(app, "s9001");
	}

	PushProductActivity open() {
		Intent intent = new Intent(app, PushProductActivity.class).putExtra("img", "").putExtra("price", "128.00")
				.putExtra("productid", "1").putExtra("desc", "北京烤鸭礼盒");
		PushProductActivity page = Robolectric.buildActivity(PushProductActivity.class, intent).setup().get();
		// The share button enabling is the sign that the product request has finished.
		Ui.await(() -> page.findViewById(R.id.btn_share).isEnabled());
		return page;
	}

	@Test
	public void showsTheProductItsShopAndCommentsAndRecordsTheView() {
		PushProductActivity page = open();
		String shown = Ui.texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("北京烤鸭礼盒\n￥128.00\n356\n2\n"));
		// After its name and address, the shop row must show three 0.1% figures in that order.
		assertTrue(shown, shown.contains("京味坊\n北京市东城区前门大街18号\n0.1%\n0.1%\n0.1%\n"));
		assertTrue(shown, shown.contains("吃货小王\n皮脆肉香,家人都爱吃\n美食达人\n包装很精美,送礼有面子\n"));
		// layout_detials must hold two rows; the first of them is clicked later to open the
		// pictures.
		assertEquals(2, ((LinearLayout) page.findViewById(R.id.layout_detials)).getChildCount());
		// Action "1" for 9001 is the view record. The helper only matches product 1, which is the
		// product opened here.
		Ui.await(() -> PushproductTest.logged(server, "9001", "1"));
		assertTrue(MyApp.logic.hasLookedProduct("1"));
	}

	@Test
	public void buyShopAndPicturesOpenTheirPages() {
		PushProductActivity page = open();
		page.findViewById(R.id.btn_buy).performClick();
		Intent buy = shadowOf(page).getNextStartedActivity();
		// opens checks the started class and each name-value pair of extras passed after it.
		opens(buy, taobaoprodTui.class, "prodid", "1", "title", "北京烤鸭礼盒", "userid", "9001");
		assertTrue(buy.getStringExtra("taobaourl"), buy.getStringExtra("taobaourl").contains("detail.ashx?pid=1&")
				&& buy.getStringExtra("taobaourl").endsWith("&UserId=9001&Sid=s9001"));
		// Action "2" is the buy record.
		Ui.await(() -> PushproductTest.logged(server, "9001", "2"));

		page.findViewById(R.id.shop_moreimg).performClick();
		opens(shadowOf(page).getNextStartedActivity(), taobaoShop.class, "title", "京味坊", "id", "1", "sid", "7001",
				"taobaourl", "http://shop.example/7001");

		((LinearLayout) page.findViewById(R.id.layout_detials)).getChildAt(0).performClick();
		Intent pictures = shadowOf(page).getNextStartedActivity();
		assertEquals(newphotos.class.getName(), pictures.getComponent().getClassName());
		// The picture page receives the product's three images as a serializable list.
		assertEquals(3, ((List<?>) pictures.getSerializableExtra("productimgs")).size());
	}
}

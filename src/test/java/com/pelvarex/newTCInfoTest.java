package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** L15: a local deal shows its text and groups, and TCIntentService brings its products. */
@RunWith(RobolectricTestRunner.class)
public class newTCInfoTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsTheDealAndItsProducts() {
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("tcid", "1");
		newTCInfo page = Robolectric.buildActivity(newTCInfo.class, intent).setup().get();
		Intent service;
		while (!new ComponentName(page, TCIntentService.class).equals((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent())) {
		}
		assertEquals("1 0 1 10", service.getStringExtra("tcid") + " " + service.getStringExtra("UpDown") + " "
				+ service.getStringExtra("IndexValue") + " " + service.getStringExtra("ReqNum"));
		Robolectric.buildIntentService(TCIntentService.class, service).create().handleIntent();
		TextView info = page.findViewById(R.id.txt_infotc);
		Ui.await(() -> info.getText().length() > 0);
		assertEquals("百年挂炉烤鸭,皮酥肉嫩", info.getText().toString());
		String groups = ((TextView) page.findViewById(R.id.txt_classcontent)).getText().toString().replace('\u00a0', ' ');
		assertTrue(groups, groups.contains("口味 : 原味 甜面酱") && groups.contains("规格 : 半只 整只"));
		ListView products = page.findViewById(R.id.tc_prodlist);
		Ui.await(() -> Ui.texts(products).contains("北京烤鸭礼盒"));
	}
}

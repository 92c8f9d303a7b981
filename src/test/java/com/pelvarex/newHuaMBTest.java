/*
 * Tests the M-coin account page and the phone credit and Alipay withdrawal screens that its rows
 * open. open builds the account page from the earn page's extras, checks its header and rates,
 * taps one row and returns the started intent. Each test uses that intent to build the next
 * screen. Balances are set directly in the stub store under its lock, and lastRequest reads the
 * newest recorded request to check its kind, money and account.
 */
package com.pelvarex;

import static com.pelvarex.newTCListTest.toast;
import static com.pelvarex.newZhuanMBTest.balance;
import static com.pelvarex.newZhuanMBTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** L7, L9, L10: the M-coin account shows the exchange rates; phone credit and Alipay withdrawals cost Money × 100 M币. */
@RunWith(RobolectricTestRunner.class)
public class newHuaMBTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The account page, started with the extras the earn page gets, and the screen its row opens. */
	private static Intent open(int row) {
		Intent intent = newZhuanMBTest.fromMyTab().setClass(org.robolectric.RuntimeEnvironment.getApplication(), newHuaMB.class);
		newHuaMB page = Robolectric.buildActivity(newHuaMB.class, intent).setup().get();
		assertEquals("吃货小王 120 每1000M币兑换10元话费 每100M币兑换1元,提现额最低20元", text(page, R.id.txt_nice) + " " + text(page, R.id.txt_totalMB)
				+ " " + text(page, R.id.txt_huafei1) + " " + text(page, R.id.txt_alipay2));
		page.findViewById(row).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	/**
	 * Replaces user 9001's balance under the store's lock, like the other store accesses.
	 */
	private void setBalance(int balance) {
		synchronized (server.store()) {
			server.store().users.get("9001").balance = balance;
		}
	}

	private Map<String, Object> lastRequest() {
		synchronized (server.store()) {
			// The newest request is the last one in the list, and the call throws when none has
			// been recorded.
			return server.store().requests.get(server.store().requests.size() - 1);
		}
	}

	@Test
	public void phoneCreditNeedsAValidNumberAndEnoughCoins() {
		newPhone page = Robolectric.buildActivity(newPhone.class, open(R.id.layout_huafei1)).setup().get();
		assertEquals("话费兑换10元", text(page, R.id.topic_title));
		EditText phone = page.findViewById(R.id.edit_phonenumber);
		// A number starting with 154 is refused at once, so its toast is read without waiting.
		phone.setText("15412345678");
		page.findViewById(R.id.btn_ok).performClick();
		assertEquals("请填写正确的手机号码~", toast());
		phone.setText("13812345678");
		page.findViewById(R.id.btn_ok).performClick();
		// The valid number is refused because the starting balance of 120 is too low.
		Ui.await(() -> "M币余额不足~".equals(toast()));

		setBalance(1500);
		page.findViewById(R.id.btn_ok).performClick();
		Ui.await(() -> "充值申请已提交,将在1-2个工作日内到账".equals(toast()));
		// 1500 minus the 1000 coins that a 10 yuan credit costs leaves 500.
		assertEquals(500, balance(server));
		assertEquals("phone 10 13812345678", lastRequest().get("Kind") + " " + lastRequest().get("Money") + " " + lastRequest().get("Account"));

		String service = System.getProperty("pelvarex.service");
		// Pointing the service property at port 1 makes the request fail, so the failure toast
		// appears, and the previous value is set back afterwards.
		System.setProperty("pelvarex.service", "http://127.0.0.1:1/");
		page.findViewById(R.id.btn_ok).performClick();
		Ui.await(() -> "提交失败".equals(toast()));
		System.setProperty("pelvarex.service", service);
	}

	@Test
	public void aSecondTapWhileTheFirstIsSentSubmitsOnce() throws InterruptedException {
		newPhone phone = Robolectric.buildActivity(newPhone.class, open(R.id.layout_huafei1)).setup().get();
		((EditText) phone.findViewById(R.id.edit_phonenumber)).setText("13812345678");
		synchronized (server.store()) {
			server.store().users.get("9001").alipayAccount = "wang@example.com";
			server.store().users.get("9001").alipayName = "王小吃";
		}
		newAlipay alipay = Robolectric.buildActivity(newAlipay.class, open(R.id.layout_alipay2)).setup().get();
		Ui.await(() -> ((EditText) alipay.findViewById(R.id.cell_account)).getText().length() > 0);
		setBalance(5000);
		// Each screen is tapped twice with 5000 coins, so single submits leave 5000 − 1000 − 2000
		// = 2000, and any duplicate would go below that; the sleep gives late duplicates time to
		// land before the final check.
		phone.findViewById(R.id.btn_ok).performClick();
		phone.findViewById(R.id.btn_ok).performClick();
		alipay.findViewById(R.id.btn_ok).performClick();
		alipay.findViewById(R.id.btn_ok).performClick();
		Ui.await(() -> balance(server) <= 2000);
		Thread.sleep(1000);
		assertEquals(2000, balance(server));
	}

	@Test
	public void withdrawsToTheSavedAlipayAccount() {
		synchronized (server.store()) {
			server.store().users.get("9001").alipayAccount = "wang@example.com";
			server.store().users.get("9001").alipayName = "王小吃";
		}
		newAlipay page = Robolectric.buildActivity(newAlipay.class, open(R.id.layout_alipay2)).setup().get();
		EditText account = page.findViewById(R.id.cell_account);
		// The saved account and name arrive from the server, so the field is awaited before it is
		// read.
		Ui.await(() -> account.getText().length() > 0);
		assertEquals("wang@example.com 王小吃", account.getText() + " " + ((EditText) page.findViewById(R.id.cell_name)).getText());
		assertEquals("支付宝20元", text(page, R.id.topic_title));
		page.findViewById(R.id.btn_ok).performClick();
		// With 120 coins, the 2000-coin withdrawal is refused.
		Ui.await(() -> "M币余额不足~".equals(toast()));

		setBalance(2500);
		page.findViewById(R.id.btn_ok).performClick();
		Ui.await(() -> "体现申请已提交,将在1-2个工作日内到账".equals(toast()));
		// 2500 minus the 2000 coins for 20 yuan leaves 500.
		assertEquals(500, balance(server));
		assertEquals("alipay 20 wang@example.com 王小吃", lastRequest().get("Kind") + " " + lastRequest().get("Money") + " "
				+ lastRequest().get("Account") + " " + lastRequest().get("Name"));
		// Clearing the account makes the form incomplete, which is refused at once without
		// waiting.
		account.setText("");
		page.findViewById(R.id.btn_ok).performClick();
		assertEquals("请填写完整信息,确保无误~", toast());
	}
}

/*
 * Exercises ProdfreeJiangInfo through its daily lottery, building it from the free list's
 * img_topic intent with the target class swapped. spinning opens an event, does the favourite task
 * in the popup web view and then the share task, unlocks the wheel and starts it turning. draw
 * taps the arrow a second time, reads by reflection which slot the server's reply aimed at, and
 * ends the spin by calling onResult itself. Each test then checks the prize text, the toast and
 * the arrow state that follow.
 */
package com.pelvarex;

import static com.pelvarex.ProdfreeJiangNewTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnora.view.LotteryView;

import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/**
 * L3: the older event screen, started by the intent the event list gives the newer one. Its wheel is
 * drawn on a surface, which Robolectric does not create: the test ends the spin as the wheel's draw
 * thread would, reporting the label under the pointer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProdfreeJiangInfoTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static ProdfreeJiangInfo spinning() {
		return spinning(1);
	}

	/** Opens the event of the free-lottery list's row (1 event 2, 2 event 1), does both tasks and sets the wheel turning. */
	private static ProdfreeJiangInfo spinning(int row) {
		ProdfreeJiangInfo page = Robolectric.buildActivity(ProdfreeJiangInfo.class,
				ProdfreeJiangNewTest.openEvent(row, R.id.img_topic).setClass(RuntimeEnvironment.getApplication(), ProdfreeJiangInfo.class)).setup().get();
		Ui.await(() -> page.findViewById(R.id.btn_shoucang).isEnabled());
		page.findViewById(R.id.btn_shoucang).performClick();
		ProdfreeJiangNewTest.finishFavouritePage(page.popupWebView);
		page.popupCloseButton.performClick();
		Ui.await(() -> "任务1已经完成啦~".equals(toast()));
		page.findViewById(R.id.btn_fenxiang).performClick();
		Ui.await(() -> "任务2已经完成啦~".equals(toast()));
		page.findViewById(R.id.btn_choujiang).performClick();
		assertEquals("点击转盘中间按钮可以开始抽奖啦~", toast());
		// This first arrow tap only starts the free spin; the draw itself is requested by the
		// second tap, made in draw.
		page.arrowButton.performClick();
		assertTrue(page.lotteryView.isSpinning());
		return page;
	}

	/** Taps the arrow again to draw; the server's code aims the wheel. Then ends the spin on the label, as the wheel would. */
	private static void draw(ProdfreeJiangInfo page, int aimed, String label) throws Exception {
		page.arrowButton.performClick();
		// The wheel starts to slow only once the server's reply has set its aim, so isDecelerating
		// marks the point where selectedIndex can be read.
		Ui.await(page.lotteryView::isDecelerating);
		assertFalse(page.arrowButton.isEnabled());
		// While the result is pending, the arrow must be disabled and lotteryState must be "1".
		assertEquals("1", page.lotteryState);
		// selectedIndex is private in LotteryView, so reflection reads the slot the server chose:
		// 4 for the coupon draw and 0 for the already-drawn case.
		Field aim = LotteryView.class.getDeclaredField("selectedIndex");
		aim.setAccessible(true);
		assertEquals(aimed, aim.getInt(page.lotteryView));
		page.lotteryView.stopSpinning();
		// Under Robolectric the wheel's draw thread never runs, so onResult is called by hand.
		// Idling the main looper then runs any UI work queued before the assertions.
		page.onResult(label);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tasksUnlockTheWheelAndTheDrawShowsThePrize() throws Exception {
		ProdfreeJiangInfo page = spinning();
		draw(page, 4, "5元优惠券");
		assertEquals("5元优惠券", page.costText.getText().toString());
		assertEquals("手气不错哦~,快去中奖记录领奖吧", toast());
		// A second tap after the day's draw is refused with the already-joined toast and does not
		// spin again.
		page.arrowButton.performClick();
		assertEquals("亲,您今天已经参加过该活动,先逛逛吧~", toast());
	}

	@Test
	public void anExtraChanceStopsOnDrawAgain() throws Exception {
		ProdfreeJiangInfo page = spinning(2);
		page.arrowButton.performClick();
		Ui.await(page.lotteryView::isDecelerating);
		Field aim = LotteryView.class.getDeclaredField("selectedIndex");
		Field labels = LotteryView.class.getDeclaredField("labels");
		aim.setAccessible(true);
		labels.setAccessible(true);
		// The label at the aimed slot is checked instead of a fixed index, so the test holds
		// wherever the extra-chance label sits on row 2's wheel.
		assertEquals("再抽一次", ((java.util.List<?>) labels.get(page.lotteryView)).get(aim.getInt(page.lotteryView)));
		page.lotteryView.stopSpinning();
		page.onResult("再抽一次");
		ShadowLooper.idleMainLooper();
		assertEquals("恭喜您,多一次中奖机会哦~", toast());
		// After an extra chance the arrow is enabled again, so another draw can follow.
		assertTrue(page.arrowButton.isEnabled());
	}

	@Test
	public void aDrawMadeElsewhereTodayStopsOnComeBackTomorrow() throws Exception {
		ProdfreeJiangInfo page = spinning();
		synchronized (server.store()) {
			// A draw dated today under key 9001|2 makes the server count user 9001 as having
			// already drawn on event 2.
			server.store().draws.put("9001|2", LocalDate.now().toString());
		}
		draw(page, 0, "明日再来");
		// No prize was won, so the prize text stays empty.
		assertEquals("", page.costText.getText().toString());
		assertEquals("亲,您今天已经参加过该活动啦~去逛逛吧", toast());
	}
}

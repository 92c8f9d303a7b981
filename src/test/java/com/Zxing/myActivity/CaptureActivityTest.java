/*
 * Drives the scanner through Robolectric against the stub server of ServerRule. scanner() signs in
 * user 9001, opens the main tab, follows its scan button and reports the preview surface. After
 * that, showToCamera feeds a generated QR frame, or a test calls handleDecode directly. Results
 * are checked in the next started activity, in the dialog texts and in the scan history kept by
 * MyApp.logic. The database is shared between tests, so history checks look only at the newest
 * rows.
 */
package com.Zxing.myActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.Zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvarex.R;
import com.pelvarex.newMainTab;
import com.pelvarex.taobaoZxing;
import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.LoginRecord;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ServerRule;
import testsupport.Ui;

/** Q1-Q3: the scanner, the barcode lookup and the scan history. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/**
	 * JUnit applies this rule around every test, so each test runs with the stub server.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The scanner started from the Discover tab's scan button; its preview surface is reported
	 * created, as the system would, so that it opens the camera Robolectric gives.
	 */
	private static CaptureActivity scanner() {
		// Robolectric's media player plays only sources it is told about: the beep is one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Stored in AppPrefs as well as passed in the extras, so both sources name user 9001.
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		// The version 3.0 given here reappears as ver=3.0 in the click link checked in the first
		// test.
		Intent launch = new Intent().putExtra("userid", "9001").putExtra("version", "3.0")
				.putExtra("sid", "s9001").putExtra("lastime", "1");
		newMainTab tabs = Robolectric.buildActivity(newMainTab.class, launch).setup().get();
		tabs.findViewById(R.id.btn_sao).performClick();
		// open also checks that the started activity really is CaptureActivity before building it.
		CaptureActivity a = open(CaptureActivity.class, shadowOf(tabs).getNextStartedActivity());
		a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
		return a;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// On a mismatch, the failure shows both class names.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String shown(Activity a, int id) {
		// The view must be a TextView; the text is returned as a plain String.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands the camera one preview frame (NV21, its luminance plane) showing text as a QR code. */
	private static void showToCamera(String text) throws Exception {
		// Reads the private camera field of CameraManager, which holds the camera the scanner
		// opened.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is drawn at the preview size, so each matrix cell maps to exactly one frame
		// pixel.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 holds width*height luminance bytes followed by half as many chroma bytes. Example:
		// 640x480 gives 307,200 + 153,600 = 460,800 bytes. Only the luminance part is filled here.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 (black) and light ones 255, which is what a decoder
				// reading luminance expects.
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		// Delivers the frame as if the camera had produced it. The decode result arrives
		// asynchronously, so the tests poll with Ui.await.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void scannedTextShowsDialogThenScannedUrlOpensTheClickPage() throws Exception {
		CaptureActivity a = scanner();
		// 12 digits (after trimming) are neither a link nor an EAN-13.
		showToCamera(" 690123400001 ");
		// The dialog appears only after decoding finishes, so the test polls for it.
		Ui.await(() -> a.dialog != null && a.dialog.isShowing());
		assertTrue(Ui.texts(a.dialog.getWindow().getDecorView()).contains("690123400001"));
		// Plain text must not start any screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		// Confirming the dialog lets the scanner take the next code.
		a.dialog.findViewById(R.id.confirm_btn).performClick();
		// Runs the main-thread work posted by the confirm, so the scanner is ready for the next
		// frame.
		shadowOf(Looper.getMainLooper()).idle();
		String text = "http://shop.example/item?id=7&from=scan";
		showToCamera(text);
		// A scanned link makes the scanner start the web screen and finish itself.
		Ui.await(a::isFinishing);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(taobaoZxing.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("taobaourl");
		// The link is wrapped in a click address that carries the version, DeviceType 2, user 9001
		// and an Md5 value. Only the position of the Md5 value is checked, not the value.
		assertTrue(url, url.startsWith("http://app.shop.example/click.ashx?ver=3.0&DeviceType=2&UserId=9001&Md5="));
		// The scanned link comes last, URL-encoded as UTF-8, so its own ? and & do not split the
		// outer query.
		assertTrue(url, url.endsWith("&url=" + URLEncoder.encode(text, "UTF-8")));
	}

	@Test
	public void scannedBarcodeIsLookedUpAndSavedToHistory() {
		CaptureActivity a = scanner();
		// Skips the camera by handing handleDecode an EAN-13 result directly.
		a.handleDecode(new Result("6901234000016", null, null, BarcodeFormat.EAN_13), null);
		// A 13-digit barcode opens the product lookup screen instead of the dialog.
		Zxing_prods p = open(Zxing_prods.class, shadowOf(a).getNextStartedActivity());
		// The name fills in only once the stub server answers.
		Ui.await(() -> shown(p, R.id.txt_name).length() > 0);
		assertEquals("北京烤鸭礼盒", shown(p, R.id.txt_name));
		assertEquals("6901234000016", shown(p, R.id.txt_ma));
		// Tapping the first product opens the web screen with that product's link.
		p.productList.performItemClick(null, 0, 0);
		assertEquals("http://item.taobao.com/item.htm?id=520001", shadowOf(p).getNextStartedActivity().getStringExtra("taobaourl"));
		// Row 0 must be this lookup; the row keeps the code in getPasswordHash and the product
		// name in getLastLogin.
		List history = MyApp.logic.getZxingCodes("10", "0");
		assertEquals("6901234000016", ((LoginRecord) history.get(0)).getPasswordHash());
		assertEquals("北京烤鸭礼盒", ((LoginRecord) history.get(0)).getLastLogin());
	}

	@Test
	public void historyListsNewestFirstAndReopensAnEntry() {
		// Two rows written before the scanner opens. The second has the later time, so it must be
		// listed first.
		MyApp.logic.addZxingCode(RuntimeEnvironment.getApplication(), "0691234000013", "旧", "2024-05-01 10:00:00");
		MyApp.logic.addZxingCode(RuntimeEnvironment.getApplication(), "6901234000016", "北京烤鸭礼盒", "2024-05-02 10:00:00");
		CaptureActivity a = scanner();
		// The history button opens Zxing_his.
		a.findViewById(R.id.button_his).performClick();
		Zxing_his h = open(Zxing_his.class, shadowOf(a).getNextStartedActivity());
		ListView list = h.listView;
		// Rows other tests left in the shared database come after these two, the newest.
		Ui.await(() -> h.adapter.getCount() >= 2);
		// Compares positions in the joined row texts: the later entry's text must come earlier.
		assertTrue(Ui.texts(list).indexOf("条码:6901234000016") < Ui.texts(list).indexOf("条码:0691234000013"));
		// Tapping the top row reopens the lookup for that code and passes the user id along.
		list.performItemClick(null, 0, 0);
		Intent reopen = shadowOf(h).getNextStartedActivity();
		assertEquals("6901234000016", reopen.getExtras().getString("ma"));
		assertEquals("9001", reopen.getExtras().getString("userid"));
		// Reopened from history (flag "1"), the lookup is not recorded again.
		String newest = ((LoginRecord) MyApp.logic.getZxingCodes("1", "0").get(0)).getUsername();
		// Waiting for the name makes sure the lookup has finished before the history is read
		// again.
		Zxing_prods p = open(Zxing_prods.class, reopen);
		Ui.await(() -> shown(p, R.id.txt_name).length() > 0);
		// The newest row is unchanged, so the reopened lookup added no row.
		assertEquals(newest, ((LoginRecord) MyApp.logic.getZxingCodes("1", "0").get(0)).getUsername());
	}
}

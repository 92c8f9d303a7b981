/*
 * Dialog button listener that calls scheduleLoad on the taobaoZxing screen, whichever button index
 * is passed.
 */
package com.pelvarex;

import android.content.DialogInterface;

class ZxingAltOkListener implements android.content.DialogInterface.OnClickListener
{
	final taobaoZxing zxing;

	ZxingAltOkListener(taobaoZxing taobaozxing)
	{
		zxing = taobaozxing;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		zxing.scheduleLoad();
	}
}

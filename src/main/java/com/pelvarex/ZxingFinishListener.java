/*
 * Dialog button listener that logs a cancel message under its own class name, then calls finish on
 * the taobaoZxing screen, whatever the button index.
 */
package com.pelvarex;

import android.content.DialogInterface;
import android.util.Log;

class ZxingFinishListener implements android.content.DialogInterface.OnClickListener
{
    final taobaoZxing zxing;

    ZxingFinishListener(taobaoZxing taobaozxing)
    {
        zxing = taobaozxing;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Log.i(getClass().getSimpleName(), "Cancel...");
        zxing.finish();
    }
}

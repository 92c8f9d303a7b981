/*
 * Closes the product screen when its back button is tapped, then plays the open_main/close_next
 * transition through the stored context, which must be an Activity.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.view.View;

import com.pelvarex.R;

class BackClickListener
        implements android.view.View.OnClickListener
{

    final Zxing_prods productActivity;

    BackClickListener(Zxing_prods zxingprods)
    {
        productActivity = zxingprods;
    }

    public void onClick(View v)
    {
        productActivity.finish();
        ((Activity) productActivity.activityContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}

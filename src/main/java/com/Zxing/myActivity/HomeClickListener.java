package com.Zxing.myActivity;

import android.app.Activity;
import android.view.View;

import com.pelvarex.R;

class HomeClickListener
        implements android.view.View.OnClickListener
{

    final Zxing_prods productActivity;

    HomeClickListener(Zxing_prods zxingprods)
    {
        productActivity = zxingprods;
    }

    public void onClick(View v)
    {
        // Finishes this Activity, then sets the exit transition on its context.
        productActivity.finish();
        ((Activity) productActivity.activityContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}

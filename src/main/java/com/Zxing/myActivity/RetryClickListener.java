/*
 * Retries the product load: shows the loading state and runs a new ProductLoadTask, since an
 * AsyncTask instance can execute only once.
 */
package com.Zxing.myActivity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

  final Zxing_prods productActivity;

  RetryClickListener(Zxing_prods zxingprods) {
    productActivity = zxingprods;
  }

  public void onClick(View view)
  {
	  productActivity.loadStateView.showLoading();
	  productActivity.loadTask = productActivity.new ProductLoadTask();
	  productActivity.loadTask.execute(new Void[]{null});
    
  }
}

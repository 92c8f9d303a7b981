/*
 * Opens the product details screen for a tapped history entry. It passes the history screen's
 * version and user id, plus the entry's stored hash under "ma".
 */
package com.Zxing.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.LoginRecord;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

  final Zxing_his historyActivity;

  HistoryItemClickListener(Zxing_his histroyActivity) {
    historyActivity = histroyActivity;
  }

  public void onItemClick(AdapterView adapterview, View view, int position,
                                 long id)
  {
	LoginRecord loginRecord = (LoginRecord) historyActivity.listView.
        getItemAtPosition(position);
    Intent intent = new Intent();
    intent.setClass(historyActivity, Zxing_prods.class);
    Bundle bun = new Bundle();
    bun.putString("version", historyActivity.version);
    bun.putString("userid", historyActivity.userId);
    bun.putString("ma", loginRecord.getPasswordHash());
    // Zxing_prods adds a code to history only when flag is "0", so "1" keeps a reopened entry from
    // being recorded again.
    bun.putString("flag", "1");
    intent.putExtras(bun);
    historyActivity.startActivity(intent);
    historyActivity.overridePendingTransition(android.R.anim.slide_in_left,
        android.R.anim.slide_out_right);
  }
}

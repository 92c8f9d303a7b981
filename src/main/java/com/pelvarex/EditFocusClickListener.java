/*
 * Moves focus to the BBSpublish content editor and asks the input method to show the soft keyboard
 * for it.
 */
package com.pelvarex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditFocusClickListener implements View.OnClickListener {
  final BBSpublish activity;

  EditFocusClickListener(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Focus comes first because showSoftInput acts on the view that currently holds focus.
    activity.contentInput.requestFocus();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(activity.contentInput, 0);
  }
}

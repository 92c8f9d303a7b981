/*
 * Shows a live character count for the BBSpublish content editor and caps its text at 800
 * characters. onTextChanged saves the new text; afterTextChanged updates the count and, when the
 * text exceeds the cap, deletes the character before the cursor.
 */
package com.pelvarex;

import android.text.Editable;
import android.text.TextWatcher;

class TextLimitWatcher implements TextWatcher {
  final BBSpublish activity;

  private CharSequence text;

  private int selectionEnd;

  private int selectionStart;

  TextLimitWatcher(BBSpublish activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    this.text = s;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    int number = s.length();
    activity.wordCountView.setText(String.valueOf(number));
    selectionStart = activity.contentInput.getSelectionStart();
    selectionEnd = activity.contentInput.getSelectionEnd();
    // Example: typing an 801st character with the cursor ending at 300 deletes index 299 to 300,
    // and the selection is set back to 300. setText then runs this watcher again on text that is
    // at most 800 long.
    if (text.length() > 800) {
      s.delete(selectionStart - 1, selectionEnd);
      int tempSelection = selectionEnd;
      activity.contentInput.setText(s);
      activity.contentInput.setSelection(tempSelection);
    }
  }
}

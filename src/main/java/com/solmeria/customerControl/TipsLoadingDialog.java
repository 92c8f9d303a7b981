/*
 * AlertDialog that shows loading text from a string resource in its own layout; the text is read
 * in the constructor and set in onCreate, which runs when the dialog is first created.
 */
package com.solmeria.customerControl;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvarex.R;

public class TipsLoadingDialog extends AlertDialog {

    private TextView messageView;
    private String message = null;

    public TipsLoadingDialog(Context context) {
        super(context);
        message = getContext().getResources().getString(R.string.msg_load_ing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        messageView = (TextView) findViewById(R.id.tips_loading_msg);
        messageView.setText(message);
    }

}

/*
 * Prefills the CommentAdapter's input box with a reply prefix and the clicked entry's getFormat()
 * text, then puts the cursor after it so typing continues the reply.
 */
package com.solmeria.adapter;

import android.text.Editable;
import android.view.View;

import com.solmeria.model.Metadata;

class ReplyClickListener implements View.OnClickListener
{
	final CommentAdapter holder;
	private final Metadata reply;
	
	ReplyClickListener(CommentAdapter adapter, Metadata reply)
	{
		holder = adapter;
		this.reply = reply;
	}

	public void onClick(View v)
	{
		holder.inputBox.setText("回复"+"  " + reply.getFormat() + " :");
		Editable etext = holder.inputBox.getText();
		holder.inputBox.setSelection(etext.length());		
	}
}

/*
 * Builds a vertical LinearLayout with one button per action, each inflated from that action's own
 * layout. The layout becomes the content of a new Dialog in the given theme, which is then shown.
 * Each button's listener holds both the dialog and its action, so one tap can run the action and
 * then dismiss.
 */
package com.solmeria.customerControl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog with one button per menu action, top to bottom in list order. A tap runs the action,
 * then closes the dialog.
 */
public class TemplateDialog {

	/**
	 * One button: its text, the layout it is drawn from (a TextView or Button at the root), and
	 * what a tap on it does.
	 */
	public static abstract class MenuAction implements View.OnClickListener {
		final int textId;
		final int layoutId;

		public MenuAction(int textId, int layoutId) {
			this.textId = textId;
			this.layoutId = layoutId;
		}
	}

	/**
	 * actions is a raw List, and any item that is not a MenuAction fails the cast. An empty list
	 * shows an empty dialog.
	 */
	public static void show(Context context, List actions, int theme) {
		Dialog dialog = new Dialog(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < actions.size(); i++) {
			MenuAction action = (MenuAction) actions.get(i);
			// Inflated with the layout as parent but not attached, so it gets LinearLayout params;
			// addView then attaches it.
			TextView button = (TextView) inflater.inflate(action.layoutId, layout, false);
			button.setText(action.textId);
			button.setOnClickListener(new ActionClickListener(dialog, action));
			layout.addView(button);
		}
		dialog.setContentView(layout);
		dialog.show();
	}

	private static class ActionClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final MenuAction action;

		ActionClickListener(Dialog dialog, MenuAction action) {
			this.dialog = dialog;
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			// The action runs with the tapped button as v, and only then is the dialog dismissed.
			action.onClick(v);
			dialog.dismiss();
		}
	}
}

/*
 * Click listener that opens the newBinder activity for a result, passing version and UserId in a
 * bundle. It then dismisses myDialog if one exists and applies slide-in-left and slide-out-right
 * transitions.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class BBSdetialsLoginClick implements OnClickListener {
    final BBSdetials owner;

    BBSdetialsLoginClick(BBSdetials owner) {
        this.owner = owner;
    }

    /**
     * owner.instance must be an Activity or the casts throw. The result comes back under
     * request code 4.
     */
    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent(owner.instance, newBinder.class);
        Bundle bundle = new Bundle();
        bundle.putString("version", owner.version);
        bundle.putString("userid", owner.UserId);
        returnIntent.putExtras(bundle);
        ((Activity) owner.instance).startActivityForResult(returnIntent, 4);
        // The null check allows a tap when no dialog was created.
        if (owner.myDialog != null) {
            owner.myDialog.dismiss();
        }
        ((Activity) owner.instance).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}

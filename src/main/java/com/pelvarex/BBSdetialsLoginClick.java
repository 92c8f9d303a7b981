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
     * BBSdetials.appContext must be an Activity or the casts throw. The result comes back under
     * request code 4.
     */
    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent(BBSdetials.appContext, newBinder.class);
        Bundle bundle = new Bundle();
        bundle.putString("version", owner.version);
        bundle.putString("userid", owner.userId);
        returnIntent.putExtras(bundle);
        ((Activity) BBSdetials.appContext).startActivityForResult(returnIntent, 4);
        if (owner.bindDialog != null) {
            owner.bindDialog.dismiss();
        }
        ((Activity) BBSdetials.appContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}

/*
 * Click listener on the publish screen that opens the newBinder activity for a result with version
 * and userId. It then dismisses bindDialog if one exists and applies slide transitions.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class CommentPublishLoginClick implements OnClickListener {
    final BBSCommentpublish owner;

    CommentPublishLoginClick(BBSCommentpublish owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.e("1","1");
        Intent intent = new Intent(owner.context, newBinder.class);
        Bundle bundle = new Bundle();
        bundle.putString("version", owner.version);
        bundle.putString("userid", owner.userId);
        intent.putExtras(bundle);
        // Started from the owner itself, so the result comes back to BBSCommentpublish under
        // request code 4.
        owner.startActivityForResult(intent,4);
        if(owner.bindDialog!=null){
            owner.bindDialog.dismiss();
        }
        // owner.context must be an Activity, or this cast throws ClassCastException.
        Activity owner_tmp = (Activity) owner.context;
        owner_tmp.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}

/*
 * Reacts to the push notification switch in UserView. Turning it on resumes JPush, shows a
 * confirmation and calls AppPrefs.markClosed. Turning it off does not stop push yet; it opens the
 * confirm dialog, whose buttons either stop push or flip the switch back on, which re-enters this
 * listener.
 */
package com.solmeria.sidemenu;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.solmeria.customerControl.LoadingDialog;
import com.solmeria.logic.AppPrefs;

class UserSwitchListener implements CompoundButton.OnCheckedChangeListener {
        
    final UserView owner;
    
    UserSwitchListener(final UserView owner) {
        this.owner = owner;   
    }    
    
    public void onCheckedChanged(CompoundButton commpoundbutton, boolean flag)
    {
        owner.notificationSwitch.setChecked(flag);
        
        if(flag) {
            JPushInterface.resumePush(owner.context.getApplicationContext());
            //模块是开启的
            new LoadingDialog(owner.context, 1000L).showMessage("成功开启", "1");
            AppPrefs.markClosed(owner.context);
        }else{
            owner.showPushCloseDialog();
        }
    }
}

/*
 * Shows the outcome of a daily sign-in for the state code taken from the profile. State "1" opens
 * the binding dialog. States "2" and "3" show tips that users without a trade cannot sign in for M
 * coins and that today's sign-in is already done. State "0" shows the reward, updates the balance
 * text and stores the new total score. Each branch also inflates its own copy of the dialog
 * layout, keeps its inner layout in a host field and starts the grow-from-bottom animation on it.
 * Any other state shows nothing.
 */
package com.pelvarex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solmeria.customerControl.Dialog.ConfirmCancelDialog;
import com.solmeria.customerControl.Dialog.TipDialog;
import com.solmeria.logic.AppPrefs;

class SignInDialogRunnable implements Runnable {

    final SignInInfoRunnable host;
    /**
     * Status string read on the worker thread and fixed when this runnable is created.
     */
    private final String state;

    SignInDialogRunnable(SignInInfoRunnable host, String state) {
        this.host = host;
        this.state = state;
    }

    @Override
    public void run() {
        if (state.equals("1")) {
            // The binding dialog receives userId and version, and is kept in host.host.bindDialog.
            host.host.bindDialog = new ConfirmCancelDialog(host.host.context, R.style.mystyle, R.layout.custombinddialog, host.host.userId, host.host.version);
            LayoutInflater inflater1 = LayoutInflater.from(host.host.context);
            // This inflates a second, separate copy of the same layout. Only its layout_edit view
            // is kept, in dialogLayout.
            View bindLayout = inflater1.inflate(R.layout.custombinddialog, null);
            host.host.dialogLayout = (LinearLayout) bindLayout.findViewById(R.id.layout_edit);
            host.host.dialogLayout.startAnimation(AnimationUtils.loadAnimation(host.host.context, R.anim.grow_from_bottom));
            host.host.bindDialog.show();
        } else if (state.equals("2")) {
            // A TipDialog built from the customtipsdialog layout carries the message text.
            TipDialog tips = new TipDialog(host.host.context, R.style.mystyle1, R.layout.customtipsdialog, "未交易用户不能签到获取M币\n哦!");
            LayoutInflater inflater1 = LayoutInflater.from(host.host.context);
            View bindLayout = inflater1.inflate(R.layout.customtipsdialog, null);
            host.host.bindLayout = (LinearLayout) bindLayout.findViewById(R.id.layout_tips);
            host.host.bindLayout.startAnimation(AnimationUtils.loadAnimation(host.host.context, R.anim.grow_from_bottom));
            tips.show();
        } else if (state.equals("3")) {
            TipDialog tips = new TipDialog(host.host.context, R.style.mystyle1, R.layout.customtipsdialog, "您今天已经签到过了,明天继续哦!");
            LayoutInflater inflater1 = LayoutInflater.from(host.host.context);
            View bindLayout = inflater1.inflate(R.layout.customtipsdialog, null);
            host.host.bindLayout = (LinearLayout) bindLayout.findViewById(R.id.layout_tips);
            host.host.bindLayout.startAnimation(AnimationUtils.loadAnimation(host.host.context, R.anim.grow_from_bottom));
            tips.show();
        } else if (state.equals("0")) {

            // Both values must parse as ints, or parseInt throws NumberFormatException. For
            // example, reward "5" with max "10" takes this branch and adds the hint about the
            // 10-coin reward after three days. Reward "10" takes the plain message.
            if (Integer.parseInt(host.host.profile.getReward()) < Integer.parseInt(host.host.profile.getMaxReward())) {
                TipDialog tips = new TipDialog(host.host.context, R.style.mystyle1, R.layout.customtipsdialog, "成功签到,奖励" + host.host.profile.getReward() + "M币\n" + "连续签到3天后,每天奖励10M币哦!");
                LayoutInflater inflater1 = LayoutInflater.from(host.host.context);
                View bindLayout = inflater1.inflate(R.layout.customtipsdialog, null);
                host.host.bindLayout = (LinearLayout) bindLayout.findViewById(R.id.layout_tips);
                host.host.bindLayout.startAnimation(AnimationUtils.loadAnimation(host.host.context, R.anim.grow_from_bottom));
                tips.show();
            } else {
                TipDialog tips = new TipDialog(host.host.context, R.style.mystyle1, R.layout.customtipsdialog, "成功签到,奖励" + host.host.profile.getReward() + "M币!");
                LayoutInflater inflater1 = LayoutInflater.from(host.host.context);
                View bindLayout = inflater1.inflate(R.layout.customtipsdialog, null);
                host.host.bindLayout = (LinearLayout) bindLayout.findViewById(R.id.layout_tips);
                host.host.bindLayout.startAnimation(AnimationUtils.loadAnimation(host.host.context, R.anim.grow_from_bottom));
                tips.show();
            }
            // The balance text and the stored total score change only on a successful sign-in.
            host.host.moneyText.setText("M币:" + host.host.profile.getTotalScore());
            AppPrefs.setTotalScore(host.host.context, host.host.profile.getTotalScore());
        }
    }
}

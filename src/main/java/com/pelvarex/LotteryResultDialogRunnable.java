/*
 * Shows the draw result once the wheel stops. It stops the spin sound and plays the win sound for
 * prize codes. Then it shows either a tip dialog or the prize popup. initialStep holds the code
 * that LotteryResultRunnable parsed: codes 0 and 1 open a TipDialog, codes 2 to 6 set the prize
 * text and call showPopup, and any other value shows nothing.
 */
package com.pelvarex;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solmeria.customerControl.Dialog.TipDialog;

class LotteryResultDialogRunnable implements Runnable {
   LotteryResultDialogRunnable(LotteryAnimationCallback callback) { this.outer = callback; }
   final LotteryAnimationCallback outer;

   @Override
   public void run() {
      // All result handling sits inside this check, so with no soundPool neither the dialog nor
      // the popup appears.
      if(this.outer.outer.soundPool != null) {
         // Stops the stream saved in playStreamId before any win sound starts.
         this.outer.outer.soundPool.stop(this.outer.outer.playStreamId);
         // codes 0 and 1 show a dialog instead of a prize, so no win sound
         if(this.outer.outer.initialStep != 0 && this.outer.outer.initialStep != 1) {
            // Plays the win sound at full volume on both channels, priority 0, no loop and normal
            // rate, keeping its stream id in lastStreamId.
            this.outer.outer.lastStreamId = this.outer.outer.soundPool.play(this.outer.outer.winSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
         }

         Log.e("结果", String.valueOf(this.outer.outer.initialStep));
         TipDialog dialog;
         View view;
         // Example: code 4 plays the win sound, sets its prize text and opens the popup. Code 0
         // plays nothing and shows a dialog with a fixed message.
         switch(this.outer.outer.initialStep) {
            case 0:
               // The dialog takes the layout id and message directly, while cjLayout comes from a
               // separately inflated copy of the same layout.
               dialog = new TipDialog(this.outer.outer.context, R.style.mystyle1, R.layout.customcjdialog, "积分不足无法参与抽奖");
               view = LayoutInflater.from(this.outer.outer.context).inflate(R.layout.customcjdialog, null);
               this.outer.outer.cjLayout = (LinearLayout)view.findViewById(R.id.layout_cj);
               this.outer.outer.cjLayout.startAnimation(AnimationUtils.loadAnimation(this.outer.outer.context, R.anim.grow_from_bottom));
               dialog.show();
               break;
            case 1:
               // Code 1 differs from code 0 only in its message, which randomTip supplies.
               dialog = new TipDialog(this.outer.outer.context, R.style.mystyle1, R.layout.customcjdialog, this.outer.outer.randomTip());
               view = LayoutInflater.from(this.outer.outer.context).inflate(R.layout.customcjdialog, null);
               this.outer.outer.cjLayout = (LinearLayout)view.findViewById(R.id.layout_cj);
               this.outer.outer.cjLayout.startAnimation(AnimationUtils.loadAnimation(this.outer.outer.context, R.anim.grow_from_bottom));
               dialog.show();
               break;
            case 2:
               // Each prize code has its own fixed text; adding a code needs a case here and a
               // stop position in LotteryResultRunnable.
               this.outer.outer.tipsText.setText("恭喜抽中10M币!");
               this.outer.outer.showPopup();
               break;
            case 3:
               this.outer.outer.tipsText.setText("恭喜抽中20M币!");
               this.outer.outer.showPopup();
               break;
            case 4:
               this.outer.outer.tipsText.setText("恭喜抽中50M币!");
               this.outer.outer.showPopup();
               break;
            case 5:
               this.outer.outer.tipsText.setText("恭喜抽中100M币!");
               this.outer.outer.showPopup();
               break;
            case 6:
               this.outer.outer.tipsText.setText("运气太好啦,抽中1000M币!");
               this.outer.outer.showPopup();
         }

      }
   }
}

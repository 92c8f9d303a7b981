/*
 * Requests a task reward in the background and shows a toast when it returns. The raw AsyncTask
 * overrides cast their arguments and forward to drawInBackground, updateProgress and
 * showRewardToast. The background step signs the comma-joined fields and stores the server result
 * in the binder's bindOpenId. The UI step then reads that field back to decide on the toast.
 */
package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.utils.SignUtils;
import org.json.JSONException;

class DrawLotteryTask extends AsyncTask {
   DrawLotteryTask(newBinder binder, String taskId, String userId, String amount) {
      this.outer = binder;
      this.taskId = taskId;
      this.userId = userId;
      this.amount = amount;
   }
   final newBinder outer;
   private final String amount;
   private final String taskId;
   private final String userId;

   @Override
   protected Object doInBackground(Object... objects) {
      return this.drawInBackground((Void[]) objects);
   }

   @Override
   protected void onPostExecute(Object object) {
      this.showRewardToast((Void) object);
   }

   @Override
   public void onProgressUpdate(Object... objects) {
      this.updateProgress((Void[]) objects);
   }

   @Override
   protected void onPreExecute() {
   }

   protected Void drawInBackground(Void... voids) {
      // A cancelled task skips the request and returns null, leaving bindOpenId as it was.
      if(!this.isCancelled()) {
         try {
            // request signature over the fields plus a shared salt
            String key = this.outer.userId + "," + this.taskId + "," + this.userId + "," + "," + this.amount + "," + "SIGN_SALT_PLACEHOLDER";
            String sign = SignUtils.sign(key);
            // The arguments keep the signed key's order, including the empty string between userId
            // and amount.
            this.outer.bindOpenId = ApiResponseParser.getDataValue(this.outer.userId, this.outer.version, this.taskId, this.userId, "", this.amount, sign, this.outer.context);
         } catch(JSONException e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   /**
    * Both branches do nothing, and drawInBackground never publishes progress.
    */
   public void updateProgress(Void... voids) {
      if(this.isCancelled()) {
         ;
      }
   }

   protected void showRewardToast(Void unused) {
      super.onPostExecute(unused);
      // The toast shows unless bindOpenId equals the empty string; it joins the task's userId
      // field with the amount.
      if(!"".equals(this.outer.bindOpenId)) {
         ToastUtils.showToast(this.outer.context, this.userId + ",奖励" + this.amount + "M币");
      }

   }

   @Override
   protected void onCancelled() {
      super.onCancelled();
   }
}

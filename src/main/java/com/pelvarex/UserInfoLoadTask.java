/*
 * Background load of the scoring configuration for the main tab. doInBackground fetches it into
 * host.dataModel unless the task has been cancelled. onPostExecute then copies each of its fields
 * into AppPrefs under host.context. The result travels through the shared host.dataModel field,
 * not through the task's return value, which is always null.
 */
package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import org.json.JSONException;

class UserInfoLoadTask extends AsyncTask {

    final newMainTab host;

    UserInfoLoadTask(newMainTab host) {
        this.host = host;
    }

    /**
     * No setup is needed before the fetch.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return fetchUserInfo((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object aobj) {
        applyUserInfo((Void) aobj);
    }

    @Override
    public void onProgressUpdate(Object... aobj) {
        showProgress((Void[]) aobj);
    }

    /**
     * After cancellation AsyncTask skips onPostExecute, so nothing is written to AppPrefs.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected Void fetchUserInfo(Void avoid[]) {
        // A task cancelled before it starts skips the network call and leaves host.dataModel
        // unchanged.
        if (!isCancelled()) {
            try {
                // This runs on AsyncTask's background thread. The UI-thread step later reads the
                // field.
                host.dataModel = ApiResponseParser.getScoreConfig(host.userId,
                        host.version,
                        host.context);
            } catch (JSONException e) {
                // After a JSONException, host.dataModel keeps whatever it held before, possibly
                // null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both branches do nothing, so progress updates have no effect.
     */
    public void showProgress(Void avoid[]) {
        if (isCancelled()) {

        }
    }

    protected void applyUserInfo(Void avoid) {
        // AsyncTask's own onPostExecute does nothing.
        super.onPostExecute(avoid);
        // A null model, for example from a first fetch that failed, leaves all stored preferences
        // unchanged.
        if (host.dataModel != null) {
            // Each setter stores one independent field under host.context, so the order here
            // carries no meaning.
            AppPrefs.setPreChoujiangScore(host.context, host.dataModel.getPreChoujiangScore());
            AppPrefs.setNewScore(host.context, host.dataModel.getNewScore());
            AppPrefs.setProdScore(host.context, host.dataModel.getProdScore());
            AppPrefs.setAddWeibo(host.context, host.dataModel.getAddWeibo());
            AppPrefs.setAddWeixin(host.context, host.dataModel.getAddWeixin());
            AppPrefs.setFriend(host.context, host.dataModel.getFriend());
            AppPrefs.setBindWeibo(host.context, host.dataModel.getBindWeibo());
            AppPrefs.setQianDao(host.context, host.dataModel.getQianDao());
            AppPrefs.setThreeQD(host.context, host.dataModel.getThreeQD());
            AppPrefs.setUpdateUserInfo(host.context, host.dataModel.getUpdateUserInfo());
            AppPrefs.setEveryDayMax(host.context, host.dataModel.getEveryDayMax());
            AppPrefs.setPhoneScale(host.context, host.dataModel.getPhoneScale());
            AppPrefs.setAlipayScale(host.context, host.dataModel.getAlipayScale());
            AppPrefs.setOnlyweixin(host.context, host.dataModel.getOnlyweixin());
            AppPrefs.setAlishow(host.context, host.dataModel.getAlishow());
            AppPrefs.setShowAd(host.context, host.dataModel.getShowAd());
            // Every field of the model is stored, in the same way and under the same context.
            AppPrefs.setAndroidpj(host.context, host.dataModel.getAndroidpj());
        }
    }
}

package com.pelvarex;

import android.os.AsyncTask;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;

import org.json.JSONException;

/**
 * Fetches the score configuration into host.dataModel in the background, then copies each field
 * into AppPrefs on the UI thread.
 */
class UserInfoLoadTask extends AsyncTask {

    final newMainTab host;

    UserInfoLoadTask(newMainTab host) {
        this.host = host;
    }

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

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected Void fetchUserInfo(Void avoid[]) {
        // A task cancelled before it runs skips the request, and dataModel keeps its earlier
        // value.
        if (!isCancelled()) {
            try {
                // After a JSONException, dataModel keeps whatever it held before, and
                // applyUserInfo stores that value.
                host.dataModel = ApiResponseParser.getScoreConfig(host.userId,
                        host.version,
                        newMainTab.context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing either way; nothing in this class publishes progress.
     */
    public void showProgress(Void avoid[]) {
        if (isCancelled()) {

        }
    }

    protected void applyUserInfo(Void avoid) {
        super.onPostExecute(avoid);
        // When dataModel is null, every stored preference stays unchanged.
        if (host.dataModel != null) {
            // Each setter stores one independent field under newMainTab.context, so the order here
            // carries no meaning.
            AppPrefs.setPreChoujiangScore(newMainTab.context, host.dataModel.getPreChoujiangScore());
            AppPrefs.setNewScore(newMainTab.context, host.dataModel.getNewScore());
            AppPrefs.setProdScore(newMainTab.context, host.dataModel.getProdScore());
            AppPrefs.setAddWeibo(newMainTab.context, host.dataModel.getAddWeibo());
            AppPrefs.setAddWeixin(newMainTab.context, host.dataModel.getAddWeixin());
            AppPrefs.setFriend(newMainTab.context, host.dataModel.getFriend());
            AppPrefs.setBindWeibo(newMainTab.context, host.dataModel.getBindWeibo());
            AppPrefs.setQianDao(newMainTab.context, host.dataModel.getQianDao());
            AppPrefs.setThreeQD(newMainTab.context, host.dataModel.getThreeQD());
            AppPrefs.setUpdateUserInfo(newMainTab.context, host.dataModel.getUpdateUserInfo());
            AppPrefs.setEveryDayMax(newMainTab.context, host.dataModel.getEveryDayMax());
            AppPrefs.setPhoneScale(newMainTab.context, host.dataModel.getPhoneScale());
            AppPrefs.setAlipayScale(newMainTab.context, host.dataModel.getAlipayScale());
            AppPrefs.setOnlyweixin(newMainTab.context, host.dataModel.getOnlyweixin());
            AppPrefs.setAlishow(newMainTab.context, host.dataModel.getAlishow());
            AppPrefs.setShowAd(newMainTab.context, host.dataModel.getShowAd());
            AppPrefs.setAndroidpj(newMainTab.context, host.dataModel.getAndroidpj());
        }
    }
}

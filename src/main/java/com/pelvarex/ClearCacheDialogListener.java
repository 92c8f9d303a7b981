/*
 * Confirm handler of the clear-cache dialog: clears both ImageLoader caches, shows a success
 * message through owner.context, then closes the dialog.
 */
package com.pelvarex;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.customerControl.LoadingDialog;

/**
 * "是" in the clear-cache dialog: empties the image loader's memory and disk caches.
 */
class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    final UserSetting owner;

    ClearCacheDialogListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both caches are emptied, so images are loaded again the next time they are displayed.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        new LoadingDialog(owner.context, 1000L).showMessage("清理成功!", "1");
        dialog.dismiss();
    }
}

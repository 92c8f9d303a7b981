package com.pelvarex;

import android.view.View;

class StartClickListener implements View.OnClickListener {
  final BBSphotos activity;

  StartClickListener(BBSphotos activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does nothing unless the set holds at least one photo.
    if (BBSphotos.photos != null && BBSphotos.photos.size() > 0) { // 存在图集，且至少一张图则执行下载动作
      if (activity.downloadThread.isAlive()) {
        return; // A download is already running.
      }
      activity.downloading = true;
      // A terminated Thread cannot be restarted, so a new thread and a new handler are built.
      if (activity.downloadThread.getState() == Thread.State.TERMINATED) {
        // 如果线程已经运行完
        activity.downloadThread = activity. new PhotoLoadThread();
        activity.messageHandler = activity. new DownloadResultHandler();// 重新建立线程。
      }
      // The download begins at the photo shown now, with page 0, set before the thread runs.
      activity.downloadThread.photoIndex = BBSphotos.currentIndex;
      activity.downloadThread.pageNumber = 0;
      if (!activity.downloadThread.isAlive()) {
        // A thread that was never started is started here.
        activity.downloadThread.start();
      }
      // Both menu buttons stay disabled while the download runs.
      activity.loadStateView.showLoading();
      activity.firstMenuButton.setEnabled(false);
      activity.secondMenuButton.setEnabled(false);
      activity.menuPopup.dismiss();
    }
  }
}

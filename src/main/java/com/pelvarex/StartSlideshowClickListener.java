/*
 * Click handler on the photos screen that starts the photo download from the current photo, shows
 * the loading indicator, disables both menu buttons and closes the menu.
 */
package com.pelvarex;

import android.view.View;

class StartSlideshowClickListener implements View.OnClickListener {
	final photos photos;

	StartSlideshowClickListener(photos photos) {
		this.photos = photos;
	}

	@Override
	public void onClick(View arg0) {
		// Nothing happens when the photo list is null or empty.
		if (photos.photoList != null
				&& photos.photoList.size() > 0) {
			photos.downloading = true;
			// A Java Thread cannot be started twice, so a terminated one is replaced together with
			// a fresh result handler.
			if (photos.downloadThread.getState() == Thread.State.TERMINATED) {
				photos.downloadThread = photos.new PhotoDownloadThread();
				photos.downloadHandler = photos.new DownloadResultHandler();
			}
			// The download works from the photo on screen, with progress reset to 0, set before
			// the thread runs.
			photos.downloadThread.photoIndex = photos.currentIndex;
			photos.downloadThread.pageNumber = 0;
			// Calling start on a live thread would throw, so a running one is left as it is.
			if (!photos.downloadThread.isAlive()) {
				photos.downloadThread.start();
			}
			photos.downloadStatusBox.showLoading();
			photos.firstMenuButton.setEnabled(false);
			photos.secondMenuButton.setEnabled(false);
			photos.menuPopup.dismiss();
		}
	}
}

package com.solmeria.adapter;

import android.widget.ImageView;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ShipmentRecord;

import org.json.JSONException;

class LikeUpdateThread extends Thread {
	
	 final LikeClickListener listener;
	private final ShipmentRecord item;
	private final ImageView likeView;

	LikeUpdateThread(LikeClickListener listener, ShipmentRecord item, ImageView view) {
		this.listener = listener;
		this.item = item;
		this.likeView = view;
	}

	@Override
	public void run() {
		try {
			// Carrier "1" removes the like and "2" adds it. "0" or any other value does nothing.
			if (this.item.getCarrier().equals("1")) {
				int status = this.listener.adapter.favoriteLogic
						.removeLikeTopic(this.item.getDestination());
				// Only status 1 counts as removed. Other codes leave trackingNumber empty, so the
				// UI stays unchanged.
				switch (status) {
				case 0:
					break;

				case 1: // 刪除成功
					this.item.setTrackingNumber("delok");
					ApiResponseParser.getStatusCode(
							this.listener.adapter.userId, this.listener.adapter.version,
							"3", "2",this.item.getDestination(), this.listener.adapter.context);
					break;
				case 2:
					break;
				}
			} else {
				if (this.item.getCarrier().equals("2")) {
					int status = this.listener.adapter.favoriteLogic.addLikeTopic(
							this.listener.adapter.context, this.item.getDestination());
					// Status 2 means saved and 5 means failed. Other codes leave the UI unchanged.
					switch (status) {
					case 0:
						break;
					case 1:
						break;
					case 2: // 保存成功
						this.item.setTrackingNumber("insertok");
						ApiResponseParser.getStatusCode(
								this.listener.adapter.userId, this.listener.adapter.version,
								"3", "1",this.item.getDestination(), this.listener.adapter.context);
						break;
					case 3:
						break;
					case 4:
						break;
					case 5: // 保存失败
						this.item.setTrackingNumber("error");
						break;
					}
				}
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Posted even after a JSONException, so the UI step runs once per click.
		this.listener.adapter.handler.post(new LikeUiUpdater(this,this.item, this.likeView));
	}
}

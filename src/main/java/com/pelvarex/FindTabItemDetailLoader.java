/*
 * Background task started by FindTabItemClickListener for type "6". It reads the slide's id once
 * at construction, fetches the detail record and review list through
 * ApiResponseParser.getLuckyInfo, packs them with ProdfreeJiangNew.createArguments, and starts
 * ProdfreeJiangNew through the owning fragment. A JSON or number-parsing failure is printed and
 * the screen is not opened.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.AdSlide;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.PrizeUrl;
import com.solmeria.model.ResultGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class FindTabItemDetailLoader implements Runnable {
	final FindTabItemClickListener owner;
	final String productId;
	ResultGroup response;
	DetailRecord detail;
	List reviews;
	PrizeUrl info;

	FindTabItemDetailLoader(FindTabItemClickListener listener, AdSlide item) {
		owner = listener;
		// The id is copied when the loader is built, so later changes to the slide do not affect
		// this request.
		productId = item.getId();
		response = new ResultGroup();
		// If the response is null these defaults stay in place, so the arguments come from an
		// empty DetailRecord and an empty list.
		detail = new DetailRecord();
		reviews = new ArrayList();
		info = new PrizeUrl();
	}

	@Override
	public void run() {
		try {
			response = ApiResponseParser.getLuckyInfo(
					owner.outer.fragment.userId, owner.outer.fragment.version,
					productId, owner.outer.fragment.appContext);
			if (response != null) {
				detail = response.getDetail();
				reviews = response.getItems1();
			}

			Intent intent = new Intent();
			intent.setClass(owner.outer.fragment.appContext, ProdfreeJiangNew.class);

			// The eighth argument is slot5 minus slot6, parsed as integers and turned back into
			// text: "100" and "30" give "70". A non-numeric slot throws NumberFormatException,
			// which the catch below handles.
			Bundle bundle = ProdfreeJiangNew.createArguments(productId,
					detail.getSlot8(), detail.getSlot2(), detail.getSlot3(),
					detail.getSlot9(), detail.getSlot4(), detail.getSlot5(),
					String.valueOf(Integer.parseInt(detail.getSlot5())
							- Integer.parseInt(detail.getSlot6())),
					detail.getSlot7(), detail.getSlot10(), detail.getSlot11(),
					detail.getSlot12(), "0", reviews);
			intent.putExtras(bundle);

			// startActivity is called from this worker thread, not from the UI thread.
			owner.outer.fragment.startActivity(intent);
		} catch (JSONException | NumberFormatException exception) {
			exception.printStackTrace();
		}
	}
}

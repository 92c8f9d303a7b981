package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.HeaderItems;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Background job that reloads the latest ids and rebuilds items only when they changed. It always
 * ends by posting one message.
 */
class LoadProductsRunnable implements Runnable {
	final TopicListFragment owner;

	LoadProductsRunnable(TopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			try {
				// Waits 400 ms before loading. An interrupt is only logged, and loading goes on.
				Thread.sleep(400);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			owner.loadLatestIds();
			if (owner.latestIds != null && owner.latestIds.size() > 0) {
				// 构建查询用的id串
				owner.idBuilder = new StringBuilder();
				// firstId and lastId are the first and last skus. The query string joins
				// descriptions, each followed by a comma, e.g. "12,34,".
				owner.firstId = owner.latestIds.get(0).getSku();
				for (int idcount = 0; idcount < owner.latestIds.size(); idcount++) {
					if (idcount == owner.latestIds.size() - 1) {
						owner.lastId = owner.latestIds.get(idcount).getSku();
					}
					owner.idBuilder.append(
							owner.latestIds.get(idcount).getDescription())
							.append(",");
				}

				List<String> newIds = new ArrayList<String>();

				for (int m = 0; m < owner.latestIds.size(); m++) {
					newIds.add(owner.latestIds.get(m).getSku());
				}
				// 如果首页第一条的ID与缓存的ID完全一致，不执行查询
				if (owner.items == null || owner.items.size() <= 0
					|| !TopicListFragment.sameIds(newIds, owner.cachedIds)) {
					// Reached when there are no items yet or the skus differ from cachedIds.
					// cachedIds is refilled so the next run can skip an unchanged list.
					owner.cachedIds.clear();
					for (int m = 0; m < owner.latestIds.size(); m++) {
                        owner.cachedIds.add(owner.latestIds.get(m).getSku());
					}
					if (owner.items != null && owner.items.size() > 0) {
                        owner.items.clear();
					}
                    List<HeaderItems> newitems = ApiResponseParser
							.getAlbumsWithTop(owner.userId,
									owner.version, owner.idBuilder.toString(), owner.context);
					// 返回的数据需要插到首页
					if (newitems != null && newitems.size() > 0) {
						// Walking backwards with addFirst keeps server order at the head: [A,B]
						// ends up as A,B,...
						for (int k = newitems.size() - 1; k >= 0; k--) {
                            owner.items.addFirst(newitems.get(k));
						}
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Sent on every path, including JSON failure and an empty id list.
		Message completeMsg = owner.messageHandler.obtainMessage();
        owner.messageHandler.sendMessage(completeMsg);
	}
}

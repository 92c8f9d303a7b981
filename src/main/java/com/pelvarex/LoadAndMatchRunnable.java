/*
 * Loads lottery detail data for a JiangListFragment on a worker thread. It pairs each PrizeItem
 * with a DetailRecord whose slot1 equals the prize's detail key, and adds every prize to the
 * fragment's shared dataList in response order. The list is filled only when the response is
 * non-null and dataList is null or empty.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.PrizeItem;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

class LoadAndMatchRunnable
	implements Runnable
{

	@Override
	public void run()
	{
		try
		{
			fragment.pageData = ApiResponseParser.getLotteryDetail(fragment.userId, fragment.version, "0", "0", String.valueOf(fragment.pageSize), fragment.context);
			if (fragment.pageData!=null&&(fragment.dataList == null || fragment.dataList.size()<=0))
			{
				if (fragment.dataList == null)
				{
					fragment.dataList = new LinkedList<PrizeItem>();
				}
				List prizes = fragment.pageData.getPrizeItems();
				List records = fragment.pageData.getDetailRecords();
				for (int i = 0; i < prizes.size(); i++)
				{
					// attach the first record whose key matches this prize
					for (int j = 0; j < records.size(); j++)
					{
						if (((PrizeItem)prizes.get(i)).getDetailKey().equals(((DetailRecord)records.get(j)).getSlot1()))
						{
							((PrizeItem)prizes.get(i)).setDetailRecord((DetailRecord)records.get(j));
							break;
						}
					}

					fragment.dataList.add((PrizeItem)prizes.get(i));
				}

			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Sent outside the try, so the handler is messaged even after a JSONException or when the
		// list was left unchanged.
		Message msg = fragment.loadHandler.obtainMessage();
		fragment.loadHandler.sendMessage(msg);
	}

	final JiangListFragment fragment;

	LoadAndMatchRunnable(JiangListFragment jianglistfragment)
	{
		fragment = jianglistfragment;
	}
}

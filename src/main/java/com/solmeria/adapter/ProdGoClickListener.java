/*
 * Opens a prize detail screen from the go button of a PrizeListAdapter row, and slot 20 of the
 * record picks the screen. "1" opens ProdfreeJiangNew with the record's item list, and "2" opens
 * ProdfreeJiangInfoOut without it. Any other value starts nothing, but the transition call still
 * runs on adapter.context, which must be an Activity.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProdfreeJiangInfoOut;
import com.pelvarex.ProdfreeJiangNew;
import com.pelvarex.R;
import com.solmeria.model.DetailRecord;

import java.util.List;

class ProdGoClickListener implements View.OnClickListener {
	final PrizeListAdapter adapter;
	private final DetailRecord prize;
	private final List prizeList;

	ProdGoClickListener(PrizeListAdapter adapter, DetailRecord prize,
			List prizeList) {
		this.adapter = adapter;
		this.prize = prize;
		this.prizeList = prizeList;
	}

	@Override
	public void onClick(View v) {
		if(prize.getSlot20().equals("1")){
		Intent intent=new Intent();
		intent.setClass(adapter.context, ProdfreeJiangNew.class);
		// The eighth argument is slot 5 minus slot 6 as text, e.g. "10" and "3" give "7". If
		// either slot fails to parse as an int, NumberFormatException is thrown and nothing
		// starts.
		intent.putExtras(ProdfreeJiangNew.createArguments(prize.getSlot1(),prize.getSlot8(),prize.getSlot2(), 
				prize.getSlot3(), prize.getSlot9(), prize.getSlot4(),
				prize.getSlot5(),String.valueOf(Integer.parseInt(prize.getSlot5())-Integer.parseInt(prize.getSlot6())),prize.getSlot7(),prize.getSlot10(),prize.getSlot11(), 
				prize.getSlot12(),"0",prizeList));
		adapter.context.startActivity(intent);
		}else if(prize.getSlot20().equals("2"))
		{
			Intent intent1=new Intent();
			intent1.setClass(adapter.context, ProdfreeJiangInfoOut.class);
			// Takes the same arguments as the branch above, except the item list.
			intent1.putExtras(ProdfreeJiangInfoOut.buildArguments(prize.getSlot1(),prize.getSlot8(),prize.getSlot2(), 
					prize.getSlot3(), prize.getSlot9(), prize.getSlot4(),
					prize.getSlot5(),String.valueOf(Integer.parseInt(prize.getSlot5())-Integer.parseInt(prize.getSlot6())),prize.getSlot7(),prize.getSlot10(),prize.getSlot11(), 
					prize.getSlot12(),"0"));
			adapter.context.startActivity(intent1);	
		}
		((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	
		
	}
}

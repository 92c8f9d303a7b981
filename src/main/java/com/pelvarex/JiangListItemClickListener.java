/*
 * Opens a prize's detail screen when a row is tapped. slot20 of the prize's DetailRecord chooses
 * the activity, and the record's other slots fill its arguments.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.DetailRecord;
import com.solmeria.model.PrizeItem;

import java.util.List;

class JiangListItemClickListener implements AdapterView.OnItemClickListener {
    final JiangListFragment owner;

    JiangListItemClickListener(JiangListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrizeItem prize = ((PrizeItem) owner.listView.getItemAtPosition(position));
        DetailRecord currentDetail = prize.getDetail();
        List<String> detailImgLists = currentDetail.getItems();
        // A slot20 of "1" opens ProdfreeJiangNew with the image list, "2" opens
        // ProdfreeJiangInfoOut without it, and any other value starts nothing, though the
        // transition below still runs.
        if (currentDetail.getSlot20().equals("1")) {
            Intent intent = new Intent();
            intent.setClass(owner.context, ProdfreeJiangNew.class);
            // The eighth argument is slot5 minus slot6 as integers, so "10" and "3" give "7". If
            // either value is not an integer, parseInt throws NumberFormatException. The
            // thirteenth argument is fixed at "0".
            Bundle bundle = ProdfreeJiangNew.createArguments(
                    currentDetail.getSlot1(),
                    currentDetail.getSlot8(),
                    currentDetail.getSlot2(),
                    currentDetail.getSlot3(),
                    currentDetail.getSlot9(),
                    currentDetail.getSlot4(),
                    currentDetail.getSlot5(),
                    String.valueOf(Integer.parseInt(currentDetail.getSlot5()) - (Integer.parseInt(currentDetail.getSlot6()))),
                    currentDetail.getSlot7(),
                    currentDetail.getSlot10(),
                    currentDetail.getSlot11(),
                    currentDetail.getSlot12(),
                    "0",
                    detailImgLists
            );
            intent.putExtras(bundle);
            owner.context.startActivity(intent);
        } else if (currentDetail.getSlot20().equals("2")) {
            Intent intent = new Intent();
            intent.setClass(owner.context, ProdfreeJiangInfoOut.class);
            // Takes the same arguments as the ProdfreeJiangNew branch, including the slot5 minus
            // slot6 difference, but passes no image list.
            Bundle bundle = ProdfreeJiangInfoOut.buildArguments(
                    currentDetail.getSlot1(),
                    currentDetail.getSlot8(),
                    currentDetail.getSlot2(),
                    currentDetail.getSlot3(),
                    currentDetail.getSlot9(),
                    currentDetail.getSlot4(),
                    currentDetail.getSlot5(),
                    String.valueOf(Integer.parseInt(currentDetail.getSlot5()) - (Integer.parseInt(currentDetail.getSlot6()))),
                    currentDetail.getSlot7(),
                    currentDetail.getSlot10(),
                    currentDetail.getSlot11(),
                    currentDetail.getSlot12(),
                    "0"
            );
            intent.putExtras(bundle);
            owner.context.startActivity(intent);
        }
        // owner.context must be an Activity for this cast. The transition is applied after
        // whichever activity was started.
        Activity activity = (Activity) owner.context;
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}

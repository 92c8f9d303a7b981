/*
 * Receives messages for the lottery screen. Every message puts its obj text into costText. Once
 * lotteryView has stopped spinning, the handler stops the rolling sound, plays the win sound for
 * prizes, shows a toast chosen by defaultIndex, highlights the result and resets the arrow image.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

import com.solmeria.customerControl.ToastUtils;

/**
 * 抽奖结果处理Handler — 根据 defaultIndex 播放音效并显示对应提示Toast
 */
class LotteryResultHandler extends Handler {
    private final ProdfreeJiangInfo activity;

    LotteryResultHandler(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.costText.setText((CharSequence) msg.obj);
        // For -2 the text is blanked right after being set, so costText stays empty.
        if (activity.defaultIndex == -2) {
            activity.costText.setText("");
        }
        // Sound, toasts and highlightResult happen only once the view has stopped rolling. While it
        // is rolling, only the text changes.
        if (!activity.lotteryView.isSpinning()) {
            // Without a soundPool no sound or toast appears, but the result is still highlighted.
            if (activity.soundPool != null) {
                activity.soundPool.stop(activity.rollStreamId);
                // Only prize codes, that is anything other than -2, 0 and -1, play the win sound.
                // For example, defaultIndex 3 plays it and then shows the prize toast.
                if (activity.defaultIndex != -2 && activity.defaultIndex != 0 && activity.defaultIndex != -1) {
                    activity.lastStreamId = activity.soundPool.play(activity.winSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                if (activity.defaultIndex == -1) {
                    ToastUtils.showToast(activity.context, "恭喜您,多一次中奖机会哦~");
                } else if (activity.defaultIndex == 0) {
                    ToastUtils.showToast(activity.context, "别灰心,明天还有机会哦~,去逛逛吧");
                } else if (activity.defaultIndex == -2) {
                    ToastUtils.showToast(activity.context, "亲,您今天已经参加过该活动啦~去逛逛吧");
                } else {
                    ToastUtils.showToast(activity.context, "手气不错哦~,快去中奖记录领奖吧");
                }
            }
            activity.lotteryView.highlightResult();
            activity.arrowButton.setBackgroundResource(R.drawable.lottery_arrow_start_btn);
        }
    }
}

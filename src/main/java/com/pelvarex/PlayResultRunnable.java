/*
 * Shows the result of a spin once SoundCallback runs it on the UI thread after the wheel stops. It
 * stops the spinning sound, plays the win sound for a winning code and shows a toast chosen by the
 * owner's spinCount.
 */
package com.pelvarex;

import com.solmeria.customerControl.ToastUtils;

class PlayResultRunnable implements Runnable {
    final SoundCallback parentCallback;

    PlayResultRunnable(final SoundCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void run() {
        // Without a soundPool nothing happens, the toast included.
        if (parentCallback.owner.soundPool != null) {
            // 停止转盘音效
            parentCallback.owner.soundPool.stop(parentCallback.owner.streamId);
            // Codes -2, 0 and -1 get no win sound. Any other value, such as 1 to 4, plays
            // winSoundId once at full volume and keeps its stream id in lastStreamId.
            if (parentCallback.owner.spinCount != -2 && parentCallback.owner.spinCount != 0 && parentCallback.owner.spinCount != -1) {
                parentCallback.owner.lastStreamId = parentCallback.owner.soundPool.play(parentCallback.owner.winSoundId, 1, 1, 0, 0, 1);
            }
            if (parentCallback.owner.spinCount == -1) {
                ToastUtils.showToast(parentCallback.owner.context, "恭喜您,多一次中奖机会哦~");
            } else if (parentCallback.owner.spinCount == 0) {
                ToastUtils.showToast(parentCallback.owner.context, "别灰心,明天还有机会哦~,去逛逛吧");
            } else if (parentCallback.owner.spinCount == -2) {
                ToastUtils.showToast(parentCallback.owner.context, "亲,您今天已经参加过该活动啦~去逛逛吧");
            } else {
                // Every code other than -1, 0 and -2 is treated as a win.
                ToastUtils.showToast(parentCallback.owner.context, "手气不错哦~,快去查看中奖记录领奖吧");
            }
        }
    }
}

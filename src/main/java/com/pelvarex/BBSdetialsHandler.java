package com.pelvarex;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cyretro.FaceSpanBuilder;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.BookingEntry;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;

/**
 * Renders the first entry of details into the detail screen on every message. A null or empty list
 * leaves the screen unchanged.
 */
class BBSdetialsHandler extends Handler {
    final BBSdetials owner;

    BBSdetialsHandler(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.details != null && owner.details.size() > 0) {
            BookingEntry checkInSingleBoyResponseEntry = owner.details.get(0);
            owner.imageLoader.displayImage(checkInSingleBoyResponseEntry.getCheckIn(), owner.detailImage, owner.displayOptions, owner.imageListener);
            owner.titleView.setText(checkInSingleBoyResponseEntry.getRoomType());
            owner.checkOutView.setText(checkInSingleBoyResponseEntry.getCheckOut());

            try {
                // Below API 11 the value is shown unformatted. A formatting failure is logged and
                // leaves the time view as it was.
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    owner.timeView.setText(checkInSingleBoyResponseEntry.getCurrency());
                } else {
                    owner.timeView.setText(TimeFormatter.format(checkInSingleBoyResponseEntry.getCurrency()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String contentString = null;
            try {
                contentString = owner.contentBuilder.textToCode(BBSdetials.appContext, checkInSingleBoyResponseEntry.getNights(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("内容1", contentString);
            try {
                // HTML is stripped first, then tokens matching f_static_ plus three digits and b
                // are turned into face images. Parse errors are logged and leave contentView
                // unchanged.
                SpannableString last = FaceSpanBuilder.build(BBSdetials.appContext, Html.fromHtml(contentString).toString(), "f_static_[0-9]{3}b");
                owner.contentView.setText(last);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (checkInSingleBoyResponseEntry.getRooms() != null && checkInSingleBoyResponseEntry.getRooms().size() > 0) {
                int size = checkInSingleBoyResponseEntry.getRooms().size();
                // Old photo views are cleared first so that repeated messages do not append
                // duplicates.
                owner.photoLayout.removeAllViews();
                for (int i = 0; i < checkInSingleBoyResponseEntry.getRooms().size(); i++) {
                    ImageView tmp = new ImageView(BBSdetials.appContext);
                    // Each photo is screen width minus 20dp. For example, 1080px minus 60px at 3x
                    // density gives 1020px. The top padding of 10 is raw pixels.
                    tmp.setLayoutParams(new LayoutParams(BBSdetials.screenWidth - DensityUtils.dpToPx(BBSdetials.appContext, 20.0F), LayoutParams.WRAP_CONTENT));
                    tmp.setPadding(0, 10, 0, 0);
                    tmp.setOnClickListener(new BBSdetialsPhotoClick(this, checkInSingleBoyResponseEntry));
                    String url = checkInSingleBoyResponseEntry.getRooms().get(i).getDepth();
                    owner.imageLoader.displayImage(url, tmp, owner.displayOptions, owner.displayListener);
                    tmp.setScaleType(ScaleType.FIT_XY);
                    owner.photoLayout.addView(tmp);
                }
            }
            owner.options = checkInSingleBoyResponseEntry.getOptions();
            // No options, or id "0", hides the product block and clears its texts so values from
            // an earlier entry are not shown.
            if (owner.options == null || owner.options.getId().equals("0")) {
                owner.productLayout.setVisibility(View.GONE);
                owner.nameView.setText("");
                owner.priceView.setText("");
            } else {
                owner.productLayout.setVisibility(View.VISIBLE);
                String footUrl = owner.options.getImageUrl();
                // URLs containing either substring are first passed through getSmallAvatarUrl;
                // otherwise both branches load the same way.
                if (footUrl.indexOf("taobao") != -1 || footUrl.indexOf("alicdn") != -1) {
                    footUrl = ImageUrlUtils.getSmallAvatarUrl(footUrl, BBSdetials.appContext);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(footUrl, owner.productImage, owner.displayListener);
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(footUrl, owner.productImage, owner.displayListener);
                }
                owner.nameView.setText(owner.options.getName());
                owner.priceView.setText("￥" + owner.options.getPrice());
            }
            owner.likeCountView.setText(checkInSingleBoyResponseEntry.getNotes());
            // Channel "0" shows the normal hand icon; any other value shows the clicked one.
            if (checkInSingleBoyResponseEntry.getChannel().equals("0")) {
                owner.likeIcon.setImageResource(R.drawable.icon_hand_normal);
            } else {
                owner.likeIcon.setImageResource(R.drawable.icon_hand_click);
            }
            owner.bindLikeClick(owner.likeLayout, owner.likeCountView, owner.likeIcon, checkInSingleBoyResponseEntry);

            owner.sourceView.setText(checkInSingleBoyResponseEntry.getSource());
            owner.commentButton.setOnClickListener(new BBSdetialsFocusClick(this));
        }
    }
}

/*
 * Handler that fills the post detail views from the first BbsPost in owner.bbsDetails on any
 * dispatched message, and does nothing while that list is null or empty. It sets the avatar, name,
 * title and time, then the content text with face spans, the image list, the product block, the
 * like count and icon, and the comment count. Along the way it attaches a BBSdetialsPhotoClick to
 * each image, binds the like area through owner.bindLikeClick and puts a BBSdetialsFocusClick on
 * the comment area.
 */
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
import com.solmeria.model.BbsPost;
import com.solmeria.utils.DensityUtils;
import com.solmeria.utils.TimeFormatter;

class BBSdetialsHandler extends Handler {
    final BBSdetials owner;

    BBSdetialsHandler(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Only index 0 is read; any later entries are ignored.
        if (owner.bbsDetails != null && owner.bbsDetails.size() > 0) {
            BbsPost checkInSingleBoyResponseEntry = (BbsPost) owner.bbsDetails.get(0);
            owner.imageLoader.displayImage(checkInSingleBoyResponseEntry.getUserAvatar(), owner.feed_item_iv_avatar, owner.options, owner.listener1);
            owner.feed_item_htv_name.setText(checkInSingleBoyResponseEntry.getNickname());
            owner.feed_item_etv_title.setText(checkInSingleBoyResponseEntry.getTitle());

            try {
                // Below API 11 the raw addTime text is shown; otherwise TimeFormatter formats it.
                // Any exception leaves the time view unchanged and the rest still runs.
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    owner.feed_item_htv_time.setText(checkInSingleBoyResponseEntry.getAddTime());
                } else {
                    owner.feed_item_htv_time.setText(TimeFormatter.format(checkInSingleBoyResponseEntry.getAddTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This stays null if textToCode throws, and the null skips the content view update
            // below.
            String contentString = null;
            try {
                contentString = owner.contentBuilder.textToCode(owner.instance, checkInSingleBoyResponseEntry.getInfo(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text is logged at error level, and a missing value is logged as "null".
            Log.e("内容1", String.valueOf(contentString));
            if (contentString != null) {
            try {
                // The HTML is reduced to plain text, then FaceSpanBuilder applies the pattern
                // "f_static_", exactly three digits, "b". On any of the three caught exceptions
                // the content view keeps its old text.
                SpannableString last = FaceSpanBuilder.build(owner.instance, Html.fromHtml(contentString).toString(), "f_static_[0-9]{3}b");
                owner.feed_item_etv_content.setText(last);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            }

            if (checkInSingleBoyResponseEntry.getImages() != null && checkInSingleBoyResponseEntry.getImages().size() > 0) {
                int size = checkInSingleBoyResponseEntry.getImages().size();
                // Views from an earlier message are cleared first, so a repeat message does not
                // append duplicate images.
                owner.layout_imgs.removeAllViews();
                for (int i = 0; i < checkInSingleBoyResponseEntry.getImages().size(); i++) {
                    ImageView tmp = new ImageView(owner.instance);
                    // Each image is as wide as the screen minus 20dp: a 1080px screen at density 3
                    // gives 1080 - 60 = 1020px. Each also gets 10px of top padding.
                    tmp.setLayoutParams(new LayoutParams(BBSdetials.screenWidth - DensityUtils.dpToPx(owner.instance, 20.0F), LayoutParams.WRAP_CONTENT));
                    tmp.setPadding(0, 10, 0, 0);
                    // Every image gets a listener bound to the whole post, so tapping any one
                    // opens the full image list.
                    tmp.setOnClickListener(new BBSdetialsPhotoClick(this, checkInSingleBoyResponseEntry));
                    String url = checkInSingleBoyResponseEntry.getImages().get(i).getPicUrl();
                    owner.imageLoader.displayImage(url, tmp, owner.options, owner.listener);
                    tmp.setScaleType(ScaleType.FIT_XY);
                    owner.layout_imgs.addView(tmp);
                }
            }
            // The product is also kept on the owner, where other code can read it.
            owner.bookdetail = checkInSingleBoyResponseEntry.getProduct();
            // No product, or id "0", hides the product block and clears its texts so values from
            // an earlier entry are not shown.
            if (owner.bookdetail == null || owner.bookdetail.getId().equals("0")) {
                owner.relativeLayout.setVisibility(View.GONE);
                owner.tv_des.setText("");
                owner.tv_price.setText("");
            } else {
                owner.relativeLayout.setVisibility(View.VISIBLE);
                String footUrl = owner.bookdetail.getImageUrl();
                // URLs containing either of these two host substrings are first shortened through
                // ImageUrlUtils. Both branches then load into iv_big through the shared
                // ImageLoader instance, without owner.options.
                if (footUrl.indexOf("taobao") != -1 || footUrl.indexOf("alicdn") != -1) {
                    footUrl = ImageUrlUtils.getSmallAvatarUrl(footUrl, owner.instance);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(footUrl, owner.iv_big, owner.listener);
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(footUrl, owner.iv_big, owner.listener);
                }
                owner.tv_des.setText(owner.bookdetail.getName());
                // The price is prefixed with the yuan sign, so "12.5" shows as ￥12.5.
                owner.tv_price.setText("￥" + owner.bookdetail.getPrice());
            }
            owner.feed_item_htv_zancount.setText(checkInSingleBoyResponseEntry.getLikeNum());
            // isLike "0" shows the normal hand icon; any other value shows the clicked one.
            if (checkInSingleBoyResponseEntry.getIsLike().equals("0")) {
                owner.feed_item_htv_zanimg.setImageResource(R.drawable.icon_hand_normal);
            } else {
                owner.feed_item_htv_zanimg.setImageResource(R.drawable.icon_hand_click);
            }
            // The like area is bound to the same post object, so later toggles change this entry
            // in place.
            owner.bindLikeClick(owner.feed_layout_zan, owner.feed_item_htv_zancount, owner.feed_item_htv_zanimg, checkInSingleBoyResponseEntry);

            owner.feed_item_htv_commentcount.setText(checkInSingleBoyResponseEntry.getCommentNum());
            // A new focus listener replaces the old one on every message.
            owner.feed_layout_comment.setOnClickListener(new BBSdetialsFocusClick(this));
        }
    }
}

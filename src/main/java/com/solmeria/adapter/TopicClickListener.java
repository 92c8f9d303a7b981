/*
 * Opens a topic screen when a topic row is tapped. It passes the tapped PaymentRecord's fields and
 * the adapter's user id to the taobaoAD activity in a Bundle.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.pelvarex.taobaoAD;
import com.solmeria.model.PaymentRecord;

class TopicClickListener implements View.OnClickListener {

        final XMListAdapter adapter;

        /**
         * The topic opened on click.
         */
        private final PaymentRecord item;

        TopicClickListener(final XMListAdapter adapter, final PaymentRecord item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(final View view) {

            Intent in = new Intent(adapter.context,taobaoAD.class);
            Bundle bundle = new Bundle();
            // The title comes from getCardNumber. The id comes from getCardholderName, which also
            // fills the id parameter of the content URL. getAmountPaid supplies the picture URL.
            bundle.putSerializable("title",item.getCardNumber());
            bundle.putSerializable("id",item.getCardholderName());
            bundle.putString("taobaourl","http://app.snackshop.example/adContent.aspx?id="+item.getCardholderName());
            bundle.putString("userid", adapter.userId);
            bundle.putString("pic_url",item.getAmountPaid());
            in.putExtras(bundle);
            // The activity is launched from the adapter's context. The transition override that
            // follows casts that context to Activity, with animations that differ from the product
            // listeners.
            adapter.context.startActivity(in);
            ((Activity) adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
        }
    }

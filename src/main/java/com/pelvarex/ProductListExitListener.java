/*
 * Closes the product list according to pushFlag. For "0" it finishes and plays the
 * open_main/close_next transition. For "1" it starts newMainTab with the user ID, the version, an
 * empty sid and lastime "0", finishes, then sets the translucent transition. Any other value
 * leaves the screen open.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductListExitListener implements View.OnClickListener {
    final newProductList productList;

    ProductListExitListener(newProductList newproductlist) {
        this.productList = newproductlist;
    }

    @Override
    public void onClick(View view) {
        if (!productList.pushFlag.equals("0")) {
            if (productList.pushFlag.equals("1")) {
                Intent intent = new Intent(productList, newMainTab.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", productList.userId);
                bundle.putString("version", productList.version);
                bundle.putString("sid", "");
                bundle.putString("lastime", "0");
                intent.putExtras(bundle);
                productList.startActivity(intent);
                productList.finish();
                // Here the transition is applied after finish has already been called.
                productList.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            }
        } else {
            productList.finish();
            ((Activity)productList.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
    }
}

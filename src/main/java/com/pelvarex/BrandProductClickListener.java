/*
 * Opens the product behind a tapped row of the brand results list, choosing the target screen by
 * whether a particular app package is installed. When it is installed, taobaoprod gets a detail
 * URL and the product's fields as extras. When it is not, ProductActivity gets the bundle built by
 * ProductActivity.createArguments. In both cases the fragment's context is cast to Activity for
 * the open_main/close_next transition, so it must be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ProductItem;
import com.solmeria.utils.AppUtils;

class BrandProductClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final SearchBrandFragment fragment;

    BrandProductClickListener(SearchBrandFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
        // The row is read from the list view by its position, and its item must be a ProductItem
        // for this cast to hold.
        ProductItem prod = (ProductItem) (fragment.listView.getItemAtPosition(index));

        String dir = "com.taobao.taobao";
        if(AppUtils.isAppInstalled(dir, fragment.context))
        {

            // The URL carries the product id, the version and the user id as query values.
            String urlPath = "http://app.shop.example/detail.ashx?pid="+prod.getProductId()+"&ver="+fragment.version+"&DeviceType=2&UserId="+fragment.userId+"&Sid=";
            Intent intent = new Intent();
            intent.setClass(fragment.context, taobaoprod.class);
            intent.putExtra("taobaourl", urlPath);
            intent.putExtra("title", prod.getTitle());
            intent.putExtra("version", fragment.version);
            intent.putExtra("prodid", prod.getProductId());
            intent.putExtra("img", prod.getImageUrl());
            intent.putExtra("userid", fragment.userId);
            fragment.context.startActivity(intent);

        }
        else
        {
            Bundle args = ProductActivity.createArguments(prod.getImageUrl(), prod.getPrice(), prod.getProductId(),
                    prod.getTitle(), "0");
            Intent intent = new Intent(fragment.context, ProductActivity.class);

            intent.putExtras(args);
            fragment.context.startActivity(intent);
        }

        ((Activity)fragment.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}

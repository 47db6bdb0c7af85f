/*
 * Retry handler for the error layout: a click reloads the first page of order messages through the
 * fragment's loader.
 */
package com.bradeno.android.activity.homePage;

import android.view.View;

class OrderClickListener implements View.OnClickListener {

    final OrderMessageFragment fragment;

    OrderClickListener(OrderMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.loader.loadPage(fragment, 0, false);


    }
}

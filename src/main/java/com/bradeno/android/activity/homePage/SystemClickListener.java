/*
 * Retry handler for the system message error layout: a click asks the fragment's loader for the
 * first page of messages.
 */
package com.bradeno.android.activity.homePage;

import android.view.View;

class SystemClickListener implements View.OnClickListener {

    final SystemMessageFragment fragment;

    SystemClickListener(SystemMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loader.loadMessagesPage(fragment, 0, false);


    }
}

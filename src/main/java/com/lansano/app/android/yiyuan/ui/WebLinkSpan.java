/*
 * Makes a span of text open the stored URL inside WebViewActivity when tapped, with a title taken
 * from string resources.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

/**
 * 链接可点击
 */
class WebLinkSpan extends ClickableSpan {
    private String url;
    final HospNavActivity activity;

    WebLinkSpan(HospNavActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The intent is built and started from the activity, carrying the url given at
        // construction.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.ISTR34));
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}

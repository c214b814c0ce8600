/*
 * Pairs an Android Context with a text string; both are set once by the constructor and kept in
 * private fields.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Context;

/**
 * 自定义Text用于封装
 */
final class ContextTextHolder {
    @SuppressWarnings("unused")
    private Context context;
    private String text;

    public ContextTextHolder(Context context, String text) {
        this.context = context;
        this.text = text;
    }
}

/*
 * Click handler for a row's consult view that opens ConsultationActivity through the owning
 * adapter's context, read from that adapter's package-visible field.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.lansano.app.android.yiyuan.ui.ConsultationActivity;

class ConsultationClickListener implements View.OnClickListener {

    final ExpertsAdapter adapter;

    ConsultationClickListener(ExpertsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(adapter.context,ConsultationActivity.class);
 		adapter.context.startActivity(intent);
    }
    
}

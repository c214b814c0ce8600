/*
 * Lists hospital events, reusing a recycled row when the list supplies one and filling its title
 * and content text from the event at that position.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.entity.HospEvent;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class HospEventAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HospEvent> events;
	
	public HospEventAdapter(Context context, ArrayList<HospEvent> events) {
		this.context = context;
		this.events = events;
	}
	
	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the HospEvent, and getItemId returns the same
		// value.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = convertView;
		if(contentView == null){
			LayoutInflater mInflater = LayoutInflater.from(context);  
			contentView = mInflater.inflate(R.layout.hosp_guide_list_item, parent, false);
		}
		
		// The views are looked up on every bind, for new and recycled rows alike, then receive the
		// event's title and description.
		HospEvent event = events.get(position);
		TextView tvGuidTitle = ViewFinder.findView(contentView, R.id.tv_guide_title);
		TextView tvGuidContent = ViewFinder.findView(contentView, R.id.tv_guide_content);
		
		tvGuidTitle.setText(event.title);
		tvGuidContent.setText(event.description);
		
		return contentView;
	}

}

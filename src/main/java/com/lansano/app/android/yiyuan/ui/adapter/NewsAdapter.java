/*
 * Lists news items, reusing a recycled row when one is supplied and setting its title and
 * description from the News entry at that position.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.entity.News;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<News> news;
	
	public NewsAdapter(Context context,ArrayList<News> news){
		this.context = context;
		this.news = news;
	}
	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the News entry; getItemId returns the same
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
			contentView = mInflater.inflate(R.layout.news_list_item, parent, false);
		}
		// The position must lie within the size reported by getCount, or get throws.
		News item = news.get(position);
		TextView tvTitle = ViewFinder.findView(contentView, R.id.tv_news_title);
		TextView tvDesc = ViewFinder.findView(contentView, R.id.tv_news_desc);
		// Both texts are overwritten on every bind, so no earlier item's text stays on a recycled
		// row.
		tvTitle.setText(item.title);
		tvDesc.setText(item.description);
		return contentView;
	}

}

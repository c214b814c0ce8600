/*
 * Lists experts, each row showing a photo, the name, the title text and the treated conditions,
 * plus a consult view. The photo address is built from string resources and the expert's pageurl.
 * The consult view's listener opens the consultation screen through this adapter's context, which
 * is why that field is package-visible.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.entity.Experts;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class ExpertsAdapter extends BaseAdapter {

	Context context;
	private ArrayList<Experts> experts;
	private GlobalApp app;
	
	public ExpertsAdapter(Context context, ArrayList<Experts> experts, GlobalApp app) {
		this.context = context;
		this.experts = experts;
		this.app = app;
	}

	@Override
	public int getCount() {
		return experts.size();
	}

	@Override
	public Object getItem(int position) {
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
			contentView = mInflater.inflate(R.layout.experts_list_item, parent, false);
		}
		ImageView ivIcon = ViewFinder.findView(contentView, R.id.iv_experts_icon);
		TextView tvName = ViewFinder.findView(contentView, R.id.tv_experts_name);
		TextView tvZhuzhi = ViewFinder.findView(contentView, R.id.tv_experts_zhuzhi);
		TextView tvShanchang = ViewFinder.findView(contentView, R.id.tv_experts_shanchang);
		TextView tvZixun = ViewFinder.findView(contentView, R.id.tv_experts_zixun);
		
		Experts exp = experts.get(position);
		
		// Example: the address is appurl/appename/ss14/pageurl, each segment from the string
		// resource of that name, joined by the slash resource.
		StringBuffer iconSb = new StringBuffer(context.getString(R.string.appurl));
		String iconLink = iconSb.append(context.getString(R.string.slash))
								.append(context.getString(R.string.appename)).append(context.getString(R.string.slash))
								.append(context.getString(R.string.ss14)).append(context.getString(R.string.slash))
								.append(exp.pageurl).toString();
		app.bitmapUtils.display(ivIcon, iconLink);
		tvName.setText(exp.expertname);
		tvZhuzhi.setText(exp.zhicheng);
		// The prefix reads "good at", placed before the conditions text.
		tvShanchang.setText("擅长："+exp.zhiliaojibing);
		// A new listener is set on every bind, replacing the one left on a recycled row; it
		// carries no position, so every row opens the same screen.
		tvZixun.setOnClickListener(new ConsultationClickListener(this));
		return contentView;
	}

}

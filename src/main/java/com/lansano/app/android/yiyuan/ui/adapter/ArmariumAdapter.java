/*
 * Fills a list with rows built from string maps, each showing an image, a title and an optional
 * description. The image address comes from string resources plus the map's picurl. A copy already
 * saved under AppConfig.imageDir is preferred; otherwise the remote image is shown and its
 * disk-cached file is saved there for later binds.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.util.ImageSaver;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ArmariumAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map is read by the keys picurl, title and desc.
	 */
	private ArrayList<HashMap<String, String>> items;
	private GlobalApp app;
	public ArmariumAdapter(Context context,ArrayList<HashMap<String, String>> items,GlobalApp app){
		this.context = context;
		this.items = items;
		this.app = app;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map, so callers get an Integer.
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
			contentView = mInflater.inflate(R.layout.armarium_list_item, parent, false);
		}
		ImageView ivArmarium = ViewFinder.findView(contentView, R.id.iv_armarium);
		TextView tvTitle = ViewFinder.findView(contentView, R.id.tv_armarium_title);
		TextView tvDesc = ViewFinder.findView(contentView, R.id.tv_armarium_desc);
		
			HashMap<String, String> map = items.get(position);
			String picurl = map.get("picurl");
			// Example: the address is appu/pp15/pp18/picurl, each segment taken from the string
			// resource of that name and joined by the slash resource.
			StringBuffer urlSb = new StringBuffer(context.getString(R.string.appu));
			String appurl = urlSb .append(context.getString(R.string.slash))
								  .append(context.getString(R.string.pp15)).append(context.getString(R.string.slash))
								  .append(context.getString(R.string.pp18)).append(context.getString(R.string.slash))
								  .append(picurl).toString();
			app.bitmapUtils.display(ivArmarium, appurl);
		
			// The saved file is named by picurl alone, so a save in the branch below makes this
			// check pass on the next bind of the same picurl.
			if(new File(AppConfig.imageDir+picurl).exists()){
				app.bitmapUtils.display(ivArmarium, AppConfig.imageDir+picurl);
				}else{
					
					try {
						app.bitmapUtils.display(ivArmarium, appurl);
						
						// The save reads the bitmap's file from the disk cache for appurl; an
						// IOException is printed and the row is still returned.
						ImageSaver.saveImage(appurl, picurl, AppConfig.imageDir, app.bitmapUtils.getBitmapFileFromDiskCache(appurl));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			
			
			tvTitle.setText(map.get("title"));
			String imgdesc = map.get("desc");
			// A null desc is not equal to the empty string, so it also takes the visible branch.
			if(!"".equals(imgdesc)){
					tvDesc.setVisibility(View.VISIBLE);
					tvDesc.setText(imgdesc);
			}else{
				tvDesc.setVisibility(View.GONE);
			}
		
			
		return contentView;
	}

}

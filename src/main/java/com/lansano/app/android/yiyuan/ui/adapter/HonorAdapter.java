/*
 * Lists honor images, one per row, taken from each HospInfo's picurl. The address is assembled
 * from string resources and picurl. A copy already saved under AppConfig.imageDir is preferred;
 * when none exists the remote image is shown and its disk-cached file is saved there for later
 * binds.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.entity.HospInfo;
import com.lansano.app.android.yiyuan.util.ImageSaver;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HonorAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HospInfo> honors;
	private GlobalApp app;
	
	public HonorAdapter(Context context,ArrayList<HospInfo> honors,GlobalApp app) {
		this.context = context;
		this.honors = honors;
		this.app = app;
	}

	@Override
	public int getCount() {
		return honors.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the HospInfo.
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
			contentView = mInflater.inflate(R.layout.honor_list_item, parent, false);
		}
		
		ImageView ivHonor = ViewFinder.findView(contentView, R.id.iv_honor);
		String picurl = honors.get(position).picurl;
		// Example: the address is appu/pp15/pp17/picurl, each segment from the string resource of
		// that name, joined by the slash resource.
		StringBuffer urlSb = new StringBuffer(context.getString(R.string.appu));
		String appurl = urlSb.append(context.getString(R.string.slash))
							 .append(context.getString(R.string.pp15)).append(context.getString(R.string.slash))
							 .append(context.getString(R.string.pp17)).append(context.getString(R.string.slash))
							 .append(picurl).toString();
		app.bitmapUtils.display(ivHonor, appurl);
		
		// The saved file is named by picurl alone, so the branch below makes this check pass on
		// the next bind of the same picurl.
		if(new File(AppConfig.imageDir+picurl).exists()){
			app.bitmapUtils.display(ivHonor, AppConfig.imageDir+picurl);
			}else{
				
				try {
					app.bitmapUtils.display(ivHonor, appurl);
					
					// An IOException from saving is printed and the row is still returned.
					ImageSaver.saveImage(appurl, picurl, AppConfig.imageDir, app.bitmapUtils.getBitmapFileFromDiskCache(appurl));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		
		
		
		
		return contentView;
	}

}

/*
 * Lists nearby drug stores, filling each row with a store's name, address and a distance label.
 * The distance string is read as metres: at 1000 or more it is shown in kilometres with two
 * decimals, otherwise the original text is shown with a metre unit.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.entity.DrugStore;
import com.lansano.app.android.yiyuan.util.ViewFinder;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

// 周边药店
public class DrugStoreAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<DrugStore> stores;

	public DrugStoreAdapter(Context context, ArrayList<DrugStore> stores) {
		this.stores = stores;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every position, so list callers cannot look items
		// up through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		DrugStore store = stores.get(position);
		final GlobalApp app = (GlobalApp) context.getApplicationContext();

		if (view == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.nearbydrugstore_group, parent,
					false);
		}

		RelativeLayout relHosp = ViewFinder.findView(view, R.id.relhosp);
		TextView tvName = ViewFinder.findView(view, R.id.hospname);
		TextView tvAddress = ViewFinder.findView(view, R.id.addr);
		TextView tvDistance = ViewFinder.findView(view, R.id.hosplevel);

		tvName.setText(store.name);
		tvAddress.setText("地址:" + store.address);
		// A distance that fails to parse stays 0.0, which sends it to the metre branch with the
		// raw text unchanged.
		Double distance = 0.0;
		try {
			distance = Double.parseDouble(store.distance);
		} catch (Exception e) {
		}

		// Example: "1500" gives 1.50 公里, while "800" gives 800 米.
		if (distance >= 1000) {
			tvDistance.setText(String.format("%1$.2f",
					(distance / 1000))
					+ " 公里");
		} else {
			tvDistance.setText(store.distance + " 米");
		}

		return view;
	}

}

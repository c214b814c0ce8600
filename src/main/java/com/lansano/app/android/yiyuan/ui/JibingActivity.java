/*
 * Shows a searchable, side-indexed list of diseases and opens the detail screen for a tapped row.
 * onCreate inflates the layout and binds the annotated views and clicks through xUtils. It then
 * calls init, which wires the list, adapter, side bar and search box and starts LoadHospitalsTask.
 * A search, from the button or the key listener on the edit box, stores the trimmed text in
 * keyword and runs LoadJibingsTask with department. A row tap reads that row's map from jibingList
 * and passes its id and name to JibingDetailActivity.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.view.SideBar;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JibingActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	private SideBar sideBar;
	private ListView listView;
	private EditText searchEdit;
	@ViewInject(value = R.id.tv_common_title)
	private TextView titleView;

	/**
	 * Each row is a map, and onItemClick indexes this list by the clicked position and reads its
	 * "id" and "jibingname" keys, so the list's order must match the rows the adapter shows.
	 */
	ArrayList<HashMap<String, Object>> jibingList = new ArrayList<HashMap<String, Object>>();
	
	SectionIndexAdapter adapter;

	String department;
	String keyword = "";
	int departmentCount;
	
	final void search() {
		InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		// Whitespace-only input trims to an empty string; the box is then cleared so the stray
		// spaces vanish, and keyword becomes "".
		String search = searchEdit.getText().toString().trim();
		if (search.equals("")) {
			searchEdit.setText("");
		}
		keyword = search.trim();
		new LoadJibingsTask(this).execute(new String[] { department });
	}
	
	@OnClick(value = R.id.btn_back)
	public void backClick(View v) {
		finish();
	}
	
	@Override
	protected void init()
	{
		titleView.setText(getString(R.string.ISTR30));
		searchEdit = (EditText) findViewById(R.id.edt_search);
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
		showAlertDialog();
		
		listView = (ListView) findViewById(R.id.jbListView);

		adapter = new SectionIndexAdapter(this, jibingList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setListView(listView);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden again on the next call whatever isActive reports.
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
		
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		
		new LoadHospitalsTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jibing);
		// Injection must follow setContentView so the annotated views exist, and init must follow
		// injection because it writes to titleView.
		ViewUtils.inject(this);
		init();
	}

	@OnClick(value = R.id.btn_search)
	public void searchClick(View v) {
		search();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// A null value for either key (toString on null) or a position outside the list ends up in
		// the catch; the error is logged and no screen opens.
		try
		{
			Map<String, Object> item = jibingList.get(position);
			Bundle b = new Bundle();
			b.putString("id", item.get("id").toString());
			b.putString("jibing", item.get("jibingname").toString());
			Intent it = new Intent(this, JibingDetailActivity.class);
			it.putExtras(b);
			startActivity(it);
		} catch (Exception e)
		{
			Log.e("jb to detail：", e.getMessage());
		}
	}

}

package com.lansano.app.android.yiyuan.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 分组的listview adapter，支持标题字母A，B...Z
 * 数据分组
 */
class SectionIndexAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * The items.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	/**
	 * The context.
	 */
	private Context context;

	/**
	 * Instantiates a new section index adapter.
	 * 
	 * @param context
	 *            the context
	 * @param items
	 *            the items
	 */
	public SectionIndexAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Adds the section header.
	 * 
	 * @param layout
	 *            the layout
	 * @param section
	 *            the section
	 */
	private void addSectionHeader(LinearLayout layout, String section) {
		// Only the first character of section is shown, so section must be non-empty. Upper-casing
		// uses Locale.US so the letter does not follow locale rules such as the Turkish dotted i.
		TextView tv = new TextView(context);
		layout.setBackgroundColor(context.getResources().getColor(R.color.bg));
		tv.setTextColor(Color.BLACK);
		tv.setText(section.substring(0, 1).toUpperCase(Locale.US));
		tv.setTextSize(20);
		tv.setPadding(5, 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(tv);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public int getPositionForSection(int section) {
		// '#' maps to the top row. For other letters this returns the first row whose pinyin
		// starts with that letter, or -1 if none does. Empty pinyin counts as "~", as in getView.
		if (section == '#') {
			return 0;
		}
		for (int i = 0; i < this.items.size(); i++) {
			HashMap<String, Object> o = items.get(i);
			String pinyin = o.get("pinyin").toString();
			if (pinyin.equals("")) {
				pinyin = "~";
			}
			char first = pinyin.toUpperCase(Locale.US).charAt(0);// 此处可由习惯自己定，想换成首字母+拼音也可以
			if (first == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;

		HashMap<String, Object> o = items.get(position);
		String jibingname = o.get("jibingname").toString();// 下面几项为需要显示的项可任意设置
		// 筛选str的拼音首字母
		String str = o.get("pinyin").toString();
		// Empty pinyin becomes "~" so charAt(0) has a character; such rows group under a "~"
		// header.
		if (str == null || str.equals("")) {
			str = "~";
		}
		char headLetter = str.toUpperCase(Locale.US).charAt(0);

		View view;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each call inflates a fresh view and never reuses convertView, so a header hidden with
		// GONE cannot carry over to another row.
		view = inflater.inflate(R.layout.jblist_group, null);
		layout = (LinearLayout) view.findViewById(R.id.section);
		// A header appears on the first row and wherever the first letter differs from the
		// previous row. Rows must be sorted by pinyin to get one header per letter. Example: "ai",
		// "an", "bi" gives headers A and B.
		if (position == 0) {
			addSectionHeader(layout, str);
		} else {
			HashMap<String, Object> item = items.get(position - 1);
			String pinyin = item.get("pinyin").toString();
			if (pinyin == null || pinyin.equals("")) {
				pinyin = "~";
			}
			char lastLetter = pinyin.toUpperCase(Locale.US).charAt(0);
			if (headLetter != lastLetter) {
				// add a section
				addSectionHeader(layout, str);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
		TextView tv = (TextView) view.findViewById(R.id.textView);
		tv.setText(jibingname);

		return view;

	}

}

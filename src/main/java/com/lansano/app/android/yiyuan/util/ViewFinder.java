/*
 * Caches child-view lookups per view in a SparseArray stored as that view's tag, so repeated
 * findView calls skip findViewById.
 */
package com.lansano.app.android.yiyuan.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
	public static <T extends View> T findView(View view, int id) {
		// The tag must be unset or already such a SparseArray; any other tag object throws
		// ClassCastException here.
		SparseArray<View> map = (SparseArray<View>) view.getTag();
		if (map == null) {
			map = new SparseArray<View>();
			view.setTag(map);
		}
		View child = map.get(id);
		if (child == null) {
			child = view.findViewById(id);
			// A null result is stored too but reads back as null, so a missing id is searched
			// again on every call.
			map.put(id, child);
		}
		return (T) child;
	}
}

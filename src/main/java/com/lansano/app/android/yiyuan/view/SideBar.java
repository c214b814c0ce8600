/*
 * Vertical index drawn beside a list: its 27 characters, '#' then A to Z, each get an equal band
 * of the view's height. A touch or drag maps its y position to a band, asks the list's adapter,
 * which must implement SectionIndexer, for the first row of that character, and scrolls there.
 * setListView must be called before the first touch.
 */
package com.lansano.app.android.yiyuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 列表右侧的字母索引，点到字母就跳到该字母开头的行
 */
public class SideBar extends View {
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView list;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// Converts 11 sp to pixels, so the letters follow the user's font-size setting.
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			// Each letter's baseline sits at the bottom of its band, centred across the width.
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, itemHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// For example, on a 540 px tall bar a touch at y 110 gives 110 / 540 * 27 = 5.5,
			// truncated to 5, which is 'E'.
			int index = (int) (event.getY() / getHeight() * LETTERS.length());
			// Clamps a drag above or below the view to '#' or 'Z'.
			index = Math.max(0, Math.min(index, LETTERS.length() - 1));
			SectionIndexer indexer = (SectionIndexer) list.getAdapter();
			// The char widens to its character code, so 'A' is passed as 65 and the adapter must
			// read sections as character codes.
			int position = indexer.getPositionForSection(LETTERS.charAt(index));
			if (position != -1) {
				list.setSelection(position);
			}
		}
		// Returning true even for ACTION_DOWN is what makes the view receive the rest of the
		// gesture.
		return true;
	}
}

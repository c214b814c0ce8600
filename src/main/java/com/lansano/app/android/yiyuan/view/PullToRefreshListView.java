/*
 * ListView whose first row is a text header hidden by a negative top padding until the user drags
 * down from the top. onTouchEvent moves the header by half the finger's travel and switches from
 * pull to release once that passes the header's height. Releasing in the release state enters
 * refreshing and calls the listener; the owner must then call onRefreshComplete to hide the header
 * again. onScroll and onScrollStateChanged are not registered here, so firstItem changes only when
 * a caller forwards scroll events to them.
 */
package com.lansano.app.android.yiyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的ListView，位置0是刷新表头
 */
public class PullToRefreshListView extends ListView {
	private static final int DONE = 0;// 表头收起
	private static final int PULL = 1;// 下拉刷新
	private static final int RELEASE = 2;// 松开刷新
	private static final int REFRESHING = 3;// 正在刷新

	private TextView headerView;
	private int headerHeight;
	private int state;
	private int firstItem;// 第一个可见项
	private float startY = -1;// 下拉起点，-1表示没有在下拉
	private String lastUpdated = "";
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Added as a non-selectable header, so it takes position 0 and adapter rows start at
		// position 1.
		addHeaderView(headerView, null, false);
		showState(DONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表停下且手指已离开时收起没完成的下拉
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && startY < 0 && state != REFRESHING) {
			showState(DONE);
		}
	}

	// lastUpdated为null时（刷新失败）保留上次的更新时间
	public void onRefreshComplete(String lastUpdated) {
		if (lastUpdated != null) {
			this.lastUpdated = lastUpdated;
		}
		showState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag counts only when it starts while the header row is the first visible item; -1
			// means no drag is being tracked.
			startY = firstItem == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list was scrolled down when the finger went down, the drag starts as soon as
			// the top is reached during the move.
			if (startY < 0 && firstItem == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// Halving the travel damps the pull: a 120 px move gives a dy of 60, and with a 50
				// px header the state becomes RELEASE and the top padding 10.
				int dy = (int) (ev.getY() - startY) / 2;
				if (dy > 0) {
					showState(dy > headerHeight ? RELEASE : PULL);
					headerView.setPadding(0, dy - headerHeight, 0, 0);
				} else if (state != DONE) {
					showState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// Only a release past the threshold refreshes; a shorter pull just collapses.
			if (state == RELEASE) {
				showState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				showState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void showState(int newState) {
		state = newState;
		String text = newState == RELEASE ? "松开刷新" : newState == REFRESHING ? "正在刷新…" : "下拉刷新";
		headerView.setText(lastUpdated.length() > 0 ? text + "\n" + lastUpdated : text);
		if (newState == DONE) {
			// 量出表头高度（文字可能是两行），用负的上边距把它藏起来
			headerView.setPadding(0, 0, 0, 0);
			// measure(0, 0) asks for an unspecified size in both directions, giving the natural
			// height of the one- or two-line text.
			headerView.measure(0, 0);
			headerHeight = headerView.getMeasuredHeight();
			headerView.setPadding(0, -headerHeight, 0, 0);
		} else if (newState == REFRESHING) {
			// Zero padding keeps the header fully in view while refreshing, whatever position the
			// drag left it in.
			headerView.setPadding(0, 0, 0, 0);
		}
	}
}

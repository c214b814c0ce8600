/*
 * Keeps the hospital environment pager's title and position dots in step with the selected page;
 * the scroll callbacks do nothing.
 */
package com.lansano.app.android.yiyuan.ui;

import android.support.v4.view.ViewPager;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

/**
 * 医院环境页面翻页器监听
 */
class EnvironmentPageListener implements ViewPager.OnPageChangeListener {
    final HospEnvironmentActivity activity;

    EnvironmentPageListener(HospEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int currentPosition) {
        // 循环设置当前页的标记图
        int max = activity.photoViews.length;
        for (int i = 0; i < max; i++) {
            activity.titleText.setText(activity.photoTitles[currentPosition]);
            activity.photoViews[currentPosition].setBackgroundResource(R.drawable.point_select);
            if (currentPosition != i) {
                activity.photoViews[i].setBackgroundResource(R.drawable.point);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

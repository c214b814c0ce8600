/*
 * Pager adapter over a fixed list of page views: each page is added to the container when
 * instantiated and removed when destroyed.
 */
package com.lansano.app.android.yiyuan.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//ViewPager适配器
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    // 构造方法，参数是页卡
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    // 获取页卡数
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a page to its key.
        return view == object;
    }

    /**
     * 销毁position位置的页卡
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * 实例化position位置的页卡
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page first among the container's children.
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}

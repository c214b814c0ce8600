/*
 * Supplies one ImageView per entry of the activity's photoUrls to the environment ViewPager.
 * instantiateItem builds the view, loads the picture from a local copy or from the server, adds it
 * to the container and returns the view itself as the page key. isViewFromObject matches that key
 * by identity and destroyItem removes it. Downloaded pictures are written to
 * AppConfig.imageCacheDir so later loads of the same name come from disk.
 */
package com.lansano.app.android.yiyuan.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.util.ImageSaver;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.File;
import java.io.IOException;

/**
 * 医院环境页面 翻页适配器
 */
class EnvironmentPagerAdapter extends PagerAdapter {
    final HospEnvironmentActivity activity;

    EnvironmentPagerAdapter(HospEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows photoUrls, so photoViews and photoTitles read by
        // EnvironmentPageListener need at least as many entries.
        return activity.photoUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return loadImageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The image name at this position serves both as the last segment of the server URL and as the
     * local file name.
     */
    public View loadImageView(ViewGroup container, int position) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(lp);

        String imgName = activity.photoUrls[position];

        String imageUrl = new StringBuffer()
                .append(activity.getString(R.string.appu))
                .append(activity.getString(R.string.slash))
                .append(activity.getString(R.string.pp15))
                .append(activity.getString(R.string.slash))
                .append(activity.getString(R.string.pp16))
                .append(activity.getString(R.string.slash))
                .append(imgName).toString();
        // 判断图片是否已经被下载
        File avatarFile = new File(AppConfig.imageCacheDir + imgName);
        // 图片已经被下载过，显示本地的图片
        if (avatarFile.exists()) {
            activity.mApplication.bitmapUtils.display(imageView, AppConfig.imageCacheDir + imgName);
        } else {
            // 图片没有被下载过，从网络加载
            try {
                // If saving throws IOException, the stack trace is printed and the view is still
                // added, showing the network image.
                activity.mApplication.bitmapUtils.display(imageView, imageUrl);
                // 保存下载的图片
                ImageSaver.saveImage(imageUrl,
                        imgName,
                        AppConfig.imageCacheDir,
                        activity.mApplication.bitmapUtils.getBitmapFileFromDiskCache(imageUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The new view is inserted first among the container's children and returned as this
        // page's object.
        container.addView(imageView, 0);
        return imageView;
    }
}

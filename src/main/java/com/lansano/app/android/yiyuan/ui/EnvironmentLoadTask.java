/*
 * Loads the hospital environment photo list in the background and builds the activity's photo
 * pager from it. doInBackground sends a synchronous GET with fixed query values and parses the
 * JSON "rows" field into HospInfo objects. onPostExecute then fills the activity's title, photo
 * URL and title arrays, one indicator dot per photo, and the pager adapter and page listener. All
 * results go straight into fields of HospEnvironmentActivity, so that activity's views must exist
 * before this task completes.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.entity.HospInfo;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EnvironmentLoadTask extends AsyncTask<Void, Void, List<HospInfo>> {
    private final HospEnvironmentActivity activity;

    EnvironmentLoadTask(HospEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<HospInfo> doInBackground(Void... voids) {
        return loadEnvironmentList(voids);
    }

    @Override
    protected void onPostExecute(List<HospInfo> result) {
        showEnvironment(result);
    }

    protected List<HospInfo> loadEnvironmentList(Void... params) {
        // Starting from an empty list means a null body or any HTTP, IO or JSON failure hands
        // showEnvironment zero items rather than null.
        List<HospInfo> items = Collections.emptyList();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter(activity.getString(R.string.pp6), "10258");
            requestParams.addQueryStringParameter(activity.getString(R.string.pp14), "2");
            requestParams.addQueryStringParameter(activity.getString(R.string.pp2), "0");
            requestParams.addQueryStringParameter(activity.getString(R.string.pp3), "100");
            StringBuffer buffer = new StringBuffer(activity.getString(R.string.appu));
            buffer.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss13))
                    .append(activity.getString(R.string.sevtag1));
            buffer.append(activity.getString(R.string.sevtag2));

            HttpUtils httpUtils = new HttpUtils();
            // Responses to this request may be served from the xUtils HTTP cache for 10 seconds
            // (1000 * 10 ms).
            httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
            ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.GET, buffer.toString(), requestParams);
            String jsonString = response.readString();
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Only the "rows" value is used; getString throws JSONException when it is
                // missing, which is caught below and leaves the empty list.
                String rowsString = jsonObject.getString("rows");
                Gson gson = new Gson();
                // The token subclass is needed because a plain List.class would lose the HospInfo
                // element type.
                items = gson.fromJson(rowsString, new EnvironmentListType(this).getType());
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    protected void showEnvironment(List<HospInfo> result) {
        super.onPostExecute(result);
        int size = result.size();
        // The page title comes from the first row only; with zero rows the title text is left
        // unchanged.
        if (size > 0) {
            HospInfo first = result.get(0);
            activity.titleText.setText(first.title);
        }
        // Arrays are sized to the row count, so index i of photoUrls, photoTitles and photoViews
        // always refers to the same row.
        activity.photoUrls = new String[size];
        activity.photoTitles = new String[size];
        for (int i = 0; i < size; i++) {
            HospInfo one = result.get(i);
            activity.photoUrls[i] = one.picurl;
            activity.photoTitles[i] = one.title;
        }

        int count = activity.photoUrls.length;
        activity.photoViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(activity);
            // Each indicator dot is 10 by 10 pixels with 5 pixels on each side, since LayoutParams
            // takes raw pixel values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            activity.photoViews[i] = imageView;
            // The first dot starts selected, matching a ViewPager's initial page 0; the rest use
            // the unselected drawable.
            if (i == 0) {
                activity.photoViews[i].setBackgroundResource(R.drawable.point_select);
            } else {
                activity.photoViews[i].setBackgroundResource(R.drawable.point);
            }
            activity.envContainer.addView(activity.photoViews[i]);
        }

        // Adapter and page listener are attached only after the photo arrays and dots are in place
        // on the activity they receive.
        activity.envViewPager.setAdapter(new EnvironmentPagerAdapter(activity));
        activity.envViewPager.setOnPageChangeListener(new EnvironmentPageListener(activity));
    }
}

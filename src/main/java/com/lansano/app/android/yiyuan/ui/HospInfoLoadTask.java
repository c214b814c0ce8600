/*
 * Loads one page of hospital information rows in the background and merges them into
 * ArmariumListActivity's list. The request uses the activity's current page number with a page
 * size of 10. The JSON "rows" field is parsed into HospInfo objects, and any HTTP, IO or JSON
 * failure yields null. On the UI thread the result either replaces the list, when the task was
 * created during a pull-to-refresh, or is appended. The activity's hasMore code and footer text
 * are then set: 1 for more pages, 3 when the end is reached, 4 when there is nothing to show.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.entity.HospInfo;
import com.lansano.app.android.yiyuan.util.RefreshTimeUtil;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HospInfoLoadTask extends AsyncTask<Integer, Void, List<HospInfo>> {
    private final ArmariumListActivity activity;
    private final boolean refresh;

    HospInfoLoadTask(ArmariumListActivity activity) {
        this.activity = activity;
        // The refresh flag is copied at construction, so the task keeps treating its result as a
        // refresh even if activity.refreshing changes before it completes.
        refresh = activity.refreshing;
    }

    @Override
    protected List<HospInfo> doInBackground(Integer... integers) {
        return loadArmariumList(integers);
    }

    @Override
    protected void onPostExecute(List<HospInfo> result) {
        showArmariumList(result);
    }

    protected List<HospInfo> loadArmariumList(Integer... params) {
        // The empty list is returned when the body is null; each exception replaces it with null
        // so showArmariumList can tell a failure from an empty page.
        List<HospInfo> items = Collections.emptyList();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter(activity.getString(R.string.pp6), "10258");
            requestParams.addQueryStringParameter(activity.getString(R.string.pp14), "0");
            // activity.page is read on the background thread when the request is built, so it has
            // to be set before execute is called.
            requestParams.addQueryStringParameter(activity.getString(R.string.pp2), String.valueOf(activity.page));
            requestParams.addQueryStringParameter(activity.getString(R.string.pp3), String.valueOf(10));
            StringBuffer buffer = new StringBuffer(activity.getString(R.string.appu));
            buffer.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss13))
                    .append(activity.getString(R.string.sevtag1));
            buffer.append(activity.getString(R.string.sevtag2));

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
            ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.GET, buffer.toString(), requestParams);
            String jsonString = response.readString();
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                String rowsString = jsonObject.getString("rows");
                Gson gson = new Gson();
                items = gson.fromJson(rowsString, new HospInfoListTypeToken(this).getType());
            }
        } catch (HttpException e) {
            e.printStackTrace();
            items = null;
        } catch (IOException e) {
            e.printStackTrace();
            items = null;
        } catch (JSONException e) {
            e.printStackTrace();
            items = null;
        }
        return items;
    }

    protected void showArmariumList(List<HospInfo> list) {
        super.onPostExecute(list);
        // The footer spinner is hidden on success and on failure alike.
        activity.footProgress.setVisibility(View.GONE);
        if (list != null) {
            // A refresh clears the old rows only after a successful response, so a failed refresh
            // keeps what was shown.
            if (refresh) {
                activity.listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                        + RefreshTimeUtil.getRefreshTime());
                activity.listView.setSelection(0);
                activity.refreshing = false;
                activity.items.clear();
            }
            for (int i = 0, size = list.size(); i < size; i++) {
                HospInfo hospInfo = list.get(i);
                // Each row becomes a map with the keys title, desc and picurl.
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("title", hospInfo.title);
                item.put("desc", hospInfo.description);
                item.put("picurl", hospInfo.picurl);
                activity.items.add(item);
            }
            activity.adapter.notifyDataSetChanged();
            // Worked case: 10 rows returned gives hasMore 1; 7 rows gives 3, because a page
            // shorter than 10 is taken as the last; no rows shown in total gives 4.
            if (activity.items.size() == 0) {
                activity.hasMore = 4;
                activity.footMoreText.setText(activity.getString(R.string.load_empty));
            } else if ((list.size() == 0) || (list.size() < 10)) {
                activity.hasMore = 3;
                activity.footMoreText.setText(activity.getString(R.string.load_full));
            } else {
                activity.hasMore = 1;
                activity.footMoreText.setText(activity.getString(R.string.load_more));
            }
        } else {
            // 请求失败：已显示的行不变，下一页从已显示的行之后接着加载
            if (refresh) {
                activity.listView.onRefreshComplete(null);
                activity.refreshing = false;
            }
            // The page is recomputed from the rows shown: 23 rows gives (23 + 9) / 10 = 3, and 0
            // rows gives max(1, 0) = 1.
            activity.page = Math.max(1, (activity.items.size() + 9) / 10);
            // A failure never reports the end of the list; it offers more unless nothing at all is
            // shown.
            activity.hasMore = activity.items.size() == 0 ? 4 : 1;
            activity.footMoreText.setText(activity.getString(activity.hasMore == 4 ? R.string.load_empty : R.string.load_more));
        }
    }
}

/*
 * Loads one page of news for one tab of NewsActivity in the background and hands it back. The
 * constructor records currentTab, categoryId and refreshing. doInBackground passes the page number
 * given to execute on to loadNews, which sends a blocking GET and parses the "rows" array with
 * Gson. onPostExecute casts the result back and calls showNews on the UI thread. showNews restores
 * refreshing to the recorded flag and passes the rows, with the recorded tab's list, item list,
 * footer text and progress views, to appendNews.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.entity.News;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

    /* package */ class LoadNewsTask extends AsyncTask {
        /**
         * Held so the task can read string resources, the canceled flag, the application's ak and
         * each tab's views.
         */
        final NewsActivity activity;
        // 发起请求时的栏目、分类和是否下拉刷新
        final int tab;
        final String categoryId;
        final boolean refresh;

        /**
         * Reads currentTab, categoryId and refreshing at this moment, so a caller must set all
         * three before creating the task.
         */
        LoadNewsTask(NewsActivity newsActivity) {
            super();
            activity = newsActivity;
            tab = newsActivity.currentTab;
            categoryId = newsActivity.categoryId;
            refresh = newsActivity.refreshing;
        }

        /**
         * params[0] is the page number and the page size is fixed at 10. Returns the empty list,
         * with no request, once the activity is canceled. It returns null on any exception.
         */
        protected List<News> loadNews(Integer... params) {
            List<News> newsList = Collections.emptyList();
            if (activity.isCanceled) {
                return newsList;
            }
            try {
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter(activity.getString(R.string.ak), activity.mApplication.getAk());
                requestParams.addQueryStringParameter(activity.getString(R.string.pp2), Integer.toString(params[0]));
                requestParams.addQueryStringParameter(activity.getString(R.string.pp3), Integer.toString(10));
                // categoryId is the tab's, as it was when the task was made.
                requestParams.addQueryStringParameter(activity.getString(R.string.pp14), categoryId);
                requestParams.addQueryStringParameter(activity.getString(R.string.pp20), "10258");
                String url = new StringBuffer(activity.getString(R.string.appu)).append(activity.getString(R.string.slash))
                        .append(activity.getString(R.string.u1)).append(activity.getString(R.string.slash))
                        .append(activity.getString(R.string.ss17)).append(activity.getString(R.string.sevtag1))
                        .append(activity.getString(R.string.sevtag2)).toString();
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
                // A blocking call; it runs on the worker thread by way of doInBackground.
                String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, requestParams).readString();

                if (result != null) {
                    JSONObject jo = new JSONObject(result);
                    String rows = jo.getString("rows");
                    Gson gson = new Gson();
                    newsList = gson.fromJson(rows, new NewsPageTypeToken(this).getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null here, unlike the empty list, makes showNews recompute the tab's page number
                // from the rows it already shows.
                newsList = null;
            }
            return newsList;
        }

        /**
         * The target list is the tab that started the request, whichever tab is shown when the
         * result arrives.
         */
        protected void showNews(List<News> newsList) {
            // The base onPostExecute does nothing, so this call has no effect on the result.
            super.onPostExecute(newsList);
            // Null (a failed request, or rows holding a JSON null) keeps the tab's rows, and the
            // tab's next page follows the rows shown.
            activity.refreshing = refresh;
            // A tab value outside 0 to 3 leaves the activity untouched.
            if (tab == 0) {
                activity.appendNews(newsList, activity.newsList0, activity.items0, activity.footText0, activity.footProgress0);
                // Worked example: 25 items give (25+9)/10 = 3, 20 items give 2, and 0 items give
                // max(1, 0) = 1; that is the item count divided by 10, rounded up, and at least 1.
                if (newsList == null) activity.pageNo0 = Math.max(1, (activity.items0.size() + 9) / 10);
            } else if (tab == 1) {
                activity.appendNews(newsList, activity.newsList1, activity.items1, activity.footText1, activity.footProgress1);
                if (newsList == null) activity.pageNo1 = Math.max(1, (activity.items1.size() + 9) / 10);
            } else if (tab == 2) {
                activity.appendNews(newsList, activity.newsList2, activity.items2, activity.footText2, activity.footProgress2);
                if (newsList == null) activity.pageNo2 = Math.max(1, (activity.items2.size() + 9) / 10);
            } else if (tab == 3) {
                activity.appendNews(newsList, activity.newsList3, activity.items3, activity.footText3, activity.footProgress3);
                if (newsList == null) activity.pageNo3 = Math.max(1, (activity.items3.size() + 9) / 10);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(pageNo) wraps the boxed Integer in params, so params[0] is the page number.
            return loadNews((Integer) params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            showNews((List<News>) result);
        }
    }

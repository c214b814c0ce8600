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
        final NewsActivity activity;

        LoadNewsTask(NewsActivity newsActivity) {
            super();
            activity = newsActivity;
        }

        /**
         * params[0] is the page number and the page size is fixed at 10. Returns the empty list,
         * with no request, once the activity is canceled. It also returns the empty list on any
         * exception.
         */
        protected List<News> loadNews(Integer... params) {
            List<News> newsList = Collections.emptyList();
            // This check comes before any network work so a canceled activity starts no request.
            if (activity.isCanceled) {
                return newsList;
            }
            try {
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter(activity.getString(R.string.ak), activity.mApplication.getAk());
                requestParams.addQueryStringParameter(activity.getString(R.string.pp2), Integer.toString(params[0]));
                requestParams.addQueryStringParameter(activity.getString(R.string.pp3), Integer.toString(10));
                // categoryId is read here on the worker thread, at the time the request is built.
                requestParams.addQueryStringParameter(activity.getString(R.string.pp14), activity.categoryId);
                requestParams.addQueryStringParameter(activity.getString(R.string.pp20), "10258");
                String url = new StringBuffer(activity.getString(R.string.appu)).append(activity.getString(R.string.slash))
                        .append(activity.getString(R.string.u1)).append(activity.getString(R.string.slash))
                        .append(activity.getString(R.string.ss17)).append(activity.getString(R.string.sevtag1))
                        .append(activity.getString(R.string.sevtag2)).toString();
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
                String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, requestParams).readString();

                if (result != null) {
                    JSONObject jo = new JSONObject(result);
                    String rows = jo.getString("rows");
                    Gson gson = new Gson();
                    newsList = gson.fromJson(rows, new NewsListTypeToken2(this).getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newsList;
        }

        /**
         * The target list is chosen by currentTab when the result arrives, not when the request
         * started.
         */
        protected void showNews(List<News> newsList) {
            super.onPostExecute(newsList);
            // Gson yields null when rows holds a JSON null, hence this check.
            if (newsList != null) {
                if (activity.currentTab == 0) {
                    activity.appendNews(newsList, activity.newsList0, activity.items0, activity.footText0, activity.footProgress0);
                } else if (activity.currentTab == 1) {
                    activity.appendNews(newsList, activity.newsList1, activity.items1, activity.footText1, activity.footProgress1);
                } else if (activity.currentTab == 2) {
                    activity.appendNews(newsList, activity.newsList2, activity.items2, activity.footText2, activity.footProgress2);
                } else if (activity.currentTab == 3) {
                    activity.appendNews(newsList, activity.newsList3, activity.items3, activity.footText3, activity.footProgress3);
                }

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadNews((Integer) params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            showNews((List<News>) result);
        }
    }

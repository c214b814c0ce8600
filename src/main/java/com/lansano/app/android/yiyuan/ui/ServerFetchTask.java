/*
 * A Runnable that fetches a string from the server and posts it to HomeActivity's actionHandler as
 * message 0, the code HomeHandler treats as the user token. The URL is built from string
 * resources, and the GET blocks the calling thread until the response arrives. On an HTTP or IO
 * failure the message is still sent, carrying the empty string.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;

class ServerFetchTask implements Runnable {
    private final HomeActivity home;

    ServerFetchTask(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        String content = "";
        try {
            StringBuffer buffer = new StringBuffer(home.getString(R.string.appu));
            buffer.append(home.getString(R.string.slash)).append(home.getString(R.string.u1))
                    .append(home.getString(R.string.slash)).append(home.getString(R.string.ss21))
                    .append(home.getString(R.string.sevtag1));
            buffer.append(home.getString(R.string.sevtag2));

            HttpUtils httpUtils = new HttpUtils();
            // Responses may be served from the xUtils HTTP cache for 10 seconds.
            httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
            ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.GET, buffer.toString());
            content = response.readString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // obtainMessage takes a pooled Message, and sending it delivers the content on the
        // handler's thread rather than here.
        Message msg = home.actionHandler.obtainMessage(0);
        msg.obj = content;
        home.actionHandler.sendMessage(msg);
    }
}

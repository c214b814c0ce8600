/*
 * Sends one blocking HTTP GET that registers push identifiers with a server, then logs the reply.
 * The constructor only captures the context and identifiers. run() reads the device key and user
 * name from the GlobalApp application object, builds the URL and query from string resources, and
 * waits for the response on the calling thread. Because the request is synchronous, run() must
 * execute off the main thread.
 */
package com.lansano.app.android.yiyuan;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;

//based on xUtils HttpUtils to do the http get request in synchronous mode
class PushRequestTask implements Runnable {
  PushRequestTask(PushMessageReceiver pushMessageReceiver,
      Context context, String pushId, String channelId,
      String extraInfo) {
    this.receiver = pushMessageReceiver;
    this.context = context;
    this.pushId = pushId;
    this.channelId = channelId;
    this.extraInfo = extraInfo;
  }

  public void run() {
    // The application context must be a GlobalApp, or this cast throws ClassCastException before
    // any request is made.
    GlobalApp globalApp = ((GlobalApp) context.getApplicationContext());
    String devId = globalApp.getAk();
    String userName = globalApp.getUserName();
    try {
      // The endpoint is these seven string resources joined in this order, with no separators
      // added beyond what the resources themselves hold.
      String url = new StringBuffer(context.getString(R.string.myburl))
          .append(context.getString(R.string.murl))
          .append(context.getString(R.string.pu))
          .append(context.getString(R.string.slash))
          .append(context.getString(R.string.ss22))
          .append(context.getString(R.string.sevtag1))
          .append(context.getString(R.string.sevtag2)).toString();
      // Each parameter name is read from a string resource, so editing those resources changes the
      // query the server receives.
      RequestParams rp = new RequestParams();
      rp.addQueryStringParameter(context.getString(R.string.ak), devId);
      // push_id
      rp.addQueryStringParameter(context.getString(R.string.pp24), pushId);
      rp.addQueryStringParameter(context.getString(R.string.pp25), "");
      rp.addQueryStringParameter(context.getString(R.string.pp26), channelId);
      rp.addQueryStringParameter(context.getString(R.string.pp27), extraInfo);
      rp.addQueryStringParameter(context.getString(R.string.pp28), "3");
      rp.addQueryStringParameter(context.getString(R.string.pp29), userName);
      rp.addQueryStringParameter(context.getString(R.string.ak),
          globalApp.getAk());
      HttpUtils httpUtils = new HttpUtils();
      // The 10000 ms cache expiry applies only to this HttpUtils instance, which is created anew
      // on every run.
      httpUtils.configCurrentHttpCacheExpiry(10000L);
      // sendSync blocks until the whole response arrives or fails; HTTP-level failures surface as
      // HttpException.
      ResponseStream rs = httpUtils.sendSync(HttpMethod.GET, url, rp);
      String xmlString = rs.readString();
      // The reply is only logged; nothing is parsed or handed back to the receiver.
      Log.i("PushMessageReceiver", xmlString);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (HttpException e) {
      e.printStackTrace();
    }
  }

  final PushMessageReceiver receiver;
  private final Context context;
  private final String pushId;
  private final String channelId;
  private final String extraInfo;
}

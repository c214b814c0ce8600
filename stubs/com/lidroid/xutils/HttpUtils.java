// Stand-in for xUtils' HttpUtils (not served by any registry): synchronous requests over HttpURLConnection with an in-memory GET cache.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    /** full GET url -> { body, expiry time in ms } */
    private static final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    private long cacheExpiry;

    public void configCurrentHttpCacheExpiry(long ms) {
        cacheExpiry = ms;
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
        return sendSync(method, url, null);
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            String query = params == null ? "" : params.toQueryString();
            if (query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            boolean get = method == HttpRequest.HttpMethod.GET;
            if (get) {
                synchronized (cache) {
                    Object[] hit = cache.get(url);
                    if (hit != null && (Long) hit[1] > System.currentTimeMillis()) return new ResponseStream((String) hit[0]);
                }
            }
            // Each request is tried once here, while xUtils' HttpUtils retries a failed request,
            // three times by default.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                int code = conn.getResponseCode();
                if (code >= 300) throw new HttpException("HTTP " + code + " for " + url, null);
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                in.close();
                String body = out.toString("UTF-8");
                if (get && cacheExpiry > 0) {
                    synchronized (cache) {
                        cache.put(url, new Object[] { body, System.currentTimeMillis() + cacheExpiry });
                    }
                }
                // The whole body is read into memory before it is returned, whereas xUtils'
                // ResponseStream wraps the live response stream.
                return new ResponseStream(body);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        }
    }
}

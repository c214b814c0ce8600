// Stand-in for xUtils' RequestParams (not served by any registry): ordered query string parameters.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] { name, value == null ? "" : value });
    }

    /** "a=1&b=2", URL-encoded as UTF-8, in the order added. */
    public String toQueryString() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : queryParams) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }
}

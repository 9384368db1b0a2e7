// Stand-in for InMobi's click request (class a_2): the URL, parameters and flags a ping is sent with.
package com.inmobi.rendering.click;

import java.util.Map;

public class a_2 {
    final String b;
    final Map params;
    final boolean flag;
    final boolean inWebView;
    final int retries;

    a_2(String url, boolean flag, boolean inWebView, int retries) {
        this(url, null, flag, inWebView, retries);
    }

    a_2(String url, Map params, boolean inWebView, int retries) {
        this(url, params, false, inWebView, retries);
    }

    private a_2(String url, Map params, boolean flag, boolean inWebView, int retries) {
        this.b = url;
        this.params = params;
        this.flag = flag;
        this.inWebView = inWebView;
        this.retries = retries;
    }
}

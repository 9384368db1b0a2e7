// Stand-in for InMobi's click handler (class c_2): keeps the ping requests its threads hand it. No inner classes: c_2$1..3 are src/main's.
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    static String a = "c";
    // The click configuration; its field a is the retry count a request starts from.
    static h j = new h();
    final List<a_2> requests = new ArrayList<>();

    static void access$3700(c_2 outer, a_2 request) {
        synchronized (outer.requests) {
            outer.requests.add(request);
        }
    }
}

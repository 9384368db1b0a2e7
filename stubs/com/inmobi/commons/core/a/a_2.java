// Stand-in for InMobi's error reporter (class commons.core.a.a_2): keeps the errors reported to it.
package com.inmobi.commons.core.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final a_2 instance = new a_2();
    public final List<com.inmobi.commons.core.e.a_2> reported = new ArrayList<>();

    public static a_2 a() {
        return instance;
    }

    public synchronized void a(com.inmobi.commons.core.e.a_2 error) {
        reported.add(error);
    }
}

// Stand-in for InMobi's config component (class b_2): fills a config from the one it holds.
package com.inmobi.commons.core.configs;

public class b_2 {
    private static final b_2 instance = new b_2();
    public final h current = new h();

    public static b_2 a() {
        return instance;
    }

    public void a(h config, Object listener) {
        config.g = current.g;
        config.a = current.a;
    }
}

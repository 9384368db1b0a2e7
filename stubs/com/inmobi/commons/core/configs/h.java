// Stand-in for an InMobi SDK configuration (class h): g set means click pings are skipped; a is a retry count.
package com.inmobi.commons.core.configs;

public class h {
    public boolean g;
    public int a;
}

// Stand-in for InMobi's error event (class commons.core.e.a_2): wraps the exception being reported.
package com.inmobi.commons.core.e;

public class a_2 {
    public final Throwable exception;

    public a_2(Throwable exception) {
        this.exception = exception;
    }
}

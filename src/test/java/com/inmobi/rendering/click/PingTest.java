/*
 * Unit tests for the runnables c_2$1, c_2$2 and c_2$3, built against one c_2 handler. They check
 * which request objects end up in handler.requests, that a set flag on b_2.a().current leaves the
 * list empty, and that an exception in c_2$2 is added to a reported list. The @After method clears
 * that flag, so one test's setting does not leak into the next.
 */
package com.inmobi.rendering.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.inmobi.commons.core.configs.b_2;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class PingTest {
    /**
     * JUnit creates a new PingTest instance for each test method, so every test starts with a
     * fresh handler.
     */
    private final c_2 handler = new c_2();

    @After
    public void clearFlag() {
        b_2.a().current.g = false;
    }

    @Test
    public void eachThreadHandsItsRequestToTheHandler() {
        Map<String, String> params = Collections.singletonMap("k", "v");
        new c_2$1(handler, "http://click/1", true).run();
        new c_2$2(handler, "http://click/2", params).run();
        new c_2$3(handler, "http://click/3", false).run();

        // The indexes below assume requests keeps the run order, so 0, 1 and 2 are the three runs
        // above.
        assertEquals(3, handler.requests.size());
        a_2 http = handler.requests.get(0), withParams = handler.requests.get(1), webView = handler.requests.get(2);
        assertEquals("http://click/1", http.b);
        assertTrue(http.flag);
        assertFalse(http.inWebView);
        // Expects one more than c_2.j.a, read at run time rather than fixed in the test.
        assertEquals(c_2.j.a + 1, http.retries);
        assertEquals("http://click/2", withParams.b);
        // assertSame requires the very same map instance, not an equal copy.
        assertSame(params, withParams.params);
        assertTrue(withParams.inWebView);
        assertEquals("http://click/3", webView.b);
        assertTrue(webView.inWebView);
    }

    @Test
    public void configFlagSkipsEveryThread() {
        b_2.a().current.g = true;
        new c_2$1(handler, "http://click/1", true).run();
        new c_2$2(handler, "http://click/2", null).run();
        new c_2$3(handler, "http://click/3", true).run();
        assertTrue(handler.requests.isEmpty());
    }

    @Test
    public void mapThreadReportsItsException() {
        int before = com.inmobi.commons.core.a.a_2.a().reported.size();
        // A null handler makes c_2$2 fail with NullPointerException, which the test expects to be
        // reported rather than thrown.
        new c_2$2(null, "http://click/2", null).run();
        assertEquals(before + 1, com.inmobi.commons.core.a.a_2.a().reported.size());
        assertTrue(com.inmobi.commons.core.a.a_2.a().reported.get(before).exception instanceof NullPointerException);
        // The count is unchanged afterwards, so c_2$1 with a null handler adds no report; the test
        // requires only that it does not throw.
        new c_2$1(null, "http://click/1", true).run();
        assertEquals(before + 1, com.inmobi.commons.core.a.a_2.a().reported.size());
    }
}

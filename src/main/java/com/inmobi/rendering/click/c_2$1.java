/*
 * Pings a click off the calling thread. Once started, run() fills a new h through b_2.a() and
 * stops if its g field is set. Otherwise it builds an a_2 from the stored URL and flag and hands
 * it to the outer c_2 through access$3700. Any exception ends run() without being rethrown.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

public final class c_2$1 extends Thread {
   final String val$a;
   final c_2 val$c;
   final boolean val$b;

   /**
    * Only stores the outer object, URL and flag; nothing happens until start() calls run() on the
    * new thread.
    */
   public c_2$1(c_2 outer, String url, boolean flag) {
      this.val$c = outer;
      this.val$a = url;
      this.val$b = flag;
   }

   @Override
   public final void run() {
      try {
         h config = new h();
         com.inmobi.commons.core.configs.b_2.a().a(config, null);
         if(config.g) {
            return;
         } else {
            // The third argument is false, where c_2$3 passes true; the fourth is c_2.j.a plus
            // one, so a value of 2 gives 3.
            a_2 request = new a_2(this.val$a, this.val$b, false, c_2.j.a + 1);
            String tag = c_2.a;
            StringBuilder message = new StringBuilder("Received click (");
            message.append(request.b).append(") for pinging over HTTP");
            c_2.access$3700(this.val$c, request);
            return;
         }
      } catch (Exception e) {
         String tag = c_2.a;
         StringBuilder message = new StringBuilder("SDK encountered unexpected error in pinging click; ");
         String error = e.getMessage();
         message.append(error);
      }
   }
}

/*
 * Runs the same ping flow as c_2$1, but the a_2 request is built from a URL and a Map of
 * parameters, and its third argument is fixed at true. A caught exception is also wrapped in
 * com.inmobi.commons.core.e.a_2 and passed to com.inmobi.commons.core.a.a_2.a().a(...).
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

import java.util.Map;

final class c_2$2 extends Thread {
   final String val$a;
   final Map val$b;
   final c_2 this$0;
   final boolean val$c;

   c_2$2(c_2 outer, String url, Map params) {
      this.this$0 = outer;
      this.val$a = url;
      this.val$b = params;
      // Set here rather than taken as an argument, so every request this class builds gets true as
      // its third argument.
      this.val$c = true;
   }

   @Override
   public final void run() {
      try {
         h config = new h();
         com.inmobi.commons.core.configs.b_2.a().a(config, null);
         if(config.g) {
            return;
         } else {
            // The fourth argument is read when run() executes, not when the thread is created; if
            // c_2.j.a is 4 then, the request gets 5.
            a_2 request = new a_2(this.val$a, this.val$b, this.val$c, c_2.j.a + 1);
            String tag = c_2.a;
            StringBuilder message = new StringBuilder("Received click (");
            message.append(request.b).append(") for pinging over HTTP");
            c_2.access$3700(this.this$0, request);
            return;
         }
      } catch (Exception e) {
         String tag = c_2.a;
         StringBuilder message = new StringBuilder("SDK encountered unexpected error in pinging click; ");
         String error = e.getMessage();
         message.append(error);
         com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(e));
      }
   }
}

/*
 * Runs the same ping flow as c_2$1 on its own thread once started, except that the a_2 request
 * takes true as its third argument and the messages name a WebView instead of HTTP.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h;

public final class c_2$3 extends Thread {
   final String val$a;
   final c_2 val$c;
   final boolean val$b;

   public c_2$3(c_2 outer, String url, boolean flag) {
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
            // c_2.j.a is read when run() executes, not when the thread was built, so the fourth
            // argument is one above whatever it holds at that moment.
            a_2 request = new a_2(this.val$a, this.val$b, true, c_2.j.a + 1);
            String tag = c_2.a;
            StringBuilder message = new StringBuilder("Received click (");
            message.append(request.b).append(") for pinging in WebView");
            c_2.access$3700(this.val$c, request);
            return;
         }
      } catch (Exception e) {
         String tag = c_2.a;
         StringBuilder message = new StringBuilder("SDK encountered unexpected error in pinging click over WebView; ");
         String error = e.getMessage();
         message.append(error);
      }
   }
}

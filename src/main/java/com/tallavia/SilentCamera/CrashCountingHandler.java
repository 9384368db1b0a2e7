package com.tallavia.SilentCamera;

// Exception handler to increment crash counter
class CrashCountingHandler implements Thread.UncaughtExceptionHandler
{
  final App app;


  // Constructor
  CrashCountingHandler(App app)
  {
    this.app = app;
  }


  // Exception reaction
  @Override public void uncaughtException(Thread t, Throwable e)
  {
    // Increment the exception counter (up to a maximum of Integer.MAX_VALUE)
    int crashCount = app.settingsStore.getInt("uncaughtException", 0);
    // Stops at Integer.MAX_VALUE so the stored count never wraps to a negative value.
    if (crashCount < Integer.MAX_VALUE)
    {
      crashCount++;
      // Stored before control passes to the saved handler.
      app.settingsStore.putInt("uncaughtException", crashCount);
    }

    // Pass on to the app's stored handler
    app.uncaughtHandler.uncaughtException(t, e);
  }  // End of uncaughtException()
}

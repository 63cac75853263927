/*
 * Writes each message to logcat under a tag joined from tag and log while LOGCAT_ENABLED is true.
 */
package com.valsavio.logging;

public class AndroidLoggingProvider implements LoggingProvider
{
  public static boolean LOGCAT_ENABLED = true;
  public static boolean FILELOGGING_ENABLED = true;
  @Override
  public void init()
  {
  }

  @Override
  public void log(String tag, String log, int level, String message)
  {
    if(LOGCAT_ENABLED)
    {
      // level goes straight through as the logcat priority, such as android.util.Log.ERROR.
      android.util.Log.println(level, tag + " - " + log, message);
    }
  }
}

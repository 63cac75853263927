package com.valsavio.logging;

/**
 * Destination for the calls made through Log.
 */
public interface LoggingProvider
{
  /**
   * Called by Log.setProvider when this provider is set.
   */
  void init();

  /**
   * @param tag the tag of the caller
   * @param log the name of the log the message belongs to
   * @param level an android.util.Log level, e.g. android.util.Log.DEBUG
   * @param message the message to be logged
   */
  void log(String tag, String log, int level, String message);
}

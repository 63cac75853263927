package com.valsavio.logging;

/**
 * Static logging facade that hands every call to the provider set with setProvider, using
 * android.util.Log's levels. Until a provider is set, every call does nothing.
 */
public class Log
{
  /**
   * Tag used by the calls that give only a message.
   */
  private static final String DEFAULT_TAG = "Valsavio";
  /**
   * Log name used by the calls that do not give one.
   */
  private static final String DEFAULT_LOG = "";

  private static LoggingProvider sProvider = null;

  /**
   * Replaces the current provider and initializes the new one.
   */
  public static void setProvider(LoggingProvider provider)
  {
    // Set before init, so log calls made from init already reach the new provider.
    sProvider = provider;
    // A null provider throws NullPointerException here, after the old provider has been replaced.
    sProvider.init();
  }

  public static void v(String message)
  {
    v(DEFAULT_TAG, message);
  }

  public static void v(String tag, String message)
  {
    log(tag, DEFAULT_LOG, android.util.Log.VERBOSE, message);
  }

  public static void d(String message)
  {
    d(DEFAULT_TAG, message);
  }

  public static void d(String tag, String message)
  {
    log(tag, DEFAULT_LOG, android.util.Log.DEBUG, message);
  }

  public static void i(String message)
  {
    i(DEFAULT_TAG, message);
  }

  public static void i(String tag, String message)
  {
    log(tag, DEFAULT_LOG, android.util.Log.INFO, message);
  }

  public static void w(String message)
  {
    w(DEFAULT_TAG, message);
  }

  public static void w(String tag, String message)
  {
    log(tag, DEFAULT_LOG, android.util.Log.WARN, message);
  }

  public static void e(String message)
  {
    e(DEFAULT_TAG, message);
  }

  public static void e(String tag, String message)
  {
    e(tag, DEFAULT_LOG, message);
  }

  /**
   * Only error calls can name a log; every other call uses the default log name.
   */
  public static void e(String tag, String log, String message)
  {
    log(tag, log, android.util.Log.ERROR, message);
  }

  /**
   * Messages go straight through: nothing is filtered by level or buffered here.
   */
  private static void log(String tag, String log, int level, String message)
  {
    // Read once so a provider set from another thread cannot turn null between check and call.
    LoggingProvider provider = sProvider;
    if (provider != null)
    {
      provider.log(tag, log, level, message);
    }
  }
}

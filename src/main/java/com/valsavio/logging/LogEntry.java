package com.valsavio.logging;

/**
 * One buffered log call, as passed to LoggingProvider.log.
 */
public class LogEntry
{
  public final String tag;
  public final String log;
  public final int level;
  public final String message;

  /**
   * The fields are in the same order as the arguments of LoggingProvider.log.
   */
  public LogEntry(String tag, String log, int level, String message)
  {
    this.tag = tag;
    this.log = log;
    this.level = level;
    this.message = message;
  }
}

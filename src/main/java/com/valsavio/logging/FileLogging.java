package com.valsavio.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Buffers log entries in memory and appends them to a time-stamped file once per TIMER_PERIOD ms.
 */
public class FileLogging implements LoggingProvider
{
  /**
   * Read only when init schedules the timer; later changes have no effect on a running timer.
   */
  public static int TIMER_DELAY = 1000;
  public static int TIMER_PERIOD = 1000;

  public final String LOGGING_DIRECTORY = "valsavio/android/";
  
  private String mLogName = "FileLog.txt";
  private File mLogFile = null;
  /**
   * Added to by callers' threads and drained on the timer thread; log and writeLogFile are
   * synchronized, so no entry is added while the list is written and cleared.
   */
  private List<LogEntry> mLog = new ArrayList<LogEntry>();
  private boolean mLoggingInitialized = false;
  private Timer mTimer;
  private final File mLogDir;

  /**
   * Constructs the object by setting the mLogDir value to the passed in argument so it will know
   * where to write the log files to.
   * 
   * @param loggingDir the directory where logs are to be written
   */
  public FileLogging(File loggingDir)
  {
    mLogDir = loggingDir;
  }

  /**
   * Creates a file if it does not exist and starts a timed task to write
   * all the log entries to the file before clearing the data.
   */
  @Override
  public void init() 
  {
    // Guard makes init run once; it is marked initialized even when file creation fails.
    if (!mLoggingInitialized)
    {
      mLogName = getLogFileName();
      mLogFile = new File(mLogDir, mLogName);
      try
      {
        mLogDir.mkdirs();
        mLogFile.createNewFile();
      }
      catch (IOException e)
      {
        android.util.Log.e("FileLogger", "Could not create log file " + mLogFile, e);
        // A null file makes each timer pass discard the buffered entries.
        mLogFile = null;
        return;
      }
      finally
      {
        mLoggingInitialized = true;
        mTimer = new Timer();
        mTimer.schedule(new LogToFileTask(), TIMER_DELAY, TIMER_PERIOD); // Schedules the timer to perform a task to write logs to file every TIMER_PERIOD ms
      }
    }
  }

  /**
   * Creates a filename out of the current date and time.
   * 
   * @return a filename built from the current date and time
   */
  private String getLogFileName()
  {
    // Produces names like "2024-03-05 9:7:3 Log.txt"; the time fields are not zero padded and
    // contain colons.
    Calendar cal = Calendar.getInstance();
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    cal.setTimeInMillis(System.currentTimeMillis());
    String date = dateFormat.format(cal.getTime());
    String time = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    return date + " " + time + " Log.txt";
  }

  /**
   * Takes in a message and a level and stores it in a log entry.
   * 
   * @param level the severity of the log entry
   * @param message the message to be written to the log
   */
  @Override
  public synchronized void log(String tag, String log, int level, String message)
  {
    LogEntry logEntry = new LogEntry(tag, log, level, message);
    mLog.add(logEntry);
  }

  public void cleanLogDirectory()
  {
  }

  /**
   * Writes the current contents of the log to a file.
   */
  private synchronized void writeLogFile() 
  {
    // Entries are dropped, not kept, while no file is available.
    if (!mLoggingInitialized || mLogFile == null)
    {
      mLog.clear();
      return;
    }

    PrintWriter pw = null;
    try
    {
      // Opened in append mode so each pass adds to the file.
      pw = new PrintWriter(new BufferedWriter(new FileWriter(mLogFile, true)));
      for (LogEntry e : mLog)
      {
        // Levels are padded to seven characters so the messages line up; an unknown level prints
        // "NO LEVEL".
        String level = "NO LEVEL";
        switch (e.level)
        {
          case android.util.Log.VERBOSE:
            level = "VERBOSE";
            break;
          case android.util.Log.DEBUG:
            level = "DEBUG  ";
            break;
          case android.util.Log.INFO:
            level = "INFO   ";
            break;
          case android.util.Log.WARN:
            level = "WARN   ";
            break;
          case android.util.Log.ERROR:
            level = "ERROR  ";
            break;
          case android.util.Log.ASSERT:
            level = "ASSERT ";
            break;
        }
        pw.print(level);
        pw.print(" " + e.tag + ":" + e.log);
        pw.print("    " + e.message);
        pw.println();
      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // The buffer is cleared even on a write error, so those entries are lost.
      mLog.clear();
      if (pw != null)
      {
        pw.flush();
        pw.close();
      }
    }
  }

  /**
   * Task that will clear out the logs and store them to file.
   *
   */
  public class LogToFileTask extends TimerTask
  {
    @Override
    public void run()
    {
      writeLogFile();
    }
  }
}

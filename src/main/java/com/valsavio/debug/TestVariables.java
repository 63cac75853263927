/*
 * Keeps one process-wide map of string test variables read from XML, plus an enabled flag. load
 * opens a file and passes the stream to parse, which builds a map with TestVariablesXmlParser and
 * merges it into the shared map. Repeated loads therefore add up, and a later value for the same
 * key replaces the earlier one. A parse failure is logged and leaves the map as it was. The lookup
 * methods read the map without checking isEnabled.
 */
package com.valsavio.debug;

import com.valsavio.logging.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class TestVariables
{
  public static final String  FILE_NAME = "TestVariables.xml";

  private static HashMap<String, String> sTestVariables = new HashMap<String, String>();
  private static boolean  sTestVariablesExist = false;
  private static boolean  sEnabled = true;

  public static boolean load(File file)
  {
    try
    {
      InputStream input = new BufferedInputStream(new FileInputStream(file));
      parse(input);
      input.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }

    // True if any variable has been loaded by this call or an earlier one, not only whether this
    // file added entries; an IOException returns false.
    return sTestVariablesExist;
  }

  public static void parse(InputStream testVariables)
  {
    TestVariablesXmlParser parser = new TestVariablesXmlParser();
    try
    {
      HashMap<String, String> createdVariables = parser.parse(testVariables);
      
      addMaps(createdVariables, sTestVariables);
    }
    catch (XmlPullParserException e)
    {
      Log.e("Test Variables Failed to Enumerate");
      e.printStackTrace();
    }
    catch (IOException e)
    {
      Log.e("Test Variables Failed to Enumerate");
      e.printStackTrace();
    }
    catch (Exception e)
    {
      Log.e("Test Variables Failed");
      e.printStackTrace();
    }
    
    // Once this flag is true it stays true, because nothing here clears the map.
    if(sTestVariables.size()>0)
    {
      sTestVariablesExist = true;
    }
  }

  public static void disable()
  {
    sEnabled = false;
  }
  
  public static void enable()
  {
    sEnabled = true;
  }
  
  public static boolean isEnabled()
  {
    return sEnabled;
  }
  
  public static boolean hasTestVariable(String tag)
  {
    return sTestVariables.containsKey(tag);
  }

  public static String getTestVariable(String tag)
  {
    // An unknown tag gives null.
    String entry = null;
    if (sTestVariables.containsKey(tag))
    {
      entry = sTestVariables.get(tag);
    }
    return entry;
  }

  private static void addMaps(HashMap<String, String> sourceMap, HashMap<String, String> targetMap) 
  {
      // putAll overwrites existing keys, so with duplicate tags the most recent parse wins.
      targetMap.putAll(sourceMap);
  }

}

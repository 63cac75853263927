/*
 * Application-wide static wrapper around one FileRegistry for XML paths; each method passes
 * through to it, so a key added anywhere can be seen everywhere.
 */
package com.valsavio.filemanager;

import java.io.InputStream;

public class XMLRegistry
{
  private static FileRegistry mFileRegistry = new FileRegistry(); // Holds the mappings of XMLKey and Path
  
  public static void addXMLToRegistry(String fileKey, String pathToFile)
  {
    mFileRegistry.addFileToRegistry(fileKey, pathToFile);
  }
  
  public static void removeXMLFromRegistry(String fileKey)
  {
    mFileRegistry.removeFileFromRegistry(fileKey);
  }
  
  public static String getXMLPathFromRegistry(String fileKey)
  {
    return mFileRegistry.getFilePathFromRegistry(fileKey);
  }
  
  public static InputStream getFileStream(String fileKey)
  {
    // Null for an unregistered key; otherwise the stream comes from FileManager, which needs init
    // first.
    return mFileRegistry.getFileStream(fileKey);
  }
}

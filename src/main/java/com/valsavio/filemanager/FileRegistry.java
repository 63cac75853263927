/*
 * Maps string keys to file paths and opens files by key through FileManager.
 */
package com.valsavio.filemanager;

import java.io.InputStream;
import java.util.HashMap;

public class FileRegistry
{
  private HashMap<String, String> mFileRegistry;
  
  public FileRegistry()
  {
    mFileRegistry = new HashMap<String, String>();
  }
  
  public void addFileToRegistry(String fileKey, String pathToFile)
  {
    // put replaces the path of a key that is already registered.
    mFileRegistry.put(fileKey, pathToFile);
  }
  
  public void removeFileFromRegistry(String fileKey)
  {
    mFileRegistry.remove(fileKey);
  }

  public String getFilePathFromRegistry(String fileKey)
  {
    return mFileRegistry.get(fileKey);
  }
  
  public InputStream getFileStream(String fileKey) 
  {
    InputStream stream = null;

    // An unknown key returns null without calling FileManager.
    if(mFileRegistry.containsKey(fileKey))
    {
      stream = FileManager.getFileStreamAtPath(mFileRegistry.get(fileKey));
    }

    return stream;
  }
}

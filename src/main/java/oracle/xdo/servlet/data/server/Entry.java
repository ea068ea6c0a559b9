/*
 * Wraps one cache file plus string properties kept only in memory. DataSetCache stores just the
 * file, so the properties are lost when it returns a new Entry. Streams and deletion go straight
 * to the file.
 */
package oracle.xdo.servlet.data.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.common.log.Logger;

public class Entry
{

  protected File        m_data;
  protected Properties  m_props;
  
  /**
   * wraps a cache file together with its properties
   * @param file
   */
  protected Entry(File file)
  {
    m_data = file;
    m_props = new Properties();
  }

  public InputStream getInputStream()
  {
    try
    {
      // An unset or unreadable file gives null instead of a stream, so callers must check.
      if (m_data == null || !m_data.canRead())
        return null;
      
      return new FileInputStream(m_data);
    }
    catch (FileNotFoundException ex)
    {
      Logger.log(ex, 4);
      
      return null;
    }
  }
  
  public OutputStream getOutputStream()
  {
    try
    {
      // Opening creates the file or truncates its existing content; a failure is logged and
      // returns null.
      return new FileOutputStream(m_data);
    }
    catch (FileNotFoundException ex)
    {
      Logger.log(ex, 4);
      
      return null;
    }
  }

  public void destroy()
  {
    if (m_data != null && m_data.exists() && m_data.canWrite())
    {
      m_data.delete();
    }
  }
   
  public String getProperty(String key)
  {
    return key == null ? null : m_props.getProperty(key);
  }
  
  public void setProperty(String key, String value)
  {
    // Null keys or values are ignored, since Properties rejects nulls.
    if (key == null || value == null)
      return;

    m_props.setProperty(key, value);
  }
}

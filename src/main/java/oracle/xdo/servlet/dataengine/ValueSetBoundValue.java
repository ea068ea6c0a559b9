/*
 * Base for bound values that fetch a value set, holding the request details a subclass's getValue
 * works from: data set id, data source name, source text, input entries, cache flag, timeout and
 * output key and type. Inputs accumulate in call order in m_inputs through either setInput
 * overload. createKey turns an input table into a cache key only when caching is on. The static
 * getValuesFromCache reads a cached value set back by deserializing one object from a cache
 * entry's stream.
 */
package oracle.xdo.servlet.dataengine;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.data.server.MultiStringKey;

/**
 *   This is an abstract class for bound values that retrieves a value set.
 */
public abstract class ValueSetBoundValue implements BoundValue
{
  protected String m_dataSetId;
  protected String m_dataSourceName;
  // request information
  protected String m_source;
  /**
   * Holds InputEntry objects appended by setInput and never cleared here; created in the
   * constructor, so it is never null after construction.
   */
  protected Vector m_inputs;
  /**
   * Defaults to false, so createKey returns null until setCacheEnabled(true) is called.
   */
  protected boolean m_cacheEnabled;
  protected int m_timeout;
  
  
  protected String m_outputKey;
  protected int m_outputType;
  
  public static final String s_QAS_PROMPT 		= "QAS_PROMPT";
  public static final String s_QAS_TRANSLATABLE = "QAS_TRANSLATABLE";
  public static final String s_SAW 				= "SAW";
  /**
   * Alias holding the same string as s_SAW.
   */
  public static final String s_DISCO 			= s_SAW;

  public ValueSetBoundValue(String datasetId)
  {
    m_dataSetId = datasetId;
    m_inputs = new Vector();
  }
  
  public void setDataSetId(String datasetId)
  {
    m_dataSetId = datasetId;
  }

  public void setCacheEnabled(boolean cacheEnabled)
  {
    m_cacheEnabled = cacheEnabled;
  }

  public void setSource(String source)
  {
    // Trims surrounding whitespace; a null source throws a NullPointerException.
    m_source = source.trim();
  }

  public void setTimeout(int timeout)
  {
    m_timeout = timeout;
  }

  public void setOutput(String name, int type)
  {
    m_outputKey = name;
    m_outputType = type;
  }

  public abstract Object getValue(ReportRequest request,
                                  ReportContext context,
                                  int mDateGranularity)
    throws DataException;

  public String getM_dataSourceName() {
    return m_dataSourceName;
  }

  public void setM_dataSourceName(String m_dataSourceName) {
    this.m_dataSourceName = m_dataSourceName;
  }

  public void setInput(String name, String value, int type, String format)
  {
    InputEntry entry = new InputEntry();
    entry.name = name;
    entry.value = new StringBoundValue(value);
    // Example: "${dept}" gives bindName "dept", "${}" gives an empty bind name, and plain "dept"
    // leaves bindName null; the wrapped value keeps the raw text, braces included.
    if(value != null && value.startsWith("${") && value.endsWith("}"))
        entry.bindName = value.substring("${".length(), value.length()-"}".length());
    entry.type = type;
    entry.format = format;
    m_inputs.addElement(entry);
  }

  /**
   * Unlike the other overload, the bind name and value are stored as given, with no parsing of the
   * value.
   */
  public void setInput(String name,
                       String bindName,
                       StringBoundValue value,
                       int type,
                       String format)
  {
    InputEntry entry = new InputEntry();
    entry.name = name;
    entry.value = value;
    entry.bindName = bindName;
    entry.type = type;
    entry.format = format;
    m_inputs.addElement(entry);
  }


  protected class InputEntry
  {
    public String name;
    public StringBoundValue value;
    public String bindName;
    public int type;
    public String format;
  }

  protected Serializable createKey(Hashtable inputs)
  {
    // A null key when caching is off.
    if(!m_cacheEnabled)
      return null;
    // otherwise, concatenate values
    ArrayList v = new ArrayList(10);
    if(inputs != null)
    {
      // Only values become key parts, never the table keys; values that are neither String nor
      // String[] are skipped. Example: {a="1", b={"x","y"}} contributes "1" and "x;y", in the
      // table's enumeration order, which Hashtable does not define.
      Enumeration e = inputs.keys();
      while(e.hasMoreElements())
      {
        Object key = e.nextElement();
        Object value = inputs.get(key);
        if(value instanceof String)
          v.add(value);
        else if(value instanceof String[])
        {
          StringBuffer concat = new StringBuffer();
          for(int i = 0; i < ((String[])value).length; i++)
          {
            if(i > 0)
              concat.append(";");
            concat.append(((String[])value)[i]);
          }
          v.add(concat.toString());
        }
      }
    }

    // A null or empty table still yields a key, built over an empty array.
    return new MultiStringKey((String[])v.toArray(new String[0]));
  }
  public static Object getValuesFromCache(Entry entry) throws DataException
  {
    InputStream in = null;
    Object values = null;
    try
    {
      in = entry.getInputStream();
      // Reads a single serialized object; any failure, including an unknown class, is rethrown
      // wrapped in a DataException.
      ObjectInputStream ois = new ObjectInputStream(in);
      values = ois.readObject();
      Logger.log("returning values form writeObject method....", 1);
      return values;
    }
    catch(Exception e)
    {
      throw new DataException(e);
    }
    finally
    {
      // The entry stream is closed on every path, and errors from closing are ignored.
      if (in != null)
        try
        {
          in.close();
        }
        catch (Exception e)
        {
        }
    }
  }

}

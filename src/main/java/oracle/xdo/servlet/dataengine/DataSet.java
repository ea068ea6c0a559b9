/*
 * Holds the settings of one data set as a plain bean: its name, type, parameter inputs, timeout,
 * data source reference and arguments.
 */
package oracle.xdo.servlet.dataengine;

public class DataSet
{

  protected String mName;
  public String getMName() { return mName; }
  public void setMName(String name) { mName = name; }

  protected String mType;
  public String getMType() { return mType; }
  public void setMType(String type) { mType = type; }

  protected java.util.HashMap<String, String> mParamInputs = new java.util.HashMap<String, String>();
  /**
   * Returns the live map rather than a copy, so changes made by the caller show up in this object.
   */
  public java.util.HashMap<String, String> getMParamInputs() { return mParamInputs; }
  public void setMParamInputs(java.util.HashMap<String, String> paramInputs) {mParamInputs = paramInputs; }

  protected int mTimeout;
  public int getMTimeout() { return mTimeout;}
  
  public void setMTimeout(String timeout)
  {
    // The text is parsed as an int; for example, "30" sets 30, while an empty string, null or text
    // that is not a number keeps the previous value, which starts at 0.
    try
    {
      if (timeout!=null && !timeout.equals(""))
        mTimeout = Integer.parseInt(timeout);
    }
    catch (Exception e)
    {
      // drop
    }
  }

  protected String mDataSourceRef;
  public String getMDataSourceRef() { return mDataSourceRef; }
  public void setMDataSourceRef(String dataSourceRef) {mDataSourceRef = dataSourceRef; }

  protected java.util.HashMap<String, String> mArguments = new java.util.HashMap<String, String>();
  public java.util.HashMap<String, String> getMArguments() { return mArguments; }
  public void setMArguments(java.util.HashMap<String, String> arguments) { this.mArguments = arguments; }
}

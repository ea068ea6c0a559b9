package oracle.xdo.dataengine;

import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.saw.SawValueSet;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.definition.InputObject;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.definition.ValueSetObject;

/**
   Abstract class ValueSetObjectImpl provides implementations for the
   ValueSetObject accessor methods.
   Subclasses of ValueSetObjectImpl implements the logic to retrieve
   labels and values from specific data source
*/
public abstract class ValueSetObjectImpl implements ValueSetObject {

  /**
    Instance field that stores the LOV name
  */
  protected String m_lovName;

  /**
    Instance field to store the lov source object
  */
  protected Object m_lovSource;

  /**
    Instance field that stores the pluggable data source name
  */
  protected DataSourceObject.Type m_dsname;

  /**
    Array of InputObject to store input parameter definition for the LOV
  */
  protected InputObject[] m_inputs;

  /**
    Stores the LOV type
  */
  protected LovType m_lovType;

  /**
     DataSource reference
  */
  protected String m_dsRef;

 /**
     Hashtable that store label values pairs of the LOV
     - is null, if data is not initialized.
  */
  protected Hashtable<String,String> m_labelValues;

  /**
     boolean flag indicating the cacheable nature of the ValueSet
  */
  protected boolean m_cached = false;

  /**
     Sets the LOV name
  */
  public void setLovName(String name)
  {
    this.m_lovName = name;
  }
  /**
     Returns the LOV Name
  */
  public String getLovName()
  {
    return this.m_lovName;
  }
  /**
    Returns if this ValueSet is cache enabled/disabled
  */
  public boolean isCacheEnabled()
  {
    return m_cached;
  }
  /**
    Sets this ValueSet to cache/no cache
    @param flag boolean flag true-caching on, false-caching off
  */
  public void setCacheEnabled(boolean flag)
  {
    // Defaults to false, so caching stays off until this is called with true.
    m_cached = flag;
  }

  /**
    Sets the source attribute to which object LOV belongs to
    @param source Object
  */
  public void setLovSource(Object source)
  {
    m_lovSource = source;
  }

  /**
    Returns the object to which this LOV belongs to
     @return Object
  */
  public Object getLovSource()
  {
    return this.m_lovSource;
  }

  /**
    Sets data source name as defined by DataSourceObject. This attribute
    identifies the Pluggable Data Source implementation to be used for this
    LOV.
  */
  public void setDataSourceName(DataSourceObject.Type dsname)
  {
    this.m_dsname = dsname;
  }

  /**
    Returns the data source name as defined by DataSourceObject. This attribute
    identifies the Pluggable Data Source implementation to be used for this
    LOV.
  */
  public DataSourceObject.Type getDataSourceName()
  {
    return this.m_dsname;
  }

  /**
    Sets the array of InputObject that identifies the parameter binding for this
    LOV
  */
  public void setInput(InputObject[] in)
  {
     m_inputs = in;
  }

  /**
    Returns the array of InputObject that identifies the parameter binding for
    this LOV
  */
  public InputObject[] getInput()
  {
    // Never returns null. When no inputs were set, callers get a new zero-length array and can
    // loop without a null check. A set array is returned itself, not a copy, so changing its
    // elements changes this LOV.
    if(m_inputs != null)
      return m_inputs;
    else
      return new InputObject[0];
  }

  /**
     Sets the LOV type as defined by ValueSetObject.LovType
     @param type ValueSetObject.LovType
  */

  public void setLovType(LovType type)
  {
    m_lovType = type;
  }

  /**
     Returns the LOV type as defined by ValueSetObject.LovType
  */
  public LovType getLovType()
  {
    return m_lovType;
  }
  /**
     Sets the DataSource Reference for this LOV that identifies the DataSource
  */
  public void setDataSourceRef(String name)
  {
    m_dsRef = name;
  }
  /**
    Returns the DataSource Reference name for this LOV that identifies the
    DataSource
  */
  public String getDataSourceRef()
  {
     return m_dsRef;
  }

  /**
     Sets the labels and values for the LOV. Each key in the hashtable
     corresponds to the label and the value (hashtable entry) corresponds to the
     value for the key
  */
  public void setValues(Hashtable<String,String> labelvalue)
  {
    // Stores the caller's table itself rather than a copy. Passing null returns the LOV to the
    // not-initialized state described on the field.
    this.m_labelValues = labelvalue;
  }

  /**
     Returns the labels and values in the form of hashtable. Each key in the
     hashtable corresponds to the label and the value (hashtable entry)
     corresponds to the value for the key
  */
  public abstract Hashtable<String,String> getValues(ConnectionContext connCtx,
                                                     ParameterObject[] paramobjs)
                                           throws XDOException;

  /**
   * Each data source implements this. createLovObjects relies on the SawValueSet implementation
   * for the answer type.
   */
  public abstract ValueSetObject[] getLovObjects(String sourceId,
                                   ConnectionContext conn) throws XDOException;

  public static ValueSetObject[] createLovObjects(DataSourceObject.Type dstype,
                                       String sourceId, ConnectionContext conn)
                                       throws XDOException
  {
     // Starts as an empty array, so any type other than QasQuery and answer yields zero objects
     // rather than null. This includes a null type, since == against null is just false.
     ValueSetObject[] lovobjs = new ValueSetObject[0];

     // Callers must handle two outcomes: null for QasQuery, and an array that may be empty
     // otherwise.
     if(dstype == DataSourceObject.Type.QasQuery)
     {
        // no LOV objects are built for QasQuery sources
        lovobjs = null;
     }
     else if(dstype == DataSourceObject.Type.answer)
     {
          // A new SawValueSet is created on every call; no instance is kept between calls.
          SawValueSet sawvalset = new SawValueSet();
          lovobjs = sawvalset.getLovObjects(sourceId, conn);
     }
     return lovobjs;
  }

}

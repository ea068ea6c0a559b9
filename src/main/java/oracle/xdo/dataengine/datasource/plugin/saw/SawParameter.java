/*
 * Carries one SAW report parameter's settings and mirrors several of them into the ParameterImpl
 * base: the label, multi-value, select-all, default value and name setters also update the base.
 * setM_type chooses between a list-of-values parameter and a text-input parameter, and derives the
 * LOV name from m_xdoParamName, so setM_xdoParamName must be called before it. getParameterObjects
 * returns a report's parameters, read from an attached data set when one is set and otherwise from
 * a newly opened one.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ParameterImpl;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.definition.ValueSetObject;

/**
 * Holds the properties of a SAW report parameter.
 */
public class SawParameter extends ParameterImpl
{
  protected String m_name;
  protected String m_label;
  protected String m_description;
  protected String m_operation;
  protected String m_sql_expr;
  protected boolean m_isMultiValue;
  protected String m_type;
  protected Hashtable m_lovValues =new Hashtable();
  protected boolean m_hasAll;
  protected Object m_value;
  protected Object m_default_value;
  protected String m_subjectArea;
  protected String m_exprType;
  protected String m_dataColummName;
  protected String m_rowColumnName;
  protected String m_xdoParamName;

  /**
   * setM_type drops this prefix's length, 10 characters, from m_xdoParamName when it builds the
   * LOV name.
   */
  protected static final String s_saw_param_prefix ="saw.param.";

    /**
     * When set, getParameterObjects reads parameters from this data set instead of opening a new
     * one.
     */
    protected SawDataSet m_ccSds = null;

  public SawParameter()
  {
  }


  public String getM_name()
  {
    return m_name;
  }

  public void setM_name(String m_name)
  {
    this.m_name = m_name;
  }

  public String getM_label()
  {
    return m_label;
  }

  public void setM_label(String m_label)
  {
    this.m_label = m_label;
    super.setLabel(m_label);
  }

  public String getM_description()
  {
    return m_description;
  }

  public void setM_description(String m_description)
  {
    this.m_description = m_description;
  }

  public String getM_operation()
  {
    return m_operation;
  }

  public void setM_operation(String m_operation)
  {
    this.m_operation = m_operation;
  }

  public String getM_sql_expr()
  {
    return m_sql_expr;
  }

  public void setM_sql_expr(String m_sql_expr)
  {
    this.m_sql_expr = m_sql_expr;
  }



  public boolean isM_isMultiValue()
  {
    return m_isMultiValue;
  }

  public void setM_isMultiValue(boolean m_isMultiValue)
  {
    this.m_isMultiValue = m_isMultiValue;
    super.setMultiple(m_isMultiValue);
  }

  public String getM_type()
  {
    return m_type;
  }

  public void setM_type(String m_type)
  {
    this.m_type = m_type;
    // m_type must not be null; only "comboBox", in exact case, makes an LOV parameter, and every
    // other value gives a text input.
    if(m_type.equals("comboBox"))
    {
       // The LOV name is m_xdoParamName without its first 10 characters: "saw.param.region"
       // becomes "saw.valueset.region". A shorter name throws StringIndexOutOfBoundsException.
       super.setLovType(ValueSetObject.LovType.SAW);
       super.setParameterType(ParameterObject.ParameterType.LOV);
       //create the xdo parameter name
       super.setLovName("saw.valueset."+m_xdoParamName.substring(s_saw_param_prefix.length()));
    }
    else
    	super.setParameterType(ParameterObject.ParameterType.TEXT_INPUT);
  }

  public Hashtable getM_lovValues()
  {
    return m_lovValues;
  }

  public void setM_lovValues(Hashtable m_lovValues)
  {
    this.m_lovValues = m_lovValues;
  }

  public boolean isM_hasAll()
  {
    return m_hasAll;
  }

  public void setM_hasAll(boolean m_hasAll)
  {
    this.m_hasAll = m_hasAll;
    super.setIsSelectAll(m_hasAll);
  }

  public Object getM_value()
  {
    return m_value;
  }

  public void setM_value(Object m_value)
  {
    this.m_value = m_value;
  }

  public Object getM_default_value()
  {
    return m_default_value;
  }

  public void setM_default_value(Object m_default_value)
  {
    this.m_default_value = m_default_value;
    // String.valueOf turns a null default into the text "null" for the base class, while
    // m_default_value keeps null.
    super.setDefaultValue(String.valueOf(m_default_value));
  }

  public String getM_subjectArea()
  {
    return m_subjectArea;
  }

  public void setM_subjectArea(String m_subjectArea)
  {
    this.m_subjectArea = m_subjectArea;
  }

  public String getM_exprType()
  {
    return m_exprType;
  }

  public void setM_exprType(String m_exprType)
  {
    this.m_exprType = m_exprType;
  }

  public String getM_dataColummName()
  {
    return m_dataColummName;
  }

  public void setM_dataColummName(String m_dataColummName)
  {
    this.m_dataColummName = m_dataColummName;
  }

  public String getM_rowColumnName()
  {
    return m_rowColumnName;
  }

  public void setM_rowColumnName(String m_rowColumnName)
  {
    this.m_rowColumnName = m_rowColumnName;
  }

  public String getM_xdoParamName()
  {
    return m_xdoParamName;
  }

  public void setM_xdoParamName(String m_xdoParamName)
  {
    super.setName(m_xdoParamName);
    this.m_xdoParamName = m_xdoParamName;
  }


  public ParameterObject[] getParameterObjects(String dataSourceName, ConnectionContext conn) throws XDOException
  {
    // The cast runs before the try block, so a connection value that is not a SawConnection
    // escapes as ClassCastException rather than XDOException.
    SawConnection sawConn=(SawConnection)conn.getConnectionValue();
    Vector reportParams = new Vector();
    SawDataSet sds = new SawDataSet();
    try
    {

      sds.setDataSourceType("complex");
      sds.setReportName(dataSourceName);
      sds.setConnection(sawConn);
      // reuse the parameters of an already opened data set if there is one
      if(m_ccSds != null)
      {
          reportParams = m_ccSds.getSAWParameters();
      }
      else
      {
          // Only this branch opens the new data set; the finally block closes that data set on
          // both paths, never m_ccSds.
          sds.open();
          reportParams = sds.getSAWParameters();
      }
    }
    catch(Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      sds.close();
    }
    // Every element of the vector must be a ParameterObject, or toArray throws
    // ArrayStoreException.
    return (ParameterObject[])reportParams.toArray(new ParameterObject[0]);
  }

    public SawDataSet getM_ccSds()
    {
        return m_ccSds;
    }

    public void setM_ccSds(SawDataSet m_ccSds)
    {
        this.m_ccSds = m_ccSds;
    }
}

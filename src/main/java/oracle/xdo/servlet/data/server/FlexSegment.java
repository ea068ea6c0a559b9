/*
 * Holds the settings of one flex segment: a segment name, a value-set id, a default type and
 * value, an extra where clause and a set of list-of-values entries. Callers write and read them
 * through plain accessors that do no checking.
 */
package oracle.xdo.servlet.data.server;

import java.util.Properties;

public class FlexSegment
{
  String segment_name = null;
  String flex_value_set_id = null;
  String default_type =  null;
  String default_value =  null;
  String description =  null;
  String additional_where_clause =  null;
  /**
   * The list-of-values entries, kept as the very Properties object passed to setLovValues and null
   * until that setter runs.
   */
  Properties values = null;
  
  

  public FlexSegment()
  {
  }

  public void setSegmentName(String name)
  {
   segment_name = name;
  }

  public void setValueSetId(String id)
  {
    flex_value_set_id =id;
  }

  public void setDefaultType(String type)
  {
    default_type = type;
  }

  public void setDefaultValue(String value)
  {
    default_value = value;
  }

  public void setWhereClause(String value)
  {
    additional_where_clause = value;
  }

  public String getSegmentName()
  {
   return segment_name ;
  }

  public String getValueSetId()
  {
    return flex_value_set_id ;
  }

  public String getDefaultType()
  {
    return default_type ;
  }

  public String getDefaultValue()
  {
    return default_value ;
  }

  public String getWhereClause()
  {
    return additional_where_clause;
  }

  public void setLovValues(Properties properties )
  {
    this.values = properties;
  }

  public Properties getLovValues()
  {
    return this.values;
  }

}

/*
 * Column data types, with conversion to and from the xsd type strings written in data model
 * markup.
 */
package oracle.xdo.dataengine.util.schema;

/**
 * Data type.
 */
public enum DataType {
  String, Date, Double, Float, Integer, Long, Clob, Blob, Xml;
  
  /**
   * Several types share one string, so a round trip can change the value: Long gives xsd:integer,
   * which converts back to Integer, and Float gives xsd:double, which converts back to Double.
   */
  public static String getDataTypeToString(DataType type) {
    if (type == DataType.String)
      return "xsd:string";
    else if (type == DataType.Date)
      return "xsd:date";
    else if (type == DataType.Integer)
      return "xsd:integer";
    else if (type == DataType.Double)
      return "xsd:double";
    else if (type == DataType.Float)
      return "xsd:double";
    else if (type == DataType.Long)
      return "xsd:integer";
    else if (type == DataType.Clob)
      return "xsd:clob";
    else if (type == DataType.Blob)
      return "xsd:Blob";
    else if (type == DataType.Xml)
      return "xsd:xml";
    else
      return "xsd:string";
  }

  /**
   * Matching ignores case, so the xsd:Blob produced above maps back to Blob; unknown strings give
   * String, and a null argument throws NullPointerException.
   */
  public static DataType convertStringToDataType(String type) {
    if (type.equalsIgnoreCase("xsd:string"))
      return String;
    else if (type.equalsIgnoreCase("xsd:date"))
      return Date;
    else if (type.equalsIgnoreCase("xsd:integer"))
      return Integer;
    else if (type.equalsIgnoreCase("xsd:double"))
      return Double;
    else if (type.equalsIgnoreCase("xsd:float"))
      return Double;
    else if (type.equalsIgnoreCase("xsd:long"))
      return Long;
    else if (type.equalsIgnoreCase("xsd:clob"))
      return Clob;
    else if (type.equalsIgnoreCase("xsd:blob"))
      return Blob;
    else if (type.equalsIgnoreCase("xsd:xml"))
      return Xml;
    else
      return String;
  }
}

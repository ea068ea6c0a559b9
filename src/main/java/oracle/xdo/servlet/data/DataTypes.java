/*
 * Maps type-name strings to the int codes declared here, using two name sets: "xdo:" names through
 * getType and "xsd:" names through getV11Type. CLOB and VALUESET have codes but no name in either
 * set.
 */
package oracle.xdo.servlet.data;

import oracle.xdo.common.log.Logger;

public class DataTypes
{

  public final static int BOOLEAN = 10;
  public final static int DATE = 11;
  public final static int FLOAT = 20;
  public final static int INTEGER = 21;
  public final static int MAP = 22;
  public final static int STRING = 30;
  public final static int XML = 31;
  public final static int STRINGARRAY = 32;
  public final static int CLOB = 33;
  public final static int VALUESET = 40;
  
  private static final String s_BOOLEAN = "xdo:BOOLEAN";
  private static final String s_DATE = "xdo:DATE";
  private static final String s_FLOAT = "xdo:FLOAT";
  private static final String s_INTEGER = "xdo:INTEGER";
  private static final String s_MAP = "xdo:MAP";
  private static final String s_STRING = "xdo:STRING";
  private static final String s_XML = "xdo:XML";
  private static final String s_STRINGARRAY = "xdo:STRINGARRAY";

  private static final String s_BOOLEAN11 = "xsd:boolean";
  private static final String s_DATE11 = "xsd:date";
  private static final String s_FLOAT11 = "xsd:float";
  private static final String s_INTEGER11 = "xsd:integer";
  private static final String s_STRING11 = "xsd:string";
  private static final String s_STRINGARRAY11 = "xsd:stringarray";

  public DataTypes()
  {
    super();
  }

  /**
   * Matches eight xdo: names exactly, so "xdo:XML" gives 31. Null or unknown input is logged and
   * gives -1, a value no constant uses.
   */
  public static int getType(String type)
  {

    if ( s_STRING.equals(type))
      return STRING; 
    else if (s_XML.equals(type))
      return XML; 
    else if (s_STRINGARRAY.equals(type))
      return STRINGARRAY; 
    else if (s_MAP.equals(type))
      return MAP;
    else if (s_INTEGER.equals(type))
      return INTEGER;
    else if (s_BOOLEAN.equals(type))
      return BOOLEAN;
    else if (s_DATE.equals(type))
      return DATE;
    else if (s_FLOAT.equals(type))
      return FLOAT;
    else{
      Logger.log("Unsupported data type:"+type,4);
      return -1;
    }
  }

  /**
   * Knows six xsd: names, with no XML or MAP form: "xsd:date" gives DATE (11), but "xsd:Date" or
   * "xdo:DATE" is logged and gives -1.
   */
  public static int getV11Type(String type)
  {
    if (s_STRING11.equals(type))
      return STRING;
    else if (s_STRINGARRAY11.equals(type))
      return STRINGARRAY;
    else if (s_INTEGER11.equals(type))
      return INTEGER;
    else if (s_BOOLEAN11.equals(type))
      return BOOLEAN;
    else if (s_DATE11.equals(type))
      return DATE;
    else if (s_FLOAT11.equals(type))
      return FLOAT;
    else{
      Logger.log("Unsupported data type:"+type,4);
      return -1;
    }
  }
}

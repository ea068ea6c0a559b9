/*
 * Converts values to and from a type tag plus a string form. getDataType picks the tag for a Java
 * object, marshalData writes the object as text under that tag, and unmarshalData rebuilds a value
 * from the tag and the text. Round trips widen numbers: a Short or Integer comes back as a Long,
 * and a Float comes back as a Double.
 */
package oracle.xdo.online;

import java.util.Locale;

public class JsUtil {
  
  public static String getDataType(Object o) {
    if(o == null) {
      return "null";
    }else if(o instanceof java.lang.Boolean) {
      return "boolean";
    } else if(o instanceof java.lang.Short ||
        o instanceof java.lang.Integer ||
        o instanceof java.lang.Long) {
      return "integer";
    }else if(o instanceof java.lang.Float ||
        o instanceof java.lang.Double) {
      return "float";
    }else if (o instanceof java.lang.String) {
      return "string";
    } else if (o instanceof java.util.Date) {
      return "date";
    } else if (o instanceof java.util.Locale) {
      return "locale";
    } 
    // Any other class gets a tag naming the class, which both marshalData and unmarshalData handle
    // in their fallback branches.
    return "unknown <" + o.getClass().getName() + ">";
  }
  
  public static String marshalData(String type, Object o) {
    String data = "";
    if(type.equals("null")) {
      data = "null";
    } else if(type.equals("boolean")) {
      data = String.valueOf(((Boolean)o).booleanValue());
    } else if(type.equals("integer")) {
      data = String.valueOf(((Number)o).longValue());
    } else if(type.equals("float")) {
      data = String.valueOf(((Number)o).doubleValue());
    } else if(type.equals("string")) {
      data = String.valueOf(((String)o));
    } else if(type.equals("date")) {
      // Dates travel as milliseconds since the epoch, which unmarshalData reads back with
      // Long.parseLong.
      data = String.valueOf(((java.util.Date)o).getTime());
    } else if(type.equals("locale")) {
      data = ((java.util.Locale)o).toString();
    } else if(type.equals("uri")) {
      data = ((java.net.URI)o).toString();
    } else {
      //Some other type. Needs to handle appropriately
      data = o.toString();
    }
    return data;
  }

  public static Object unmarshalData(String type, String data) {
    Object value = null;
    if(data == null) {
      return null;
    }
    if(type.equals("null")) {
      return null;
    } else if(type.equals("boolean")) {
      // Boolean.parseBoolean gives true only for "true" in any letter case; any other text gives
      // false.
      value = Boolean.parseBoolean(data);
    } else if(type.equals("integer")) {
      value = Long.parseLong(data);
    } else if(type.equals("float")) {
      value = Double.parseDouble(data);
    } else if(type.equals("string")) {
      value = data;
    } else if(type.equals("date")) {
      long ml = Long.parseLong(data);     
      java.util.Date date = new java.util.Date(ml);
      value = date;
      
    } else if(type.equals("locale")) {
      // Locale text is split on '_', so "en_US" gives new Locale("en", "US"); four or more parts
      // leave value null.
      String ps[] = data.split("_");
      switch (ps.length) {
      case 1: 
        value = new Locale(ps[0]);
        break;
      case 2: 
        value = new Locale(ps[0], ps[1]);
        break;
      case 3: 
        value = new Locale(ps[0], ps[1], ps[2]);
      }
    } else {
      //Not implemented yet. It needs to implement for other types appropriately.
      value = data;
    }
    return value;
  }
}

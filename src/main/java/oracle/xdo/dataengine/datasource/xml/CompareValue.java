/*
 * Tests whether a parsed record matches the bind values. compare returns 0 when every bind
 * attribute with a value source finds its column in the record equal to the bind value, and
 * returns 1 at the first miss.
 */
package oracle.xdo.dataengine.datasource.xml;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import oracle.xdo.dataengine.BindAttribute;

public final class CompareValue {
  private CompareValue() {
  }

  static int compare(Hashtable record, ArrayList bv) {
    for (int i = 0; i < bv.size(); i++) {
      BindAttribute ba = (BindAttribute) bv.get(i);
      
      // Attributes without a value source are skipped, so a list with none of them matches every
      // record.
      if(ba.getValueSource() != null) {
        String value = (String) record.get((String)ba.getValueSource());
        // Data type 1 compares as Double, so 1.0 and 1 match; any other type compares the strings
        // exactly. A non-numeric value under type 1 throws NumberFormatException.
        if (value == null || getResult(value, ba.getValueAsString(), ba.getDataType()) != 0) { 
            return 1;
          }
      }
    }
    return 0;
  }

  private static int equals(String s1, String s2) {
    return s1.compareTo(s2);
  }

  private static int equals(Date d1, Date d2) {
    return d1.compareTo(d2);
  }
  
  private static int equals (Double d1, Double d2){
    return d1.compareTo(d2);
  }

  
  private static int getResult(String value1, String value2, int type) {    
      switch (type) {
      case 1:
        return equals(Double.valueOf(value1), Double.valueOf(value2));
      default:
        return equals(value1, value2);
      }
  }
}

/*
 * Holds a service call's results as name-to-value pairs plus an optional raw SOAP body, and
 * renders them as a service_response XML string.
 */
package oracle.xdo.service.server;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.xdo.servlet.util.XMLUtils;

/**
 * Model object that represents the results of executing a service.
 */
public class ServiceTemplateReturn {
  
  protected String mSOAPContent;
  protected Hashtable mReturnValues;
  
  /**
   * The _SOAP_BODY_ entry is moved out into mSOAPContent, so the caller's map loses that key. The
   * remaining entries are copied into a Hashtable.
   */
  public ServiceTemplateReturn(HashMap map) {
      mSOAPContent = (String)map.get("_SOAP_BODY_");
      map.remove("_SOAP_BODY_");
      Iterator keys = map.keySet().iterator();
      mReturnValues = new Hashtable(map.size());
      while (keys.hasNext()) {
          String key = (String)keys.next();
          Object value = map.get(key);
          mReturnValues.put(key, value);
      }
  }
  
  public String getSOAPContent() {
      return mSOAPContent;
  }
  
  public Hashtable getReturnValues() {
      return mReturnValues;
  }

  public Object getReturnValue(String field) {
      return mReturnValues.get(field);
  }

  /**
   * Every output name and value is XML-escaped, and values are rendered with toString in Hashtable
   * enumeration order, not insertion order. For example, {return=42} gives an output with
   * param_name return and param_value 42. Passing true for rawContent adds the escaped SOAP body
   * as raw_data.
   */
  public String toXML(boolean rawContent) {
    StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>\n");
    //create root node
    xml.append("<service_response>");
    //append all keypairs
    Enumeration keys = mReturnValues.keys();
    xml.append("<outputs>");
    while (keys.hasMoreElements()) {
      String tag = (String)keys.nextElement();      
      String value = mReturnValues.get(tag).toString();
      
      xml.append("<output>");
      xml.append("<param_name>");
      xml.append(XMLUtils.escapeXML(tag));
      xml.append("</param_name>");
      xml.append("<param_value>");
      xml.append(XMLUtils.escapeXML(value));
      xml.append("</param_value>");
      xml.append("</output>");
    }
    xml.append("</outputs>");
    if (rawContent) {
        xml.append("<raw_data>");
        xml.append(XMLUtils.escapeXML(this.getSOAPContent()));
        xml.append("</raw_data>");
    }
    //close root node
    xml.append("</service_response>");
    return xml.toString();
  }  
}

/*
 * Delivery channel that carries numbered PARAMETERn values on top of the shared settings it
 * inherits. The Properties constructor gathers those values into a map.
 * addDeliveryInfoToProperties copies the map into job properties under the same keys, and
 * toXMLString adds the values to the base ROW document. The copy constructor starts with an empty
 * map, so only inherited settings survive that path.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomDeliveryChannel extends DeliveryChannel
{
  Map<String, String> parameters;

  public CustomDeliveryChannel(Properties controlProps)
  {
    super(controlProps);
    
    parameters = new HashMap<String, String>();
    // Numbers are probed from 1 up to the total count of control properties, so with 12 properties
    // the keys PARAMETER1 to PARAMETER12 are checked; numbers with no key are skipped.
    for ( int i=1; i<=controlProps.size(); i++ )
    {
      if ( controlProps.containsKey("PARAMETER"+i))
        parameters.put("PARAMETER"+i, controlProps.getProperty("PARAMETER"+i));
    }
  }
  
  public CustomDeliveryChannel(DeliveryChannel baseChannelInfo)
  {
    super(baseChannelInfo);
    parameters = new HashMap<String, String>();
  }
  
  public void addDeliveryInfoToProperties(Properties jobProps)
  {
    super.addDeliveryInfoToProperties(jobProps);
    // Each non-empty parameter is put under its own PARAMETERn key after the base entries; an
    // empty one leaves any existing job entry for that key unchanged.
    for (Map.Entry e : parameters.entrySet())
    {
      String key = (String)e.getKey();
      String value = (String)e.getValue();
      if ( value != null && value.length() > 0 )
        jobProps.put(key, value);
    }
    
  }
  
  public String getParameter(String key) 
  {
    return parameters.get(key);
  }
  
  

  @Override
  public String toXMLString()
  {
    try
    {
      Document doc = getXMLDocument();
      Element paramElem;
      for (Map.Entry e : parameters.entrySet())
      {
        String key = (String)e.getKey();
        String value = (String)e.getValue();
        if ( value != null && value.length() > 0 )
        {
          // The base document already holds empty PARAMETER1 to PARAMETER10 elements, so those are
          // filled in place; a higher number such as PARAMETER11 is appended as a new last child
          // of ROW.
          NodeList nl = doc.getElementsByTagName(key);
          if (nl == null || nl.item(0) == null)
          {
            paramElem = doc.createElement(key);
            doc.getDocumentElement().appendChild(paramElem);
          }
          else
            paramElem = (Element)nl.item(0);
          paramElem.appendChild(doc.createTextNode(value == null? "":value));
        }
      }

      return super.getStringFromDocument(doc);
    }
    catch (Exception e)
    {
      // Any failure, including a null document from getXMLDocument, is logged and yields null
      // rather than an exception.
      Logger.log("error converting deliveryChannel document to string. "+e, Logger.EXCEPTION);
      return null;
    }    
  }

}

/*
 * Acts as a SAX handler over a service template. Method attributes are remembered, each param
 * element becomes one or more values spread across parameter sets, and the close of each service
 * element calls the web service once per set through DynamicInvoker. Data sources registered
 * beforehand by name are parsed into DOM documents the first time a param xpath reads them, then
 * cached in place of the original. State for the current service lives in fields and is reset when
 * the service element ends, so method and params must appear inside the service before its end
 * tag. getReturn gives the result of the last call made.
 */
package oracle.xdo.service.server;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.DynamicInvoker;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.axis.AxisFault;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Processes a service template.
 */
public class ServiceTemplateProcessor extends HandlerBase {

  /**
   * Maps a data source name to its content: at first a String of XML, URL, InputSource,
   * InputStream or Reader, replaced by its parsed XMLDocument after first use.
   */
  protected Hashtable mDataSources;
  /**
   * Result of the most recent web service call; null until one has run and overwritten by each
   * later call.
   */
  protected ServiceTemplateReturn mServiceReturn;
  
  protected String mCurrentMethodType = null;
  protected String mCurrentMethodName = null;
  protected String mCurrentMethodPort = null;
  protected String mCurrentMethodWSDL = null;
  /**
   * List of parameter sets, each a Vector of String arguments for one call. It is null until a
   * params element opens and again after each service ends.
   */
  protected Vector mCurrentParams = null;

  public ServiceTemplateProcessor() {
      mDataSources = new Hashtable(1);
      mServiceReturn = null;
  }
  
  public void registerDataSource(String name, Object content) {
    this.mDataSources.put(name, content);
  }
  
  /**
   * Builds an invoker from the WSDL location and calls the operation on the given port. Any
   * _SOAP_BODY_ entry in the result map is kept by ServiceTemplateReturn as raw content.
   */
  public ServiceTemplateReturn invokeServiceTemplateReturn(String wsdlURL, String port, String operation, String[] args) throws Exception {
      DynamicInvoker invoker = new DynamicInvoker(wsdlURL);
      HashMap results = invoker.invokeMethod(operation, port, args);
      ServiceTemplateReturn wsReturn = new ServiceTemplateReturn(results);
      return wsReturn;
  }
  
  public ServiceTemplateReturn getReturn() {
    return mServiceReturn;
  }

  /**
   * XPath errors are logged and give a null result instead of an exception.
   */
  public NodeList selectNodes(XMLDocument doc, String xPath) {
    try {
      Logger.log("Service Template Processor: select nodes: " + xPath, 1);
      NodeList nodes = doc.selectNodes(xPath);
      Logger.log("Service Template Processor: node count: " + nodes.getLength(), 1);
      return nodes;      	
    } catch (Exception e) {
        Logger.log("Service Template Processor: Error in XPath: " + e.getMessage(), 5);
        Logger.log(e);
        return null;
    }
  }
  
  /**
   * Only the first value is logged, to keep log volume down for large node lists.
   */
  public String[] getNodeValues(NodeList nodes) {
    int count = nodes.getLength();
    String[] values = new String[count];
    for (int i = 0; i < count; i++) {
        Node node = nodes.item(i);
        if (node instanceof XMLElement) {
            values[i] = ((XMLElement)node).getText();
        } else {
            values[i] = nodes.item(i).getNodeValue();
        }
        if (i == 0) {
            Logger.log("Service Template Processor: found value: " + values[i], 1);
        }
    }
    return values;
  }
  
  /**
   * Parses the dataSource object to create parameter lists from the given xPath.
   */
  public String[] createWebServiceParameters(String xPath, String dataSourceName) throws Exception {
    // Each source is parsed at most once: the DOM replaces the stored content, so later params
    // against the same name reuse it. The returned array holds one string per node matching xPath.
    XMLDocument doc = null;
    //first check if the data has been converted into XML DOM yet
    Object obj = this.mDataSources.get(dataSourceName);
    
    //if not in XML DOM format, convert it into one. otherwise reuse previous instance
    if (!(obj instanceof XMLDocument)) {
      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      parser.setAttribute("oracle.xdkjava.security.resolveEntityDefault", Boolean.FALSE);
      parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);
      if (obj instanceof String) {
          Reader r = new StringReader( (String) obj );
          parser.parse( r );
          r.close();
      } else if (obj instanceof URL) {
          parser.parse((URL)obj);
      } else if (obj instanceof InputSource) {
          parser.parse((InputSource)obj);
      } else if (obj instanceof InputStream) {
          parser.parse((InputStream)obj);
      } else if (obj instanceof Reader) {
          parser.parse((Reader)obj);
      }
      doc = parser.getDocument();
      //cache DOM object
      this.mDataSources.put(dataSourceName, doc);
    } else {
      doc = (XMLDocument)obj;
    }
    
    //select all nodes matching xpath
    NodeList nodes = selectNodes(doc, xPath);
    String[] values = getNodeValues(nodes);
    return values;
  }
  
  //
  //SAX PARSER CALLBACK
  //
  public void startElement(String rawName,
                         AttributeList atts) throws SAXException {
    // Method attributes are held until the enclosing service element ends; attributes other than
    // name, type, port and wsdl are ignored.
    if (rawName.equals("method")) {
      int j = atts.getLength();
      for (int i = 0; i < j; i++) {
        String attName = atts.getName(i);
        if (attName != null && attName.equals("name")) {
          mCurrentMethodName = atts.getValue(i);
        } else if (attName != null && attName.equals("type")) {
          mCurrentMethodType = atts.getValue(i);
        } else if (attName != null && attName.equals("port")) {
          mCurrentMethodPort = atts.getValue(i);
        } else if (attName != null && attName.equals("wsdl")) {
          mCurrentMethodWSDL = atts.getValue(i);
        }
      }
    } else if (rawName.equals("params")) {
      // Opening params starts an empty list of parameter sets; the first param that yields values
      // decides how many sets there are.
      mCurrentParams = new Vector(1);
    } else if (rawName.equals("param")) {
      String xpath = null;
      String hardCodedValue = null;
      String[] params = null;
      int j = atts.getLength();
      String dataSourceName = null;
      for (int i = 0; i < j; i++) {
        String attName = atts.getName(i);
        if (attName != null && attName.equals("xpath")) {
          xpath = atts.getValue(i);
        } else if (attName != null && attName.equals("value")) {
          hardCodedValue = atts.getValue(i);
        } else if (attName != null && attName.equals("data-source")) {
          dataSourceName = atts.getValue(i);
        }
      }
      // Params are only gathered for webservice methods, so the method element must come before
      // params inside a service. A param with neither xpath nor value is skipped, and a value
      // attribute takes precedence over xpath.
      if ((xpath == null && hardCodedValue == null) || mCurrentMethodType == null || !mCurrentMethodType.equals("webservice")) {
        return;
      }
      try {
          
        //time to put parameter values in place.. obviously if this is a web-service.
        //get the parameters from the xpath-parameter data combination
        if (hardCodedValue != null) {
          params = new String[1];
          params[0] = hardCodedValue;
        } else {
          params = this.createWebServiceParameters(xpath, dataSourceName);
        }
        // An xpath that matches nothing adds no argument to any set.
        if (params.length == 0) { //no values found for this parameter
          return;
        }
        // The first param producing values fixes the number of calls: three matched nodes create
        // three sets, one per call.
        if(mCurrentParams.isEmpty()) {
           for (int i = 0; i < params.length; i++) { //create a parameter set for each value
              Vector paramHolder = new Vector(1);
              mCurrentParams.addElement(paramHolder);
           }
        }
        //more values than parameter sets: clone the first set for the extra ones
        Vector vfe = (Vector) mCurrentParams.firstElement();
        // When a later param yields more values than there are sets, the first set is cloned for
        // the extra calls, copying its earlier arguments. For example, with sets [a1],[a2] and a
        // param giving b1,b2,b3, a third set [a1] is added before the values go in.
        if (!vfe.isEmpty() && mCurrentParams.size() < params.length) {
            for (int i = mCurrentParams.size(); i < params.length; i++) {
              Vector paramsHolder = (Vector)vfe.clone();
              mCurrentParams.addElement(paramsHolder);
            }
        }
        // Set i gets value i, and sets beyond the value count get the first value, so a single
        // value is shared by every call. For example, sets [a1,b1],[a2,b2] plus value c become
        // [a1,b1,c],[a2,b2,c].
        for (int i = 0; i < mCurrentParams.size(); i++) {
          Vector paramHolder = (Vector)mCurrentParams.elementAt(i);
          Object param = null;
          if (i < params.length) {
            param = params[i];
          } else {
            param = params[0];
          }
          paramHolder.addElement(param);
        }
      } catch (Exception e) {
          // Any failure here, such as a parse or XPath problem, ends the whole template parse with
          // an Error naming the xpath.
          e.printStackTrace();
          String msg = "Error trying to create parameter for xpath: " + xpath;
          throw new Error(msg);
      }
    }
  }
  
  /**
   * Arguments are passed in the order the param elements appeared; every element must be a String.
   */
  public ServiceTemplateReturn callWebService(String methodName, String portName, String wsdlURL, Vector params) throws Exception {
      String[] parameters = new String[params.size()];
      for (int i = 0; i < params.size(); i++) {
          parameters[i] = (String)params.elementAt(i);
      }
     return invokeServiceTemplateReturn(wsdlURL, portName, methodName, parameters);
    }

  public void endElement(String rawName) throws SAXException {
    if (rawName.equals("service")) {
      //handle current service type and method
      if (mCurrentMethodType != null && mCurrentMethodName != null && mCurrentMethodPort != null && mCurrentMethodType.equals("webservice")) {
        // With no params element there is a single empty set, so the operation is called once with
        // no arguments.
        if (mCurrentParams == null) {
          mCurrentParams = new Vector(1);
          mCurrentParams.addElement(new Vector(1));
        }
        for (int i = 0; i < mCurrentParams.size(); i++) {
          Vector params = (Vector)mCurrentParams.elementAt(i);
          try {
            // Each set is one call, and mServiceReturn is overwritten each time, so only the last
            // set's result survives for getReturn.
            mServiceReturn = callWebService(mCurrentMethodName, mCurrentMethodPort, mCurrentMethodWSDL, params);
          } catch (AxisFault af) {
              String msg = "Service Template Processor Error trying to call web service (wsdl: " + mCurrentMethodWSDL + ", method: " + mCurrentMethodName + ", params: " + mCurrentParams + ")";
              Logger.log("Service Template Processor: Axis Fault: " + msg, 5);
              throw new RuntimeException(af.getFaultString());
          } catch (Exception e) {
              String msg = "Service Template Processor Error trying to call web service (wsdl: " + mCurrentMethodWSDL + ", method: " + mCurrentMethodName + ", params: " + mCurrentParams + ")";
              Logger.log(msg, 5);
              Logger.log("Service Template Processor exception class is: " + e.getClass(), 5);
              throw new RuntimeException(e.getMessage());
          }
        }
        
      }
      //clear values
      mCurrentMethodType = null;
      // State is reset after every service so the next service in the template starts without
      // leftover method or params.
      mCurrentMethodName = null;
      mCurrentMethodPort = null;
      mCurrentMethodWSDL = null;
      mCurrentParams = null;
    }
  }
}

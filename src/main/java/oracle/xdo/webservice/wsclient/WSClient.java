/*
 * Loads a WSDL into a model that is kept on the instance and reused while callers pass the same
 * URL, then answers three kinds of request: listing service names, endpoint URLs and operation
 * names; building a labelled sample SOAP request for one operation; and posting a request to that
 * operation's SOAP endpoint. generateNewRequest walks the operation's input prototype through the
 * two setParams methods into a data tree, serializes it, and hands the XML to printNode, which
 * swaps default sample values for labels and fills elemMap and attrMap. The label counters, maps,
 * flags and credentials are instance state, so flags must be set before generateNewRequest and the
 * maps read after it. invokeWebServiceWithRequest resolves the endpoint and SOAPAction from the
 * same model, then createSOAPMessage and sendMessage build and post the message.
 */
package oracle.xdo.webservice.wsclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.WriterEnvelopeBuilder;
import oracle.j2ee.ws.mdds.adt.ADTEnvelopeSerializer;
import oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory;
import oracle.j2ee.ws.saaj.soap.MessageFactoryImpl;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.mdds.MessagePrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.DataTreeFactory;
import oracle.webservices.mdds.adt.MessageNode;
import oracle.webservices.model.Model;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.soap.SoapOperation;
import oracle.webservices.model.soap.SoapPort;
import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Web service client that reads a WSDL, builds labelled sample requests and sends SOAP requests.
 *
 */
public class WSClient
{
  /**
   * URL the cached model was built from; every public entry compares its argument with it and
   * drops the model when the URL differs.
   */
  private String wsdlURL = null;
  private Model model = null;  // keep one model for the same WSDL and invoke generateNewRequest mutiple times (traverse the model once)
  /**
   * Read only by the nine-argument setParams: when false, parts that are optional or nillable are
   * left out of the sample request, while attributes are still generated.
   */
  private boolean bCreateOptional = false;
  /**
   * When true, generateNewRequest returns the labelled request with a WS-Security UsernameToken
   * header built from wssuser and wsspwd instead of the bare request.
   */
  private boolean bAddSecurityHeader = false;
  /**
   * Chooses between the 2002 secext namespace and the 2004 1.0 namespace for every element and the
   * password Type inside the security header.
   */
  private boolean bUseWSS2002 = false;
  /**
   * Credentials used only by generateNewRequest when bAddSecurityHeader is set; the public
   * insertSecurityHeaders methods take their own user name and password arguments.
   */
  private String wssuser = null;
  private String wsspwd = null;
  /**
   * Maps each element label to an ElemType holding the parent element's qualified name and a type
   * string; printNode replaces it with a new map on each run.
   */
  private HashMap elemMap = null;
  /**
   * Element label counter shared by setParams and printNode; generateNewRequest resets it to 0 and
   * printNode continues from where setParams stopped, so numbers do not repeat within one request.
   */
  private int index_num = 0;
  /**
   * Number of sample entries generated for each array part; no setter is shown, so every array
   * gets a single entry.
   */
  private int arrayLength = 1;
  /**
   * Prefix of element labels; printNode treats any text node that contains it as an existing label
   * and records it instead of renumbering it.
   */
  private static String STRING_LABEL = "LABEL";
  /**
   * Attribute label counter, advanced by setParams for string attributes and by printNode for each
   * attribute value it relabels.
   */
  private int attr_num = 0;
  /**
   * Maps each attribute label to an ElemType whose name is "element.attribute", for example
   * "ns1:Item.id".
   */
  private HashMap attrMap = null;
  private static String ATTRIBUTE_LABEL = "ATTRIBUTE";
  /**
   * Default sample values: setParams writes them into the tree, and printNode compares serialized
   * text and attribute values against these strings to decide what to relabel, so any value equal
   * to one of them is relabelled whatever produced it.
   */
  private String intVal = "1";
  private String booleanVal = "true";
  private String decimalVal = "1.0";
  private String datetimeVal = "2000-12-30T00:00:00";
  private String longVal = "0"; 
  /**
   * Schema type names compared with AtomicPrototype.getType(); intType is matched by prefix, so
   * "int" and "integer" both take the integer default.
   */
  public static String stringType = "string";
  public static String intType = "int";
  public static String booleanType = "boolean";
  public static String decimalType = "decimal";
  public static String datetimeType = "dateTime";
  public static String longType = "long"; 

  
  /**
   * All state starts at the field defaults; no model is built until one of the WSDL methods is
   * called.
   */
  public WSClient()
  {
    
  }
  
  public void setCreateOptionalFlag(boolean createOptional)
  {
    bCreateOptional = createOptional;
  }
  
  public boolean getCreateOptionalFlag()
  {
    return bCreateOptional;
  }
  
  public void setAddSecurityHeaderFlag(boolean bflag)
  {
      bAddSecurityHeader = bflag;      
  }
  
  public boolean getAddSecurityHeaderFlag()
  {
      return bAddSecurityHeader;
  }
  
  public void setUseWSS2002Flag(boolean bUse)
  {
      bUseWSS2002 = bUse;      
  }  
  
  public boolean getUseWSS2002Flag()
  {
      return bUseWSS2002;
  }

  public void setWSSUserName(String username)
  {
      wssuser = username;
  }
  
  public String getWSSUserName()
  {
      return wssuser;
  }
  
  public void setWSSUserPassword(String pwd)
  {
      wsspwd = pwd;
  }
  
  public String getWSSUserPassword()
  {
      return wsspwd;
  }
  
  public int getArrayLength()
  {
      return arrayLength;
  }

  /**
   * The returned map is the live instance; the next generateNewRequest call clears it before
   * printNode installs a new one, so a caller holding it sees it emptied. Null until a request has
   * produced a text node.
   */
  public HashMap getElementNameLabelMap()
  {
      return elemMap;
  }
  
  /**
   * Same lifecycle as the element map; it is created as soon as any element has an attribute,
   * including namespace declarations, so it may be non-null yet hold no labels.
   */
  public HashMap getAttributeNameLabelMap()
  {
      return attrMap;
  }
    
  /**
   * 
   * @param wsdlURL
   * @return null if input is not correct
   * @throws WSClientException
   */
  public String[] getListOfWebservices(String wsdlURL) throws WSClientException
  {
      // Missing or empty URL returns null without touching the cached URL or model.
      if ( wsdlURL == null || wsdlURL.equals("") )
          return null;
      
      //make null when looking up new WSDL
      if (this.wsdlURL != null && !this.wsdlURL.equals(wsdlURL) )
      {
          model = null;        
      }  
      // Recorded so the next call with the same URL reuses the model instead of reading the WSDL
      // again.
      this.wsdlURL = wsdlURL;

      
      String[] serviceNms = null;
      
      try
      {
         //build one mddsModel, traverse it once
         if (model == null)
         {
             // The model is built only when none is cached, with the preventXXE option set to
             // true, and the label counters restart for the new model.
             MddsModelFactory modelFactory = MddsModelFactory.newInstance();
             modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE); 
             model = modelFactory.createModelFromWSDL(wsdlURL);
             index_num = 0;
             attr_num = 0;
          }          
          if ( model != null )
          {
            Service [] services = model.getServices();
            // A WSDL with no services yields null rather than an empty array.
            if (services == null || services.length == 0)
                return null;
            serviceNms = new String[services.length];
            for (int i=0; i<services.length;i++)
            {                          
              // Only the local part of each service QName is returned; these are the strings the
              // webserviceName parameters of the other methods are compared with.
              serviceNms[i] = services[i].getName().getLocalPart();
            }
          }          
          return serviceNms;
       
      }      
      catch (IOException ioe)
      {
        // Each checked failure from reading or modelling the WSDL is wrapped in WSClientException.
        throw new WSClientException(ioe);
      }
      catch (WSDLException wsdle)
      {
        throw new WSClientException(wsdle);
      }
      catch (MddsException mddse)
      {
        throw new WSClientException(mddse);
      } 
    
  }
  
  /**
   * This is used if a simple tool needs to know which methods 
   * are supported by a web service container URL. This 
   * method return the names of all operations in a service
   *
   * @param wsdlURL
   * @return list of operation names
   */
  public String[] getListOfWebserviceMethods(String wsdlURL, String serviceName) throws WSClientException
  {
      return extractListOfWebserviceMethods(wsdlURL, serviceName);
  }
  
  public String[] getListOfWebserviceEndPointURL(String wsdlURL) throws WSClientException
  {
     // A null service name never equals a service's local name, so the first service's ports are
     // listed.
     return extractListOfWebserviceEndPointURL(wsdlURL, null);
  }
  
   public String[] getListOfWebserviceEndPointURL(String wsdlURL, String webserviceName) throws WSClientException
   {
      return extractListOfWebserviceEndPointURL(wsdlURL, webserviceName);
   }
   
  /**
   * Returns the address URLs of the ports of the named service, or of the first service if no name matches.
   * @param wsdlURL
   * @param webserviceName
   * @throws WSClientException
   */
  private String[] extractListOfWebserviceEndPointURL(String wsdlURL, String webserviceName) throws WSClientException
  {
    // Missing or empty URL returns null without touching the cached model.
    if ( wsdlURL == null || wsdlURL.equals("") )
          return null;
      
      //make null when looking up new WSDL
      if (this.wsdlURL != null && !this.wsdlURL.equals(wsdlURL) )
      {
          model = null;        
      }  
      this.wsdlURL = wsdlURL;

      
      String[] portURLs = null;
      
      try
      {
         //build one mddsModel, traverse it once
         if (model == null)
         {
             MddsModelFactory modelFactory = MddsModelFactory.newInstance();
             modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE); 
             model = modelFactory.createModelFromWSDL(wsdlURL);
             index_num = 0;
             attr_num = 0;
         }   
         // service0 keeps the first service as the fallback when no service has the requested
         // local name.
         Service service0 = null, targetService = null;
         if ( model != null )
         {
            Service [] services = model.getServices();
            if (services == null || services.length == 0)
                return null;
            
            // Picks the first service whose local name equals webserviceName; for services A and
            // B, "B" gives B, while "C" or null gives A.
            for (int i=0; i<services.length;i++)
            {                          
              //need to figure out which service is the correct one
                if ( i == 0)
                    service0 = services[i]; //save for later default
                if (services[i].getName().getLocalPart().equals(webserviceName))
                {
                    targetService = services[i];
                    break;
                }
            }  
            //if no match, set to default
            if (targetService == null)
                targetService = service0;
            
            //1 service has 1 or more ports. For each port, the URLs
            Port [] ports = targetService.getPorts();
            // One slot per port, in getPorts order, so each URL's index matches its port.
            portURLs = new String[ports.length];
            Port genPort = null;
            SoapPort soapPort = null;
            for ( int j=0; j<ports.length; j++)
            {
                genPort = ports[j];
                soapPort = (SoapPort) genPort.getExtension(SoapPort.EXTENSION_TYPE);      
                // A port with no SoapPort extension contributes an empty string, keeping the array
                // length equal to the port count.
                portURLs[j] = (soapPort != null) ? soapPort.getAddressUrl() : "";
            }            
         }          
         return portURLs;
       
      }      
      catch (IOException ioe)
      {
        throw new WSClientException(ioe);
      }
      catch (WSDLException wsdle)
      {
        throw new WSClientException(wsdle);
      }
      catch (MddsException mddse)
      {
        throw new WSClientException(mddse);
      }   
      
  
  }

  /**
   * This is used if a simple tool needs to know which methods 
   * are supported by a web service container URL. This 
   * method return the names of all operations.
   *
   * @param wsdlURL
   * @return list of operation names
   */
  public String[] getListOfWebserviceMethods(String wsdlURL) throws WSClientException
  {
   
      // A null service name falls back to the first service, so this returns that service's first
      // port's operations.
      return extractListOfWebserviceMethods(wsdlURL, null);
      
  }
/**
   * Returns the operation names of the first port of the named service, or of the first service if no name matches.
   * @param wsdlURL
   * @param serviceName
   * @throws WSClientException
   */
  private String[] extractListOfWebserviceMethods(String wsdlURL, String serviceName)
          throws WSClientException {
    // Missing or empty URL returns null without touching the cached model.
    if (wsdlURL == null || wsdlURL.equals(""))
      return null;

    //make null when looking up new WSDL
    if (this.wsdlURL != null && !this.wsdlURL.equals(wsdlURL)) {
      model = null;
    }
    this.wsdlURL = wsdlURL;

    String[] operNms = null;

    try {
      //build one mddsModel, traverse it once
      if (model == null) {
        MddsModelFactory modelFactory = MddsModelFactory.newInstance();
        modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE",
                               Boolean.TRUE);
        model = modelFactory.createModelFromWSDL(wsdlURL);
        index_num = 0;
        attr_num = 0;
      }
      Port targetPort = null;
      Service service0 = null, targetService = null;
      if (model != null) {
        Service[] services = model.getServices();
        // Same selection as the endpoint listing: the named service, else the first one.
        for (int i = 0; i < services.length; i++) {
          Service service = services[i];

          if (i == 0)
            service0 = service; //save for later default
          if (services[i].getName().getLocalPart().equals(serviceName)) {            
            targetService = services[i];
            break;
          }
        }

        //if no match, set to default
        if (targetService == null)
          targetService = service0;
        if (targetService != null)
        {
          Port[] ports = targetService.getPorts();
          // Only the first port of the service is read, whereas generateNewRequest and
          // invokeWebServiceWithRequest pick their port with findPort.
          targetPort = ports[0];
        }
      }
      int count = 0;
      Operation[] opers = null;
      if ( targetPort != null)
      {
          Logger.log("Target Port = " + targetPort.getName() + ", binding name = " + targetPort.getBindingName(), 1);
          opers = targetPort.getOperations();
      }
      // Null is returned when there is no port or the port has no operations; otherwise one name
      // per operation in port order.
      if (opers != null) {
        count = opers.length;
        operNms = new String[count];
        for (int k = 0; k < count; k++) {
          operNms[k] =
              targetPort.getOperations()[k].getOperationName();
          Logger.log("operation[" + k + "] = " + operNms[k], 1);
        }
      }
      return operNms;

    } catch (IOException ioe) {
      throw new WSClientException(ioe);
    } catch (WSDLException wsdle) {
      throw new WSClientException(wsdle);
    } catch (MddsException mddse) {
      throw new WSClientException(mddse);
    }

  }
  
  public String generateNewRequest(String wsdlURL, String operation, String webserviceName) throws WSClientException 
  {
      // Returns null when the URL or the operation name is missing or empty.
      if (wsdlURL == null || wsdlURL.equals("") || operation == null || operation.equals(""))
          return null;
      
      //make null when looking up new WSDL
      if (this.wsdlURL != null && !this.wsdlURL.equals(wsdlURL) )
      {
          model = null;        
      }  
      this.wsdlURL = wsdlURL;
      
      // Counters restart so labels begin at %LABEL_0% for every request, and the previous maps are
      // cleared before printNode builds new ones.
      index_num = 0;
      attr_num = 0;
      if (elemMap != null)
          elemMap.clear();
      if (attrMap != null)
          attrMap.clear();

      // Builds the model only when none is cached; unlike the listing methods, the counters were
      // already reset above, so none are reset here.
      if (model == null)
      {
        MddsModelFactory modelFactory = MddsModelFactory.newInstance();
        try
        {
          modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE); 
          model = modelFactory.createModelFromWSDL(wsdlURL);        
        }
        catch (MddsException mddsexcp)
        {
                   throw new WSClientException(mddsexcp);        
        } 
        catch (IOException ioe)
        {
          throw new WSClientException(ioe);
        }
        catch (WSDLException wsdlexcp)
        {
          throw new WSClientException(wsdlexcp);
        }        
      }

      Port targetPort = null;
      Operation targetOper = null;
      String operationNm = null;
      Service service0=null, targetService=null;
      
      if (model != null)
      {
         Service [] services = model.getServices();
         // Picks the service whose local name equals webserviceName, else the first service.
         for (int i=0; i<services.length;i++)
         {   
           Service service = services[i];
           
		       if (i == 0)
             service0 = service ; //save for later default
           
           if (services[i].getName().getLocalPart().equals(webserviceName))
           {
             targetService = services[i];
             Logger.log("WSClient::generateNewRequest: Found target service --- " + webserviceName + ", actual name = " + services[i].getName(), 1);
             break;
           }
          }
          //if no match, set to default
          if (targetService == null)
            targetService = service0;
          
            
          //1 service has 1 or more ports. For each port, the URLs
          if ( targetService != null)
          {
            Port [] ports = targetService.getPorts();
            //target port should be the one supporting SOAP protocol...
            targetPort = findPort(ports);            
          }
      }
      if (targetPort != null)
        Logger.log("WSClient::generateNewRequest: Target Port = " + targetPort.getName() + ", binding name = " + targetPort.getBindingName());
          
      int count = 0;
      Operation[] opers = null;
      if (targetPort == null) {
          Logger.log("targetPort == null");
          Port[] ports = targetService.getPorts();
          for (int p = 0; p < ports.length; p++) 
          {
              if (ports[p].getName() != null && !ports[p].getName().equals(""))
              {
                targetPort = ports[p];                
                break;
              }
          } 
      } else {
          Logger.log("targetPort != null");
          Logger.log("WSClient::generateNewRequest: Target Port = " + targetPort.getName() + ", binding name = " + targetPort.getBindingName(), 1);
          opers = targetPort.getOperations();
      }
      if (opers != null) {
          count = opers.length;
          for (int k = 0; k < count; k++) {
              // Operations are matched by local name only, and the first match in port order wins.
              if (targetPort.getOperations()[k].getOperationName().equals(operation)) //match operation by name without portType
              {
                  targetOper = targetPort.getOperations()[k];
                  break;
              }
          }
      }
      if (targetOper != null) {
        operationNm = targetOper.getOperationName();          
        SoapOperation soapOper = (SoapOperation)targetOper.getExtension(SoapOperation.EXTENSION_TYPE);      
        if (soapOper != null)
        {
              operationNm = soapOper.getSoapAction();
              Logger.log("WSClient::generateNewRequest: Operation Name =" + operationNm, 1);
        }
        Logger.log("WSClient::generateNewRequest: Found target operation = " + targetOper.getOperationName(), 1);
      }

      // Reached when no SOAP port was found or no operation of that port has the requested name,
      // because opers is only filled when findPort returned a port.
      if (targetOper == null)
        throw new WSClientException("Unable to create SoapRequest");
      // The input message's prototype drives the whole sample; without one there is nothing to
      // walk and null is returned.
      MessagePrototype prototype = (MessagePrototype)targetOper.getInputMessage().getExtension(MessagePrototype.EXTENSION_TYPE);
      
      if (prototype == null) { 
        return null;
      }
        
        StringWriter sw = new StringWriter();
      // The envelope builder writes into sw, so the serialized request is read back from sw after
      // serialize returns.
      WriterEnvelopeBuilder web = new WriterEnvelopeBuilder(sw);
        ADTEnvelopeSerializer aes = new ADTEnvelopeSerializer();
        DataTreeFactory dataTreeFactory = DataTreeFactory.newInstance();
        
        MessageNode messageNode = dataTreeFactory.createMessageNode();
        int numParts = prototype.getNumParts();
        
        System.out.println("SOAP Version = [" + prototype.getSoapVersion() + "]");
        // Each message part starts with its own empty recursion list under the prefix operation +
        // "_part_", and the message's doc-literal-wrapped flag tells setParams whether the part is
        // a wrapper whose children get fresh recursion lists.
        for (int i = 0; i < numParts; i++)
        {
          Prototype protPart = prototype.getPartPrototype(i);
          String parentName = operation + "_part_";
          setParams(protPart, messageNode, prototype.getPartName(i), parentName,new ArrayList(), prototype.isPartRequired(i), prototype.isPartNillable(i), false, prototype.isDocLitWrapped());
        }
        String serializedMessage = null;
        try
        {
            // Serializes the filled message tree into a SOAP envelope using the prototype's
            // layout.
            aes.serialize(prototype, messageNode, web);
            serializedMessage = sw.toString();
            Logger.log("WSClient::generateNewRequest: Gnerating Msg = " + serializedMessage, 1);
        }
        catch (MddsException mde)
        {
          throw new WSClientException(mde);
        }
        
        String bipParamsMsg = null;
        if ( serializedMessage != null && !serializedMessage.equals(""))
        {
            // printNode reparses the envelope, replaces remaining default values with labels and
            // fills elemMap and attrMap as a side effect.
            bipParamsMsg = printNode(serializedMessage);
        }
        
        // An empty result after labelling is reported as null, the same as a missing prototype.
        if ( bipParamsMsg == null || bipParamsMsg.equals(""))
            return null;
        
        // Without the security flag the labelled envelope is returned as it is.
        if (!bAddSecurityHeader)
            return bipParamsMsg;
        
        //call out SOAP to add security header
        String requestStr = null;
        try
        {
            MessageFactory factory = MessageFactory.newInstance();
            MimeHeaders mimeHeaders = new MimeHeaders();
            String contentType = "text/xml";
            mimeHeaders.addHeader("Content-Type", contentType);
            
            // The labelled envelope is reparsed from its UTF-8 bytes as a text/xml SOAP message so
            // a header can be added.
            SOAPMessage request =  factory.createMessage(mimeHeaders, new ByteArrayInputStream(bipParamsMsg.getBytes("UTF-8")));
            insertSecurityHeaders(request, getWSSUserName(), getWSSUserPassword());
            // The result is the envelope's string form after the header was inserted, so the
            // caller gets the labels plus the UsernameToken.
            requestStr = request.getSOAPPart().getEnvelope().toString();      
        }        
        catch (SOAPException soape)
        {
          soape.printStackTrace();
          throw new WSClientException(soape);
        } 
        catch (IOException ioe)
        {
          ioe.printStackTrace();
          throw new WSClientException(ioe);
        }         
            
        return requestStr;
    
  
  }
  
  public String generateNewRequest(String wsdlURL, String operation) throws WSClientException 
  {
     // A null service name selects the first service in the WSDL.
     return generateNewRequest(wsdlURL, operation, null);
  }  
  
  /**
   * Returns the last named port that has a SOAP extension type, or null.
   * @param ports
   */
  private Port findPort(Port[] ports)
  {
      Port retPort = null;
      
      for (int p = 0; p < ports.length; p++) 
      {
          // Ports without a name are skipped; the inner break only leaves the extension loop, so
          // later matching ports replace earlier ones.
          if (ports[p].getName() != null && !ports[p].getName().equals(""))
          {             
            QName[] qns =  ports[p].getExtensionTypes();
            for (int q=0; qns != null && q<qns.length;q++)
            {
                QName qn = qns[q];
                // A substring test on the namespace, so a namespace such as .../wsdl/soap12/ also
                // counts as a SOAP port.
                if ( qn != null && qn.getNamespaceURI() != null && qn.getNamespaceURI().indexOf("http://schemas.xmlsoap.org/wsdl/soap") != -1 /*soap port*/)
                {
                    retPort = ports[p];
                    break;
                }
            }            
          }
      }
      return retPort;      
  }
  /**
   * 
   * @param prototype
   * @param complexNode
   * @param partName
   * @param parentName
   * @param required
   * @param nillable
   * @param asAttribute
   * @param isWrapperElement
   */
  private void setParams(Prototype prototype, ComplexNode complexNode, String partName, String parentName, ArrayList recursionList, boolean required, boolean nillable, boolean asAttribute, boolean isWrapperElement) throws WSClientException
  {
    // Only traverse optional or nillable elements if bCreateOptional is true; attributes are always set.
    if (bCreateOptional || required && !nillable) 
    { //bCreateOptional is default false
      setParams(prototype, parentName, partName, complexNode, recursionList, asAttribute, isWrapperElement);
    }
    else // optional or nillable
    {
        // Optional or nillable parts are left out of the node altogether; only attribute calls get
        // through, with a fresh recursion list when the part is a wrapper.
        if (isWrapperElement)
            recursionList = new ArrayList();    
        if (asAttribute)
            setParams(prototype, parentName, partName, complexNode, recursionList, asAttribute, isWrapperElement);  
    }
  }

  /**
   * 
   * @param qname
   * @param recursionList
   * @return true if the type was already visited or more than 25 types are on the list
   */
  private boolean isAtRecursionLimit(QName qname, ArrayList recursionList)
  {
    // A type already on the list is a repeat and returns true without being added; a null QName is
    // never seen as a repeat but still counts toward the size.
    if (qname != null)
    {
      if (recursionList.contains(qname))
        return true;
    }
    // The list passed in is changed here, which is why the complex branch copies it first.
    recursionList.add(qname);
    
    // Only allow a MAX_RECURSION of 25
    if (recursionList.size() > 25)
    {
      return (true);
    }
    else
    {
      return (false);
    }
  }
  
  /**
   * 
   * @param prototype
   * @param parentName
   * @param partName
   * @param complexNode
   * @param recursionList
   * @param asAttribute
   * @param isWrapperElement
   */
  private void setParams(Prototype prototype, String parentName, String partName, ComplexNode complexNode, ArrayList recursionList, boolean asAttribute, boolean isWrapperElement) throws WSClientException
  {
    // Any-typed content: as an element it gets the next %LABEL_n% and advances the counter; as an
    // attribute it gets an empty string and no counter is used.
    if ( prototype instanceof AnyPrototype)
    {
        String parameter = "%" + STRING_LABEL + "_" + index_num + "%";
        if (asAttribute)
        {
            complexNode.setAtt(partName, "");
        }
        else
        {
            index_num++;
            complexNode.setPart(partName, parameter);
            
        }
        
    }
    else if (prototype instanceof AtomicPrototype)
    {    
          //leafs
          String type = ((AtomicPrototype) prototype).getType(); 
          if (asAttribute)
          {
            // String attributes get %ATTRIBUTE_n% labels; other types get typed defaults that
            // printNode later turns into labels by matching their serialized text.
            String attribute = "%" + ATTRIBUTE_LABEL + "_" + attr_num + "%";
            if (stringType.equals(type) ) 
            {
                attr_num++;
                complexNode.setAtt(partName, attribute);
            }
            else if (type != null && type.startsWith(intType) )
            {
                complexNode.setAtt(partName, new Integer(intVal));
            }    
            else if (booleanType.equals(type) )
            {
                complexNode.setAtt(partName, new Boolean(true));
            }
            else if (longType.equals(type) )
            {
                complexNode.setAtt(partName, new Long(longVal));
            }
            else if(decimalType.equals(type) )
            {
                complexNode.setAtt(partName, new Double(decimalVal));
            }
            else if (datetimeType.equals(type) )
            {
                //An example of date.The fraction of a second is optional.      
                SimpleDateFormat sdf =
                 new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try
                {
                  // The fixed literal matches the pattern, and SimpleDateFormat reads it in the
                  // JVM's default time zone.
                  complexNode.setAtt(partName, sdf.parseObject("2000-12-30 00:00:00"));
                }
                catch (ParseException pe)
                {
                  pe.printStackTrace();
                }            
            } 
            else
            {
                // Atomic types not listed above get a null value.
                complexNode.setAtt(partName, null);
            }
          }
          else
          {
              // The label text is built before the type is known, but the counter only advances
              // for strings: parts typed string, int, string get %LABEL_0%, "1", %LABEL_1%.
              String parameter = "%" + STRING_LABEL + "_" + index_num + "%";
              //leafs
              if (stringType.equals(type) ) 
              {
                  index_num++;
                  complexNode.setPart(partName, parameter);
              }
              else if (type != null && type.startsWith(intType) )
              {
                  complexNode.setPart(partName, intVal);
              }
              else if (booleanType.equals(type) )
              {
                  complexNode.setPart(partName, booleanVal);
              }
              else if (longType.equals(type) )
              {
                  complexNode.setPart(partName, new Long(longVal));
              }
              else if(decimalType.equals(type) )
              {
                  complexNode.setPart(partName, new Double(decimalVal));
              }
              else if (datetimeType.equals(type) )
              {
                //An example of date.The fraction of a second is optional.
                SimpleDateFormat sdf =
                 new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try
                {
                  complexNode.setPart(partName, sdf.parseObject("2000-12-30 00:00:00"));
                }
                catch (ParseException pe)
                {
                  pe.printStackTrace();
                }         
              } 
              else
              {
                  complexNode.setPart(partName, null);
              }
          }
    }
    else if (prototype instanceof MessagePrototype)
    {
       MessagePrototype messagePrototype = (MessagePrototype)prototype;
       int numParts = messagePrototype.getNumParts();
       
       for (int i = 0; i < numParts; i++)
       {
         // A nested message sends each of its parts through the required/nillable filter with the
         // same parent name and recursion list.
         setParams(messagePrototype.getPartPrototype(i), complexNode,
             messagePrototype.getPartName(i), parentName,
             recursionList, messagePrototype.isPartRequired(i),
             messagePrototype.isPartNillable(i), asAttribute,
             messagePrototype.isDocLitWrapped());
       }
 
    }
    else if (prototype instanceof ComplexPrototype)
    {
      //set children elements...
        ComplexPrototype complexPrototype = (ComplexPrototype)prototype;
        // Copying keeps types added on this path out of the list that sibling parts receive, so
        // only a type reappearing among its own ancestors stops the walk, for example a type T
        // whose child is also T.
        recursionList = new ArrayList(recursionList);
        if (isAtRecursionLimit(complexPrototype.getQName(), recursionList))
        {
          // At the limit the part is written as null and none of its children or attributes are
          // generated.
          complexNode.setPart(partName, null);
          return;
        }
        String newParentName = parentName + partName + "_part_";

        ComplexNode subComplexNode = DataTreeFactory.newInstance().createComplexNode();
        // The complex node takes one counter value for its own content label, so if it gets index
        // 0 its first string child becomes %LABEL_1%.
        subComplexNode.setContent("%LABEL" + index_num + "%");
        complexNode.setPart(partName,subComplexNode);
        index_num++;
        
        int numParts = complexPrototype.getNumParts();
        for (int i = 0; i < numParts; i++)
        {
          // For a doc-literal wrapper, each child starts with an empty list, so the wrapper's own
          // type is not counted against its children.
          if ( isWrapperElement)
             //clear its duplicates 
             recursionList = new ArrayList();
          Prototype partPrototype = complexPrototype.getPartPrototype(i);
          
          setParams(partPrototype, subComplexNode, complexPrototype.getPartName(i), newParentName, recursionList, complexPrototype.isPartRequired(i), complexPrototype.isPartNillable(i), asAttribute, false);

        }
        // Attributes go through the filter with nillable false and asAttribute true, so they are
        // generated whether or not bCreateOptional is set, under the "_att_" prefix.
        int numAtts = complexPrototype.getNumAtts();
        newParentName = parentName + partName + "_att_";
        for (int i = 0; i < numAtts; i++)
        {         
          Prototype partPrototype = complexPrototype.getAttPrototype(i);
          setParams(partPrototype, subComplexNode, complexPrototype.getAttName(i), newParentName, recursionList, complexPrototype.isAttRequired(i), false, true, false);           
        }

    }
    else //ArrayPrototype
    {
        ArrayPrototype arrayPrototype = (ArrayPrototype)prototype;
        Object[] values = new Object[arrayLength];
        Prototype baseProt = arrayPrototype.getPrototype();
        DataTreeFactory dataTreeFactory = DataTreeFactory.newInstance();
        // An array gets arrayLength entries; with an atomic base type every entry is a string
        // label whatever the atomic type is.
        ArrayNode arrayNode = dataTreeFactory.createArrayNode(arrayLength);
        try
        {
          for (int i = 0; i < arrayLength; i++)
          { 
            if ( baseProt instanceof AtomicPrototype)
            {
              String parameter = "%" + STRING_LABEL + "_" + index_num + "%";
              values[i] = parameter;
              index_num++;
            }
            else if (baseProt instanceof ComplexPrototype 
                    && !isAtRecursionLimit(((ComplexPrototype)baseProt).getQName(), recursionList))
            {
              String newParentName = parentName + partName + i + "_part_";
              ComplexNode childComplexNode = dataTreeFactory.createComplexNode();
              ComplexPrototype complexPrototype = (ComplexPrototype) baseProt;
              int numParts =complexPrototype.getNumParts();
              for (int j = 0; j < numParts; j++)
              {
                Prototype partPrototype = complexPrototype.getPartPrototype(j);
                // Entry parts and attributes are filled into a new node per entry; entries whose
                // base type is neither atomic nor an allowed complex type stay null.
                setParams(partPrototype, childComplexNode, complexPrototype.getPartName(j), newParentName, recursionList, complexPrototype.isPartRequired(j), complexPrototype.isPartNillable(j), false, false);
              }
              
              int numAtts = complexPrototype.getNumAtts();
              newParentName = parentName + partName + i + "_att_";
              for (int j=0;j<numAtts;j++)
              {         
                Prototype partPrototype = complexPrototype.getAttPrototype(j);
                setParams(partPrototype, childComplexNode, complexPrototype.getAttName(j), newParentName, recursionList, complexPrototype.isAttRequired(j), false, true, false);           
         
               } 
              values[i] = childComplexNode;
            }
          }
        }       
        catch (Exception e)
        {
          // Any exception from building the entries, including a WSClientException from a nested
          // call, is wrapped in a new WSClientException.
          throw new WSClientException(e);
        }
         // set values in array
         arrayNode.setValues(values);        
        // The array node is set even when some entries are null.
        complexNode.setPart(partName, arrayNode);
 
      
    }

  }
  
  public String invokeWebServiceWithRequest(String wsdlURL, String operation, String xmlString, String webserviceName ) throws WSClientException 
  {
      // A null XPath makes sendMessage return the body's element children rather than an XPath
      // selection.
      return invokeWebServiceWithRequest(wsdlURL, operation, xmlString, webserviceName, null);  
  }  
  /**
   * Sends the given request to the SOAP endpoint of the operation and returns the response.
   * @param wsdlURL
   * @param operation
   * @param xmlString
   * @param webserviceName
   * @param xpath
   * @throws WSClientException
   */
  public String invokeWebServiceWithRequest(String wsdlURL, String operation, String xmlString, String webserviceName, String xpath) throws WSClientException 
  {
      // The request is not logged: it may carry WS-Security headers with the password.
      Logger.log("WSClient::invokeWebServiceWithRequest:wsdlurl:" + wsdlURL + ":operation:" 
                 + operation + ":webserviceName:" + webserviceName + ":xpath:" +xpath,3);      
      // Returns null when the request text, URL or operation is missing or empty; the cached model
      // is left untouched.
      if (xmlString == null || xmlString.equals("")
          || wsdlURL == null || wsdlURL.equals("")
          || operation == null || operation.equals(""))
          return null;
      
      //make null when looking up new WSDL
      if (this.wsdlURL != null && !this.wsdlURL.equals(wsdlURL) )
      {
          model = null;        
      }  
      this.wsdlURL = wsdlURL;
    
      Port targetPort = null;
      Operation targetOper = null;
      String operationNm = null, soapEndpointURL = null, contentType = "text/xml", responseMessage = null;
      Service service0=null, targetService=null;
      
      try
      {
          // The model is built here without resetting the label counters, since this path creates
          // no labels.
          if (model == null)
          {
            MddsModelFactory modelFactory = MddsModelFactory.newInstance();
            modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE); 
            model = modelFactory.createModelFromWSDL(wsdlURL);        
          } 
                 
          if (model != null)
          { 
              Service [] services = model.getServices();
              // A WSDL without services leaves targetPort null, so no endpoint or SOAPAction is
              // found and sendMessage is still called with nulls.
              if (services != null && services.length != 0)
              {
                  for (int i=0; i<services.length;i++)
                  {
                      Service service = services[i];
                      
                      if (i == 0)
                        service0 = service ; //save for later default
                      if (services[i].getName().getLocalPart().equals(webserviceName))
                      {
                          targetService = services[i];
                          Logger.log("WSClient::invokeWebServiceWithRequest: Found target service --- " + webserviceName + ", actual name = " + services[i].getName(), 1);
                          break;
                      }
                  }
                //if no match, set to default
                if (targetService == null)
                  targetService = service0;        
                //1 service has 1 or more ports. For each port, the URLs
                Port [] ports = targetService.getPorts();
                //target port should be the one supporting SOAP protocol...
                targetPort = findPort(ports);
              }
          }
              
          int count = 0;
          Operation[] opers = null;
          if (targetPort != null)
          {
            Logger.log("WSClient::invokeWebServiceWithRequest: Target Port = " + targetPort.getName() + ", binding name = " + targetPort.getBindingName(), 1);
            opers = targetPort.getOperations();

            // The endpoint URL comes from the SOAP port's address; without a SoapPort extension it
            // stays null.
            SoapPort soapPort = (SoapPort) targetPort.getExtension(SoapPort.EXTENSION_TYPE);
            if (soapPort != null)
              soapEndpointURL = soapPort.getAddressUrl();
          }
     
          if (opers != null)
          {
            count = opers.length;
            for (int k = 0; k < count; k++)
            {
              if (targetPort.getOperations()[k].getOperationName().equals(operation)) //match operation by name without portType
              {
                targetOper = targetPort.getOperations()[k];
                break;
              }
            }
          }
          if (targetOper != null)
          {
            operationNm = targetOper.getOperationName();
            SoapOperation soapOper = (SoapOperation) targetOper.getExtension(SoapOperation.EXTENSION_TYPE);
            if (soapOper != null)
            {
              // When the binding carries a SOAP operation extension, its soapAction replaces the
              // operation name; if no operation matched, operationNm stays null and
              // createSOAPMessage adds no SOAPAction header.
              operationNm = soapOper.getSoapAction();
              Logger.log("WSClient::invokeWebServiceWithRequest: Operation Name =" + operationNm, 1);
            }
            Logger.log("WSClient::invokeWebServiceWithRequest: Found target operation = " + targetOper.getOperationName(), 1);
          }    
          // Always asks for the SOAP body only, so the result is the body content or the XPath
          // selection, never the whole envelope.
          responseMessage = sendMessage(xmlString, soapEndpointURL, contentType, operationNm, true, xpath);
          return responseMessage;
      }
      catch (IOException ioe)
      {
        throw new WSClientException(ioe);
      }
      catch (WSDLException wsdle)
      {
        throw new WSClientException(wsdle);
      }
      catch (MddsException mddse)
      {
        throw new WSClientException(mddse);
      }    
    
  }
    
  /**
   * 
   * @param message
   * @param url
   * @return the response
   * @throws WSClientException when the call fails
   */
  private String sendMessage(String message, String url, String contentType, String soapAction, boolean bSOAPBodyOnly, String xpath) throws WSClientException
  {
    String result = null;
    // The message is not logged: it may carry WS-Security headers with the password.
    Logger.log(new StringBuilder().append("Invoke Webservice with SOAP Message, XPATH = [").append(xpath).append("]")
                                .append("url = [").append( url)
                                .append("] contentType =[").append( contentType)
                                .append("] soapAction =[").append( soapAction)
                                .append("] bSOAPBodyOnly=[").append( bSOAPBodyOnly)
                                .append("]").toString(), 1);
    try{
      // createSOAPMessage picks the content type from the SOAP version found in the text and
      // quotes the SOAPAction.
      SOAPMessage request = createSOAPMessage(message, contentType, soapAction);
      Logger.log("WSClient::sendMessage - SOAPMessage class name = " + request.getClass().getName(), 1);
      HttpSOAPConnectionFactory soapConnectionFactory = new HttpSOAPConnectionFactory();
      Logger.log("WSClient::sendMessage - SOAPConnectionFactory class name = " + soapConnectionFactory.getClass().getName(), 1);
      SOAPConnection soapConnection = soapConnectionFactory.createConnection();
      Logger.log("WSClient::sendMessage - SOAPConnection class name = " + soapConnection.getClass().getName(), 1);
      // A synchronous call; it waits for the response from the endpoint.
      SOAPMessage response = soapConnection.call(request, url);
      
      Logger.log("WSClient::sendMessage::Return Response:=" + response, 1);
      
      // No response yields null.
      if (response == null)
         return result;
      
      WSUtil.printSoapResponse(response);
 
      org.w3c.dom.Node return_node = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
      if (bSOAPBodyOnly)
      { 
        try
        {
            //Should use xpath to search the result under soap body            
            if (xpath != null && !xpath.equals("")) 
            {
                   // The XPath runs from the body's first child node, which need not be an
                   // element, and its result is returned directly.
                   return_node = response.getSOAPBody().getFirstChild();
                   return WSUtil.filterByXPath(return_node, xpath);                  
            }
            else
            {
                // Without an XPath, element children are taken in order. An XMLElement is appended
                // to baos and the loop goes on, while any other Element is printed as it is, with
                // its text escaped, and returned at once.
                Iterator children = response.getSOAPBody().getChildElements();
                while(children.hasNext())
                {
                  org.w3c.dom.Node n = (org.w3c.dom.Node)children.next();
                    return_node = n;
                  if ( n instanceof Element && return_node != null)
                  {
                      if (return_node instanceof XMLElement) 
                      {
                          Logger.log("Return node is XMLElement...", 3);
                          ((XMLElement)return_node).print(baos);   
                      }  
                      else
                      {
                          Logger.log("Return node is Element...", 3);
                          StringWriter w = new StringWriter();
                          // The fully qualified class differs from the unqualified WSUtil used
                          // above, which resolves to this package's WSUtil.
                          oracle.xdo.dataengine.datasource.webservice.WSUtil.print(return_node, w);
                          result = (w.getBuffer() != null) ? w.getBuffer().toString() : null;
                          w.flush();
                          return result;
                      }
                  } 
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
            throw new WSClientException(e);
        }   
      }
      else
          response.writeTo(baos);
      
      // baos is never null here; with no element children under the body the result is an empty
      // string, and the whole message is decoded as UTF-8 when bSOAPBodyOnly is false.
      if (baos != null)
      {
          result = new String(baos.toByteArray(), "UTF-8");
      }
      } 
      catch(SOAPException e) {
         throw new WSClientException(e);
       } 
       catch (WSClientException wse)
        {
          // Rethrown as it is so the generic catch below does not wrap it a second time.
          throw wse;
        }
      catch(Exception e) 
      {
        throw new WSClientException(e);
      }
      return result;
  }
    
  /**
   * Parses the serialized request and replaces default values with labels, filling the element and attribute maps.
   * 
   * @param xmlString
   * @throws WSClientException
   */
  private String printNode(String xmlString) throws WSClientException
  {
      // The maps are set to null so they describe only this request; they are recreated the first
      // time a text node or attribute is met.
      elemMap = null;
      attrMap = null;
      DOMParser parser = new DOMParser();
      // The parser is told not to expand entity references while reading the serialized request.
      parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);

      InputSource is = new InputSource();
      is.setByteStream( new ByteArrayInputStream(xmlString.getBytes()));
      Document doc = null;
      try
      {
        parser.parse(is);
        doc = parser.getDocument();
      }
      catch (IOException ioe)
      {
        throw new WSClientException(ioe);
      } 
      catch (SAXException saxe)
      {
        throw new WSClientException(saxe);
      }

      
      StringWriter w = new StringWriter();
      // The tree walk writes the labelled XML into w and continues the counters from their values
      // after setParams.
      printNode((org.w3c.dom.Node)doc, "", w);
      Logger.log("WSClient::printNode: Element Map = " + elemMap, 1);
      Logger.log("WSClient::printNode: Attribute Map = " + attrMap, 1);
      Logger.log("WSClient::printNode: Generating new request = " + w.getBuffer(), 1);
      
      return (w.getBuffer() != null) ? w.getBuffer().toString() : null;
      
  }

  
   /**
   * Writes the node as XML, replacing default values with labels and recording them in the maps.
   * 
   * @param node
   * @param indent
   * @param writer
   */  
  private void printNode(org.w3c.dom.Node node, String indent, java.io.StringWriter writer)
  {
    // Only document, element and text nodes produce output; other node types, such as comments or
    // CDATA sections, are dropped.
    switch (node.getNodeType())
    {
      case org.w3c.dom.Node.DOCUMENT_NODE:
        org.w3c.dom.NodeList nodes = node.getChildNodes();

        if (nodes != null)
        {
          for (int i = 0; i < nodes.getLength(); i++)
          {
            printNode(nodes.item(i), "", writer);
          }
        }

        break;

      case org.w3c.dom.Node.ELEMENT_NODE:
        String name = node.getNodeName();
           
        // The indent grows with depth but is written only before start tags and no line breaks are
        // added, so the output is one line with spaces before nested elements.
        writer.write(indent + "<" + name);

        NamedNodeMap attributes = node.getAttributes();

        for (int i = 0; i < attributes.getLength(); i++)
        {
          org.w3c.dom.Node current = attributes.item(i);
          if (attrMap == null)
              attrMap = new HashMap();
        
          // Checks run in this order: existing labels first, then "1", "0", "true", "1.0", and
          // finally any value starting with the dateTime default, so a value of "1.0" falls
          // through to the decimal case.
          if (current.getNodeValue() != null && current.getNodeValue().contains(ATTRIBUTE_LABEL))
          {   
              // An existing label is kept and recorded as a string; the key is the label, for
              // example %ATTRIBUTE_0% mapped to "ns1:Order.id".
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), stringType));    
          }
          else if (intVal.equals(current.getNodeValue()))
          {
              // For an attribute "1" on ns1:Item with attr_num 3, the value becomes %ATTRIBUTE3%,
              // the map records "ns1:Item.id" with type "integer", and attr_num becomes 4.
              current.setNodeValue("%" + ATTRIBUTE_LABEL + attr_num + "%");
              attr_num++;
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), "integer"));    
          }
          else if (longVal.equals(current.getNodeValue()) )
          {
              current.setNodeValue("%" + ATTRIBUTE_LABEL + attr_num + "%");
              attr_num++;
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), longType));    
          }
          else if(booleanVal.equals(current.getNodeValue()) )
          {
              current.setNodeValue("%" + ATTRIBUTE_LABEL + attr_num + "%");
              attr_num++;
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), booleanType));    
          }
          else if (decimalVal.equals(current.getNodeValue()))
          {
              current.setNodeValue("%" + ATTRIBUTE_LABEL + attr_num + "%");
              attr_num++;
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), decimalType));    
          }     
          else if (current.getNodeValue() != null && current.getNodeValue().startsWith(datetimeVal) )
          {
              current.setNodeValue("%" + ATTRIBUTE_LABEL + attr_num + "%");
              attr_num++;
              attrMap.put(current.getNodeValue(), new ElemType(name + "." + current.getNodeName(), datetimeType));    
          } 
          // The attribute is written with its possibly relabelled value inside double quotes, as
          // it stands.
          writer.write(" " + current.getNodeName() + "=" + "\"" + current.getNodeValue() + "\"");
        }

        // Every element gets an explicit end tag, including empty ones.
        writer.write(">");

        org.w3c.dom.NodeList children = node.getChildNodes();

        if (children != null)
        {
          for (int i = 0; i < children.getLength(); i++)
          {
            printNode(children.item(i), indent + "  ", writer);
          }
        }

        writer.write("</" + name + ">");

        break;
       
      case org.w3c.dom.Node.TEXT_NODE:
       // the whole concatenation is tested against null, so the text keeps its own value
       node.setNodeValue("%" + node.getParentNode().getNodeName() + "%" + node.getNodeValue() != null ? node.getNodeValue() : "");
       if ( elemMap == null )
        elemMap = new HashMap();
       
      // DOM text nodes have no children, so this test passes for every text node that reaches it.
      if (!node.hasChildNodes()) //need to know whether is leaf or not...
       {
          if (node.getNodeValue() != null && node.getNodeValue().contains(STRING_LABEL))
          {     
              //could not change the original string since the map need it map to find the string and its parent
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), stringType));
          }
          else if (intVal.equals(node.getNodeValue()))
          {
              node.setNodeValue("%" + STRING_LABEL + "_" + index_num + "%");
              index_num++;
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), "integer"));    
          }
           else if (longVal.equals(node.getNodeValue()))
          {
              node.setNodeValue("%" + STRING_LABEL + "_" + index_num + "%");
              index_num++;
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), longType));    
          }
          else if( booleanVal.equals(node.getNodeValue()))
          {
              node.setNodeValue("%" + STRING_LABEL + "_" + index_num + "%");
              index_num++;
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), "boolean"));    
          }
          else if (decimalVal.equals(node.getNodeValue()))
          {
              node.setNodeValue("%" + STRING_LABEL + "_" + index_num + "%");
              index_num++;
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), decimalType));    
          }
          else if (node.getNodeValue() != null && node.getNodeValue().startsWith(datetimeVal) )
          {
              node.setNodeValue("%" + STRING_LABEL + "_" + index_num + "%");
              index_num++;
              elemMap.put(node.getNodeValue(), new ElemType(node.getParentNode().getNodeName(), datetimeType));    
          } 

       }         
       // The text, labelled or not, is written as it stands.
       writer.write(node.getNodeValue());
       break;
    }
  }
  /**
   * Insert Security Header
   * @param bipParamsMsg
   * @return
   * @throws WSClientException
   */
  public String insertSecurityHeaders(String bipParamsMsg, String usernameStr, String passwordStr) throws WSClientException
  {
    // call out SOAP to add security header
    String requestStr = null;

    try {            
      String contentType = "text/xml";
      
      Logger.log("WSClient:insertSecurityHeaders: create soap message from string.." + bipParamsMsg, 1);
      // The SOAP version is detected from the text, and no SOAPAction header is added because none
      // is passed.
      SOAPMessage request = createSOAPMessage(bipParamsMsg, contentType, null);

      Logger.log("WSClient:insertSecurityHeaders: insert security information...", 1);
      insertSecurityHeaders(request, usernameStr, passwordStr);
      // Returns the envelope's string form, which now contains the Security header.
      requestStr = request.getSOAPPart().getEnvelope().toString();        
    } catch (SOAPException soape) {
      soape.printStackTrace();
      throw new WSClientException(soape);
    } catch (Exception e) {
      // Any other failure, such as a null message reaching getBytes, is wrapped as well.
      e.printStackTrace();
      throw new WSClientException(e);
    }      

    return requestStr;
      
  }

  private int getSOAPVersionFromMessage(String message)
  {
     int soapVersion = 1;
     if (message == null || message.length() == 0)
         return soapVersion;
     
     // The SOAP 1.2 envelope namespace anywhere in the text, even outside the envelope tag,
     // selects version 2; null, empty or other text gives 1.
     if (message.indexOf("http://www.w3.org/2003/05/soap-envelope") != -1 )
         soapVersion = 2;
         
     return soapVersion;
  }
  /**
   * Adds a WS-Security UsernameToken header, using the 2002 secext namespace
   * if the WSS 2002 flag is set and the 2004 (1.0) namespace otherwise.
   * @param message
   * @param usernameStr
   * @param passwordStr
   * @throws SOAPException
   */
  public void insertSecurityHeaders(SOAPMessage message, String usernameStr,
                                    String passwordStr) throws SOAPException {

      if (usernameStr != null && usernameStr.length() == 0)
      {
      }
      Logger.log("WSClient:insertSecurityHeaders:SoapMessage:" + message + ":username:" + usernameStr +
                  ":passwordStr:********:securityModel:"+bUseWSS2002,3);

    
    // Every WS-Security name is created with the wsse prefix in the namespace chosen by
    // bUseWSS2002.
    SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();

    Name security = null;
    if (bUseWSS2002)
        security = envelope.createName("Security","wsse","http://schemas.xmlsoap.org/ws/2002/07/secext");
    else
        security = envelope.createName("Security","wsse","http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
    // mustUnderstand is created without a namespace and set to "1" on the Security element.
    Name mustUnderstand = envelope.createName("mustUnderstand");
    
    Name userNameToken = null;
    if (bUseWSS2002)
        userNameToken = envelope.createName("UsernameToken","wsse","http://schemas.xmlsoap.org/ws/2002/07/secext");
    else
        userNameToken = envelope.createName("UsernameToken","wsse","http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
     
    
    Name userName = null;
    if (bUseWSS2002)
        userName = envelope.createName("Username","wsse", "http://schemas.xmlsoap.org/ws/2002/07/secext");
    else
        userName = envelope.createName("Username","wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
    
    Name password = null;
    if (bUseWSS2002)
        password = envelope.createName("Password","wsse", "http://schemas.xmlsoap.org/ws/2002/07/secext");
    else
        password = envelope.createName("Password","wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
    
    SOAPHeader soapHeader = message.getSOAPHeader();
    SOAPElement child = null;
    
    // A header is added when the message has none; each call appends another Security element
    // rather than replacing an existing one.
    if (soapHeader == null)
        soapHeader = envelope.addHeader();
    child = soapHeader.addChildElement(security);
    child.addAttribute(mustUnderstand, "1");
    // The resulting structure is Header, then Security, then UsernameToken holding Username and
    // Password.
    child = child.addChildElement(userNameToken);
    SOAPElement userNameEl = child.addChildElement(userName);     
    SOAPElement passwordEl = child.addChildElement(password);        
    userNameEl.addTextNode(usernameStr);
    // The Type attribute declares the password as plain text in the chosen profile, and the
    // password is written as the element's text.
    if (bUseWSS2002)
        passwordEl.setAttribute("Type", "http://schemas.xmlsoap.org/ws/2002/07/secext#PasswordText");
    else    //choice of profile is 2004
        passwordEl.setAttribute("Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
    passwordEl.addTextNode(passwordStr);
    Logger.log("WSClient: end of insertSecurityHeaders",3);  
   
  }  
  
  /*
   * This is used to construct the soap message from 
   * the original string
   */
  public SOAPMessage createSOAPMessage(String message, String contentType, String soapAction) throws WSClientException
  {  
      // The version decides the Content-Type below.
      int soapVersion = getSOAPVersionFromMessage(message);
  
      SOAPMessage request = null;
      try{
        MessageFactoryImpl factory = new MessageFactoryImpl();
        Logger.log("WSClient::createSOAPMessage - MessageFactory's class name = " + factory.getClass().getName(), 1);
        MimeHeaders mimeHeaders = new MimeHeaders();
        Logger.log("WSClient::createSOAPMessage - contentType = " + contentType + ", SOAPVersion = " + soapVersion, 1);
        // SOAP 1.1 uses the caller's content type; SOAP 1.2 always uses application/soap+xml
        // whatever contentType says.
        if (soapVersion == 1)
           mimeHeaders.addHeader("Content-Type", contentType);
        else if (soapVersion == 2)
           mimeHeaders.addHeader("Content-Type", "application/soap+xml");
        mimeHeaders.addHeader("Document-type","Request");
        // The action is wrapped in double quotes, so urn:GetQuote becomes "urn:GetQuote" in the
        // header value.
        if (soapAction != null)
            mimeHeaders.addHeader("SOAPAction", "\"" + soapAction + "\""); 
        // A null message passes the version check but fails at getBytes, and that exception is
        // wrapped by the generic catch below.
        request =  factory.createMessage(mimeHeaders, new ByteArrayInputStream(message.getBytes("UTF-8")));        
      }
      catch (SOAPException soape)
      {
        Logger.log("WSClient::createSOAPMessage failure due to SOAPException [" + soape.getLocalizedMessage() + "]", 1);
        throw new WSClientException(soape);
      } 
      catch (Exception e)
      {
        Logger.log("WSClient::createSOAPMessage failure due to " + e.getLocalizedMessage(), 1);
        throw new WSClientException(e);
      } 
      
      return request;
  }

  /**
   * Inner, non-static class, so each instance belongs to a WSClient; printNode creates them with a
   * qualified element name or "element.attribute" and a type string, which for integers is
   * "integer" rather than intType.
   */
  public class ElemType
  {
    private String name = null;
    private String type = null;
    
    public ElemType(String name, String type)
    {
      this.name = name;
      this.type = type;      
    }
    
    public String getName()
    {
      return name;     
    }
    
    public String getType()
    {
      return type; 
    }    
    
    public String toString()
    {
      return ("[name=" + name + "], [type=" + type + "]");    
    }
    
  }  
  
  /**
   * Manual test entry point; the WSDL URL is taken from the second argument.
   * @param args
   */
  public static void main(String[] args) throws Exception 
  {
    // This envelope uses the SOAP 1.2 namespace, so createSOAPMessage will send it as
    // application/soap+xml.
    String xmlString = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body xmlns:ns1=\"http://www.webserviceX.NET/\"><ns1:GetQuote><ns1:symbol>orcl</ns1:symbol></ns1:GetQuote></soap:Body></soap:Envelope>";
    
    
    // Sets JVM-wide proxy properties before any HTTP traffic, so every later connection in this
    // process uses them.
    System.setProperty("http.proxyHost", "proxy.example"); 
    System.setProperty("http.proxyPort", "80");       

    System.out.println("using proxy: " + System.getProperty("http.proxyHost") + " port " + System.getProperty("http.proxyPort"));

    // args[0] is ignored, and running with fewer than two arguments throws
    // ArrayIndexOutOfBoundsException.
    String wsdl = args[1];
    System.out.println("WSDL URL = " + wsdl);
    WSClient test = new WSClient();

    // Prints the first endpoint of the first service; a WSDL with no services returns null here
    // and this line throws.
    System.out.println(test.getListOfWebserviceEndPointURL(wsdl)[0]);

    // The result is discarded; the call only caches the model for the calls that follow.
    test.getListOfWebservices(wsdl);
    // Set before generating so optional and nillable parts appear in the sample request.
    test.setCreateOptionalFlag(true);
    String req = test.generateNewRequest(wsdl, "GetQuote");
    System.out.println (req);
    System.out.println (test.getElementNameLabelMap());
    System.out.println(test.getAttributeNameLabelMap());

    // Sends the fixed envelope to the GetQuote operation of the service named StockQuote, or of
    // the first service if no service has that name.
    String  soapResp = test.invokeWebServiceWithRequest(wsdl, "GetQuote", xmlString, "StockQuote");
    System.out.println ("SOAP Response = " + soapResp);
  
  }

}

/*
 * Parses an incoming XML request, finds its xdoservice method element and routes it one of two
 * ways. A template attribute sends the document to a ServiceTemplateProcessor, which registers the
 * request's data sources and then SAX-parses the template found at that URL. A callable attribute
 * with no wsdl makes the gateway load that class by name and pass it the param values and the
 * context ID. Both routes end by turning a ServiceTemplateReturn into an XML string. The only
 * shared state is the static namespace resolver used for every xdoservice-prefixed XPath lookup,
 * built once when the class loads.
 */
package oracle.xdo.service.server;

import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.XMLUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is the "service gateway"..i.e. the object which receives incoming 
 * requests and then sends them on to the appropriate services.
 */
public class ServiceGateway implements ServiceGatewayI {
    /**
     * Namespace resolver passed to every xdoservice: XPath query here; built once in the static
     * block and shared by all instances.
     */
    protected static NSResolver sNSResolver;
    static {
        sNSResolver = XMLUtil.createNSResolver();
    }
    
    public ServiceGateway() {
        Logger.log("Service Gateway: New instance", 1);

    }
    
    /**
     * Loads the named class through this class's loader, rejects it unless it implements Callable,
     * and creates it with its no-argument constructor. The type check runs before any instance
     * exists. Exceptions from call are logged and rethrown unchanged, so callers see the original
     * exception.
     */
    public ServiceTemplateReturn invokeCallable(String callable, String methodName, String[] args, String contextID) throws Exception {
        Class<?> callableClass = Class.forName(callable, false, ServiceGateway.class.getClassLoader());
        if (!Callable.class.isAssignableFrom(callableClass)) {
            throw new RuntimeException("Class : " + callable + " is not of type Callable!");
        }
        Callable callableObj = (Callable)callableClass.newInstance();
        Object objReturn = null;
        try {
            objReturn = callableObj.call(methodName, args, contextID);
        }
        catch (Exception e) {
            Logger.log("ServiceGateway Error calling Callable method(" + methodName + "): " + e.getMessage(), 5);
            Logger.log(e);
            throw e;
        }
    
        // The single key "return" becomes one output element when the result is written out. There
        // is no _SOAP_BODY_ entry, so the raw SOAP content stays null.
        HashMap map = new HashMap();
        map.put("return", objReturn);
        ServiceTemplateReturn wsReturn = new ServiceTemplateReturn(map);
        return wsReturn;
    }
    
    /**
     * Returns the first node matching xPath: an element gives its text, any other node its node
     * value. A missing node throws rather than returning null, so a param without a value
     * attribute aborts the whole callable request.
     */
    public String selectValue(XMLNode dom, String xPath) throws Exception {
         Node node = dom.selectSingleNode(xPath);
         if (node == null) {
             throw new RuntimeException("EXCEL ANALYZER: Could not access value from dom for xpath: " + xPath);
         }
        if (node instanceof XMLElement) {
            return ((XMLElement)node).getText();
        } else if (node instanceof Node) {
            return node.getNodeValue();
        } else 
            return null;
   }

    /**
     * Same as replyToXMLWithContext with no context ID.
     */
    public String replyToXML(String xml) throws RemoteException {
        return replyToXMLWithContext(xml, null);
    } 
    
    /**
     * Main entry point for this class. Receives an XML request whose method node
     * names either a service template or a callable class to invoke.
     */
    public String replyToXMLWithContext(String xml, String contextID) throws RemoteException {
        try {
            // create parser and parse xml
            DOMParser parser = new DOMParser();
            parser.setPreserveWhitespace(true);

            parser.setAttribute("oracle.xdkjava.security.resolveEntityDefault", Boolean.FALSE);
            parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);

            Reader r = new StringReader( xml );
            parser.parse( r );

            XMLDocument redirectDoc = parser.getDocument();
            r.close();
            // extract the method node and its attributes
            Element methodNode = (Element) redirectDoc.selectSingleNode(".//xdoservice:method", sNSResolver);
            // A missing DOM attribute reads as an empty string, hence the equals("") tests.
            String template = methodNode.getAttribute("template");
            String wsdl = methodNode.getAttribute("wsdl");
            String callable = methodNode.getAttribute("callable");
            // Template takes priority over callable. Callable is used only when wsdl is absent or
            // empty, so a method node carrying both wsdl and callable falls through to the error
            // below.
            if (template != null && !template.equals("")) {
                //if the "template" attribute is defined, use the Invocation Manager to process
                return respondUsingInvocationManager(redirectDoc, template);
            } else if ((wsdl == null || wsdl.equals("")) && (callable != null && !callable.equals(""))) {
                //if no wsdl defined but callable instead, invoke the callable class/method
                return this.respondUsingCallable(redirectDoc, methodNode, callable, contextID);
            } else {
                throw new RemoteException("Could not identify type for xml: " + xml);
            }
        } catch ( RemoteException re ) {
            // RemoteExceptions, including the unidentified-type one above, pass through unwrapped.
            // Any other exception is wrapped, keeping its message and cause.
            throw re;
        } catch ( Exception e ) {
            throw new RemoteException( e.getMessage(), e );
        }
    }
    
    /**
     * Registers every data-source in the request with a fresh processor, then streams the template
     * at methodDefLocation through it. The processor calls web services as each service element
     * closes, and only the last call's result is returned, with its raw SOAP body included. An
     * empty string means no service ran.
     */
    public String respondUsingInvocationManager(XMLDocument redirectDoc, String methodDefLocation) throws Exception {
        ServiceTemplateProcessor mgr = new ServiceTemplateProcessor();
        NodeList dataSources = redirectDoc.selectNodes(".//xdoservice:data-source", sNSResolver);
        int dsCount = dataSources.getLength();
        for (int i = 0; i < dsCount; i++) {
            XMLElement dataSourceElement = (XMLElement)dataSources.item(i);
            String name = dataSourceElement.getAttribute("name");
            String url = dataSourceElement.getAttribute("url");
            // A url attribute registers a URL, which is parsed only when a param xpath first reads
            // this source. Otherwise the element's text is registered as XML text. Duplicate names
            // overwrite, so the last data-source with a given name wins.
            if (url != null && !url.equals("")) {
                mgr.registerDataSource(name, new URL(url));
            } else { //if no url attribute, treat value as raw xml
                String xmlData = dataSourceElement.getText();
                mgr.registerDataSource(name, xmlData);
            }
        }
        //parse the service definition, executing all services defined in that definition file
        SAXParser parser = new SAXParser();
        parser.setAttribute("oracle.xdkjava.security.resolveEntityDefault", Boolean.FALSE);
        parser.setAttribute("oracle.xml.parser.XMLParser.ExpandEntityRef", Boolean.FALSE);
        // The processor must be the document handler before parse, since all service work happens
        // in its SAX callbacks.
        parser.setDocumentHandler(mgr);
        parser.parse(new URL(methodDefLocation));
        ServiceTemplateReturn returnValue = mgr.getReturn();
        return (returnValue != null) ? returnValue.toXML(true) : "";
    }

    /**
     * Collects the value attribute of every xdoservice:param in the request as positional
     * arguments. For example, params with values a and b give args {a, b}, and call(name, {a, b},
     * contextID) is invoked. The result is written out without raw SOAP content.
     */
    public String respondUsingCallable (XMLDocument redirectDoc, Element methodNode, String callable, String contextID) throws Exception {
        String method = methodNode.getAttribute("name");
        NodeList paramNodes = redirectDoc.selectNodes(".//xdoservice:param", sNSResolver);
        int count = paramNodes.getLength();
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
          XMLNode paramNode = (XMLNode)paramNodes.item(i);
          String arg = selectValue(paramNode, "./@value");
          args[i] = arg;
        }
        ServiceTemplateReturn wsReturn = this.invokeCallable(callable, method, args, contextID);
        String returnValue = wsReturn.toXML(false); //not raw XML                
        Logger.log("Service Gateway: (respondUsingCallable): xml size is " + returnValue.length(), 1);                
        return returnValue;
    }
}

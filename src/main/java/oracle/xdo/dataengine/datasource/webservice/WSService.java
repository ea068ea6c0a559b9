package oracle.xdo.dataengine.datasource.webservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.wsdl.Fault;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.WriterEnvelopeBuilder;
import oracle.j2ee.ws.mdds.adt.ADTEnvelopeSerializer;
import oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnectionFactory;
import oracle.j2ee.ws.saaj.soap.soap11.Fault11;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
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
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class provides the implementation for WS operations
 */
public abstract class WSService implements WSRequest {
    // The security mode
    protected int m_securityMode = -1;

    protected String m_wsdlURL = null; //wsdl file for the web service

    protected Model m_model = null;

    protected boolean m_bCreateOptional = false; //flag to create optional parameters

    protected boolean m_bAddSecurityHeader = false; //flag to create security header to SOAP message

    /**
     * Passed to WSUtil.injectSecurityHeaders whenever security headers are added.
     */
    protected boolean m_bUseWSS2002 = false;
    protected String m_wssuser = null; //user name for ws-security header
    protected String m_wsspwd = null; //password for ws-security header

    /**
     * Maps the placeholder text of each element value found by printNode to an ElemType holding
     * the parent element name and a type name; cleared at the start of each printNode(String) run
     * and created on the first text node seen.
     */
    protected HashMap m_elemMap = null;
    /**
     * Next number for element placeholders; setParams and printNode both read and increment it, so
     * within one getSOAPRequest call each generated element placeholder gets a distinct number.
     */
    protected int m_index_num = 0;
    /**
     * How many entries each array gets in the sample request; with the value 1 every array carries
     * a single sample element.
     */
    protected int m_arrayLength = 1;

    /**
     * Next number for attribute placeholders, used like m_index_num but for attribute values.
     */
    protected int m_attr_num = 0;

    /**
     * Like m_elemMap but for attribute placeholders, naming the attribute as element.attribute;
     * created on the first attribute printNode meets, so it stays null for a message without
     * attributes.
     */
    protected HashMap m_attrMap = null;

    protected String m_intVal = "1";
    protected String m_booleanVal = "true";
    protected String m_decimalVal = "1.0";
    protected String m_datetimeVal = "2000-12-30T00:00:00";
    protected String m_longVal = "0";
    /**
     * XPath that execute applies to the response; empty, null or the text "null" makes sendMessage
     * return the first body element instead.
     */
    protected String m_xpath = "";
    /**
     * Filled by the first getParameters call and reused by every later call, whatever service or
     * method those calls name.
     */
    protected HashMap m_parameter =
        null; //map collects all attributes/elements in a SOAP message
    /**
     * Replaced only through setTimeOut, and only by a positive value.
     */
    protected int m_timeout = s_TIMEOUT;
    public static final int s_TIMEOUT = 18000;
    protected OutputStream m_output = null;

    /**
     * Specify which protocol will be used in WS Request
     */
    public WSService(int secMode) {
        m_securityMode = secMode;
    }

    /**
     * factory method to create WSService
     * @param securityMode
     * @return a WSHttpRequest for mode 2, a WSHttpSSLRequest for mode 3,
     * otherwise a WSSoapRequest
     */
    public static WSRequest createRequest(int securityMode) {
        WSService service = null;
        if (securityMode == 2) {
            service = new WSHttpRequest();
        } else if (securityMode == 3) {
            service = new WSHttpSSLRequest();
        } else {
            service = new WSSoapRequest();
        }
        return service;
    }

    /**
     * Read by the filtering setParams overload: when true, optional and nillable parameters are
     * generated as well.
     */
    public void createOptionalParams(boolean createOptional) {
        m_bCreateOptional = createOptional;
    }

    public void setXPath(String xpath) {
        m_xpath = xpath;
    }

    public void useWSS2002Security(boolean bUse) {
        m_bUseWSS2002 = bUse;
    }

    public void setUserName(String username) {
        m_wssuser = username;
    }

    public void setPassword(String pwd) {
        m_wsspwd = pwd;
    }

    public void setWsdl(String wsdlStr) {
        m_wsdlURL = wsdlStr;
    }

    /**
     * set whether security headers are added to the generated SOAP request
     */
    public void insertSecurityHeaders(boolean flag) throws WSClientException {
        // Read only by getSOAPRequest; sendMessage and createSoapMessage inject security headers
        // without checking it.
        m_bAddSecurityHeader = flag;
    }

    public void setTimeOut(int value) {
        // Zero or negative values are ignored, leaving the previous timeout, initially s_TIMEOUT,
        // in place.
        if (value > 0) {
            m_timeout = value;
        }
    }

    /**
     * get all service names from the wsdl model
     * @return the list of names
     */
    public String[] getServiceNames() throws WSClientException {
        // Stays null, not an empty array, when there is no model or the model has no services.
        String[] serviceNms = null;
        try {

            if (m_model != null) {
                Service[] services = m_model.getServices();
                if (services != null && services.length != 0) {
                    serviceNms = new String[services.length];
                    for (int i = 0; i < services.length; i++) {
                        // Only the local part of each service QName is returned, which is the form
                        // getServiceMethods and getTargetService match against.
                        serviceNms[i] =
                                services[i].getName().getLocalPart();
                        Logger.log("Service Name = " + serviceNms[i],
                                          1);
                    }
                }

            }
            return serviceNms;

        } catch (Exception mddse) {
            // Any exception, runtime ones from the model included, reaches the caller wrapped in
            // WSClientException.
            throw new WSClientException(mddse);
        }
    }

    /**
     * get all operation names of the given service from the wsdl model
     * @param serviceName
     * @return the list of names
     */
    public String[] getServiceMethods(String serviceName) throws WSClientException {
        String[] methods = null;
        Port targetPort = null;
        Service service0 = null;
        Service targetService = null;
        try {


            // When no service has the requested local name the first service is used; with no
            // services at all targetService stays null and the result is null.
            if (m_model != null) {
                Service[] services = m_model.getServices();
                for (int i = 0; i < services.length; i++) {
                    Service service = services[i];
                    if (i == 0) {
                        service0 = service;
                    }
                    if (services[i].getName().getLocalPart().equals(serviceName)) {
                        targetService = services[i];
                        break;
                    }
                }
                if (targetService == null) {
                    targetService = service0;
                }
                if (targetService != null) {
                    Port[] ports = targetService.getPorts();
                    // The first port is taken whatever its binding, unlike getSOAPRequest which
                    // uses findPort; an empty ports array throws here and the catch below wraps
                    // that.
                    targetPort = ports[0];
                }
            }

            int count = 0;
            Operation[] opers = null;
            if (targetPort != null) {
                Logger.log("Target Port = " + targetPort.getName() +
                                  ", binding name = " +
                                  targetPort.getBindingName(), 1);
                opers = targetPort.getOperations();
            }
            // methods stays null when no port was found.
            if (opers != null) {
                count = opers.length;
                methods = new String[count];
                for (int k = 0; k < count; k++) {
                    methods[k] =
                            targetPort.getOperations()[k].getOperationName();
                    Logger.log("operation[" + k + "] = " + methods[k],
                                      1);
                }
            }
            return methods;

        } catch (Exception mddse) {
            throw new WSClientException(mddse);
        }
    }

    /**
     * Generate a sample SOAP request for the given service operation
     */
    public String getSOAPRequest(String serviceName,
                                 String methodName) throws WSClientException {
        // Resetting both counters makes the placeholders of each generated request start from 0;
        // printNode later continues from the values setParams leaves behind.
        m_index_num = 0;
        m_attr_num = 0;
        Port targetPort = null;
        Operation targetOper = null;
        Service service0 = null;
        Service targetService = null;
        String returnString = null;
        String soapAction = "";

        // With no model, no service or no SOAP port, targetPort stays null and the check below
        // throws.
        if (m_model != null) {
            targetService = getTargetService(serviceName);
            if (targetService != null) {

                Port[] ports = targetService.getPorts();
                // findPort returns the last port in the array that has a non-empty name and a SOAP
                // namespace extension, or null.
                targetPort = findPort(ports);

            }
            if (targetPort != null) {
                targetOper =
                        getTargetOperation(targetService, targetPort, methodName);

            }
        }

        if (targetPort == null) {
            throw new WSClientException("Unable to create SoapRequest");
        }
        Logger.log("WSService::getSOAPRequest: Target Port = " +
                          targetPort.getName() + ", binding name = " +
                          targetPort.getBindingName());

        if (targetOper != null) {
            SoapOperation soapOper =
                (SoapOperation)targetOper.getExtension(SoapOperation.EXTENSION_TYPE);

            if (soapOper != null) {
                // soapAction stays empty when the operation has no SOAP extension.
                soapAction = soapOper.getSoapAction();
                Logger.log("WSService::getSOAPRequest: Operation Name =" +
                                  soapAction, 1);
            }

            Logger.log("WSService::getSOAPRequest: Found target operation = " +
                              targetOper.getOperationName(), 1);
        }
        // An operation name that matches nothing on the chosen port ends generation here.
        if (targetOper == null) {
            throw new WSClientException("Unable to create SoapRequest");
        }
        // The operation's input message carries the MDDS prototype that describes the request
        // body.
        MessagePrototype prototype =
            (MessagePrototype)targetOper.getInputMessage().getExtension(MessagePrototype.EXTENSION_TYPE);
        if (prototype == null) {
            throw new WSClientException("Unable to create SoapRequest");
        }

        StringWriter sw = new StringWriter();
        WriterEnvelopeBuilder web = new WriterEnvelopeBuilder(sw);
        ADTEnvelopeSerializer aes = new ADTEnvelopeSerializer();
        DataTreeFactory dataTreeFactory = DataTreeFactory.newInstance();
        MessageNode messageNode = dataTreeFactory.createMessageNode();
        int numParts = prototype.getNumParts();

        for (int i = 0; i < numParts; i++) {
            Prototype protoPart = prototype.getPartPrototype(i);
            String parentName = methodName + "_part_";
            // Each top-level part starts with an empty recursion list, and the filtering overload
            // decides from its required and nillable flags whether the part is generated at all.
            setParams(protoPart, messageNode, prototype.getPartName(i),
                      parentName, new ArrayList(),
                      prototype.isPartRequired(i),
                                 prototype.isPartNillable(i), false,
                                 prototype.isDocLitWrapped());
        }

        String serializedMessage = null;

        try {
            // Serialization writes the envelope text through the WriterEnvelopeBuilder into sw.
            aes.serialize(prototype, messageNode, web);
            serializedMessage = sw.toString();
            Logger.log("WSService::getSOAPRequest: Gnerating Msg = " +
                              serializedMessage, 1);
        } catch (MddsException mde) {
            throw new WSClientException(mde);
        }
        if (serializedMessage != null && !serializedMessage.equals("")) {

            // printNode replaces sample values with numbered placeholders and fills m_elemMap and
            // m_attrMap as a side effect.
            returnString = printNode(serializedMessage);
        }
        if (returnString != null && !returnString.equals("")) {

            // With security headers on, the text is rebuilt into a SOAPMessage, headers are
            // injected, and that message's envelope text replaces returnString; the logged copy
            // has credentials masked by removeLoggingPassword.
            if (m_bAddSecurityHeader) {
                SOAPMessage request;
                try {
                    request =
                            WSUtil.createSOAPMessage(returnString, soapAction,
                                                     m_securityMode,
                                                     m_wssuser, m_wsspwd);
                    WSUtil.injectSecurityHeaders(request, m_wssuser,
                                                 m_wsspwd,
                                                 m_bUseWSS2002);
                    returnString =
                            request.getSOAPPart().getEnvelope().toString();
                    Logger.log("Content Description = " + removeLoggingPassword(returnString),
                                      1);
                } catch (SOAPException soape) {
                    soape.printStackTrace();
                    throw new WSClientException(soape);
                }
            }
            return returnString;
        }
        // Null is returned when serialization or printNode yields empty text.
        return null;
    }

    /**
     * Execute a SOAP operation
     * @param serviceName
     * @param methodName
     * @param message
     * @return the response of the web service
     * @throws WSClientException
     */
    public String execute(String serviceName, String methodName,
                          String message) throws WSClientException {
        // Unlike getSOAPRequest, a missing operation does not throw here: soapAction stays empty,
        // url stays null, and the message is still sent.
        Port targetPort = null;
        Operation targetOper = null;
        Service service0 = null;
        Service targetService = null;
        String returnString = null;
        String soapAction = "";
        String url = null;

        if (m_model != null) {
            targetService = getTargetService(serviceName);
            if (targetService != null) {

                Port[] ports = targetService.getPorts();
                targetPort = findPort(ports);

            }
            if (targetPort != null) {
                targetOper =
                        getTargetOperation(targetService, targetPort, methodName);

            }
        }

        if (targetPort == null) {
            throw new WSClientException("Unable to find SOAP port");
        }
        Logger.log("WSService::generateNewRequest: Target Port = " +
                          targetPort.getName() + ", binding name = " +
                          targetPort.getBindingName());

        if (targetOper != null) {
            SoapOperation soapOper =
                (SoapOperation)targetOper.getExtension(SoapOperation.EXTENSION_TYPE);

            if (soapOper != null) {
                soapAction = soapOper.getSoapAction();
                Logger.log("WSService::generateNewRequest: Operation Name =" +
                                  soapAction, 1);
            }
            SoapPort soapPort =
                (SoapPort)targetPort.getExtension(SoapPort.EXTENSION_TYPE);
            if (soapPort != null) {
                // The endpoint comes from the SOAP port's address; without that extension url
                // stays null.
                url = soapPort.getAddressUrl();
            }

            Logger.log("WSService::generateNewRequest:url:" + url +
                              ":Found target operation = " +
                              targetOper.getOperationName(), 1);
        }
        // The caller's message text is sent as given; methodName only selects the SOAPAction and
        // the URL.
        returnString = sendMessage(message, url, soapAction, m_xpath);

        return returnString;

    }

    /**
     * recursively iterate SOAP tree, and store values into MessageNode
     * @param prototype
     * @param complexNode
     * @param partName
     * @param parentName
     * @param recursionList
     * @throws WSClientException
     */
    private void setParams(Prototype prototype, ComplexNode complexNode,
                           String partName, String parentName,
                           ArrayList recursionList, boolean required,
                           boolean nillable, boolean asAttribute,
                           boolean isWrapperElement) throws WSClientException {

        //Elements that are optional or nillable, when not creating all optional parameters
        if (!m_bCreateOptional && (!required || nillable)) {
            // A doc-literal wrapper restarts recursion tracking, so types seen above it do not
            // count toward the limit below it.
            if (isWrapperElement) {
                recursionList = new ArrayList();
            }
            // Attributes are kept and so are required-but-nillable elements, while an optional
            // element falls through both tests and nothing is added to complexNode. Example:
            // required=false, nillable=false, asAttribute=false with m_bCreateOptional false
            // produces no part.
            if (asAttribute) {
                setParams(prototype, parentName, partName, complexNode,
                          recursionList, asAttribute, isWrapperElement);
            } else if (!asAttribute && required) {
                setParams(prototype, parentName, partName, complexNode,
                          recursionList, asAttribute, isWrapperElement);
            }
        } else {

            // When optional parameters are requested, or the item is required and not nillable, it
            // is always generated.
            setParams(prototype, parentName, partName, complexNode,
                              recursionList, asAttribute, isWrapperElement);
        }


    }

    /**
     * store Prototype parameters to MessageNode. The prototype may can be be
     * MessagePrototype, AtomicPrototype, ComplexPrototype or ArrayPrototype.
     * Use m_index_num, m_attr_num as the index number in the message, such as
     * %LABEL_m_index_num%, or %ATTRIBUTE_m_attr_num%.
     * @param prototype
     * @param parentName
     * @param partName
     * @param complexNode
     * @param recursionList records which prototype node has been visited, so
     * that in case of too long recursion, the value could be set to null
     * @throws WSClientException
     */
    private void setParams(Prototype prototype, String parentName,
                           String partName, ComplexNode complexNode,
                           ArrayList recursionList, boolean asAttribute,
                           boolean isWrapperElement) throws WSClientException {

        // An xsd:any element becomes a string placeholder that consumes a number; as an attribute
        // it gets an empty value and consumes none.
        if (prototype instanceof AnyPrototype) { // treated as a plain string value
            String parameter = "%LABEL_" + m_index_num + "%";
            if (asAttribute) {
                complexNode.setAtt(partName, "");
            } else {
                m_index_num++;
                complexNode.setPart(partName, parameter);
            }

        } else if (prototype instanceof AtomicPrototype) {
            // type is the simple type name; string and token values become placeholders, the other
            // known types get a fixed sample value that printNode later recognises by its text and
            // turns into a typed placeholder, and unknown types get null.
            String type = ((AtomicPrototype)prototype).getType();
            //If an attribute
            if (asAttribute) {
                // Built before the type test, but the number is consumed only when a string or
                // token attribute uses it.
                String attribute = "%ATTRIBUTE_" + m_attr_num + "%";
                //set substitute attribute value according to attribute data type
                if ("string".equals(type)) {
                    m_attr_num++;
                    complexNode.setAtt(partName, attribute);
                } else if ("boolean".equals(type)) {
                    complexNode.setAtt(partName, Boolean.valueOf(true));
                } else if (type != null && type.startsWith("int")) {
                    // Any type name starting with "int" takes this branch, so both "int" and
                    // "integer" get the sample 1.
                    complexNode.setAtt(partName, new Integer("1"));
                } else if ("long".equals(type)) {
                    complexNode.setAtt(partName, Long.valueOf("0"));
                } else if ("decimal".equals(type)) {
                    complexNode.setAtt(partName, new Double("1.0"));
                } else if ("dateTime".equals(type)) {
                    // Parsed in the default time zone; if parsing fails the trace is printed and
                    // the attribute is left unset.
                    SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        complexNode.setAtt(partName,
                                           sdf.parseObject("2000-12-30 00:00:00"));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                } else if ("token".equals(type)) {
                    m_attr_num++;
                    complexNode.setAtt(partName, attribute);
                } else if ("date".equals(type)) {
                	// printNode matches the exact text 2000-12-30 when it assigns the date type.
                	complexNode.setAtt(partName, Format.applyFormatMask("yyyy-MM-dd", "2000-12-30"));
                } else {
                    complexNode.setAtt(partName, null);
                }
            }
            //element(not attribute)
            else {
                // Example: with m_index_num at 3, a string element gets %LABEL_3% and the counter
                // moves to 4, while a boolean element gets "true" and leaves the counter at 3 for
                // printNode to use.
                String parameter = "%LABEL_" + m_index_num + "%";
                if ("string".equals(type)) {
                    m_index_num++;
                    complexNode.setPart(partName, parameter);
                } else if ("boolean".equals(type)) {
                    complexNode.setPart(partName, "true");
                } else if (type != null && type.startsWith("int")) {
                    complexNode.setPart(partName, "1");
                } else if ("long".equals(type)) {
                    // Long 0 and Double 1.0 mirror the attribute branch and match the literals "0"
                    // and "1.0" that printNode tests for.
                    complexNode.setPart(partName, Long.valueOf("0"));
                } else if ("decimal".equals(type)) {
                    complexNode.setPart(partName, new Double("1.0"));
                } else if ("dateTime".equals(type)) {
                    SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        complexNode.setPart(partName,
                                            sdf.parseObject("2000-12-30 00:00:00"));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                } else if ("token".equals(type)) {
                    m_index_num++;
                    complexNode.setPart(partName, parameter);
                }else if ("date".equals(type)) {
                	complexNode.setPart(partName,  Format.applyFormatMask("yyyy-MM-dd", "2000-12-30"));
                } else {
                    // Unknown simple types are added with a null value.
                    complexNode.setPart(partName, null);
                }
            }
        } else if (prototype instanceof MessagePrototype) {
            // A nested message hands each part back to the filtering overload with the same
            // recursion list and attribute flag.
            MessagePrototype messagePrototype = (MessagePrototype)prototype;
            int numParts = messagePrototype.getNumParts();
            for (int i = 0; i < numParts; i++) {
                setParams(messagePrototype.getPartPrototype(i),
                                   complexNode,
                                   messagePrototype.getPartName(i), parentName,
                                   recursionList,
                          messagePrototype.isPartRequired(i),
                          messagePrototype.isPartNillable(i), asAttribute,
                                   messagePrototype.isDocLitWrapped());
            }

        } else if (prototype instanceof ComplexPrototype) {
            ComplexPrototype complexPrototype =
                (ComplexPrototype)prototype; //get prototype tree
            // Copying keeps each branch's list to its own ancestors, so siblings that share a type
            // do not block each other.
            recursionList = new ArrayList(recursionList);
            // A type already on the current path, or a path deeper than 25 types, gets a null part
            // and no children, which stops self-referencing schemas from recursing without end.
            if (isAtRecursionLimit(complexPrototype.getQName(), recursionList)) {
                complexNode.setPart(partName, null);
                return;
            }

            //recursively iterate children
            //update parentName
            String newParentName = parentName + partName + "_part_";
            ComplexNode subComplexNode =
                DataTreeFactory.newInstance().createComplexNode();
            // This content placeholder also takes a number; printNode keeps any text containing
            // LABEL as a string entry.
            subComplexNode.setContent("%LABEL" + m_index_num + "%");
            complexNode.setPart(partName, subComplexNode);
            m_index_num++;

            int numParts = complexPrototype.getNumParts();
            //Iterator each complexPrototype part
            for (int i = 0; i < numParts; i++) {
                // Under a wrapper every part restarts tracking, so each top-level parameter is
                // checked on its own path.
                if (isWrapperElement) {
                    recursionList = new ArrayList();
                }
                Prototype partPrototype =
                    complexPrototype.getPartPrototype(i); //partPrototype
                setParams(partPrototype, subComplexNode,
                          complexPrototype.getPartName(i), newParentName,
                                   recursionList,
                          complexPrototype.isPartRequired(i),
                          complexPrototype.isPartNillable(i), asAttribute,
                          false);
            }
            int numAtts = complexPrototype.getNumAtts();
            newParentName = parentName + partName + "_att_";
            for (int j = 0; j < numAtts; j++) {
                Prototype partPrototype = complexPrototype.getAttPrototype(j);
                // Attributes pass their schema required flag, are never nillable, and carry
                // asAttribute true, which the filter keeps even when optional.
                setParams(partPrototype, subComplexNode,
                                   complexPrototype.getAttName(j), newParentName,
                                   recursionList,
                                   complexPrototype.isAttRequired(j),
                                   false, true, false);
            }
        }
        //ARRAY
        else
        {
            // Any prototype that is not Any, Atomic, Message or Complex is cast to an array
            // prototype here.
            ArrayPrototype arrayPrototype = (ArrayPrototype)prototype;
            Object[] values = new Object[m_arrayLength];
            Prototype baseProt = arrayPrototype.getPrototype();
            DataTreeFactory dataTreeFactory = DataTreeFactory.newInstance();
            ArrayNode arrayNode = dataTreeFactory.createArrayNode(m_arrayLength);
            try {
                // Each of the m_arrayLength entries gets either a numbered placeholder for an
                // atomic base or a filled child node for a complex base; other bases, and complex
                // bases at the recursion limit, leave the entry null.
                for (int i = 0; i < m_arrayLength; i++) {
                    //basic type, atomic
                    if (baseProt instanceof AtomicPrototype) {
                        values[i] = "%LABEL_" + m_index_num + "%";
                        m_index_num++;
                    }
                    //complexPrototype
                    else if (baseProt instanceof ComplexPrototype &&
                             !isAtRecursionLimit(((ComplexPrototype)baseProt).getQName(),
                                                 recursionList)) {
                        String newParentName =
                            parentName + partName + i + "_part_";
                        ComplexNode childComplexNode =
                            dataTreeFactory.createComplexNode();
                        ComplexPrototype complexPrototype =
                            (ComplexPrototype)baseProt; //get prototype tree

                        int numParts = complexPrototype.getNumParts();
                        for (int j = 0; j < numParts; j++) {
                            Prototype partPrototype =
                                complexPrototype.getPartPrototype(j); //partPrototype
                            // Entry parts use a parent name that includes the entry index, pass
                            // nillable from the schema, asAttribute false and no wrapper.
                            setParams(partPrototype, childComplexNode,
                                              complexPrototype.getPartName(j),newParentName,
                                              recursionList,
                                              complexPrototype.isPartRequired(j),
                                              complexPrototype.isPartNillable(j),
                                              false, false);
                        }
                        int numAtts = complexPrototype.getNumAtts();
                        newParentName = parentName + partName + i + "_att_";
                        for (int j = 0; j < numAtts; j++) {
                            Prototype partPrototype =
                                complexPrototype.getAttPrototype(j);
                            setParams(partPrototype, childComplexNode,
                                              complexPrototype.getAttName(j),newParentName,
                                              recursionList,
                                              complexPrototype.isAttRequired(j),
                                              false, true, false);
                        }
                        values[i] = childComplexNode;
                    }
                }
            } catch (Exception e) {
                // Failures while filling entries reach the caller as WSClientException.
                throw new WSClientException(e);
            }
            arrayNode.setValues(values);
            // The array node is attached even when some entries are null.
            complexNode.setPart(partName, arrayNode);
        }
    }

    /**
     * A QName already on the list counts as a cycle; otherwise it is appended and the limit is hit
     * once the list holds more than 25 entries. Example: with 25 names listed, a new one makes 26,
     * returns true and stays on the list. Null QNames never count as repeats but still add depth.
     */
    private boolean isAtRecursionLimit(QName qName, ArrayList recursionList) {
        if (qName != null && recursionList.contains(qName)) {
            return true;
        }
        recursionList.add(qName);
        if (recursionList.size() > 25) {
            return true;
        }

        return false;
    }

    /**
     * Generate SOAP doc, and collect parameter information
     * @param xmlString
     * @return
     * @throws WSClientException
     */
    private String printNode(String xmlString) throws WSClientException {
        // Clearing both maps means only placeholders from this message are recorded.
        m_elemMap = null;
        m_attrMap = null;

        ByteArrayInputStream in = null;
        StringWriter w = null;
        String out = null;
        try {
            in =
                    new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            InputSource inputSource = new InputSource(in);
            inputSource.setSystemId("1");

            Document doc = WSUtil.getDocument(inputSource, "1");

            w = new StringWriter();
            // Walks the DOM, rewriting values in place and writing the markup into w.
            printNode(doc, "", w);
            Logger.log("WSService::printNode: Element Map = " + m_elemMap,
                              1);
            Logger.log("WSService::printNode: Attribute Map = " + m_attrMap,
                              1);
            Logger.log("WSService::printNode: Generating new request = " +
                              w.getBuffer(), 1);
            out =
                    w.getBuffer() != null ? w.getBuffer().toString() : null;
            return out;
        } catch (Exception e) {
            // Parse or walk failures reach the caller as WSClientException.
            throw new WSClientException(e);
        }
    }

    /**
     * print the SOAP content to writer, and generate the element and attribute
     * list in the SOAP message
     * @param node
     * @param indent
     * @param writer
     */
    private void printNode(Node node, String indent, StringWriter writer) {
        NodeList children;
        String name;

        // Only element, document and text nodes are written; any other node type, such as comments
        // or CDATA sections, produces no output.
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:

            name = node.getNodeName();
            // indent grows by two spaces per level but no newlines are added, so nested start tags
            // are only preceded by spaces.
            writer.write(indent + "<" + name);
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node current = attributes.item(i);
                if (m_attrMap == null) {
                    m_attrMap = new HashMap();
                }
                // Values already holding an ATTRIBUTE placeholder are recorded as strings; values
                // equal to a sample literal get a fresh placeholder typed by that literal; any
                // other value is written unchanged. Example: count="1" on item with m_attr_num 2
                // becomes count="%ATTRIBUTE2%" and maps to ElemType("item.count","integer").
                if (current.getNodeValue() != null &&
                    current.getNodeValue().contains("ATTRIBUTE")) {
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "string"));
                } else if ("1".equals(current.getNodeValue())) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "integer"));
                } else if ("0".equals(current.getNodeValue())) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "long"));
                } else if ("true".equals(current.getNodeValue())) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "boolean"));
                } else if ("1.0".equals(current.getNodeValue())) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "decimal"));
                } else if (current.getNodeValue() != null &&
                           current.getNodeValue().startsWith("2000-12-30T00:00:00")) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "dateTime"));
                }else if (current.getNodeValue() != null &&
                           current.getNodeValue().equals("2000-12-30")) {
                    current.setNodeValue("%ATTRIBUTE" + m_attr_num + "%");
                    m_attr_num++;
                    m_attrMap.put(current.getNodeValue(),
                                  new ElemType(name + "." +
                                               current.getNodeName(),
                                               "date"));
                }
                // The value is written as it stands after any replacement.
                writer.write(" " + current.getNodeName() + "=\"" +
                             current.getNodeValue() + "\"");
            }

            writer.write(">");

            children = node.getChildNodes();
            if (children != null) {
                int len = children.getLength();
                for (int i = 0; i < len; i++) {
                    printNode(children.item(i), indent + "  ", writer);
                }
            }

            writer.write("</" + name + ">");
            break;
        // The document node has no markup of its own; its children start with no indent.
        case Node.DOCUMENT_NODE:
            children = node.getChildNodes();
            if (children != null) {
                int len = children.getLength();
                for (int i = 0; i < len; i++)
                    printNode(children.item(i), "", writer);
            }
            break;
        case Node.TEXT_NODE:
            node.setNodeValue("%" + node.getParentNode().getNodeName() + "%" +
                              node.getNodeValue() != null ?
                              node.getNodeValue() : "");
            // Created lazily, so a message with no text nodes leaves m_elemMap null.
            if (m_elemMap == null) {
                m_elemMap = new HashMap();
            }

            //leaf node
            if (!node.hasChildNodes()) {
                // Same scheme as attributes with %LABEL_n% names, keyed by placeholder and named
                // by the parent element. Example: <qty>1</qty> with m_index_num 5 becomes
                // <qty>%LABEL_5%</qty> mapped to ElemType("qty","integer"). Whitespace between
                // tags matches none of these and passes through.
                if (node.getNodeValue() != null &&
                    node.getNodeValue().contains("LABEL")) {
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "string"));
                } else if ("1".equals(node.getNodeValue())) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "integer"));
                } else if ("0".equals(node.getNodeValue())) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "long"));
                } else if ("true".equals(node.getNodeValue())) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "boolean"));
                } else if ("1.0".equals(node.getNodeValue())) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "decimal"));
                } else if (node.getNodeValue() != null &&
                           node.getNodeValue().startsWith("2000-12-30T00:00:00")) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "dateTime"));
                }else if (node.getNodeValue() != null &&
                           node.getNodeValue().equals("2000-12-30")) {
                    node.setNodeValue("%LABEL_" + m_index_num + "%");
                    m_index_num++;
                    m_elemMap.put(node.getNodeValue(),
                                  new ElemType(node.getParentNode().getNodeName(),
                                               "date"));
                }
            }
            // Writes the text, replaced or not; closing tags come from the element case.
            writer.write(node.getNodeValue());
            break;
        }
    }

    /**
     * The service operation is defined on the bindings
     * There could be multiple ports on this service
     * If ports array length = 2, then there are two ports associated
     * with this service.  SoapPort is the one that is of interest.
     * @param ports
     * @return
     */
    protected Port findPort(Port[] ports) {
        // Every port is scanned and a later SOAP port overwrites an earlier one; the break below
        // leaves only the extension loop.
        Port retPort = null;
        for (int p = 0; p < ports.length; p++) {
            if (ports[p].getName() != null &&
                !ports[p].getName().equals("")) {

                QName[] qns = ports[p].getExtensionTypes();
                // extension types, or entries in them, may be null
                for (int q = 0;
                     qns != null && q < qns.length; q++) {
                    QName qn = qns[q];
                    if (qn != null && qn.getNamespaceURI() !=
                        null) {
                        // A substring test, so any namespace that begins with this one, such as
                        // the soap12 binding namespace, also counts as SOAP.
                        if (qn.getNamespaceURI().indexOf("http://schemas.xmlsoap.org/wsdl/soap") !=
                            -1) { //if this is a SOAP port
                            retPort = ports[p];
                            break; //we have what we need
                        }
                    }
                }
            }
        }
        // Null when no named port carries a SOAP extension.
        return retPort;
    }

    /** Find the operation of a port that has the given name
     * @param port
     * @param service
     * @param method
     * @return
     */
    public Operation getTargetOperation(Service service, Port port,
                                        String method) {
        Operation targetOper = null;

        int count = 0;
        Operation[] opers = null;


        // With a null port a named port is looked up, but opers is only read in the else branch,
        // so the result is then null.
        if (port == null) {
            Logger.log("targetPort == null");
            Port[] ports = service.getPorts();
            for (int p = 0; p < ports.length; p++) {
                if (ports[p].getName() != null &&
                    !ports[p].getName().equals("")) {
                    port = ports[p];
                    break;
                }

            }
        } else {
            Logger.log("targetPort != null");
            Logger.log("WSService::generateNewRequest: Target Port = " +
                              port.getName() + ", binding name = " +
                              port.getBindingName(), 1);
            opers = port.getOperations();
        }

        if (opers != null) {
            count = opers.length;
            for (int k = 0; k < count; k++) {
                // Names are compared exactly and case-sensitively; the first match wins and null
                // is returned when none matches.
                if (port.getOperations()[k].getOperationName().equals(method)) {
                    targetOper = port.getOperations()[k];
                    break;
                }
            }
        }

        return targetOper;

    }

    /**
     * Get a Service representing the desired SOAP operation method
     * @param serviceName The name of the desired webservice
     * @return the service with the given name, or the first service if none
     * matches
     */
    public Service getTargetService(String serviceName) {
        Service targetService = null;
        Service service0 = null;
        // Reads m_model without a null check; getSOAPRequest and execute check it before calling.
        Service[] services = m_model.getServices();
        for (int i = 0; i < services.length; i++) {
            Service service = services[i];
            if (i == 0) {
                service0 = service;
            }
            // Exact match on the local part only; namespaces are not compared.
            if (services[i].getName().getLocalPart().equals(serviceName)) {
                targetService = services[i];
                Logger.log("WSService::generateNewRequest: Found target service --- " +
                                  serviceName + ", actual name = " +
                                  services[i].getName(), 1);
                break;
            }
        }
        // An unknown name falls back to the first service; the result is null only when the model
        // has no services.
        if (targetService == null) {
            targetService = service0;
        }
        return targetService;

    }

    /**
     * Send SOAP message to the given url.
     * When the xpath is not specified, the first element of the SOAP body
     * (or the whole response for a fault) is returned.
     * Otherwise, the xpath is used to select a portion of the SOAP response.
     * @param message
     * @param url
     * @param soapAction
     * @param xpath
     * @return the response content, or the response filtered by the xpath
     * @throws WSClientException
     */
    private String sendMessage(String message, String url, String soapAction,
                               String xpath) throws WSClientException {
        String result = null;
        String rs = null;
        StringWriter writer = null;

        Logger.log("Create SOAP Message for = " + message + ", XPATH = [" +

                          xpath + "]", 1);
        try {
            // WSUtil receives the security mode and credentials along with the text and the
            // SOAPAction.
            SOAPMessage request =
                WSUtil.createSOAPMessage(message, soapAction, m_securityMode,
                                         m_wssuser, m_wsspwd);
            Logger.log("WSService::sendMessage - SOAPMessage class name = " +
                              request.getClass().getName(), 1);
            // The returned message replaces request, so whatever headers it carries are what gets
            // sent.
            request =
                    WSUtil.injectSecurityHeaders(request, m_wssuser, m_wsspwd,
                                                 m_bUseWSS2002);

            // Credentials are masked before the envelope is logged.
            Logger.log("Invoke Webservice with SOAP Message = " +
                              removeLoggingPassword(request.getSOAPPart().getEnvelope().toString()),
                              1);
            HttpSOAPConnectionFactory soapConnectionFactory =

                new HttpSOAPConnectionFactory();
            Logger.log("WSService::sendMessage - SOAPConnectionFactory class name = " +
                              ((Object)soapConnectionFactory).getClass().getName(),
                              1);
            SOAPConnection soapConnection =
                soapConnectionFactory.createConnection();
            Logger.log("WSService::sendMessage - SOAPConnection class name = " +
                              soapConnection.getClass().getName(),
                              1);
            // Synchronous call; the response message is read only after it returns.
            SOAPMessage response = soapConnection.call(request, url);
            Logger.log("WSService::sendMessage - After soapConnection.call:response:" +
                              response, 1);
            // A null response leaves result null.
            if (response != null) {
                // rs holds the whole printed response and is used only when the body holds a
                // fault.
                rs = WSUtil.printSoapResponse(response);
                // The literal string "null" in any letter case is treated like a missing xpath.
                if (xpath == null || xpath.equals("") ||
                    xpath.equalsIgnoreCase("null")) {
                    Iterator children =
                        response.getSOAPBody().getChildElements();
                    Node return_node = null;
                    // take the first element child of the body
                    while (children.hasNext()) {
                        Node child = (Node)children.next();
                        if (child instanceof Element) {
                            return_node = child;
                            break;
                        }
                    }
                    if (return_node != null) {
                        writer = new StringWriter();
                        // For a fault the whole printed response is returned rather than the fault
                        // element alone.
                        if (return_node instanceof Fault ||
                            return_node instanceof Fault11) {
                            Logger.log("WSService::sendMessage - response is FaultElement",
                                              1);
                            writer.write(rs);
                        } else if (return_node instanceof XMLElement) {
                            Logger.log("WSService::sendMessage - response is XMLElement",
                                              1);
                            ((XMLElement)return_node).print(writer);
                        } else {
                            Logger.log("WSService::sendMessage - response is Element",
                                              1);
                            WSUtil.print(return_node, writer);
                        }

                        result =
                                writer.getBuffer() != null ? writer.getBuffer().toString() :
                                  null;
                        writer.flush();
                    }
                } else {
                    // The XPath is evaluated from the first child of the SOAP body.
                    result =
                            WSUtil.filterByXPath(response.getSOAPBody().getFirstChild(),
                                                 xpath);
                }
            }

        } catch (Exception e) {
            // Logged at level 4 and rethrown wrapped, so callers see only WSClientException.
            Logger.log(e, 4);
            throw new WSClientException(e);
        } finally {
            // Closing a StringWriter releases nothing; the IOException is only declared by the
            // API.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioe) {
                    // eat the exception
                }
            }

        }
        return result;
    }

    public String createSoapMessage(String soapRequest) throws WSClientException {
        // Wraps the caller's request text with an empty SOAPAction and the same security handling
        // as sendMessage, returning the envelope text without sending it.
        try {
            SOAPMessage request =
                WSUtil.createSOAPMessage(soapRequest, "", m_securityMode,
                                         m_wssuser, m_wsspwd);
            Logger.log("WSService::sendMessage - SOAPMessage class name = " +
                              request.getClass().getName(), 1);
            request =
                    WSUtil.injectSecurityHeaders(request, m_wssuser, m_wsspwd,
                                                 m_bUseWSS2002);
            return request.getSOAPPart().getEnvelope().toString();
        } catch (SOAPException e) {
            throw new WSClientException(e);
        }
    }

    public HashMap getParameters(String serviceName,
                                 String methodName) throws WSClientException {
        HashMap soapDetails = new HashMap();
        String soapRequest = null;

        // Generation runs only on the first call; later calls skip it, so soapRequest is null in
        // their result and m_parameter still holds the first call's parameters whatever names are
        // passed.
        if (m_parameter == null) {
            m_parameter = new HashMap();
            m_attrMap = null;
            m_elemMap = null;
            soapRequest = getSOAPRequest(serviceName, methodName);

            // Attribute entries are merged first, so an element entry with the same key would
            // replace one.
            if (m_attrMap != null) {
                String[] keys =
                    (String[])m_attrMap.keySet().toArray(new String[0]);
                for (int i = 0; i < keys.length; i++) {
                    m_parameter.put(keys[i], m_attrMap.get(keys[i]));
                }
            }
            if (m_elemMap != null) {
                String[] keys =
                    (String[])m_elemMap.keySet().toArray(new String[0]);
                for (int i = 0; i < keys.length; i++) {
                    m_parameter.put(keys[i], m_elemMap.get(keys[i]));
                }
            }
        }
        // Callers read the result through the keys "soapRequest" and "soapParameters".
        soapDetails.put("soapRequest", soapRequest);
        soapDetails.put("soapParameters", m_parameter);
        return soapDetails;

    }

    /**
     * Describes one placeholder: name is the element name, or element.attribute for an attribute,
     * and type is the name printNode assigned (string, integer, long, boolean, decimal, dateTime
     * or date). As an inner class, each instance is tied to a WSService.
     */
    public class ElemType {
        private String name = null;
        private String type = null;

        public ElemType(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String toString() {
            return "[name=" + name + "], [type=" + type + "]";
        }
    }

    public OutputStream getM_output() {
        return m_output;
    }

    public void setM_output(OutputStream out) {
        m_output = out;
    }

  /*
   * Masks encoded password and user strings before logging
   */
   public static String removeLoggingPassword(String request){

     String requestStr= request;
     StringBuffer str = null;

     // Null or empty input is returned unchanged.
     if(requestStr != null && !requestStr.isEmpty()){

       // Replaces the first "Authorization: Basic" header, from its name up to the next newline,
       // with the mask while keeping the newline and everything after it.
       if (requestStr.indexOf("Authorization: Basic") > -1 )
       {
         str = new StringBuffer();
         str.append(requestStr.substring(0,requestStr.indexOf("Authorization: Basic")));
         // get the string for secure
         String encodedStr = requestStr.substring(requestStr.indexOf("Authorization: Basic")
             , requestStr.indexOf("\n", requestStr.indexOf("Authorization: Basic")));

         str.append(maskForLog(encodedStr));

          str.append(requestStr.substring(requestStr.indexOf("\n", requestStr.indexOf("Authorization: Basic"))));

          requestStr = str.toString();
       }

       // Applies the same masking to the first WWW-Authorization header line.
       if (requestStr.indexOf("WWW-Authorization: Basic" ) > -1)
       {
         str = new StringBuffer();
         str.append(requestStr.substring(0,requestStr.indexOf("WWW-Authorization: Basic")));
         // get the string for secure
         String encodedStr = requestStr.substring(requestStr.indexOf("WWW-Authorization: Basic")
             , requestStr.indexOf("\n", requestStr.indexOf("WWW-Authorization: Basic")));

         str.append(maskForLog(encodedStr));


         str.append(requestStr.substring(requestStr.indexOf("\n", requestStr.indexOf("WWW-Authorization: Basic"))));

         requestStr = str.toString();
       }
       // Replaces the first wsse:Password element, both tags included, through the end of its
       // closing tag. Example: a<wsse:Password>x</wsse:Password>b becomes a********b.
       if (requestStr.indexOf("<wsse:Password") > -1)
       {
         str = new StringBuffer();
         str.append(requestStr.substring(0,requestStr.indexOf("<wsse:Password")));
         // get the string for secure
         String encodedStr = requestStr.substring(requestStr.indexOf("<wsse:Password")
             , requestStr.indexOf("</wsse:Password>") + "</wsse:Password>".length());

         str.append(maskForLog(encodedStr));

         str.append(requestStr.substring(requestStr.indexOf("</wsse:Password>") + "</wsse:Password>".length()));


         requestStr = str.toString();
       }

     }
     return requestStr;

   }

     /*
      * Replaces a credential string with a fixed mask for logging.
      */
       private static String maskForLog(final String name) {
           // Ignores its argument, so every masked value becomes the same eight asterisks and its
           // length is not revealed.
           return "********";
       }
}

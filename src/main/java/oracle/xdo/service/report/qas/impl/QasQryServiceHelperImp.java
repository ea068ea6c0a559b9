/*
 * Client for a remote SOAP query service, reached through one JAX-WS port, that turns the
 * service's request and response message types into this package's value objects and into
 * query-result XML. The public constructor stores the Properties in a static field. The first call
 * to getQasQryServiceHelper then builds the one shared instance, whose private constructor reads
 * the endpoint URL from those properties, so a Properties-taking instance must exist before that
 * call. login fills the port's request context with security and credential entries that every
 * later call on the port reuses. Running a query means submitting it, polling its status every
 * five seconds until it reports success, then fetching rows: executeQuery returns a whole XML
 * document, while executeQueryByBlock returns an instance id that getQueryBlock reads one block at
 * a time. The list and lookup methods return null on an empty response or on a caught SOAP fault.
 */
package oracle.xdo.service.report.qas.impl;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.PromptsTypeDef;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg.QASEXEQRYSYNCPOLLREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp.QASEXEQRYSYNCPOLLRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg.QASEXEQRYSYNCPOLLRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req.QASGETPRMPTTBLVALREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req_msg.QASGETPRMPTTBLVALREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp.QASGETPRMPTTBLVALRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg.QASGETPRMPTTBLVALRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req.QASGETQUERYRESULTSREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg.QASGETQUERYRESULTSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg.QASGETQUERYRESULTSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req.QASGETXLATREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req_msg.QASGETXLATREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp.QASGETXLATRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp_msg.QASGETXLATRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req.QASLISTQUERYREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg.QASLISTQUERYREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp.QASLISTQUERYRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg.QASLISTQUERYRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req.QASLISTQUERYPROMPTSREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg.QASLISTQUERYPROMPTSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.PTQASPRMPTWRKMsgDataRecordTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.QASLISTQUERYPROMPTSRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg.QASLISTQUERYPROMPTSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req.QASLISTROLEREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg.QASLISTROLEREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp.QASLISTROLERESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg.QASLISTROLERESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req.QASLISTUSERROLESREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg.QASLISTUSERROLESREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp.QASLISTUSERROLESRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp_msg.QASLISTUSERROLESRESPMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg.QASQUERYDETAILSREQMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.QASQUERYDETAILSRESPMSG;
import com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp.Query;
import com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp.Row;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req.QASQUERYSTATUSREQTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg.QASQUERYSTATUSREQMSGType;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp.QASQUERYSTATUSRESPTypeShape;
import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg.QASQUERYSTATUSRESPMSGType;
import com.oracle.xmlns.enterprise.tools.services.qas_qry_service.QASQRYSERVICEPortType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.webservices.OracleService;
import oracle.xdo.service.report.qas.PromptValueObject;
import oracle.xdo.service.report.qas.QasQryConnection;
import oracle.xdo.service.report.qas.QueryBlockContentObject;
import oracle.xdo.service.report.qas.QueryBlockObject;
import oracle.xdo.service.report.qas.QueryDetailObject;
import oracle.xdo.service.report.qas.QueryObject;
import oracle.xdo.service.report.qas.QueryPromptObject;
import oracle.xdo.service.report.qas.QueryRowObject;
import oracle.xdo.service.report.qas.RoleObject;
import oracle.xdo.service.report.qas.XLATObject;
import oracle.xdo.service.report.qas.impl.schemas.QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape;
import oracle.xdo.service.report.qas.impl.schemas.QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETPRMPTTBLVAL_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETPRMPTTBLVAL_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETQUERYRESULTS_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETXLAT_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_GETXLAT_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_IsConnectedQuery_TypeDef;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTQUERYPROMPTS_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTQUERYPROMPTS_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTQUERY_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTQUERY_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTROLE_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTROLE_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTUSERROLES_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_LISTUSERROLES_RESP_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_QUERYSTATUS_REQ_PTQASWRK;
import oracle.xdo.service.report.qas.impl.schemas.QAS_QUERYSTATUS_RESP_PTQASWRK;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The private constructor uses the service holder and the port instance; the public constructor
 * only supplies configuration for them.
 */
public class QasQryServiceHelperImp implements QasQryServiceHelper {
    /**
     * Namespace and local names that the private constructor combines into the QNames used to
     * locate the service and its port in the service description at the endpoint URL.
     */
    private final static String QAS_NAMESPACE_URL = "http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1";
    private final static String QAS_NAMESPACE_SERVICE_LOCALPART = "QAS_QRY_SERVICE";            
    private final static String QAS_NAMESPACE_PORT_LOCALPART = "QAS_QRY_SERVICE_Port";

    /**
     * One lazily built instance shared by every caller of getQasQryServiceHelper. Its endpoint is
     * read once, when it is built, while login reads mProps again on each call. So a later public
     * construction with new properties changes the login settings but not the endpoint.
     */
    private static QasQryServiceHelper singleton = null;
    private static Properties mProps = null;
    /**
     * The port every remote operation goes through, and its request context map. Entries put into
     * the map stay there and apply to each later call made on this port.
     */
    private QASQRYSERVICEPortType mQasPort;
    private Map<String, Object> mEnvMap;
   
    /**
     * Only records the properties in the static field. This instance's port is never set, so the
     * working instance is the one that getQasQryServiceHelper returns.
     */
    public QasQryServiceHelperImp(Properties properties) {
        super();
        mProps = properties;
    }

    /**
     * Returns the shared instance rather than this one. This instance serves only as a way to
     * reach it after supplying the properties.
     */
    public QasQryServiceHelper getQasQryServiceHelper() {
        return getStaticQasQryServiceHelper();
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance and one port.
     */
    private static synchronized QasQryServiceHelper getStaticQasQryServiceHelper() {
        if (singleton == null) {
            singleton = new QasQryServiceHelperImp();
        }
        return singleton;
    }

    /**
     * Builds the port from the configured URL and also writes that URL into the request context as
     * the endpoint address, so calls go to the configured server whatever address the service
     * description holds. If the URL is malformed, the stack trace is printed and mQasPort stays
     * null.
     */
    private QasQryServiceHelperImp() {
        try {
            QName srvQname = new QName(QAS_NAMESPACE_URL, QAS_NAMESPACE_SERVICE_LOCALPART);
            QName portQname = new QName(QAS_NAMESPACE_URL, QAS_NAMESPACE_PORT_LOCALPART);

            // The endpoint comes only from this property. It is used both to fetch the service
            // description and as the call address.
            String soapEndpoint = mProps.getProperty("oracle.xdo.service.qas.server.url");

            URL url = new URL(soapEndpoint);
            ServiceDelegateImpl serviceDelegate = new ServiceDelegateImpl(url, srvQname, OracleService.class);
            mQasPort = (QASQRYSERVICEPortType)serviceDelegate.getPort(portQname, QASQRYSERVICEPortType.class);
            
            BindingProvider bindingProvider = (BindingProvider)mQasPort;
            mEnvMap = bindingProvider.getRequestContext();
            mEnvMap.put("javax.xml.ws.service.endpoint.address", soapEndpoint); 
        } catch (MalformedURLException e) {
            e.printStackTrace();
            new InstantiationException(e.toString());            
        }
    }
    
    /**
     * Returns true only when the fault's text holds an IBResponse element with an attribute named
     * type whose value is error, ignoring case in both the name and the value. In that case the
     * DefaultMessage text, if present, is printed to standard output. Callers print the fault's
     * stack trace only when this returns false, so errors of that kind are reported by message
     * alone. The whole fault text always goes to standard error first.
     */
    private boolean handleSoapException(SOAPFaultException faultExc) throws Exception 
    {
        boolean ret = false;
        String faultString = (faultExc.getFault()).toString(); 
        System.err.println(faultString);
        
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Fault content comes from the remote side; refuse DTDs and external entities
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder parser = factory.newDocumentBuilder();
        // Parses the text produced by the fault's toString. If that text is not well-formed XML,
        // the parse exception leaves this method and the calling method, instead of the caller
        // returning null.
        Document document = parser.parse(new ByteArrayInputStream(faultString.toString().getBytes()));
        NodeList ibResponseNodeList = document.getElementsByTagName("IBResponse");
        
        // Only the first IBResponse element in the document is examined. With none present, the
        // result is false.
        if (ibResponseNodeList.getLength() > 0) {
            Node ibResponseNode = ibResponseNodeList.item(0);
            NamedNodeMap attrMap = ibResponseNode.getAttributes();
            for (int j = 0; j < attrMap.getLength(); j++) {
                String name = attrMap.item(j).getNodeName();
                String val = attrMap.item(j).getNodeValue();
                // For example, an element with type="Error" matches and returns true, while
                // type="warning" leaves ret false and the search goes on over the remaining
                // attributes.
                if (name.equalsIgnoreCase("type") && val.equalsIgnoreCase("error")) {
                    NodeList dafultMsgNodeList = ((Element)ibResponseNode).getElementsByTagName("DefaultMessage");
                    if (dafultMsgNodeList.getLength() > 0) {
                        String errMsg = dafultMsgNodeList.item(0).getTextContent();
                        System.out.println("PeopleSoft Integration Broker Error Message : " + errMsg);
                    }
                    // Stops at the first matching attribute, so at most one DefaultMessage is
                    // printed per fault.
                    ret = true;
                    break;
                }
            }
        }
        
        return ret;            
    }

    // Escapes text so it can be placed inside an XML element
    private static String escapeXml(String text) {
        if (text == null) {
            return text;
        }
        // The ampersand must be replaced first. With "a<b", this order gives "a&lt;b". Replacing
        // the ampersand last would turn that into "a&amp;lt;b". Quotes are left as they are, so
        // the result fits element text only, not attribute values.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** 
     * Parses an XML stream and returns its document element
     */
    private static Element fileToElement(InputStream xmlContents) throws Throwable {
        // The returned root element is what login stores in the request context as the client
        // configuration. A parse failure is thrown to login, where its Throwable handler turns it
        // into a false result.
        DOMParser parser = new DOMParser();
        parser.parse(xmlContents);
        Element elem = parser.getDocument().getDocumentElement();
        return elem;
    }

    // Get an instance of java.io.InputStream with the contents
    // of <oracle-webservice-clients> element
    private static InputStream getPolicyFile(String policyName) {

        // Builds the client configuration document in memory. policyName is placed as it stands
        // inside a single-quoted uri attribute, so a name of "policy/x" yields <policy-reference
        // uri='policy/x' category='security'/>.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version='1.0' encoding='UTF-8'?>");
        buffer.append("<oracle-webservice-clients>");

        buffer.append("<webservice-client>");
        buffer.append("<port-info>");

        buffer.append("<policy-references>");

        buffer.append("<policy-reference uri='").append(policyName).append("' category='security'/>");

        buffer.append("</policy-references>");

        buffer.append("</port-info>");
        buffer.append("</webservice-client>");

        buffer.append("</oracle-webservice-clients>");
        ByteArrayInputStream inStream = new ByteArrayInputStream(buffer.toString().getBytes());
        return inStream;
    }
    
    /**
     * Loads the security policy, keystore settings and the user's credentials into the shared
     * request context, then makes one login call to test them. Returns true only if that call
     * completes. Any fault or other Throwable is printed and gives false. The entries stay in the
     * context for every later call on this port until the next login replaces them. Synchronized so
     * that a login's call is made with its own credentials, not those of a login running alongside.
     */
    public synchronized boolean login(String userName, String password) throws Exception {
        boolean ret = false;

        InputStream wssPolicy = null;
        
        try {
            // The policy name comes from properties on each login, so a change to mProps between
            // logins takes effect at the next login.
            wssPolicy = getPolicyFile(mProps.getProperty("oracle.xdo.service.qas.wss.policy"));
            // The policy must be in the context before the login call below, because that call is
            // the first one made with these settings.
            mEnvMap.put("oracle.webservices.client.config", fileToElement(wssPolicy));
            
            // Keystore
            mEnvMap.put("oracle.wsm.keystore.type", mProps.getProperty("oracle.xdo.service.keystore.type"));
            mEnvMap.put("oracle.wsm.location", mProps.getProperty("oracle.xdo.service.keystore.file"));
            mEnvMap.put("oracle.wsm.keystore.pass", mProps.getProperty("oracle.xdo.service.keystore.password")); // keystore password

            // For outBound
            // This prop is used to get hold of certificate & public key of software vendor when encrypt a message
            mEnvMap.put("oracle.wsm.keystore.recipient.alias", mProps.getProperty("oracle.xdo.service.qas.outbound.encryption.key"));
            
            // This prop is used to get hold of a private key when sign a message
            mEnvMap.put("oracle.wsm.keystore.sign.alias", mProps.getProperty("oracle.xdo.service.qas.outbound.signature.key"));
            mEnvMap.put("oracle.wsm.keystore.sign.pass", mProps.getProperty("oracle.xdo.service.qas.outbound.signature.password"));

            // For inBound
            // This prop is used to find hold of certificate & public key for PS from key store      
            mEnvMap.put("oracle.wsm.keystore.crypt.alias", mProps.getProperty("oracle.xdo.service.qas.inbound.decryption.key"));
            
            // This prop is used to to get hold of a private key when decrypt a message
            mEnvMap.put("oracle.wsm.keystore.crypt.pass", mProps.getProperty("oracle.xdo.service.qas.inbound.decryption.password"));

            // QAS PS Username/Password
            mEnvMap.put("javax.xml.ws.security.auth.username", userName);
            mEnvMap.put("javax.xml.ws.security.auth.password", password);

            // An empty-string login operation. Reaching the next line without an exception is the
            // only sign of success.
            mQasPort.qasLOGINOPER("");
            ret = true;
        } catch (SOAPFaultException faultExc) {
            // A fault reported as an IBResponse error only prints its message. Any other fault
            // also prints its stack trace. Either way the method returns false.
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            new InstantiationException(e.toString());            
        } finally {
            // The in-memory policy stream is closed on every path, including the early exits
            // through the catch blocks.
            if (wssPolicy != null) {
                wssPolicy.close();
            }
        }
        
        return ret;
    }

    public void logout(String userName) {      
    }
    
    /**
     * Makes no remote call. The connection object only keeps this helper and the user name, so its
     * operations go through the same shared port and credentials.
     */
    public QasQryConnection getConnection(String userName) {
        QasQryConnection conn = new QasQryConnectionImp(this, userName);
        return conn;
    }
    
    /**
     * Uses an empty search string, and the call is passed to the two-argument version.
     */
    public QueryObject[] getQueryList(String userName) throws Exception {
        return getQueryList(userName, "");
    }
    
    /**
     * The request carries only the search string. userName is not sent, and the credentials used
     * are those left in the shared request context by the last login. Any exception other than a
     * SOAPFaultException propagates to the caller.
     */
    public QueryObject[] getQueryList(String userName, String searchString) throws Exception {
        QueryObject[] qryList = null;
        
        try {
            QAS_LISTQUERY_REQ_PTQASWRK reqPTQASWRK = new QAS_LISTQUERY_REQ_PTQASWRK(searchString);
            QASLISTQUERYREQTypeShape reqTypeShape = new QASLISTQUERYREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);    
            
            QASLISTQUERYREQMSGType reqMsgType = new QASLISTQUERYREQMSGType();
            reqMsgType.setQASLISTQUERYREQ(reqTypeShape);
            QASLISTQUERYRESPMSGType respMsgType = mQasPort.qasLISTQUERYOPER(reqMsgType);
            
            List<QASLISTQUERYRESPTypeShape> respList = respMsgType.getQASLISTQUERYRESP();
            // An absent or empty list gives null rather than an empty array, so callers must check
            // for null.
            if ((respList == null) || (respList.size() == 0)) {
                return qryList;
            }
            
            // The array is sized from the response list and filled in the same order, so index i
            // matches the i-th record the service returned.
            qryList = new QueryObject[respList.size()];
            ListIterator<QASLISTQUERYRESPTypeShape> li = respList.listIterator();
            QASLISTQUERYRESPTypeShape qry;
            QAS_LISTQUERY_RESP_PTQASWRK respPTQASWRK;
            int i = 0;
            
            while (li.hasNext()) {
                qry = li.next();
                respPTQASWRK = new QAS_LISTQUERY_RESP_PTQASWRK(qry.getPTQASWRK());
                qryList[i] = new QueryObjectImp(respPTQASWRK);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }

        return qryList;
    }
    
    public RoleObject[] getRoleList(String userName) throws Exception {
        return getRoleList(userName, "");
    }
    
    /**
     * Built the same way as getQueryList: a search string goes into the request, and each response
     * record becomes one RoleObjectImp in response order. The result is null on no records or on a
     * caught fault.
     */
    public RoleObject[] getRoleList(String userName, String searchString) throws Exception {
        RoleObject[] roleList = null;

        try {
            QAS_LISTROLE_REQ_PTQASWRK reqPTQASWRK = new QAS_LISTROLE_REQ_PTQASWRK(searchString);
            QASLISTROLEREQTypeShape reqTypeShape = new QASLISTROLEREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);
            
            QASLISTROLEREQMSGType reqMsgType = new QASLISTROLEREQMSGType();
            reqMsgType.setQASLISTROLEREQ(reqTypeShape);
                        
            QASLISTROLERESPMSGType respMsgType = mQasPort.qasLISTROLEOPER(reqMsgType);
            
            List<QASLISTROLERESPTypeShape> respList = respMsgType.getQASLISTROLERESP();
            if ((respList == null) || (respList.size() == 0)) {
                return roleList;
            }
            
            roleList = new RoleObject[respList.size()];
            ListIterator<QASLISTROLERESPTypeShape> li = respList.listIterator();
            QASLISTROLERESPTypeShape userRole;
            QAS_LISTROLE_RESP_PTQASWRK respPTQASWRK;
            int i = 0;
            
            while (li.hasNext()) {
                userRole = li.next();
                respPTQASWRK = new QAS_LISTROLE_RESP_PTQASWRK(userRole.getPTQASWRK());
                roleList[i] = new RoleObjectImp(respPTQASWRK);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }

        return roleList;
    }

    /**
     * Unlike the list methods, this one sends userName inside the request record. Each returned
     * record becomes a RoleObjectImp, the same type that getRoleList produces.
     */
    public RoleObject[] getUserRoleList(String userName) throws Exception {

        RoleObject[] userRoleList = null;

        try {
            QAS_LISTUSERROLES_REQ_PTQASWRK reqPTQASWRK = new QAS_LISTUSERROLES_REQ_PTQASWRK(userName);
            QASLISTUSERROLESREQTypeShape reqTypeShape = new QASLISTUSERROLESREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);
            
            QASLISTUSERROLESREQMSGType reqMsgType = new QASLISTUSERROLESREQMSGType();
            reqMsgType.setQASLISTUSERROLESREQ(reqTypeShape);
                        
            QASLISTUSERROLESRESPMSGType respMsgType = mQasPort.qasLISTUSERROLESOPER(reqMsgType);
 
            List<QASLISTUSERROLESRESPTypeShape> respList = respMsgType.getQASLISTUSERROLESRESP();
            if ((respList == null) || (respList.size() == 0)) {
                return userRoleList;
            }
            
            userRoleList = new RoleObject[respList.size()];
            ListIterator<QASLISTUSERROLESRESPTypeShape> li = respList.listIterator();
            QASLISTUSERROLESRESPTypeShape userRole;
            QAS_LISTUSERROLES_RESP_PTQASWRK respPTQASWRK;
            int i = 0;
            
            while (li.hasNext()) {
                userRole = li.next();
                respPTQASWRK = new QAS_LISTUSERROLES_RESP_PTQASWRK(userRole.getPTQASWRK());
                userRoleList[i] = new RoleObjectImp(respPTQASWRK);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }
        
        return userRoleList;
    }    
   
    /**
     * The order of the returned prompts matters, because executeQuery and executeQueryByBlock pair
     * the i-th prompt with the i-th caller-supplied value.
     */
    public QueryPromptObject[] getQueryPromptList(String userName, String queryName) throws Exception {

        QueryPromptObject[] promptList = null;

        try {
            QAS_LISTQUERYPROMPTS_REQ_PTQASWRK reqPTQASWRK = new QAS_LISTQUERYPROMPTS_REQ_PTQASWRK(queryName);
            QASLISTQUERYPROMPTSREQTypeShape reqTypeShape = new QASLISTQUERYPROMPTSREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);
            
            QASLISTQUERYPROMPTSREQMSGType reqMsgType = new QASLISTQUERYPROMPTSREQMSGType();
            reqMsgType.setQASLISTQUERYPROMPTSREQ(reqTypeShape);
                        
            QASLISTQUERYPROMPTSRESPMSGType respMsgType = mQasPort.qasLISTQUERYPROMPTSOPER(reqMsgType);
            // The response holds a single shape whose work record contains the list of prompt
            // records. This differs from the list methods above, where the response itself is the
            // list.
            QASLISTQUERYPROMPTSRESPTypeShape respTypeShape = respMsgType.getQASLISTQUERYPROMPTSRESP();
            
            QAS_LISTQUERYPROMPTS_RESP_PTQASWRK respPTQASWRK = new QAS_LISTQUERYPROMPTS_RESP_PTQASWRK(respTypeShape.getPTQASWRK());
            List<PTQASPRMPTWRKMsgDataRecordTypeShape> respList = respPTQASWRK.getPTQASPRMPTWRK();
            
            // A query with no prompts gives null, which the execute methods treat as "add no
            // prompts".
            if ((respList == null) || (respList.size() == 0)) {
                return promptList;
            }
            
            promptList = new QueryPromptObject[respList.size()];
            ListIterator<PTQASPRMPTWRKMsgDataRecordTypeShape> li = respList.listIterator();
            PTQASPRMPTWRKMsgDataRecordTypeShape prompt;
            int i = 0;
            
            while (li.hasNext()) {
                prompt = li.next();
                promptList[i] = new QueryPromptObjectImp(prompt);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }
        
        return promptList;
    }

    /**
     * Sends the prompt table name and turns each response row into a PromptValueObjectImp. The
     * result is null on no rows or on a caught fault.
     */
    public PromptValueObject[] getPromptTableValues(String userName, String promptTableName) throws Exception {

        PromptValueObject[] promptValueList = null;

        try {
            QAS_GETPRMPTTBLVAL_REQ_PTQASWRK reqPTQASWRK = new QAS_GETPRMPTTBLVAL_REQ_PTQASWRK(promptTableName);
            QASGETPRMPTTBLVALREQTypeShape reqTypeShape = new QASGETPRMPTTBLVALREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);
            
            QASGETPRMPTTBLVALREQMSGType reqMsgType = new QASGETPRMPTTBLVALREQMSGType();
            reqMsgType.setQASGETPRMPTTBLVALREQ(reqTypeShape);
                                    
            QASGETPRMPTTBLVALRESPMSGType respMsgType = mQasPort.qasGETPROMPTTABLEVALUESOPER(reqMsgType);           
            List<QASGETPRMPTTBLVALRESPTypeShape> respList = respMsgType.getQASGETPRMPTTBLVALRESP();
            
            if ((respList == null) || (respList.size() == 0)) {
                return promptValueList;
            }
            
            promptValueList = new PromptValueObject[respList.size()];
            ListIterator<QASGETPRMPTTBLVALRESPTypeShape> li = respList.listIterator();
            QASGETPRMPTTBLVALRESPTypeShape respTypeShape;
            QAS_GETPRMPTTBLVAL_RESP_PTQASWRK tableValues;
            int i = 0;
            
            while (li.hasNext()) {
                respTypeShape = li.next();
                // These rows are read through getPTQASFIELDWRK, not the getPTQASWRK accessor that
                // the other response shapes use.
                tableValues = new QAS_GETPRMPTTBLVAL_RESP_PTQASWRK(respTypeShape.getPTQASFIELDWRK());
                promptValueList[i] = new PromptValueObjectImp(tableValues);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }

        return promptValueList;
    }

    /**
     * Sends the field name and returns one XLATObjectImp per response record, in response order.
     * The result is null on no records or on a caught fault.
     */
    public XLATObject[] getTranslateValues(String userName, String fieldName) throws Exception {

        XLATObject[] xlatList = null;

        try {
            QAS_GETXLAT_REQ_PTQASWRK reqPTQASWRK = new QAS_GETXLAT_REQ_PTQASWRK(fieldName);
            QASGETXLATREQTypeShape reqTypeShape = new QASGETXLATREQTypeShape();
            reqTypeShape.setPTQASWRK(reqPTQASWRK);
            
            QASGETXLATREQMSGType reqMsgType = new QASGETXLATREQMSGType();
            reqMsgType.setQASGETXLATREQ(reqTypeShape);
                                    
            QASGETXLATRESPMSGType respMsgType = mQasPort.qasGETXLATOPER(reqMsgType);           
            List<QASGETXLATRESPTypeShape> respList = respMsgType.getQASGETXLATRESP();
            
            if ((respList == null) || (respList.size() == 0)) {
                return xlatList;
            }
            
            xlatList = new XLATObject[respList.size()];
            ListIterator<QASGETXLATRESPTypeShape> li = respList.listIterator();
            QASGETXLATRESPTypeShape respTypeShape;
            QAS_GETXLAT_RESP_PTQASWRK respPTQASWRK;
            int i = 0;
            
            while (li.hasNext()) {
                respTypeShape = li.next();
                respPTQASWRK = new QAS_GETXLAT_RESP_PTQASWRK(respTypeShape.getPTQASWRK());
                xlatList[i] = new XLATObjectImp(respPTQASWRK);
                i++;
            }        
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }
    
        return xlatList;
    }    
    
    /**
     * Always asks for details with the connected-query flag set to "N", whatever the query is. A
     * null response or a caught fault gives null.
     */
    public QueryDetailObject getQueryDetail(String userName, String queryName) throws Exception {

        QueryDetailObject qryDetailObj = null;
        
        try {
            QASQUERYDETAILSREQMSG reqMsg = new QASQUERYDETAILSREQMSG();
            reqMsg.setQUERYNAME(queryName);
            reqMsg.setISCONNECTEDQUERY("N");
                        
            QASQUERYDETAILSRESPMSG respMsg = mQasPort.qasQUERYDETAILSOPER(reqMsg);
            if (respMsg == null) {
                return qryDetailObj;
            }

            qryDetailObj = new QueryDetailObjectImp(respMsg);
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }
        
        return qryDetailObj;
    }
    
    /**
     * Runs a query to completion in one call: submit, poll the status until success, fetch the
     * results for block 0, and build a complete XML document from the rows. It returns null when
     * the results hold no query or zero rows, or when a SOAP fault is caught. Poll failures are
     * thrown as plain Exceptions, which this catch does not handle, so they reach the caller.
     */
    private String executeQuery(String userName, String queryName, String ownerType, String isConnectedQry, String[] promptFieldVals) throws Exception {

        String retXMLData = null; 

        try {
            // Only "y" in either case selects the connected form. Any other value, including "N"
            // or an empty string, selects n. A null value throws before any remote call.
            QAS_IsConnectedQuery_TypeDef isCoonnectedQryEnum = QAS_IsConnectedQuery_TypeDef.n;
            if (isConnectedQry.equalsIgnoreCase("y") || isConnectedQry.equalsIgnoreCase("Y")) {
                isCoonnectedQryEnum = QAS_IsConnectedQuery_TypeDef.y;
            }
            
            // Passes 0 for both the block-size and row-limit arguments, where executeQueryByBlock
            // passes the caller's values.
            QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape qryReqTypeShape = new QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape(queryName, ownerType, isCoonnectedQryEnum, 0, 0);
            
            QASEXEQRYSYNCPOLLREQMSGType qryReqMsgType = new QASEXEQRYSYNCPOLLREQMSGType();
            qryReqMsgType.setQASEXEQRYSYNCPOLLREQ(qryReqTypeShape);
            
            // Fetching the prompt definitions is a separate remote call made before the
            // submission. It fixes how many values are read from promptFieldVals and in what
            // order.
            QueryPromptObject[] promptList = getQueryPromptList(userName, queryName);
            
            PromptsTypeDef promptType = qryReqTypeShape.getPrompts();
            // The prompts reach the request only by being added to this list, because nothing sets
            // the list back on the request shape afterwards.
            List<PromptsTypeDef.PROMPT> prompts = promptType.getPROMPT();
            
            if (promptList != null) {
                for (int i = 0; i < promptList.length; i++) {
                    QueryPromptObject promptObj = promptList[i];                        
                    PromptsTypeDef.PROMPT prompt = new PromptsTypeDef.PROMPT();
                    
                    prompt.setPSQueryName(queryName);
                    prompt.setUniquePromptName(promptObj.getUniquePromptName());
                    // Values are matched to prompts by position. With prompts A and B and values
                    // {"X", "Y"}, A gets X and B gets Y. An array shorter than the prompt list
                    // throws ArrayIndexOutOfBoundsException, and extra values are ignored.
                    prompt.setFieldValue(promptFieldVals[i]);
                    
                    prompts.add(prompt);
                }
            }
            
            QASEXEQRYSYNCPOLLRESPMSGType qryRespMsgType = mQasPort.qasEXECUTEQRYSYNCPOLLOPER(qryReqMsgType);
            QASEXEQRYSYNCPOLLRESPTypeShape qryRespTypeShape = qryRespMsgType.getQASEXEQRYSYNCPOLLRESP();

            QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK qryRespPTQASWRK = new QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK(qryRespTypeShape.getPTQASWRK());
            // The instance id returned by the submission identifies this run in both the status
            // request and the results request below.
            String qryInstance = qryRespPTQASWRK.getQueryInstance();
    
            // One status request message is built here and sent again on every poll.
            QAS_QUERYSTATUS_REQ_PTQASWRK statusReqPTQASWRK = new QAS_QUERYSTATUS_REQ_PTQASWRK(qryInstance);
            QASQUERYSTATUSREQTypeShape statusReqTypeShape = new QASQUERYSTATUSREQTypeShape();
            statusReqTypeShape.setPTQASWRK(statusReqPTQASWRK);
            
            QASQUERYSTATUSREQMSGType statusReqMsgType = new QASQUERYSTATUSREQMSGType();
            statusReqMsgType.setQASQUERYSTATUSREQ(statusReqTypeShape);
            
            QASQUERYSTATUSRESPMSGType statusRespMsgType = mQasPort.qasQUERYSTATUSOPER(statusReqMsgType);
            QASQUERYSTATUSRESPTypeShape statusRespTypeShape = statusRespMsgType.getQASQUERYSTATUSRESP();
            QAS_QUERYSTATUS_RESP_PTQASWRK statusRespPTQASWRK = new QAS_QUERYSTATUS_RESP_PTQASWRK(statusRespTypeShape.getPTQASSTATWRK());
             
            // Poll until the query instance reports success
            for (String respStatusValue = statusRespPTQASWRK.getStatus(); !respStatusValue.equalsIgnoreCase("success"); respStatusValue = statusRespPTQASWRK.getStatus()) {
                // error, killed and idNotFound end the wait with an exception naming the instance
                // and its status. Any other status that is not success causes another poll, and
                // there is no limit on the number of attempts.
                if (respStatusValue.equalsIgnoreCase("error") || respStatusValue.equalsIgnoreCase("killed") || respStatusValue.equalsIgnoreCase("idNotFound")) {
                    throw new Exception("Query instance " + qryInstance + " ended with status " + respStatusValue);
                }
                // Waits 5000 ms between polls, so a run reporting success on its fourth check has
                // spent about 15 seconds asleep. An interrupt during the sleep propagates as
                // InterruptedException.
                Thread.sleep(5000);
                
                statusRespMsgType = mQasPort.qasQUERYSTATUSOPER(statusReqMsgType);
                statusRespTypeShape = statusRespMsgType.getQASQUERYSTATUSRESP();
                statusRespPTQASWRK = new QAS_QUERYSTATUS_RESP_PTQASWRK(statusRespTypeShape.getPTQASSTATWRK());
            }

            // Asks for block 0 of the results. This differs from getQueryBlock, which asks for the
            // block number its caller gives.
            QAS_GETQUERYRESULTS_REQ_PTQASWRK resultReqPTQASWRK = new QAS_GETQUERYRESULTS_REQ_PTQASWRK(qryInstance, 0);
            QASGETQUERYRESULTSREQTypeShape resultReqTypeShape = new QASGETQUERYRESULTSREQTypeShape();
            resultReqTypeShape.setPTQASWRK(resultReqPTQASWRK);
            
            QASGETQUERYRESULTSREQMSGType resultReqMsgType = new QASGETQUERYRESULTSREQMSGType();
            resultReqMsgType.setQASGETQUERYRESULTSREQ(resultReqTypeShape);
            
            QASGETQUERYRESULTSRESPMSGType respQryResult = mQasPort.qasGETQUERYRESULTSOPER(resultReqMsgType);
           
            Query qry = respQryResult.getQuery();
            if (qry == null) {
                return retXMLData;
            }           
            
            StringBuffer buffer = new StringBuffer(); 
            // A zero row count returns null rather than a document with an empty query element.
            int numOfRows = qry.getNumrows().intValue();
                        
            // The output has the form <query> containing one <row rownumber="n"> per row, each
            // holding one element per column. When the row list is empty, only the empty query
            // element is produced.
            if (numOfRows != 0) {
                buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                buffer.append("<query>\n");

                String msgs = null;
                String colName = null;
                String colValue = null;
                                                
                List<Row> rows = qry.getRow();
                Row row = null;
                List<Element> rowElems = null;
                int rowElemCount = 0;

                if (!rows.isEmpty()) {
                    Iterator<Row> i = rows.iterator();
                    while (i.hasNext()) {
                        row = i.next();
                        buffer.append("  <row rownumber=\"" + row.getRownumber() + "\">\n");
                       
                        rowElems = row.getAny();
                        rowElemCount = rowElems.size();
                        for (int j = 0; j < rowElemCount; j++) {
                            Element elem = rowElems.get(j);
                            
                            // The column name is the element's own name, and the value is its
                            // first child's node value. A column <DEPT>10</DEPT> becomes the line
                            // "    <DEPT>10</DEPT>", and a column with no children gets an empty
                            // value.
                            colName = elem.getNodeName();
                            if (elem.getFirstChild() != null) {
                                colValue = elem.getFirstChild().getNodeValue();
                            } else {
                                colValue = "";
                            }
                            buffer.append("    <" + colName + ">" + escapeXml(colValue) + "</" + colName + ">\n");
                        }
                        
                        buffer.append("  </row>\n");
                    }
                } 
            
                buffer.append("</query>\n");
                retXMLData = buffer.toString();
                buffer.setLength(0);
            }                      
        } catch (SOAPFaultException faultExc) {
            boolean isIBError = handleSoapException(faultExc);
            if (!isIBError) {
                faultExc.printStackTrace();
            }
        }        
 
        return retXMLData;
    }
    
    /**
     * Takes the query name, owner type and connected flag from the query object and returns the
     * XML document built by the private executeQuery, which may be null.
     */
    public String executeQuery(String userName, QueryObject queryObj, String[] promptFieldVals) throws Exception {

        String queryName = queryObj.getQueryName();
        String ownerType = queryObj.getOwnerType();
        String isConnectedQry = queryObj.getIsConnectedQry();
        
        return executeQuery(userName, queryName, ownerType, isConnectedQry, promptFieldVals);
    }
    
    /**
     * Submits the query exactly as executeQuery does but neither waits for it nor fetches rows. It
     * returns the instance id for getQueryBlock to use. There is no SOAPFaultException handler
     * here, so faults reach the caller.
     */
    private String executeQueryByBlock(String userName, String queryName, String ownerType, String isConnectedQry, String[] promptFieldVals, int blockSizeByte, int maxRow) throws Exception {
        String qryInstance = null;
                  
            QAS_IsConnectedQuery_TypeDef isCoonnectedQryEnum = QAS_IsConnectedQuery_TypeDef.n;
            if (isConnectedQry.equalsIgnoreCase("y") || isConnectedQry.equalsIgnoreCase("Y")) {
                isCoonnectedQryEnum = QAS_IsConnectedQuery_TypeDef.y;
            }
            
            // The block size and row limit go into the submission as given, instead of the zeros
            // that executeQuery uses.
            QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape qryReqTypeShape = new QAS_EXECUTEQRYSYNCPOLL_REQ_TypeShape(queryName, ownerType, isCoonnectedQryEnum, blockSizeByte, maxRow);
            
            QASEXEQRYSYNCPOLLREQMSGType qryReqMsgType = new QASEXEQRYSYNCPOLLREQMSGType();
            qryReqMsgType.setQASEXEQRYSYNCPOLLREQ(qryReqTypeShape);
            
            // Prompt values are paired with prompts by position, following the same rules and the
            // same out-of-range behaviour as in executeQuery.
            QueryPromptObject[] promptList = getQueryPromptList(userName, queryName);
            
            PromptsTypeDef promptType = qryReqTypeShape.getPrompts();
            List<PromptsTypeDef.PROMPT> prompts = promptType.getPROMPT();
            
            if (promptList != null) {
                for (int i = 0; i < promptList.length; i++) {
                    QueryPromptObject promptObj = promptList[i];                        
                    PromptsTypeDef.PROMPT prompt = new PromptsTypeDef.PROMPT();
                    
                    prompt.setPSQueryName(queryName);
                    prompt.setUniquePromptName(promptObj.getUniquePromptName());
                    prompt.setFieldValue(promptFieldVals[i]);
                    
                    prompts.add(prompt);
                }
            }
            
            QASEXEQRYSYNCPOLLRESPMSGType qryRespMsgType = mQasPort.qasEXECUTEQRYSYNCPOLLOPER(qryReqMsgType);
            QASEXEQRYSYNCPOLLRESPTypeShape qryRespTypeShape = qryRespMsgType.getQASEXEQRYSYNCPOLLRESP();

            QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK qryRespPTQASWRK = new QAS_EXECUTEQRYSYNCPOLL_RESP_PTQASWRK(qryRespTypeShape.getPTQASWRK());
            qryInstance = qryRespPTQASWRK.getQueryInstance();
        
        return qryInstance;
    }
    
    /**
     * blockSizeKB is passed unchanged into the private method's blockSizeByte parameter.
     */
    public String executeQueryByBlock(String userName, QueryObject queryObj, String[] promptFieldVals, int blockSizeKB, int maxRow) throws Exception {
        String queryName = queryObj.getQueryName();
        String ownerType = queryObj.getOwnerType();
        String isConnectedQry = queryObj.getIsConnectedQry();
        String qryInstance = null;

        qryInstance = executeQueryByBlock(userName, queryName, ownerType, isConnectedQry, promptFieldVals, blockSizeKB, maxRow);
        
        return qryInstance;
    }
    
    /**
     * Polls the status before fetching every block. The first call therefore waits for the run to
     * finish, and later calls usually see success on their first status request, at the cost of
     * one extra remote call each. It returns null when the results hold no query or zero rows.
     * Faults and poll failures propagate.
     */
    public QueryBlockObject getQueryBlock(String userName, String qryInstance, int blockNumber, QueryBlockContentObject.ContentType type) throws Exception {
        QueryBlockObject block = null;
        
        QAS_QUERYSTATUS_REQ_PTQASWRK statusReqPTQASWRK = new QAS_QUERYSTATUS_REQ_PTQASWRK(qryInstance);
        QASQUERYSTATUSREQTypeShape statusReqTypeShape = new QASQUERYSTATUSREQTypeShape();
        statusReqTypeShape.setPTQASWRK(statusReqPTQASWRK);
        
        QASQUERYSTATUSREQMSGType statusReqMsgType = new QASQUERYSTATUSREQMSGType();
        statusReqMsgType.setQASQUERYSTATUSREQ(statusReqTypeShape);
        
        QASQUERYSTATUSRESPMSGType statusRespMsgType = mQasPort.qasQUERYSTATUSOPER(statusReqMsgType);
        QASQUERYSTATUSRESPTypeShape statusRespTypeShape = statusRespMsgType.getQASQUERYSTATUSRESP();
        QAS_QUERYSTATUS_RESP_PTQASWRK statusRespPTQASWRK = new QAS_QUERYSTATUS_RESP_PTQASWRK(statusRespTypeShape.getPTQASSTATWRK());
        
        // Poll until the query instance reports success
        for (String respStatusValue = statusRespPTQASWRK.getStatus(); !respStatusValue.equalsIgnoreCase("success"); respStatusValue = statusRespPTQASWRK.getStatus()) {
            // The same terminal statuses as in executeQuery end the wait with an exception. Any
            // other status that is not success keeps polling every 5000 ms with no limit.
            if (respStatusValue.equalsIgnoreCase("error") || respStatusValue.equalsIgnoreCase("killed") || respStatusValue.equalsIgnoreCase("idNotFound")) {
                throw new Exception("Query instance " + qryInstance + " ended with status " + respStatusValue);
            }
            Thread.sleep(5000);
            
            statusRespMsgType = mQasPort.qasQUERYSTATUSOPER(statusReqMsgType);
            statusRespTypeShape = statusRespMsgType.getQASQUERYSTATUSRESP();
            statusRespPTQASWRK = new QAS_QUERYSTATUS_RESP_PTQASWRK(statusRespTypeShape.getPTQASSTATWRK());
        }
       
        // The caller's blockNumber selects which block of the run's results is returned. The same
        // number is stored in the returned block object.
        QAS_GETQUERYRESULTS_REQ_PTQASWRK resultReqPTQASWRK = new QAS_GETQUERYRESULTS_REQ_PTQASWRK(qryInstance, blockNumber);
        QASGETQUERYRESULTSREQTypeShape resultReqTypeShape = new QASGETQUERYRESULTSREQTypeShape();
        resultReqTypeShape.setPTQASWRK(resultReqPTQASWRK);
        
        QASGETQUERYRESULTSREQMSGType resultReqMsgType = new QASGETQUERYRESULTSREQMSGType();
        resultReqMsgType.setQASGETQUERYRESULTSREQ(resultReqTypeShape);
        
        QASGETQUERYRESULTSRESPMSGType respQryResult = mQasPort.qasGETQUERYRESULTSOPER(resultReqMsgType);
       
        Query qry = respQryResult.getQuery();
        if (qry == null) {
            return block;
        }           
        
        int numOfRows = qry.getNumrows().intValue();
        if (numOfRows == 0) {
            return block;
        }
        
        StringBuffer buffer = new StringBuffer();         
        QueryRowObject.RowElement[] rowElements = null;
        int rowNo = 0;
        String colName = null;
        String colValue = null;
        List<Element> rowElems = null;
        int rowElemCount = 0;
        
        List<Row> rows = qry.getRow();
        // The range is taken from the first and last rows' own row numbers. A block whose rows are
        // numbered 101 to 200, with numrows 100, gives a start of 101 and an end of 200.
        QueryBlockObject.RowRange rowRange = new QueryBlockObject.RowRange();
        rowRange.mStartRow = rows.get(0).getRownumber().intValue();   
        // This reads the entry at index numrows - 1, so it relies on the row list holding at least
        // as many entries as the reported count.
        rowRange.mEndRow = rows.get(numOfRows - 1).getRownumber().intValue();   
        QueryBlockContentObject blockCotent = null;
        
        // The content type picks the shape of the block content: row objects or an XML fragment. A
        // type that matches neither branch leaves the block null.
        if (type == QueryBlockContentObject.ContentType.rowobject) {
            QueryRowObject[] rowObjs = new QueryRowObject[numOfRows];
            
            for (int i = 0; i < numOfRows; i++) {
                rowNo = rows.get(i).getRownumber().intValue();
                             
                rowElems = rows.get(i).getAny();
                rowElemCount = rowElems.size();
                // Each column element becomes one name/value pair, in element order. The value is
                // taken from the first child, and a column without children gets an empty string.
                rowElements = new QueryRowObject.RowElement[rowElemCount];
                for (int j = 0; j < rowElemCount; j++) {
                    Element elem = rowElems.get(j);
                    
                    rowElements[j] = new QueryRowObject.RowElement();
                    rowElements[j].mName = elem.getNodeName();
                    if (elem.getFirstChild() != null) {
                        rowElements[j].mValue = elem.getFirstChild().getNodeValue();
                    } else {
                        rowElements[j].mValue = "";
                    }

                }
                rowObjs[i] = new QueryRowObjectImp(rowNo, rowElements);                            
            }
            
            // Row-object content carries a null XML string, and XML content carries a null row
            // array. Only one of the two is set in any block.
            blockCotent = new QueryBlockContentObjectImp(QueryBlockContentObject.ContentType.rowobject, null, rowObjs);
            buffer.setLength(0);
            
            block = new QueryBlockObjectImp(blockNumber, rowRange, blockCotent);
        } else if (type == QueryBlockContentObject.ContentType.xml) {
            // The fragment holds only row elements, with no XML declaration and no query root. A
            // full document is therefore getQueryHeader, then each block's XML in block order,
            // then getQueryFooter.
            for (int i = 0; i < numOfRows; i++) {
                rowNo = rows.get(i).getRownumber().intValue();
                
                buffer.append("  <row rownumber=\"" + rowNo + "\">\n");
               
                rowElems = rows.get(i).getAny();
                rowElemCount = rowElems.size();
                for (int j = 0; j < rowElemCount; j++) {
                    Element elem = rowElems.get(j);
                    
                    colName = elem.getNodeName();
                    if (elem.getFirstChild() != null) {
                        colValue = elem.getFirstChild().getNodeValue();
                    } else {
                        colValue = "";
                    }
                    // Column values are escaped the same way as in executeQuery, so "a<b" is
                    // written as "a&lt;b".
                    buffer.append("    <" + colName + ">" + escapeXml(colValue) + "</" + colName + ">\n");
                }
                
                buffer.append("  </row>\n");
            }
            
            blockCotent = new QueryBlockContentObjectImp(QueryBlockContentObject.ContentType.xml, buffer.toString(), null);
            buffer.setLength(0);
            block = new QueryBlockObjectImp(blockNumber, rowRange, blockCotent);
        }
        
        return block;  
    }

    /**
     * Produces the same declaration and opening query element that executeQuery writes. It goes
     * before the first XML block returned by getQueryBlock.
     */
    public String getQueryHeader() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        buffer.append("<query>\n");
        
        return buffer.toString();
    }

    /**
     * Closes the query element that getQueryHeader opens. It goes after the last XML block.
     */
    public String getQueryFooter() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("</query>\n");
        
        return buffer.toString();
    }  
}

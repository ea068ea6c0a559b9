/*
 * Periodically pulls a content security policy whitelist from a SOAP web service and publishes
 * each directive as a property of the server config. When run finds a server config, fetchCSP
 * reuses the cached session id or logs on through getSoapSessionId. It then posts a
 * getCSPWhitelist envelope through sendSoapRequest and reads the reply with getDcoument and
 * fetchUsingXPath. The reply carries a second XML document as text, which is parsed again and
 * split into eight directive strings. s_sessionId is static, so one logon session is shared by all
 * instances and kept across runs until a fault forces a fresh logon.
 */
package oracle.xdo.servlet.timer;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.bi.endpointmanager.pub.EndpointContextBase;
import oracle.bi.endpointmanager.pub.EndpointManager;
import oracle.bi.endpointmanager.pub.EndpointManagerFactory;
import oracle.bi.endpointmanager.pub.RegisteredEndpoint;
import oracle.bi.endpointmanager.pub.RegisteredEndpointList;
import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.util.HTTPSUtil;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Timer task whose only state is the static session id; the empty session callbacks mean HTTP
 * session lifecycle events have no effect on it.
 */
public class SettingsSyncTimer extends XdoTimerTask {

    /**
     * Each csp-prefixed path selects every Value child of the Directive whose type attribute names
     * one directive. The csp, soap and sawsoap prefixes resolve through the namespace context
     * built in fetchUsingXPath, so these paths match only documents that use exactly those
     * namespace URIs.
     */
    private static final String XPATH_CONNECT_SRC         =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='connect-src']/csp:Value";
    /**
     * faultstring carries no prefix, so it matches only a faultstring element in no namespace
     * under a SOAP Fault. A non-empty match is what fetchCSP treats as a failed request that needs
     * a fresh logon.
     */
    private static final String XPATH_FAULT_STRING        =
        "/soap:Envelope/soap:Body/soap:Fault/faultstring";
    private static final String XPATH_FONT_SRC            =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='font-src']/csp:Value";
    private static final String XPATH_FRAME_ANCESTORS     =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='frame-ancestors']/csp:Value";
    private static final String XPATH_FRAME_SRC           =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='frame-src']/csp:Value";
    private static final String XPATH_IMG_SRC             =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='img-src']/csp:Value";
    private static final String XPATH_MEDIA_SRC           =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='media-src']/csp:Value";
    /**
     * resultXml holds the whitelist as text content, not as child elements, which is why fetchCSP
     * reads its text and parses it a second time.
     */
    private static final String XPATH_RESULT_XML          =
        "/soap:Envelope/soap:Body/sawsoap:getCSPWhitelistResult/sawsoap:resultXml";
    /**
     * Read by getSoapSessionId from the logon reply; only the first matching node is used.
     */
    private static final String XPATH_SESSION_ID          =
        "/soap:Envelope/soap:Body/sawsoap:logonResult/sawsoap:sessionID";
    private static final String XPATH_SRCIPT_SRC          =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='script-src']/csp:Value";
    private static final String XPATH_STYLE_SRC           =
        "/csp:ContentSecurityPolicy/csp:PolicyDirectives/csp:Directive[@type='style-src']/csp:Value";
    // soap session id reused across runs
    static private String       s_sessionId;


    /**
     * Left empty because the task keeps no per-session state.
     */
    public void sessionCreated(HttpSession session) {
    }

    public void sessionDestroyed(HttpSession session) {
    }


    /**
     * main method to process as timer.
     *
     * fetches the CSP whitelist when the server config is available.
     */
    public void run() {
        // The check matters because fetchCSP's finally block writes into the server config on
        // every path and would throw on a null config.
        if (GlobalContext.getServerConfig() != null) {
            fetchCSP();
        }
    }


    /**
     * fetch CSP from SOAP service and store them into server config.
     *
     * detail actions are: <ol><li>logon to saw/bi oas by using credential store through soap service</li>
     * <li>get CSP from obtained session through soap service</li><li>save them into server config for use later</li></ol>
     */
    private void fetchCSP() {
        Logger.log("Fetching CSP", 1);
        // Every builder is written out in the finally block, so on an exception the published
        // values are whatever had been appended by then. A failure before parsing publishes just
        // 'self' for frame-ancestors and empty strings for the other seven.
        StringBuilder frameAncestorBuilder = new StringBuilder("'self'");
        StringBuilder scriptSrcBuilder = new StringBuilder();
        StringBuilder styleSrcBuilder = new StringBuilder();
        StringBuilder frameSrcBuilder = new StringBuilder();
        StringBuilder imageSrcBuilder = new StringBuilder();
        StringBuilder fontSrcBuilder = new StringBuilder();
        StringBuilder mediaSrcBuilder = new StringBuilder();
        StringBuilder connectSrcBuilder = new StringBuilder();
        NodeList faultString;

        String sessionId = null;
        try {
            //STEP 1
            //soap logon to get session id, will store session id
            if (s_sessionId!=null) {
                // A cached id is tried first to avoid a logon on every run; its validity is only
                // discovered through a fault in the reply.
                sessionId = s_sessionId;
            } else {
                sessionId = getSoapSessionId();
                s_sessionId = sessionId;
            }
            // STEP2
            //construct getCSP() method of soap body
            String cspEnvelop =
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v12=\"urn://oracle.bi.webservices/v12\"><soapenv:Header/><soapenv:Body><v12:getCSPWhitelist><v12:sessionID>" +
                sessionId + "</v12:sessionID></v12:getCSPWhitelist></soapenv:Body></soapenv:Envelope>";
            // The session id is inserted into the envelope unescaped, unlike the credentials in
            // getSoapSessionId.
            String cspResponse = sendSoapRequest(cspEnvelop, "administrationService");
            // check for fault string and retry
            Document document = getDcoument(cspResponse);
            faultString = fetchUsingXPath(document, XPATH_FAULT_STRING);
            // A fault is taken to mean the cached session is no longer valid. The code logs on
            // anew, overwrites the shared s_sessionId and resends the request with the new id.
            if (faultString != null && faultString.getLength() != 0) {
                Logger.log("Response is invalid. " + cspResponse, 3);
                sessionId = getSoapSessionId();
                s_sessionId = sessionId;
                //try sending again
                cspEnvelop =
                        "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v12=\"urn://oracle.bi.webservices/v12\"><soapenv:Header/><soapenv:Body><v12:getCSPWhitelist><v12:sessionID>" +
                        sessionId + "</v12:sessionID></v12:getCSPWhitelist></soapenv:Body></soapenv:Envelope>";
                cspResponse = sendSoapRequest(cspEnvelop, "administrationService");
                document = getDcoument(cspResponse);
                faultString = fetchUsingXPath(document, XPATH_FAULT_STRING); 
                // If the second reply also faults, the same envelope is posted once more without
                // another logon. A third fault logs the reply and returns, and the finally block
                // then publishes the defaults.
                if (faultString != null && faultString.getLength() != 0) {
                    cspResponse = sendSoapRequest(cspEnvelop, "administrationService");
                    document = getDcoument(cspResponse);
                    faultString = fetchUsingXPath(document, XPATH_FAULT_STRING);
                    if (faultString != null && faultString.getLength() != 0) {
                        Logger.log("Response is invalid. " + cspResponse, 3);
                        return;
                    }
                }
            }
            //STEP 3
            //parse xml and store CSP
            NodeList cspXMLList = fetchUsingXPath(document, XPATH_RESULT_XML);
            // A reply with no resultXml raises XDORuntimeException, which the catch below only
            // logs; the defaults are still published.
            if (cspXMLList == null || cspXMLList.getLength() == 0) {
                throw new XDORuntimeException("Could not find CSP XML from the soap response");
            }
            String cspXML = cspXMLList.item(0).getTextContent();
            // A result that is null or shorter than ten characters ends the run early. Because
            // finally still runs, every directive is reset to its default: 'self' for
            // frame-ancestors and empty for the rest.
            if (cspXML == null || cspXML.length() < 10) {
                return;
            }
            // The text pulled from resultXml must itself be well-formed XML, or parsing throws and
            // the catch logs it.
            Document cspDocument = getDcoument(cspXML);
            Logger.log(" CSP XML " + cspXML, 3);
            NodeList frameAncestorList = fetchUsingXPath(cspDocument, XPATH_FRAME_ANCESTORS);
            for (int i = 0; i < frameAncestorList.getLength(); i++) {
                // Each value is prefixed with a space. Two Values A and B give "'self' A B" here,
                // while the empty builders below give " A B" with a leading space. Values are
                // appended in document order and duplicates are kept.
                frameAncestorBuilder.append(" "+frameAncestorList.item(i).getTextContent());
            }
            NodeList scriptSrcList = fetchUsingXPath(cspDocument, XPATH_SRCIPT_SRC);
            for(int i=0;i<scriptSrcList.getLength();i++){
                scriptSrcBuilder.append(" "+scriptSrcList.item(i).getTextContent());
            }
            NodeList styleSrcList = fetchUsingXPath(cspDocument, XPATH_STYLE_SRC);
            for(int i=0;i<styleSrcList.getLength();i++){
                styleSrcBuilder.append(" "+styleSrcList.item(i).getTextContent());
            }
            NodeList frameSrcList = fetchUsingXPath(cspDocument, XPATH_FRAME_SRC);
            for(int i=0;i<frameSrcList.getLength();i++){
                frameSrcBuilder.append(" "+frameSrcList.item(i).getTextContent());
            }
            NodeList imageSrcList = fetchUsingXPath(cspDocument, XPATH_IMG_SRC);
            for(int i=0;i<imageSrcList.getLength();i++){
                imageSrcBuilder.append(" "+imageSrcList.item(i).getTextContent());
            }
            NodeList fontSrcList = fetchUsingXPath(cspDocument, XPATH_FONT_SRC);
            for(int i=0;i<fontSrcList.getLength();i++){
                fontSrcBuilder.append(" "+fontSrcList.item(i).getTextContent());
            }
            NodeList mediaSrcList = fetchUsingXPath(cspDocument, XPATH_MEDIA_SRC);
            for(int i=0;i<mediaSrcList.getLength();i++){
                mediaSrcBuilder.append(" "+mediaSrcList.item(i).getTextContent());
            }
            NodeList connectSrcList = fetchUsingXPath(cspDocument, XPATH_CONNECT_SRC);
            for(int i=0;i<connectSrcList.getLength();i++){
                connectSrcBuilder.append(" "+connectSrcList.item(i).getTextContent());
            }
        } catch (Exception e) {
            // Any exception is only logged, including those from credential lookup, endpoint
            // lookup, the network or parsing. Because s_sessionId is assigned only after a
            // successful logon returns, a failed logon leaves the cache as it was.
            Logger.log("Exception while fetching CSP ", e, 5);
        } finally {
            //set into server config for later use.
            GlobalContext.getServerConfig().setProperty("FRAME_ANCESTORS", frameAncestorBuilder.toString());
            // Each run that reaches this block overwrites all eight properties. A failed run
            // therefore replaces an earlier good whitelist with the defaults rather than keeping
            // it.
            GlobalContext.getServerConfig().setProperty("SCRIPT_SRC", scriptSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("STYLE_SRC", styleSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("FRAME_SRC", frameSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("IMAGE_SRC", imageSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("FONT_SRC", fontSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("MEDIA_SRC", mediaSrcBuilder.toString());
            GlobalContext.getServerConfig().setProperty("CONNECT_SRC", connectSrcBuilder.toString());
        }
    }

    /**
     * log into saw/bi oas and obtain the session id.
     *
     * @return soapSessionId
     * @throws XPathExpressionException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws ModuleException
     * @throws XDOException
     * @throws ParseException
     */
    private String getSoapSessionId() throws XPathExpressionException, ParserConfigurationException, SAXException,
                                             IOException, ModuleException, XDOException, ParseException {
        String sessionId;
        //retrieve username and password from credential store.
          String[] credential =
              CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
     
        // The credential array is read as user name at index 0 and password at index 1. A null or
        // shorter array throws here, and fetchCSP's catch logs it.
        String username = credential[0];
        String password = credential[1];
        //construct logon method for request
         String logonEnvelop =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v12=\"urn://oracle.bi.webservices/v12\"><soapenv:Header/><soapenv:Body><v12:logon><v12:name>" +
            escapeXml(username) + "</v12:name><v12:password>" + escapeXml(password) + "</v12:password></v12:logon></soapenv:Body></soapenv:Envelope>";
        //send soap logon request
        String logonResponse = sendSoapRequest(logonEnvelop, "nQSessionService");
        //parse the result to obtain session id
        Document document = getDcoument(logonResponse);
        // xpath expression to select session id
        NodeList xPathResult = fetchUsingXPath(document, XPATH_SESSION_ID);
        // No sessionID element in the reply is treated as a failed logon. Throwing here stops
        // fetchCSP before any whitelist request is sent.
        if (xPathResult == null || xPathResult.getLength() == 0) {
            throw new XDORuntimeException("Could not logon to saw soap service aborting futher operations");
        }
        //get the value of NODE as String
        sessionId = xPathResult.item(0).getTextContent();
        // The text content is returned as is, without trimming, and is later inserted verbatim
        // into the whitelist envelope.
        return sessionId;
    }

    /**
     * escape a value for use as xml text content; null stays null.
     */
    private static String escapeXml(String value) {
        // Returning null puts the literal text "null" into the concatenated envelope.
        if (value == null) {
            return null;
        }
        // The "&" must be replaced first. Otherwise the "&" inside entities added by later
        // replacements would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * fetch the value from document for given xPath.
     *
     * @param document
     * @param xPath
     * @return NodeList of values
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws XPathExpressionException
     */
    private NodeList fetchUsingXPath(Document document, String xPath) throws ParserConfigurationException,
                                                                             SAXException, IOException,
                                                                             XPathExpressionException {
        // A new factory, XPath object and namespace context are built on every call, so no XPath
        // state is shared between calls or threads.
        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xpath = xPathFactory.newXPath();

        // Prefixed names in the compiled path are resolved through getNamespaceURI. Any prefix not
        // listed raises IllegalArgumentException, so a new path constant with another prefix needs
        // a mapping added here.
        class BaseNamespaceContext implements NamespaceContext {
            public String getNamespaceURI(String prefix) {
                if ("soap".equals(prefix))
                    return "http://schemas.xmlsoap.org/soap/envelope/";
                if ("xsi".equals(prefix))
                    return "http://www.w3.org/2001/XMLSchema-instance";
                if ("xsi".equals(prefix))
                    return "http://www.w3.org/2001/XMLSchema-instance";
                if ("xsd".equals(prefix))
                    return "http://www.w3.org/2001/XMLSchema";
                if ("soapenc".equals(prefix))
                    return "http://schemas.xmlsoap.org/soap/encoding/";
                if ("sawsoap".equals(prefix))
                    return "urn://oracle.bi.webservices/v12";
                // csp maps to the namespace of the whitelist document embedded in resultXml, not
                // of the SOAP envelope.
                if ("csp".equals(prefix))
                    return "com.garbeno.analytics.web/cspwhitelist/v1.1";
                throw new IllegalArgumentException(prefix);
            }

            /**
             * Reverse lookups throw; only prefix-to-URI resolution is provided.
             */
            public String getPrefix(String namespaceURI) {
                throw new UnsupportedOperationException();
            }

            public Iterator<String> getPrefixes(String namespaceURI) {
                throw new UnsupportedOperationException();
            }
        }
        xpath.setNamespaceContext(new BaseNamespaceContext());
        XPathExpression xPathExpr =
            xpath.compile(xPath);
        // A NODESET evaluation returns an empty NodeList rather than null when nothing matches.
        // The directive loops in fetchCSP depend on this, since they iterate without a null check.
        NodeList result =
            (NodeList) xPathExpr.evaluate(document, XPathConstants.NODESET);
        return result;
    }


    /**
     * The string is encoded with the platform default charset before parsing. The builder comes
     * from XMLUtil, so parser settings are decided there.
     */
    private Document getDcoument(String xml) throws ParserConfigurationException, SAXException, IOException,
                                                    XPathExpressionException {
        // setup document builder.
        ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
        DocumentBuilder builder = XMLUtil.getDocumentBuilder();
        Document document = builder.parse(bais);
        return document;
    }

    /**
     * log out from saw/bi oas.
     *
     * @param sessionId
     * @throws IOException
     * @throws ModuleException
     * @throws XDOException
     * @throws ParseException
     */
    private void soapLogout(String sessionId) throws IOException, ModuleException, XDOException, ParseException {
        //construct soap logoff envelop for the given session
        String logoutEnvelop =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v12=\"urn://oracle.bi.webservices/v12\"><soapenv:Header/><soapenv:Body><v12:logoff><v12:sessionID>" +
            sessionId + "</v12:sessionID></v12:logoff></soapenv:Body></soapenv:Envelope>";
        // The reply body is ignored; a non-200 status still throws from sendSoapRequest.
        sendSoapRequest(logoutEnvelop, "nQSessionService");
    }

    /**
     * send given soapenvelop to given service and return result as string.
     *
     * @param envelop
     * @param serviceName
     * @return response from service
     * @throws IOException
     * @throws ModuleException
     * @throws XDOException
     * @throws ParseException
     */
    private String sendSoapRequest(String envelop, String serviceName) throws IOException, ModuleException,
                                                                              XDOException, ParseException {
        // get the saw/bi analytics web service endpoint
        
        String hostName = java.net.InetAddress.getLocalHost().getHostName();
        // If the registry returns no endpoints, soapURL stays empty and new URL throws
        // MalformedURLException, which is an IOException.
        String soapURL = "";
        EndpointManager manager = new EndpointManagerFactory().getEndpointManager();
        RegisteredEndpointList endpointList =
            manager.getRegisteredEndpointsByComponentType(HTTPSUtil.ComponentType.BIANALYTICSWS.toString(),
                                                          new EndpointContextBase());
        // prefer the endpoint on the local host, otherwise the last one is used
        Collection<RegisteredEndpoint> endpoints = endpointList.getEndpoints();
        for (RegisteredEndpoint ep : endpoints) {
            // soapURL is overwritten on every pass. For the service name administrationService it
            // becomes the endpoint URL followed by /saw.dll?SoapImpl=administrationService.
            soapURL = ep.getURL() + "/saw.dll?SoapImpl=".concat(serviceName);
            // The hosts are compared as exact strings against getLocalHost().getHostName(). A
            // fully qualified host in the endpoint therefore does not match a short local name,
            // and vice versa.
            if (ep.getURL().getHost().equals(hostName)) {
                break;
            }
        }
        URL url = new URL(soapURL);
        HTTPConnection conn = new HTTPConnection(url);
        conn.setAllowUserInteraction(false);
        //register SSL if needed
        // SSL socket factory is set only if endpoint is https and an SSL context is available
        if (url.getProtocol().equalsIgnoreCase("https") &&
            HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIANALYTICSWS) != null) {
            // The context is created again rather than reused from the condition. For an http
            // endpoint, or when no context is available, no socket factory is set on the
            // connection.
            SSLContext sc = HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIANALYTICSWS);
            conn.setSSLSocketFactory(sc.getSocketFactory());
        }

        // The envelope is posted as UTF-8 bytes. Only status 200 counts as success, so a SOAP
        // fault sent with another status, commonly 500 under SOAP 1.1, surfaces as
        // XDORuntimeException instead of reaching the faultstring checks in fetchCSP.
        HTTPResponse resp = conn.Post(soapURL, envelop.getBytes("UTF-8"));
        if (resp.getStatusCode() == 200) {
            // The whole reply body is returned as a string for getDcoument to parse.
            return resp.getText();
        } else {
            throw new XDORuntimeException("Couldnot fetch the soap response");
        }
    }


}

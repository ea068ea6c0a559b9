/*
 * Runs one SOAP web service call for the data engine. execute reads connection, security and input
 * settings from a ParameterHandler and picks a request implementation through WSFactory. It then
 * fills the SOAP template with the input values and returns the response text. The chosen request
 * stays in m_wsRequest, so cancel can later abort the SSL request used for connections whose
 * isOacWS() is true. Each execute call overwrites the fields from the handler, so an instance
 * holds the state of its latest call.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.OutputStream;
import java.util.Vector;
import java.util.regex.Matcher;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataRequest;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.ParameterHandler;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class ComplexWSCall implements DataRequest {
    /**
     * Default timeout in milliseconds: 30 * 60 * 1000 = 1,800,000, which is 30 minutes. It is
     * replaced only when the "timeout" parameter is a non-empty numeric string.
     */
    private int m_timeout = 30 * 60 * 1000;
    private String m_username;
    private String m_password;
    private String m_wsdl;
    private String m_operation;
    private String m_service;
    private String m_security;
    private String m_soapRequst;
    private Vector m_input_params = new Vector();
    private boolean m_option;

    private String m_xpath;

    /**
     * Placeholder username. When the configured username equals this text exactly, the value of
     * the XDO_USER_NAME input is sent as the WS-Security user instead.
     */
    private static String m_usernameContext = "${usercontext}";
    
    private String m_xdoUsername=null;

    private boolean m_wsdlprotected = false;
    private String m_authType = null;

    private WSDLConnection m_wsdlconn = null;

    private OutputStream m_outputStream = null;
    /**
     * Kept after execute so that cancel can reach the request that is running.
     */
    private WSRequest m_wsRequest = null;
    
    public ComplexWSCall() {
        
    }

    /**
     * Steps run in a fixed order: read parameters, choose the request type, then set output,
     * XPath, WSDL and optional parameters. Next the inputs are put into the SOAP template, and
     * timeout and security headers are set before the call. Exceptions from the request, or from a
     * non-numeric timeout, propagate to the caller.
     */
    public String execute(ParameterHandler ph) throws Exception {
        String soapResp = null;
        
        // read Webservice properties
        m_wsdlconn = (WSDLConnection) ph.getParameter("WSDLConnection");
        m_outputStream = (OutputStream) ph.getParameter("OUTPUT_STREAM");

        // When present, wsdl_protected must be a Boolean. When it is absent, the WSDL counts as
        // unprotected.
        if ((ph.getParameter("wsdl_protected")) != null)
            m_wsdlprotected = ((Boolean) ph.getParameter("wsdl_protected")).booleanValue();
        else
            m_wsdlprotected = false;

        if ((ph.getParameter("authType")) != null)
            m_authType = (String) ph.getParameter("authType");

        // An empty, missing or literal "null" auth type falls back to OWSM_SECURITY. With an
        // unprotected WSDL, that leads to the plain request type 1.
        if(m_authType == null || m_authType.equals("") || m_authType.equals("null"))
             m_authType = "OWSM_SECURITY"; // default value  

        m_username = (String) ph.getParameter("username");
        m_password = (String) ph.getParameter("password");
        m_wsdl = (String) ph.getParameter("wsdl");
        m_operation = (String) ph.getParameter("operation");
        m_service = (String) ph.getParameter("service");
        m_security = (String) ph.getParameter("security");
        m_soapRequst = (String) ph.getParameter("soapRequest");
        // When no inputs are supplied, the previous vector is kept; it starts empty.
        if(ph.getParameter("wsdl_inputs")!=null)
        m_input_params = (Vector) ph.getParameter("wsdl_inputs");   
        m_xpath=(String)ph.getParameter("xpath");

        // Boolean.valueOf gives true only for the text "true" in any letter case, so "yes" or "1"
        // gives false.
        if((ph.getParameter("option"))!=null)
            m_option=Boolean.valueOf((String) ph.getParameter("option")).booleanValue();
        else
            m_option=false;
            
        // There are three request kinds. Type 3 is used for connections flagged by isOacWS() and
        // also receives the session's data model properties, XML size tracker, parent session and
        // user. Type 2 is used when HTTP security applies and both username and password are
        // non-empty. Type 1 covers everything else, including protected WSDLs that lack full
        // credentials.
        if (m_wsdlconn != null && m_wsdlconn.isOacWS()) {
            m_wsRequest = WSFactory.createRequest(3);
            ((WSHttpSSLRequest)m_wsRequest).setM_wsdlConn(m_wsdlconn);
            ((WSHttpSSLRequest)m_wsRequest).setM_datamodelProps((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"));
            ((WSHttpSSLRequest)m_wsRequest).setM_xmlSizeTracker((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER"));
            ((WSHttpSSLRequest)m_wsRequest).setM_parentSession((String)ph.getParameter("PARENT_SESSION"));
            ((WSHttpSSLRequest)m_wsRequest).setM_sessionUser((User)ph.getParameter("SESSION_USER"));
        } else if (m_wsdlprotected || m_authType.equals("HTTP_SECURITY")) {
            if (m_username != null && !m_username.equals("") && m_password != null && !m_password.equals(""))
                m_wsRequest = WSFactory.createRequest(2);
            else
                m_wsRequest = WSFactory.createRequest(1);
        } else {
            m_wsRequest = WSFactory.createRequest(1);
        }

        m_wsRequest.setM_output(m_outputStream);

        m_wsRequest.setXPath(m_xpath);

        // set WSDL 
        m_wsRequest.setWsdl(m_wsdl);

        // create optional parameters
        m_wsRequest.createOptionalParams(m_option);

        // Inputs are substituted only into a non-empty template. Each input name is used as a
        // regular expression and only its first match is replaced, so a second occurrence stays in
        // place. quoteReplacement keeps '$' and '\' literal, so a value of "a$1" is inserted as
        // "a$1" and not read as a group reference.
        if((m_soapRequst!=null)&&(!m_soapRequst.equals(""))) { 
        if((m_input_params!=null)&&(m_input_params.size()>0)) {
            for(int i=0;i<m_input_params.size();i++) {
                InParam xp=(InParam)m_input_params.get(i);
                Logger.log("inputIds["+i+"] = "+xp.getName()+", parameters["+i+"] = "+xp.getValue());
                // XDO_USER_NAME is captured for the ${usercontext} username and is never
                // substituted into the template.
                if(xp.getName().equals("XDO_USER_NAME"))
                    m_xdoUsername=String.valueOf(xp.getValue());
                else {
                // A null value removes the placeholder's first match instead of inserting text.
                if(xp.getValue()!=null) {
                    String paramValue = this.convertMultiValue(xp.getValue());
                    m_soapRequst=m_soapRequst.replaceFirst(xp.getName(), Matcher.quoteReplacement(paramValue));
                        } else
                            m_soapRequst=m_soapRequst.replaceFirst(xp.getName(), "");                               
                    }
                }
            }
        }    

        // set timeout
        if (ph.getParameter("timeout")!=null && !(ph.getParameter("timeout").equals("")))  
            m_timeout = Integer.valueOf((String) ph.getParameter("timeout")).intValue();
        m_wsRequest.setTimeOut(m_timeout);

        // add WS-Security headers
        boolean isWSSEnabled = (m_security != null && !m_security.equals(""));
        // WS-Security 2004 is the default. Only the security value "2002" selects the 2002
        // variant; any other non-empty value keeps 2004.
        boolean bWSS2004 = true;

        Logger.log("ComplexWSCall::wsdl:" + m_wsdl, 3);
        Logger.log("ComplexWSCall::operation:" + m_operation, 3);

        // Security headers are added only when both a security setting and a username are present;
        // the password may still be null.
        if (isWSSEnabled && m_username != null && !m_username.equals("")) {

            // If XDO_USER_NAME was not among the inputs, the username becomes null at this point.
            if (m_username.equals(m_usernameContext))
                m_username = m_xdoUsername;
            
            Logger.log("ComplexWSCall::WS-Security Enabled - uid [" + m_username + "], pwd [" + "xxxxxxxx" + "], spec-2004 [" + bWSS2004 + "]", 3);

            bWSS2004 = (m_security.equals("2002")) ? false : true;
            Logger.log( "ComplexWSCall:: Setting UseWSS2002Flag:" + !bWSS2004, 3);

            m_wsRequest.useWSS2002Security(!bWSS2004);
            m_wsRequest.setUserName(m_username);
            m_wsRequest.setPassword(m_password);
            m_wsRequest.insertSecurityHeaders(true);
        }

        // execute the SOAP request
        soapResp = m_wsRequest.execute(m_service, m_operation, m_soapRequst);
        Logger.log("ComplexWSCall::Return response from webservice call:" + soapResp, 1);

        return soapResp;
    }

    /**
     * Converts a parameter value into escaped text for the SOAP body. Null and empty arrays give
     * "". Any non-array value goes through String.valueOf and then escapeText.
     */
    public String convertMultiValue(Object obj) {
        if (obj == null) return "";
        StringBuffer paraXML = new StringBuffer(4096);
    
        if(obj instanceof String[]||obj instanceof Object[]){
            Object[] list=(Object[]) obj;
            if (list.length > 0) {
                paraXML.append("[");
                String val = DEUtil.arrayToCommaseparatedString(list);
                //remove last comma
                val= val.substring(0, val.lastIndexOf(',')) + "]";
                paraXML.append(DEUtil.escapeText(val));
            }
        } else
            paraXML.append(DEUtil.escapeText(String.valueOf(obj)));
    
        return paraXML.toString();
    }


    /**
     * If m_wsRequest is WSHttpSSLRequest, try to cancel the web service call.
     */
    public void cancel() {
        // Before execute has chosen a request, or when the request is of another class, this does
        // nothing.
        if (m_wsRequest != null && (m_wsRequest instanceof WSHttpSSLRequest)) {
            ((WSHttpSSLRequest)m_wsRequest).cancel();
        }
    }
}

/*
 * Axis handler that checks SSO rules on each SOAP call before the service runs. Each element in
 * the body is treated as an operation named by its local name. When SINGLE_SIGN_OFF_URL is set,
 * createSession is refused. ssoCreateSession is allowed only in that case and only when its first
 * in0 value equals the cn taken from the Osso-User-Dn header; all other operations pass through.
 * Every failure leaves invoke as an XMLPServiceException.
 */
package oracle.xdo.service.server;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.PrefixedQName;
import org.apache.axis.message.Text;
import org.apache.axis.transport.http.HTTPConstants;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLPServiceHandler extends BasicHandler {

    private static final String ILLEGAL_CREATESESSION_CALL_MSG =
        "Illegal method call, can not use the createSession message when running in a SSO protected environment.";
    private static final String SSO_USER_NOT_AUTHENTICATED_MSG =
        "User is not authenticated with SSO authority!";
    private static final String SSO_INVALID_USER_MSG =
        "User mismatch with SSO authority!";

    /**
     * Reported version ID for the {@code Serializable} interface.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every element child of the body is checked, not just the first; non-element nodes such as
     * whitespace text are skipped. Returning normally lets the call go on.
     */
    public void invoke(MessageContext mc) throws XMLPServiceException {
        Logger.log("Enter XMLPServiceHandler.invoke", 2);

        SOAPMessage msg = mc.getMessage();

        Logger.log("SOAP Message=" + msg.toString(), 1);

        SOAPPart part = msg.getSOAPPart();
        
        try
        {
          SOAPEnvelope envelope = part.getEnvelope();
        
          SOAPBody body = envelope.getBody();
          
          NodeList nl = body.getChildNodes();
          for(int i = 0; i < nl.getLength(); i++)
          {
            Node node = nl.item(i);
            if(node instanceof SOAPElement)
            {
              SOAPElement se = (SOAPElement)node;
              String opName = se.getLocalName();
              Logger.log("Performing: " + opName, 2);
              HttpServletRequest req = getRequest();
              // The request values and the sign-off property are logged only in debug mode.
              if (Logger.isDebugMode()) { 
                StringBuffer sb = new StringBuffer();
                sb.append("\tremoteUser=").append(req.getRemoteUser())
                    .append("\n\tOsso-User-Guid=").append(req.getHeader("Osso-User-Guid"))
                    .append("\n\tOsso-Subscriber-Guid=").append(req.getHeader("Osso-Subscriber-Guid"))
                    .append("\n\tOsso-User-Dn=").append(req.getHeader("Osso-User-Dn"))
                    .append("\n\tSINGLE_SIGN_OFF_URL=").append(GlobalContext.getProperty("SINGLE_SIGN_OFF_URL"));
                
                Logger.log(sb.toString(), 2);
              }
              boolean ssoEnabled = isSSOEnabled(req);
  
              // createSession is refused under SSO so that a password login cannot replace the SSO
              // identity.
              if (ssoEnabled && "createSession".equals(opName)) {
                throw new XMLPServiceException(ILLEGAL_CREATESESSION_CALL_MSG);
              }
              if ("ssoCreateSession".equals(opName)) {
                  String ssoUsername = null;
                  if (ssoEnabled) {
                      ssoUsername = req.getHeader("Osso-User-Dn");
                      // ssoUsername is a DN in the format
                      // "cn=<user>, c=<country>, o=<organization>, ..."
                      // Need to strip it down to the cn value
                      ssoUsername = ssoUsername.trim();
                      // Example: "cn=jdoe, c=US, o=Example" is trimmed, cut from offset 3 up to
                      // the first comma, and trimmed again, giving "jdoe". A missing header or one
                      // without a comma throws here, and the catch below turns that into an
                      // XMLPServiceException.
                      ssoUsername =
                          ssoUsername.substring(3, ssoUsername.indexOf(","));
                      ssoUsername = ssoUsername.trim();
                      // Check the first value of the 'in0' parameter of the
                      // request against the SSO user name; the parameter
                      // must be present and match
                      boolean userMatched = false;
                      Name n = new PrefixedQName("", "in0", "");
                      // Only the first in0 element and its first child are examined, since both
                      // loops break after one pass. A mismatch throws at once, and an absent or
                      // empty in0 leaves userMatched false, which also throws.
                      for (Iterator iter = se.getChildElements(n);
                          iter.hasNext(); ) {
                          SOAPElement elem = (SOAPElement)iter.next();
                          Logger.log("in0 elem name=" + elem.getLocalName(),
                                    1);
                          for (Iterator iter2 = elem.getChildElements();
                              iter2.hasNext(); ) {
                              Text value = (Text)iter2.next();
                              Logger.log("value=" + value, 1);
                              if (!ssoUsername.equals(value.getValue())) {
                                  throw new XMLPServiceException(SSO_INVALID_USER_MSG);
                              }
                              userMatched = true;
                              break;
                          }
                          break;
                      }
                      if (!userMatched) {
                          throw new XMLPServiceException(SSO_INVALID_USER_MSG);
                      }
                  } else {
                      throw new XMLPServiceException(SSO_USER_NOT_AUTHENTICATED_MSG);
                  }
                }
            }
          }
        }
        catch(Exception e)
        {
          Logger.log("Caught " + e.getClass().toString() +
                     " in XMLPServiceHandler.invoke, " +
                     "message=" + e.getMessage(), 5);
          e.printStackTrace();
          // An XMLPServiceException is rethrown as is, so its message reaches the caller. Any
          // other exception is wrapped, keeping both its localized and plain messages.
          if(e instanceof XMLPServiceException)
          {
            throw (XMLPServiceException)e;
          }
          else
          {
            throw new XMLPServiceException(e, e.getLocalizedMessage(),
              e.getMessage());                        
          }
        }
        
        Logger.log("Exit XMLPServiceHandler.invoke", 2);
    }
    
    /**
     * Reads the servlet request that Axis stores in the current MessageContext, taken from the
     * static current context rather than from the invoke argument.
     */
    private HttpServletRequest getRequest() {
        MessageContext context = MessageContext.getCurrentContext();
        HttpServletRequest request =
            (HttpServletRequest)context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        return request;
    }
    
    /**
     * SSO counts as on whenever the global SINGLE_SIGN_OFF_URL property is non-null and non-empty.
     * The request argument is not consulted.
     */
    private boolean isSSOEnabled(HttpServletRequest request) {
        String ssoSignoffUrl =
            GlobalContext.getProperty("SINGLE_SIGN_OFF_URL");
        if (ssoSignoffUrl == null || "".equals(ssoSignoffUrl)) {
            return false;
        }
        return true;
    }
}

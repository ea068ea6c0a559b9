/*
 * JAX-WS fault exception that pairs a message with the empty fault bean from this package. The
 * @WebFault annotation supplies the fault element name, its namespace and the bean class, and the
 * runtime uses them to map this exception to a SOAP fault.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.ws.WebFault;

@WebFault(name = "AccessDeniedException", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", faultBean = "oracle.xdo.webservice.jrf.AccessDeniedException")
public class AccessDeniedException_Exception
    extends Exception
{

	private static final long serialVersionUID = 1L;
	private AccessDeniedException faultInfo;

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public AccessDeniedException_Exception(String message, AccessDeniedException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param cause
     * @param message
     */
    public AccessDeniedException_Exception(String message, AccessDeniedException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }
    
    /**
     * This constructor and the SecurityException one leave faultInfo null, so getFaultInfo returns
     * null unless setFaultInfo is called.
     */
    public AccessDeniedException_Exception(String message) {
        super(message);
    }
    
    public AccessDeniedException_Exception(SecurityException se) {
    	// Only the localized message is kept; the SecurityException is not set as the cause. A
    	// null argument throws NullPointerException before the superclass constructor runs.
    	super(se.getLocalizedMessage());
    }

    /**
     * 
     * @return
     *     returns fault bean: oracle.xdo.webservice.jrf.AccessDeniedException
     */
    public oracle.xdo.webservice.jrf.AccessDeniedException getFaultInfo() {
        return faultInfo;
    }

	public void setFaultInfo(AccessDeniedException faultInfo) {
		this.faultInfo = faultInfo;
	}

}

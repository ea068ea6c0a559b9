/*
 * Checked exception that JAX-WS maps to the InvalidParametersException SOAP fault, carrying the
 * empty InvalidParametersException fault bean in faultInfo as the fault detail.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.ws.WebFault;

/**
 * The faultBean, name and targetNamespace must match the service's WSDL fault element, or the
 * fault will not map to this class.
 */
@WebFault(faultBean = "oracle.xdo.webservice.jrf.InvalidParametersException", name = "InvalidParametersException", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
public class InvalidParametersException_Exception extends Exception {

    private InvalidParametersException faultInfo;

    public InvalidParametersException_Exception(String message,
            InvalidParametersException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidParametersException_Exception(String message,
            InvalidParametersException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * faultInfo stays null here, so getFaultInfo returns null until setFaultInfo is called.
     */
    public InvalidParametersException_Exception(String message) {
        super(message);
    }

    public InvalidParametersException getFaultInfo() {
        return faultInfo;
    }

    /**
     * @param faultinfo
     *            the faultinfo to set
     */
    public void setFaultInfo(InvalidParametersException faultinfo) {
        this.faultInfo = faultinfo;
    }
}

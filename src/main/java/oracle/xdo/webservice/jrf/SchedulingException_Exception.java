/*
 * Checked exception for the SchedulingException SOAP fault. @WebFault links it to its fault bean,
 * and faultInfo carries that bean.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.ws.WebFault;

@WebFault(faultBean = "oracle.xdo.webservice.jrf.SchedulingException", name = "SchedulingException", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
public class SchedulingException_Exception extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private SchedulingException faultInfo;

    /**
     * Stores faultInfo as given; null is accepted.
     */
    public SchedulingException_Exception(String message, SchedulingException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Same as above, but also chains a cause for stack traces.
     */
    public SchedulingException_Exception(String message, SchedulingException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Takes e's localized message and keeps e as the cause, but leaves faultInfo null until
     * setFaultInfo is called.
     */
    public SchedulingException_Exception(Exception e) {
      super(e.getLocalizedMessage(), e);
    }

    public SchedulingException getFaultInfo() {
        return this.faultInfo;
    }

    public void setFaultInfo(SchedulingException value) {
        this.faultInfo = value;
    }

}

package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.ws.WebFault;

/**
 * Fault thrown by the operations of the manage service.
 */
@WebFault(name = "manageFault",
          targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
          faultBean = "oracle.xdo.service.report.endeca.v3.manage.ManageFault")
public class ManageFault_Exception
    extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private ManageFault faultInfo;

    /**
     * faultInfo is stored as given and may be null. getFaultInfo returns it unchanged.
     */
    public ManageFault_Exception(String message, ManageFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ManageFault_Exception(String message, ManageFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: oracle.xdo.service.report.endeca.v3.manage.ManageFault
     */
    public ManageFault getFaultInfo() {
        return faultInfo;
    }

    /**
     * Replaces only the fault bean. The message and cause set at construction stay as they were.
     */
    public void setFaultInfo(ManageFault faultInfo) {
        this.faultInfo = faultInfo;
    }

}

/*
 * Checked exception thrown from ConversationPort.request when the service replies with a SOAP
 * fault; it keeps the fault detail as an untyped object.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.ws.WebFault;

@WebFault(faultBean = "java.lang.Object", targetNamespace =
          "http://www.endeca.com/MDEX/conversation/1/0", name = "Fault")
public class Fault
    extends Exception
{

    /**
     * Typed as Object because the fault bean is declared as java.lang.Object, so callers must
     * inspect or cast it themselves.
     */
    private Object faultInfo;


    public Fault(String message, Object faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Fault(String message, Object faultInfo, Throwable t)
    {
        super(message, t);
        this.faultInfo = faultInfo;
    }

    public Object getFaultInfo()
    {
        return faultInfo;
    }

    public void setFaultInfo(Object faultInfo)
    {
        this.faultInfo = faultInfo;
    }

}

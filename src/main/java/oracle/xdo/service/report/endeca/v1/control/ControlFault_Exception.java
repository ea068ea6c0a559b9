package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.ws.WebFault;

/**
 * Maps a SOAP fault whose detail element is controlFault, in the 1/0 namespace, to this exception.
 * The detail is carried as a ControlFault.
 */
@WebFault(name = "controlFault", targetNamespace = "http://www.endeca.com/endeca-server/control/1/0", faultBean = "oracle.xdo.service.report.endeca.v1.control.ControlFault")
public class ControlFault_Exception
    extends Exception
{

  /**
   * Java type that goes as soapenv:Fault detail element.
   *
   */
  private ControlFault faultInfo;

  /**
   *
   * @param message
   * @param faultInfo
   */
  public ControlFault_Exception(String message, ControlFault faultInfo)
  {
    super(message);
    // faultInfo is not checked and may be null. Read it through getFaultInfo to reach the fault
    // detail.
    this.faultInfo = faultInfo;
  }

  /**
   *
   * @param message
   * @param faultInfo
   * @param cause
   */
  public ControlFault_Exception(String message, ControlFault faultInfo, Throwable cause)
  {
    super(message, cause);
    this.faultInfo = faultInfo;
  }

  /**
   *
   * @return
   *     returns fault bean: oracle.xdo.service.report.endeca.v1.control.ControlFault
   */
  public ControlFault getFaultInfo()
  {
    return faultInfo;
  }

  /**
   * Lets a caller replace the fault detail after construction.
   */
  public void setFaultInfo(ControlFault faultInfo)
  {
    this.faultInfo = faultInfo;
  }

}
